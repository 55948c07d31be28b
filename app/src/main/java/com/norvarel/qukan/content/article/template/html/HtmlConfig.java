/*
 * Read-only view of an HTML page setup: URL, title, template, script and two flags.
 */
package com.norvarel.qukan.content.article.template.html;

public interface HtmlConfig {
    public String getUrl();

    public String getTemplate();

    public String getScript();

    public String getTitle();

    public boolean isEnabled();

    public boolean isCacheEnabled();
}
