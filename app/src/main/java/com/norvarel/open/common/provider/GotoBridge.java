/*
 * Routes a URL string to an in-app destination. handleUrl parses the query through UrlParamParser
 * and reads the target and value parameters. It then hands the URL to Router, starts an ad-SDK
 * intent, or reports the URL as unhandled. getContext supplies the Context for every routing call,
 * and isOwnComponent uses that Context to decide whether the ad intent may carry account extras.
 * Each public method first consults the static sMethodTrampoline; when that reports the call
 * handled without pass-through, its value replaces the method's own result.
 */
package com.norvarel.open.common.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.elvenor.advlib.ui.front.ADBrowser;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.UrlCoder;
import com.norvarel.framework.router.Router;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.lib.account.model.UserModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLDecoder;
import java.util.List;

public class GotoBridge {
	/**
	 * Static and shared by every instance; when it is null, all methods run their own bodies.
	 */
	public static MethodTrampoline sMethodTrampoline;

    private Context context;
    private SoftReference<Context> contextRef;

    public GotoBridge(Context context) {
        this.context = context;
    }

    /**
     * Returns false only when the query has no target and the URL does not start with rz_browser.
     * Every other path returns true, including an adGotoSdk URL whose intent could not be built or
     * whose user is absent.
     */
    public boolean handleUrl(final String url) {
		if (sMethodTrampoline != null) {
			TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9020, this, new Object[]{url}, Boolean.TYPE);
			if (patchResult.handled && !patchResult.passThrough) {
				return (Boolean)patchResult.value;
			}
		}

        /**
         * 广告跳转逻辑处理，因为广告的urlscheme中带有value字段，该段urlscheme中带有url，如果直接进行key value获取，会因为url中包含特殊字符【&，=】
         * 导致获取失败
         */
        String valueStr="";
        String target="";
        List<NameValueUtils.NameValuePair> nameValuePairs = UrlParamParser.parseQuery(url);
        final Bundle bundle = new Bundle();
        for (NameValueUtils.NameValuePair pair : nameValuePairs) {
            if ("target".equals(pair.getName())) {
                target = pair.getValue();
            } else if ("value".equals(pair.getName())) {
                valueStr = pair.getValue();
            } else if ("content_id".equals(pair.getName())) {

            } else if ("comment_id".equals(pair.getName())) {

            } else if ("ref".equals(pair.getName())) {

            } else if ("newerGuide".equals(pair.getName())) {

            } else if ("web_key".equals(pair.getName())) {

            } else if ("source".equals(pair.getName())) {
                String source = pair.getValue().replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                try {
                    URLDecoder.decode(source, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if ("islocal".equals(pair.getName())) {

            } else if ("memberId".equals(pair.getName())) {

            } else if ("cid".equals(pair.getName())) {

            } else if ("ctype".equals(pair.getName())) {

            } else {
                bundle.putString(pair.getName(), pair.getValue());
            }
        }

        Logger.i("GotoBridge --adv--", "excuseUrl: before value=" + valueStr);
        valueStr = UrlCoder.decode(valueStr);
        Logger.i("GotoBridge --adv--", "excuseUrl: after urlDecode value=" + valueStr);
        Logger.i("GotoBridge --adv--", "excuseUrl: after target=" + target);

        if (TextUtils.isEmpty(target)) {
            if (url.startsWith("rz_browser")) {
                Router.build(url).go(getContext());
                return true;
            } else {
                return false;
            }
        } else if ("adGotoSdk".equals(target)) {
            String[] splitFormUrl = url.split("value=");
            Intent intent = splitFormUrl.length > 1 ? ADBrowser.getAiclkDpIntent(getContext(), splitFormUrl[1]) : null;
            if (intent != null) {
                UserModel userModel = ServiceLocator.getAccountService().getUser(getContext());
                if (userModel != null) {
                    // Token, user id and coin_type are attached only when the intent resolves to
                    // an activity in this app's own package, so they are not handed to other apps.
                    if (isOwnComponent(intent)) {
                        intent.putExtra("qk_user_token", userModel.getToken());
                        intent.putExtra("qk_user_id", userModel.getUserId());
                        intent.putExtra("coin_type", 1);
                    }
                    getContext().startActivity(intent);
                }
            }
        } else {
            Router.build(url).go(getContext());
        }
        return true;
    }

    /**
     * Returns false when there is no Context or when no activity resolves for the intent.
     */
    private boolean isOwnComponent(Intent intent) {
        Context ctx = getContext();
        if (ctx == null) {
            return false;
        }
        ComponentName component = intent.resolveActivity(ctx.getPackageManager());
        return component != null && ctx.getPackageName().equals(component.getPackageName());
    }

    @Nullable
    public Context getContext() {
		if (sMethodTrampoline != null) {
			TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9021, this, new Object[0], Context.class);
			if (patchResult.handled && !patchResult.passThrough) {
				return (Context)patchResult.value;
			}
		}

        if (context != null) {
            return context;
        }
        return contextRef == null ? null : contextRef.get();
    }
}
