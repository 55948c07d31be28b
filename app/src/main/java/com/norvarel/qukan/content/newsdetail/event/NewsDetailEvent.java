/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.norvarel.qukan.content.newsdetail.event;

public class NewsDetailEvent {
}
