// Stand-in for Slidr (com.r0adkll.slidr, swipe-back for activities), which Maven Central does not serve.
package com.r0adkll.slidr.model;

/** The handle Slidr.attach returns for the slide attached to an activity. */
public interface SlidrInterface {
}
