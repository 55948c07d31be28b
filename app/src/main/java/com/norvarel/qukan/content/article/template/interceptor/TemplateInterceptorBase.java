/*
 * Fills the article template from an ArticleInfo. buildTemplate renders a fixed section-and-script
 * block from the article fields, then places a <title> element and that block into the template at
 * ${TITLE_K_D} and ${CONTENT}. The template text comes from TplSourceManager under "art" and is
 * kept in an instance field once it is non-empty. Values inside JavaScript string literals go
 * through escapeJsString, and bare JS values go through toJsLiteral plus a default for empty
 * input. The resulting config has the title "json" and is disabled, which MemoryCacheInterceptor
 * and HtmlTemplateInterceptor both check.
 */
package com.norvarel.qukan.content.article.template.interceptor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norvarel.qukan.content.article.template.DefaultHtmlResult;
import com.norvarel.qukan.content.article.template.HtmlResult;
import com.norvarel.qukan.content.article.template.html.HtmlConfigBuilder;
import com.norvarel.qukan.content.article.template.interceptor.json.ArticleInfo;
import com.norvarel.qukan.content.article.template.source.TplSourceManager;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.Locale;

public abstract class TemplateInterceptorBase extends ArticleInterceptorBase {

    /**
     * Hides ArticleInterceptorBase.sMethodTrampoline. The instance methods here consult this
     * field, not a field declared on the concrete subclass.
     */
    public static MethodTrampoline sMethodTrampoline;

    private final Object lock = new Object();

    /**
     * Held per instance, so each subclass instance loads and keeps its own copy of the template.
     */
    private String cachedTplSource;

    @NonNull
    private String replaceIfPresent(String html, String key, String value) {
        if (sMethodTrampoline != null) {
            final TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(2, 16737,
                this, new Object[]{html, key, value},
                String.class);
            if (localTrampolineResult.b && !localTrampolineResult.d) {
                return (String) localTrampolineResult.c;
            }
        }
        // An empty html or key returns html unchanged; a null value removes the key. Example:
        // ("a${x}b", "${x}", null) gives "ab".
        if (TextUtils.isEmpty(html) || (TextUtils.isEmpty(key))) {
            return html;
        }
        return html.replace(key, value == null ? "" : value);
    }

    protected final String loadTemplate() {
        if (sMethodTrampoline != null) {
            final TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(20, 16738,
                this, new Object[0], String.class);
            if (localTrampolineResult.b && !localTrampolineResult.d) {
                return (String) localTrampolineResult.c;
            }
        }
        String url = cachedTplSource;
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        synchronized (lock) {
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
            // An empty answer is not stored, so a later call asks the source again.
            url = TplSourceManager.getInstance().getHtmlData("art");
            if (!TextUtils.isEmpty(url)) {
                cachedTplSource = url;
            }
            return url;
        }
    }


