/*
 * Groups five public final values that are set once by the constructor and read directly as
 * fields.
 */
package com.norvarel.qukan.content.base.model;

public class TemplateOptions {
    public final boolean enabled;
    public final int priority;
    public final String url;
    public final boolean force;
    public final String tag;

    public TemplateOptions(boolean enabled, int priority, final String url, final boolean force, final String tag) {
        this.enabled = enabled;
        this.priority = priority;
        this.url = url;
        this.force = force;
        this.tag = tag;
    }
}
