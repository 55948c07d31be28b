package com.norvarel.qukan.content.model;

/**
 * Posted on the EventBus once the storage permission asked for by a detail page is granted.
 */
public class PermissionGrantedEvent {
}
