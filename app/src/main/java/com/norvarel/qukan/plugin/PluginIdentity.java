/*
 * Pairs a plugin name with a version and compares them field by field. equals first offers the
 * call to the static hook and runs its own comparison only when the hook is absent, unhandled or
 * passed through, while hashCode always computes locally.
 */
package com.norvarel.qukan.plugin;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * desc 插件的唯一标识：名称和版本
 */
public class PluginIdentity {

    public static MethodTrampoline sMethodTrampoline;

    private final static Object[] checkArgs = {
            "check",
            String.class
    };

    //plugin name
    public String name;
    //plugin version
    public String version;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23107, this, new Object[]{obj}, boolean.class);
            if (result.handled && !result.passThrough) {
                return (boolean) result.value;
            }
        }
        if (null == obj) {
            return false;
        }
        if (obj instanceof PluginIdentity) {
            PluginIdentity other = (PluginIdentity) obj;
            // TextUtils.equals treats two nulls as equal, so two identities whose names and
            // versions are both null compare equal.
            return TextUtils.equals(name, other.name) && TextUtils.equals(version, other.version);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0, so name "a" with a null version gives 31 * "a".hashCode().
        int result = name == null ? 0 : name.hashCode();
        return 31 * result + (version == null ? 0 : version.hashCode());
    }
}
