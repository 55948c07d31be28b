/*
 * Provides the web cache configuration declared for the WebCacheConfig API. It reports the cache
 * as enabled, uses app id 116, follows App.debug for the debug and release flags, reports the
 * app's channel, and gives a limit of 100. Each getter first asks the static sMethodTrampoline,
 * whose value wins when the call is handled without pass-through.
 */
package com.norvarel.open.common.provider;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.open.webcache.WebCacheConfig;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

@QkServiceDeclare(api = WebCacheConfig.class)
public class WebCacheProvider implements WebCacheConfig{
	public static MethodTrampoline sMethodTrampoline;



	/**
	 * A public no-argument constructor; the class keeps no instance state to set up.
	 */
	public WebCacheProvider(){

	}

	@Override
	public boolean isEnabled() {
		if (sMethodTrampoline != null) {
			TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9090, this, new Object[0], Boolean.TYPE);
			if (patchResult.handled && !patchResult.passThrough) {
				return (Boolean)patchResult.value;
			}
		}

		return true;
	}

	@Override
	public String getAppId() {
		if (sMethodTrampoline != null) {
			TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9091, this, new Object[0], String.class);
			if (patchResult.handled && !patchResult.passThrough) {
				return (String)patchResult.value;
			}
		}

		return "116";
	}

	@Override
	public boolean isDebug() {
		if (sMethodTrampoline != null) {
			TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9092, this, new Object[0], Boolean.TYPE);
			if (patchResult.handled && !patchResult.passThrough) {
				return (Boolean)patchResult.value;
			}
		}

		return App.debug;
	}

	@Override
	public boolean isRelease() {
		if (sMethodTrampoline != null) {
			TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9093, this, new Object[0], Boolean.TYPE);
			if (patchResult.handled && !patchResult.passThrough) {
				return (Boolean)patchResult.value;
			}
		}

		// This is the negation of the flag isDebug reads, so unless the trampoline overrides one
		// of them, exactly one of isDebug and isRelease is true.
		return !App.debug;
	}

	@Override
	public String getChannel() {
		if (sMethodTrampoline != null) {
			TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9094, this, new Object[0], String.class);
			if (patchResult.handled && !patchResult.passThrough) {
				return (String)patchResult.value;
			}
		}

		// The app's distribution channel, the one ApiClient sends as dtu.
		return AppUtils.getChannel(App.get());
	}

	/**
	 * A constant 100 unless the trampoline returns an Integer, which is unboxed on return, so a
	 * null value there would throw NullPointerException.
	 */
	@Override
	public int getLimit() {
		if (sMethodTrampoline != null) {
			TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9095, this, new Object[0], Integer.TYPE);
			if (patchResult.handled && !patchResult.passThrough) {
				return (Integer)patchResult.value;
			}
		}
		return 100;
	}

}
