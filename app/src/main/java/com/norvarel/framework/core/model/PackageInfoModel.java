/*
 * Serializable holder for package metadata: name, label, process name, version name and code, and
 * install and update times, all filled in through setters. Identity rests on packageName alone.
 * equals and hashCode compare and hash only that field, so two models with the same name but
 * different versionCode are equal and collapse into one entry as a HashSet element or HashMap key.
 * Every method first checks sMethodTrampoline and returns the result it reports, if any, instead
 * of running its own body.
 */
package com.norvarel.framework.core.model;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.Serializable;

public class PackageInfoModel implements Serializable {
    /**
     * The class gives a getter only for packageName. The other fields are written through setters
     * and carried along by serialization.
     */
    private long firstInstallTime;
    private long lastUpdateTime;
    private String packageName;
    private String label;
    private String processName;
    private String versionName;
    private int versionCode;

    /**
     * Static fields are not serialized, so this reference never travels with a model. Only the
     * seven instance fields are written.
     */
    public static MethodTrampoline sMethodTrampoline;
    public void setFirstInstallTime(long firstInstallTime) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // The long argument is autoboxed to Long inside the Object array passed to the
            // trampoline.
            TrampolineResult result = methodTrampoline.invoke(1, 3412, this, new Object[]{firstInstallTime}, void.class);
            if (result.hasPatch && !result.passThrough) {
                return;
            }
        }
        this.firstInstallTime = firstInstallTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 3413, this, new Object[]{lastUpdateTime}, void.class);
            if (result.hasPatch && !result.passThrough) {
                return;
            }
        }
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getPackageName() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 3414, this, new Object[0], String.class);
            if (result.hasPatch && !result.passThrough) {
                return (String) result.result;
            }
        }
        return packageName;
    }

    public void setPackageName(String packageName) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 3415, this, new Object[]{packageName}, void.class);
            if (result.hasPatch && !result.passThrough) {
                return;
            }
        }
        this.packageName = packageName;
    }

    public void setLabel(String label) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 3416, this, new Object[]{label}, void.class);
            if (result.hasPatch && !result.passThrough) {
                return;
            }
        }
        this.label = label;
    }

    public void setProcessName(String processName) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 3417, this, new Object[]{processName}, void.class);
            if (result.hasPatch && !result.passThrough) {
                return;
            }
        }
        this.processName = processName;
    }

    public void setVersionName(String versionName) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 3418, this, new Object[]{versionName}, void.class);
            if (result.hasPatch && !result.passThrough) {
                return;
            }
        }
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 3419, this, new Object[]{versionCode}, void.class);
            if (result.hasPatch && !result.passThrough) {
                return;
            }
        }
        this.versionCode = versionCode;
    }

    @Override
    public boolean equals(Object o) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 3420, this, new Object[]{o}, boolean.class);
            if (result.hasPatch && !result.passThrough) {
                // A reported result must be a non-null Boolean, or the unboxing throws.
                return ((Boolean) result.result).booleanValue();
            }
        }
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain PackageInfoModel, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        PackageInfoModel model = (PackageInfoModel) o;

        // Null-safe comparison: two models whose packageName is null are equal. For example, two
        // models named a.b with versionCode 1 and 2 compare equal because the version fields are
        // never compared.
        return packageName != null ? packageName.equals(model.packageName) : model.packageName == null;

    }

    @Override
    public int hashCode() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 3421, this, new Object[0], int.class);
            if (result.hasPatch && !result.passThrough) {
                return ((Integer) result.result).intValue();
            }
        }
        // A null packageName hashes to 0, which matches equals treating two nulls as equal. Any
        // change to what equals compares must be mirrored here.
        return packageName != null ? packageName.hashCode() : 0;
    }
}
