/*
 * Declared as the singleton SwitchApi service and forwards each lookup to the shared
 * SwitchRepository, unless an installed trampoline intercepts the call and supplies its own
 * result.
 */
package com.norvarel.qukan.bizswitch;

import android.support.annotation.Nullable;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.qukan.bizswitch.model.FeaturesItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

@QkServiceDeclare(
        api = SwitchApi.class,
        singleton = true
)
public class SwitchManagerService implements SwitchApi {

    /**
     * Bound once at construction, which creates and loads the repository if nothing has used it
     * yet.
     */
    private final SwitchApi delegate = SwitchRepository.getInstance();

    @Override
    public @Nullable
    FeaturesItemModel getFeature(String name) {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1,
                    16216, this, new Object[]{name}, FeaturesItemModel.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (FeaturesItemModel) trampolineResult.result;
            }
        }

        return delegate.getFeature(name);
    }


    public static MethodTrampoline sMethodTrampoline;
}
