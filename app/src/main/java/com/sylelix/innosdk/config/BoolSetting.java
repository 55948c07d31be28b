/*
 * Holds one static on/off flag, false by default. If sMethodTrampoline is set, each accessor first
 * offers the call to it with a fixed id pair. A result that is handled and not fall-through
 * replaces the normal read, or skips the write, so the field is left as it was.
 */
package com.sylelix.innosdk.config;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class BoolSetting 
{
	public static MethodTrampoline sMethodTrampoline;

	private static boolean enabled = false;
	
	public static boolean isEnabled() {
		MethodTrampoline trampoline = sMethodTrampoline;
		if (trampoline != null) {
			TrampolineResult __result = trampoline.invoke(9, 1, null, new Object[]{}, boolean.class);
			if (__result.handled && !__result.fallThrough) {
				return ((Boolean) __result.result);
			}
		}
		return enabled;
	}
	public static void setEnabled(boolean enabled) {
		MethodTrampoline trampoline = sMethodTrampoline;
		if (trampoline != null) {
			TrampolineResult __result = trampoline.invoke(9, 2, null, new Object[]{enabled}, void.class);
			if (__result.handled && !__result.fallThrough) {
				return;
			}
		}
		BoolSetting.enabled = enabled;
	}
}
