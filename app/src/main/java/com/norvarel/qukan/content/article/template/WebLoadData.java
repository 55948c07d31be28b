/*
 * Holds the outcome of loading one article page as public mutable fields;
 * ArticleLoadTracker.finishAt copies them into its performance report.
 */
package com.norvarel.qukan.content.article.template;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class WebLoadData {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * finishAt reports only this URL's fr query parameter, not the URL itself.
     */
    public String url;

    public String newUrl;

    public boolean preloadImg;

    public boolean dataSrc;

    public int fromSource;

    public int sdk;

    public int tplType;

    public int resCode;

    /**
     * This and the other string fields except url are reported only as whether they are non-empty.
     */
    public String oriHtmlData;

    public String oriTitle;

    public String oriContent;

    /**
     * Reported under both the result and merge names.
     */
    public boolean resultOk;

    public String tplContent;

    public String newHtmlData;

    @Override
    public String toString() {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 16633, this, new Object[0], String.class);
            if (__result.handled && !__result.callOriginal) {
                return (String) __result.result;
            }
        }
        // Lists only some of the fields; sdk, tplType and the title, content and template strings
        // are left out.
        return "WebLoadData{" +
                "url='" + url + '\'' +
                ", newUrl='" + newUrl + '\'' +
                ", resCode=" + resCode +
                ", oriHtmlData='" + oriHtmlData + '\'' +
                ", resultOk=" + resultOk +
                ", newHtmlData='" + newHtmlData + '\'' +
                '}';
    }

}
