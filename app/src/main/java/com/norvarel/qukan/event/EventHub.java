/*
 * Declares an empty class whose only member is a public no-argument constructor.
 */
package com.norvarel.qukan.event;

public class EventHub {

	public EventHub() {
	}

}
