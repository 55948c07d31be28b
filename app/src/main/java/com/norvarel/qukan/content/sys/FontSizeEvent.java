package com.norvarel.qukan.content.sys;

/**
 * Posted on the EventBus when the article font size setting ("field_home_page_font_size")
 * changes; an open detail page reads the setting again.
 */
public class FontSizeEvent {
}
