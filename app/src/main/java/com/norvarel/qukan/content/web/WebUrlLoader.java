/*
 * Loads a URL into a WebView, choosing between reload and loadUrl based on a remote feature
 * switch. When the switch reports enabled and the view already shows the same URL after
 * normalizeUrl, the page is reloaded in place. In every other case loadUrl is called with the
 * requested address. The switch is looked up again on each loadUrl call, so a change takes effect
 * on the next load.
 */
package com.norvarel.qukan.content.web;

import android.webkit.WebView;

import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.qukan.bizswitch.SwitchApi;
import com.norvarel.qukan.bizswitch.model.FeaturesItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class WebUrlLoader {

    /**
     * When set and it reports a handled result without asking for the original, each method
     * returns that result instead of running its own body.
     */
    public static MethodTrampoline sMethodTrampoline;
    private static WebUrlLoader instance;

    public static WebUrlLoader getInstance() {
        /**================================自动生成AOP代码块================================**/
        MethodTrampoline methodTrampoline3 = sMethodTrampoline;
        if (methodTrampoline3 != null) {
            TrampolineResult trampolineResult3 = methodTrampoline3.invoke(9,0x5414,null, new Object[0],WebUrlLoader.class);
            if(trampolineResult3.handled&&!trampolineResult3.callOriginal){
                return (WebUrlLoader) trampolineResult3.result;
            }
        }
        /**================================自动生成AOP代码块================================**/
        if (instance == null) {
            synchronized (WebUrlLoader.class) {
                if (instance == null) {
                    instance = new WebUrlLoader();
                }
            }
        }
        return instance;
    }

    private WebUrlLoader() {
    }

    public void loadUrl(WebView webView,String url) {
        /**================================自动生成AOP代码块================================**/
        MethodTrampoline methodTrampoline5 = sMethodTrampoline;
        if (methodTrampoline5 != null) {
            TrampolineResult trampolineResult5 = methodTrampoline5.invoke(1,0x5415,this, new Object[]{webView,url},void.class);
            if(trampolineResult5.handled&&!trampolineResult5.callOriginal){
                return ;
            }
        }
        /**================================自动生成AOP代码块================================**/
        if (isLoadUrlSwitchOn()){
            // getUrl is null before any page has loaded; the comparison is then skipped and
            // loadUrl is used. Because normalizeUrl returns its input, the match is an exact,
            // case-sensitive string comparison, so two addresses differing only in case or a
            // trailing slash load normally.
            if (webView.getUrl() != null && normalizeUrl(webView.getUrl()).equals(normalizeUrl(url))) {
                webView.reload();
            } else {
                webView.loadUrl(url);
            }
        }else {
            webView.loadUrl(url);
        }
    }

    /**
     * Reads the tab_h5_loadurl_switch feature through SwitchApi and counts it as on only when
     * enable is exactly 1. A missing feature, or any exception while looking it up, gives false,
     * so loadUrl falls back to plain loading.
     */
    private static boolean isLoadUrlSwitchOn(){
        /**================================自动生成AOP代码块================================**/
        MethodTrampoline methodTrampoline9 = sMethodTrampoline;
        if (methodTrampoline9 != null) {
            TrampolineResult trampolineResult9 = methodTrampoline9.invoke(10,0x5417,null, new Object[0],boolean.class);
            if(trampolineResult9.handled&&!trampolineResult9.callOriginal){
                return (Boolean) trampolineResult9.result;
            }
        }
        /**================================自动生成AOP代码块================================**/
        try {
            FeaturesItemModel mFeaturesItemModel = ServiceManager.getService(SwitchApi.class).getFeature("tab_h5_loadurl_switch");
            if (null != mFeaturesItemModel) {
                // Logs the feature name and enable value on each lookup, which happens on every
                // loadUrl call.
                com.norvarel.platform.log.Logger.log("tab_h5_loadurl_switch", "init: " + mFeaturesItemModel.name + "->" + mFeaturesItemModel.enable);
                return mFeaturesItemModel.enable == 1;
            } else {
                com.norvarel.platform.log.Logger.log("tab_h5_loadurl_switch", "init: null obj");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the URL unchanged unless the trampoline supplies a value, so loadUrl compares the
     * raw strings.
     */
    private String normalizeUrl(String url) {
        /**================================自动生成AOP代码块================================**/
        MethodTrampoline methodTrampoline10 = sMethodTrampoline;
        if (methodTrampoline10 != null) {
            TrampolineResult trampolineResult10 = methodTrampoline10.invoke(2,0x5418,this, new Object[]{url},String.class);
            if(trampolineResult10.handled&&!trampolineResult10.callOriginal){
                return (String) trampolineResult10.result;
            }
        }
        /**================================自动生成AOP代码块================================**/
        return url;
    }

    /**
     * Apart from the trampoline check, this method does not use url.
     */
    public void prepareUrl(String url) {
        /**================================自动生成AOP代码块================================**/
        MethodTrampoline methodTrampoline2 = sMethodTrampoline;
        if (methodTrampoline2 != null) {
            TrampolineResult trampolineResult2 = methodTrampoline2.invoke(1,0x5416,this, new Object[]{url},void.class);
            if(trampolineResult2.handled&&!trampolineResult2.callOriginal){
                return ;
            }
        }
        /**================================自动生成AOP代码块================================**/
    }
}