    @Nullable
    protected final HtmlResult buildTemplate(String tmpl, ArticleInfo articleInfo) {
        if (sMethodTrampoline != null) {
            final TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(20, 16739,
                this, new Object[]{tmpl, articleInfo}, HtmlResult.class);
            if (localTrampolineResult.b && !localTrampolineResult.d) {
                return (HtmlResult) localTrampolineResult.c;
            }
        }
        // Only the template, title and detail are required. Every other field may be empty, in
        // which case its placeholder is removed or given a default.
        if (TextUtils.isEmpty(tmpl) || articleInfo == null || TextUtils.isEmpty(articleInfo.getDetail()) || TextUtils.isEmpty(articleInfo.getTitle())) {
            return null;
        }
        // The title is HTML-encoded once, and that encoded form is used in both the <title>
        // element and the h1 inside the block.
        String titleText = TextUtils.htmlEncode(articleInfo.getTitle());
        String title = "<title>" + titleText + "</title>";
        // Placeholders inside double quotes in the script receive escapeJsString output. type,
        // isOrigin and needStatement sit bare and receive toJsLiteral output.
        String content =
            "<section ahw=\"1\" class=\"wrap\"> <div class=\"article\"> <h1> ${title} </h1> <div class=\"info\"> ${info} </div> <div class=\"content\"> ${content} </div> </div> </section> <script ahw=\"1\"> var _config = {type: ${type}, isOrigin: ${isOrigin}, siteWWW: \"${siteWWW}\", siteName: \"${siteName}\", sourceUrl2: \"${sourceUrl2}\", authorid: \"${authorid}\", nickname: \"${nickname}\", avatar: \"${avatar}\", wx_public_info: \"${wx_public_info}\", wx_public_nickname: \"${wx_public_nickname}\", needStatement: ${needStatement} }; </script>";
        content = replaceIfPresent(content, "${authorid}", escapeJsString(articleInfo.getAuthorId()));
        content = replaceIfPresent(content, "${title}", titleText);
        // Publish info and detail are inserted as given, with no encoding.
        content = replaceIfPresent(content, "${info}", articleInfo.getPublishInfo());
        content = replaceIfPresent(content, "${content}", articleInfo.getDetail());
        // An empty type becomes "" (an empty JS string), and an empty isOrigin or needStatement
        // becomes 0, so the _config object literal still has a value in every slot.
        content = replaceIfPresent(content, "${type}", orDefault(toJsLiteral(articleInfo.getType()), "\"\""));
        content = replaceIfPresent(content, "${isOrigin}", orDefault(toJsLiteral(articleInfo.getIsOrigin()), "0"));
        content = replaceIfPresent(content, "${siteWWW}", escapeJsString(articleInfo.getSiteWww()));
        content = replaceIfPresent(content, "${siteName}", escapeJsString(articleInfo.getSiteName()));
        content = replaceIfPresent(content, "${sourceUrl2}", escapeJsString(articleInfo.getSourceUrl2()));
        content = replaceIfPresent(content, "${nickname}", escapeJsString(articleInfo.getNickname()));
        content = replaceIfPresent(content, "${avatar}", escapeJsString(articleInfo.getAvatar()));
        content = replaceIfPresent(content, "${wx_public_info}", escapeJsString(articleInfo.getWxPublicInfo()));
        content = replaceIfPresent(content,
            "${wx_public_nickname}", escapeJsString(articleInfo.getWxPublicNickname()));
        content = replaceIfPresent(content,
            "${needStatement}", orDefault(toJsLiteral(articleInfo.getNeedStatement()), "0"));
        String htmlData = tmpl;
        htmlData = replaceIfPresent(htmlData, "${TITLE_K_D}", title);
        htmlData = replaceIfPresent(htmlData, "${CONTENT}", content);
        // Whenever a result is returned, its code is 200. The title "json" together with
        // enabled=false marks the config as JSON-built.
        return new DefaultHtmlResult(200,
            new HtmlConfigBuilder().setUrl(htmlData).setTitle("json").setTemplate(title)
                .setScript(content).setEnabled(false).build());
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '"') {
                sb.append("\\\"");
            } else if (c == '\'') {
                sb.append("\\'");
            } else if (c == '\n') {
                sb.append("\\n");
            } else if (c == '\r') {
                sb.append("\\r");
            } else if (c < 0x20 || c == '<' || c == '>' || c == '&'
                || c == (char) 0x2028 || c == (char) 0x2029) {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String toJsLiteral(String value) {
        // Numbers and booleans pass through; anything else becomes a quoted JS string.
        if (TextUtils.isEmpty(value) || value.matches("-?\\d+(\\.\\d+)?|true|false")) {
            return value;
        }
        return "\"" + escapeJsString(value) + "\"";
    }

    private String orDefault(String value, String d) {
        if (sMethodTrampoline != null) {
            final TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(2, 16740,
                this, new Object[]{value, d},
                String.class);
            if (localTrampolineResult.b && !localTrampolineResult.d) {
                return (String) localTrampolineResult.c;
            }
        }
        // TextUtils.isEmpty treats both null and "" as empty.
        return TextUtils.isEmpty(value) ? d : value;
    }
}
