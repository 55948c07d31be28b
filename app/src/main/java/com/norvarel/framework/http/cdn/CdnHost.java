/*
 * Holds one source and target host pair plus a mutable weight and failed flag, and orders pairs by
 * weight so a list of them can be sorted. Every method first reads the static sMethodTrampoline.
 * When that hook is set and reports an intercepted call without callOriginal, its result replaces
 * the method's own logic; for a setter, the write is skipped. equals and hashCode use only the two
 * host strings, while ordering uses only the weight, so two equal hosts can compare unequal and
 * the reverse.
 */
package com.norvarel.framework.http.cdn;

import android.support.annotation.NonNull;

public class CdnHost implements Comparable {

    /**
     * Shared by every instance; while it is null each method runs its own body directly. Each call
     * passes two fixed int codes, the receiver, the arguments boxed in an Object array and the
     * expected return type.
     */
    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

    // CDN权重
    private transient int weight;

    /**
     * Only the two host fields are non-transient, so they alone survive default Java
     * serialization; weight and failed come back as 0 and false.
     */
    private String sourceHost;

    private String targetHost;

    // CDN不可用
    private transient boolean failed;

    /**
     * @desc 按权重比较
     * @param [o]
     * @return int
     */
    @Override public int compareTo(@NonNull Object o) {
        // The cast means comparing with anything other than a CdnHost throws ClassCastException.
        // Because the result comes from compareWeight, a zero here does not mean equals returns
        // true.
        return compareWeight((CdnHost) o);
    }

    /**
     * @desc 设置权重
     * @param [weight]
     * @return void
     */
    public void setWeight(int weight) {
        // The field is written when there is no trampoline, or when the trampoline did not
        // intercept or asked for the original call. An intercepted call without callOriginal
        // leaves the weight untouched.
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(1, 4400,
                    this, new Object[] { weight }, void.class);
            if (!localTrampolineResult.intercepted || localTrampolineResult.callOriginal) {
                this.weight = weight;
                return;
            }
            return;
        }
        this.weight = weight;
    }

    /**
     * @desc 获取源地址
     * @param []
     * @return java.lang.String
     */
    public String getSourceHost() {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(1, 4402,
                    this, new Object[0], String.class);
            // Only an intercepted result without callOriginal replaces the stored host; any other
            // outcome falls through to the field.
            if (localTrampolineResult.intercepted && !localTrampolineResult.callOriginal) {
                return ((String) localTrampolineResult.result);
            }
        }
        return sourceHost;
    }

    /**
     * @desc 获取目标地址
     * @param []
     * @return java.lang.String
     */
    public String getTargetHost() {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(1, 4403,
                    this, new Object[0], String.class);
            if (localTrampolineResult.intercepted && !localTrampolineResult.callOriginal) {
                return ((String) localTrampolineResult.result);
            }
        }
        return targetHost;
    }

    /**
     * @desc 返回是否失败
     * @param []
     * @return boolean
     */
    public boolean isFailed() {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(1, 4404,
                    this, new Object[0], boolean.class);
            if (localTrampolineResult.intercepted && !localTrampolineResult.callOriginal) {
                // The intercepted result is unboxed to boolean, so a null result from the hook
                // throws NullPointerException here.
                return ((boolean) localTrampolineResult.result);
            }
        }
        return failed;
    }

    /**
     * @param [failed]
     * @desc 设置是否失败
     * @return void
     */
    public void setFailed(boolean failed) {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(1, 4405,
                    this, new Object[] { failed }, void.class);
            // Same guard as setWeight: an intercepted call without callOriginal leaves the flag
            // unchanged.
            if (!localTrampolineResult.intercepted || localTrampolineResult.callOriginal) {
                this.failed = failed;
                return;
            }
            return;
        }
        this.failed = failed;
    }

    /**
     * @param [o]
     * @desc 比较权重
     * @return int
     */
    public int compareWeight(@NonNull CdnHost o) {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(1, 4406,
                    this, new Object[] { o }, int.class);
            if (localTrampolineResult.intercepted && !localTrampolineResult.callOriginal) {
                return ((int) localTrampolineResult.result);
            }
        }
        // Plain subtraction: weights 3 and 0 give 3, so the receiver sorts after the other in
        // ascending order. Collections.sort reads only the sign.
        return weight - o.weight;
    }

    @Override public boolean equals(Object o) {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(1, 4407,
                    this, new Object[] { o }, boolean.class);
            if (localTrampolineResult.intercepted && !localTrampolineResult.callOriginal) {
                return ((boolean) localTrampolineResult.result);
            }
        }
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain CdnHost.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CdnHost cdn = (CdnHost) o;
        // A receiver with a null source or target host equals only itself, which the identity
        // check above catches. The other object's fields go to String.equals, which returns false
        // for a null argument.
        if (sourceHost == null || targetHost == null) {
            return false;
        }
        return sourceHost.equals(cdn.sourceHost) && targetHost.equals(cdn.targetHost);
    }

    @Override public int hashCode() {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(1, 4408,
                    this, new Object[0], int.class);
            if (localTrampolineResult.intercepted && !localTrampolineResult.callOriginal) {
                return ((int) localTrampolineResult.result);
            }
        }
        // Matches equals by hashing only the two hosts, using 0 for a null one; both null give
        // 31*0+0 = 0. Weight and failed do not affect the hash, so changing them keeps a CdnHost
        // in the same HashMap or HashSet bucket.
        int result = sourceHost != null ? sourceHost.hashCode() : 0;
        result = 31 * result + (targetHost != null ? targetHost.hashCode() : 0);
        return result;
    }

    @Override public String toString() {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(1, 4409,
                    this, new Object[0], String.class);
            if (localTrampolineResult.intercepted && !localTrampolineResult.callOriginal) {
                return ((String) localTrampolineResult.result);
            }
        }
        // Reads the fields directly rather than through the hooked getters, so an intercepted
        // getter does not change this text.
        return "CDN{" + "weight=" + weight + ", sourceHost='" + sourceHost + '\'' + ", targetHost='"
                + targetHost + '\'' + ", isFailed=" + failed + '}';
    }
}
