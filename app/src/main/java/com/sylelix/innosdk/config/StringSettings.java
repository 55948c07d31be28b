/*
 * Stores four static string values, each null until set, through matching getter and setter pairs.
 * If sMethodTrampoline is set, each accessor first passes its own id pair and arguments to it.
 * When the result is handled and not fall-through, a getter returns that result cast to String and
 * never reads its field. In the same case a setter returns early and leaves its field unchanged.
 * Otherwise the plain field is read or written. The fields have no synchronization, so values
 * written on one thread are not guaranteed to be visible to others.
 */
package com.sylelix.innosdk.config;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class StringSettings 
{
	public static MethodTrampoline sMethodTrampoline;

	private static String oaid;
	private static String androidId;
	private static String channel;
	private static String deviceToken;
	public static String getOaid() {
		MethodTrampoline trampoline = sMethodTrampoline;
		if (trampoline != null) {
			TrampolineResult __result = trampoline.invoke(9, 3, null, new Object[]{}, String.class);
			if (__result.handled && !__result.fallThrough) {
				// The cast trusts the trampoline to produce a String or null; any other type
				// throws ClassCastException here.
				return ((String) __result.result);
			}
		}
		return oaid;
	}
	public static void setOaid(String oaid) {
		MethodTrampoline trampoline = sMethodTrampoline;
		if (trampoline != null) {
			TrampolineResult __result = trampoline.invoke(9, 4, null, new Object[]{oaid}, void.class);
			if (__result.handled && !__result.fallThrough) {
				return;
			}
		}
		// Null is accepted and clears the stored value.
		StringSettings.oaid = oaid;
	}
	
	public static String getAndroidId() {
		MethodTrampoline trampoline = sMethodTrampoline;
		if (trampoline != null) {
			TrampolineResult __result = trampoline.invoke(9, 5, null, new Object[]{}, String.class);
			if (__result.handled && !__result.fallThrough) {
				return ((String) __result.result);
			}
		}
		return androidId;
	}

	public static void setAndroidId(String androidId) {
		MethodTrampoline trampoline = sMethodTrampoline;
		if (trampoline != null) {
			TrampolineResult __result = trampoline.invoke(9, 6, null, new Object[]{androidId}, void.class);
			if (__result.handled && !__result.fallThrough) {
				return;
			}
		}
		StringSettings.androidId = androidId;
	}
	
	public static String getChannel() {
		MethodTrampoline trampoline = sMethodTrampoline;
		if (trampoline != null) {
			TrampolineResult __result = trampoline.invoke(9, 7, null, new Object[]{}, String.class);
			if (__result.handled && !__result.fallThrough) {
				return ((String) __result.result);
			}
		}
		return channel;
	}

	public static void setChannel(String channel) {
		MethodTrampoline trampoline = sMethodTrampoline;
		if (trampoline != null) {
			TrampolineResult __result = trampoline.invoke(9, 8, null, new Object[]{channel}, void.class);
			if (__result.handled && !__result.fallThrough) {
				return;
			}
		}
		StringSettings.channel = channel;
	}
	
	public static String getDeviceToken() {
		MethodTrampoline trampoline = sMethodTrampoline;
		if (trampoline != null) {
			TrampolineResult __result = trampoline.invoke(9, 9, null, new Object[]{}, String.class);
			if (__result.handled && !__result.fallThrough) {
				return ((String) __result.result);
			}
		}
		return deviceToken;
	}

	public static void setDeviceToken(String deviceToken) {
		MethodTrampoline trampoline = sMethodTrampoline;
		if (trampoline != null) {
			TrampolineResult __result = trampoline.invoke(9, 10, null, new Object[]{deviceToken}, void.class);
			if (__result.handled && !__result.fallThrough) {
				return;
			}
		}
		StringSettings.deviceToken = deviceToken;
	}
}
