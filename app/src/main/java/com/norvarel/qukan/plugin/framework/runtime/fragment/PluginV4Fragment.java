/*
 * A support Fragment base for plugin fragments that, after the normal onAttach, registers itself
 * through FragmentPluginAttacher.attach and keeps the returned FragmentAttachInfo.
 * FragmentStateHelper recognizes plugin fragments by this type. When sMethodTrampoline is set, an
 * onAttach call it reports as handled and not passed through skips both steps.
 */
package com.norvarel.qukan.plugin.framework.runtime.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 插件Fragment基类，在onAttach时获取插件挂载信息
 */
public class PluginV4Fragment extends Fragment {

    private static final String TAG = "PluginV4Fragment";
    public static MethodTrampoline sMethodTrampoline;

    private FragmentAttachInfo attachInfo;

    @Override
    public void onAttach(Context context) {
        MethodTrampoline sMethodTrampoline = PluginV4Fragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23644, this, new Object[]{context}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        super.onAttach(context);

        attachInfo = FragmentPluginAttacher.attach(this, context);
    }
}
