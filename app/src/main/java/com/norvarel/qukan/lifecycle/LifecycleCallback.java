package com.norvarel.qukan.lifecycle;

/** A page whose lifecycle is followed (activities of qkbase); the lifecycle methods are the page's own. */
public interface LifecycleCallback {
}
