/*
 * Outcome of an HTML chain: status code, page config and a shared map of extra values.
 */
package com.norvarel.qukan.content.article.template;

import com.norvarel.qukan.content.article.template.html.HtmlConfig;

import java.util.Map;

public interface HtmlResult {
    int getCode();

    HtmlConfig getHtml();

    void putExtra(String key, Object value);

    Map<String, Object> getExtras();
}
