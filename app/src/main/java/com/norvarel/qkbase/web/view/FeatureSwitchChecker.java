/*
 * Answers whether a named feature is on by asking the SwitchApi service, obtained through
 * ServiceManager, for that key's feature model.
 */
package com.norvarel.qkbase.web.view;

import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.qukan.bizswitch.SwitchApi;
import com.norvarel.qukan.bizswitch.model.FeaturesItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 获取具体功能的开关
 */

public class FeatureSwitchChecker {

    public static MethodTrampoline sMethodTrampoline;

	/**
	 * 按featureKey查询开关，enable为1时返回true，否则（含查不到）返回false
	 */
    public static boolean isFeatureEnabled(String featureKey) {
        MethodBeat.i(8462);
		// A trampoline that handles the call without callOriginal supplies the answer itself,
		// unboxed from its value.
		if (sMethodTrampoline != null) {
			TrampolineResult result = sMethodTrampoline.invoke(9, 12623, null, new Object[]{featureKey}, Boolean.TYPE);
			if (result.handled && !result.callOriginal) {
				boolean booleanValue = ((Boolean) result.value).booleanValue();
				MethodBeat.o(8462);
				return booleanValue;
			}
		}

		FeaturesItemModel feature = ServiceManager.getService(SwitchApi.class).getFeature(featureKey);
		if (feature == null) {
			MethodBeat.o(8462);
			return false;
		}
		// Only exactly 1 counts; a value of 0 or 2 both give false.
		boolean enable = feature.enable == 1;
		MethodBeat.o(8462);
		return enable;
    }
}
