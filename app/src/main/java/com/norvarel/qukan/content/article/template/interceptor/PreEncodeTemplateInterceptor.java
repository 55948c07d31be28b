/*
 * Runs the rest of the chain first, then rebuilds the returned page config with its script and
 * template addresses URI-encoded, copying the code and extras onto a new result. Blank addresses
 * become null rather than encoded strings.
 */
package com.norvarel.qukan.content.article.template.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.norvarel.qukan.content.article.template.DefaultHtmlResult;
import com.norvarel.qukan.content.article.template.HtmlInterceptor;
import com.norvarel.qukan.content.article.template.HtmlResult;
import com.norvarel.qukan.content.article.template.html.HtmlConfig;
import com.norvarel.qukan.content.article.template.html.HtmlConfigBuilder;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;

import java.io.IOException;

/**
 * 对页面配置中的 script、template 地址做编码
 */
public class PreEncodeTemplateInterceptor implements HtmlInterceptor {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public HtmlResult intercept(Chain chain, boolean preload) throws IOException {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 16760, this, new Object[]{chain, new Boolean(preload)},
                    HtmlResult.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (HtmlResult) patchResult.result;
            }
        }
        // Encoding happens on the way back up, so it applies to whatever config the later
        // interceptors produced.
        HtmlResult dataResult = chain.proceed(chain.request());
        // 遍历各种script   template url 做编码
        HtmlConfig htmlConfig = dataResult.getHtml();

        // The builder starts from the existing config, so only script and template change and
        // every other field is kept.
        HtmlConfigBuilder builder = new HtmlConfigBuilder(htmlConfig)
                .setScript(encodeUrl(htmlConfig.getScript()))
                .setTemplate(encodeUrl(htmlConfig.getTemplate()))
        ;

        return new DefaultHtmlResult(dataResult.getCode(), builder.build(), dataResult.getExtras());
    }

    private String encodeUrl(String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(2, 16761, this, new Object[]{url}, String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        return !TextUtils.isEmpty(url) ? Uri.encode(url.trim()) : null;
    }

    @Override
    public String getScheme() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 16762, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        return "pre_encode";
    }
}
