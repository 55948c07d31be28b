/*
 * Holds the parameters of one bidding-ad request and turns them into an Android Bundle. Fields are
 * filled by the constructors and setters, most of which return this so calls can be chained.
 * getBundle and isEmpty read values back through the getters, so a trampoline that intercepts a
 * getter also changes their output, while equals and toString read the fields directly. Every
 * method first asks the shared static MethodTrampoline; if it reports an interception without
 * fallThrough, its result replaces the method's own.
 */
package com.norvarel.open.common.qkad;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 竞价广告参数
 */
@Keep
public class BiddingModel {
    /**
     * Shared by every instance; while it is null, each method runs only its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * getBundle writes this under "adslotid", and isEmpty treats a null or empty value as an empty
     * model.
     */
    private String soltId;
    private String award_type;
    /**
     * A negative count makes isEmpty return true; zero is allowed.
     */
    private int award_count;
    /**
     * Written to the bundle only when greater than zero, so the default 0 leaves the key out.
     */
    private int coin_type;
    private String incite_video_scene;
    private String extra;
    private int resource_type;
    /**
     * The no-argument getBundle passes this value on as the jump_server entry.
     */
    private boolean isJumpServer = false;
    private boolean non_standard_auto;
    /**
     * The three-argument constructor leaves this as "", while the four-argument one stores
     * whatever it is given, null included.
     */
    private String extInfo = "";
    /**
     * A caller-supplied bundle that getBundle fills in place and returns instead of creating a new
     * one.
     */
    private Bundle addBundle;

    /**
     * No validation here; award_type, incite_video_scene and extra stay null, coin_type stays 0,
     * both booleans stay false and extInfo stays "".
     */
    public BiddingModel(String soltId, int resourceType, int award_count) {
        this.soltId = soltId;
        this.resource_type = resourceType;
        this.award_count = award_count;
    }

    /**
     * Same as the three-argument constructor but also sets extInfo, which may then be null.
     */
    public BiddingModel(String soltId, int resourceType, int award_count, String extInfo) {
        this.soltId = soltId;
        this.resource_type = resourceType;
        this.award_count = award_count;
        this.extInfo = extInfo;
    }

    public int getResource_type() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9107, this, new Object[0], int.class);
            if (res.intercepted && !res.fallThrough) {
                // The trampoline result is unboxed here, so it must be a non-null Integer or this
                // line throws NullPointerException.
                return (Integer) res.result;
            }
        }
        return resource_type;
    }

    /**
     * Returns void, unlike most setters, so it cannot take part in a chain.
     */
    public void setResource_type(int resource_type) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9108, this,
                    new Object[]{new Integer(resource_type)}, void.class);
            if (res.intercepted && !res.fallThrough) {
                return;
            }
        }
        this.resource_type = resource_type;
    }

    public String getSoltId() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9109, this, new Object[0], String.class);
            if (res.intercepted && !res.fallThrough) {
                return (String) res.result;
            }
        }
        return soltId;
    }

    public BiddingModel setSoltId(String soltId) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9110, this, new Object[]{soltId}, BiddingModel.class);
            if (res.intercepted && !res.fallThrough) {
                // When intercepted, the trampoline decides the return value, which need not be
                // this model.
                return (BiddingModel) res.result;
            }
        }
        this.soltId = soltId;
        return this;
    }

    public String getAward_type() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9111, this, new Object[0], String.class);
            if (res.intercepted && !res.fallThrough) {
                return (String) res.result;
            }
        }
        return award_type;
    }

    public BiddingModel setAward_type(String award_type) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9112, this, new Object[]{award_type}, BiddingModel.class);
            if (res.intercepted && !res.fallThrough) {
                return (BiddingModel) res.result;
            }
        }
        this.award_type = award_type;
        return this;
    }

    public int getAward_count() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9113, this, new Object[0], int.class);
            if (res.intercepted && !res.fallThrough) {
                return (Integer) res.result;
            }
        }
        return award_count;
    }

    public BiddingModel setAward_count(int award_count) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9114, this,
                    new Object[]{new Integer(award_count)}, BiddingModel.class);
            if (res.intercepted && !res.fallThrough) {
                return (BiddingModel) res.result;
            }
        }
        this.award_count = award_count;
        return this;
    }

    public int getCoin_type() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9115, this, new Object[0], int.class);
            if (res.intercepted && !res.fallThrough) {
                return (Integer) res.result;
            }
        }
        return coin_type;
    }

    public BiddingModel setCoin_type(int coin_type) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9116, this,
                    new Object[]{new Integer(coin_type)}, BiddingModel.class);
            if (res.intercepted && !res.fallThrough) {
                return (BiddingModel) res.result;
            }
        }
        this.coin_type = coin_type;
        return this;
    }

    public String getIncite_video_scene() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9117, this, new Object[0], String.class);
            if (res.intercepted && !res.fallThrough) {
                return (String) res.result;
            }
        }
        return incite_video_scene;
    }

    public BiddingModel setIncite_video_scene(String incite_video_scene) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9118, this,
                    new Object[]{incite_video_scene}, BiddingModel.class);
            if (res.intercepted && !res.fallThrough) {
                return (BiddingModel) res.result;
            }
        }
        this.incite_video_scene = incite_video_scene;
        return this;
    }

    public boolean isJumpServer() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9119, this, new Object[0], boolean.class);
            if (res.intercepted && !res.fallThrough) {
                // The result is unboxed for the primitive return, so it must be a non-null
                // Boolean.
                return (Boolean) res.result;
            }
        }
        return this.isJumpServer;
    }

    public BiddingModel setJumpServer(boolean jumpServer) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9120, this,
                    new Object[]{new Boolean(jumpServer)}, BiddingModel.class);
            if (res.intercepted && !res.fallThrough) {
                return (BiddingModel) res.result;
            }
        }
        this.isJumpServer = jumpServer;
        return this;
    }

    public Bundle getBundle() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9121, this, new Object[0], Bundle.class);
            if (res.intercepted && !res.fallThrough) {
                return (Bundle) res.result;
            }
        }
        // Uses the stored isJumpServer flag; calling getBundle(boolean) directly lets a caller
        // choose a different flag for one bundle without changing the field.
        return getBundle(isJumpServer);
    }

    public boolean isNon_standard_auto() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9122, this, new Object[0], boolean.class);
            if (res.intercepted && !res.fallThrough) {
                return (Boolean) res.result;
            }
        }
        return non_standard_auto;
    }

    public BiddingModel setNon_standard_auto(boolean non_standard_auto) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9123, this,
                    new Object[]{new Boolean(non_standard_auto)}, BiddingModel.class);
            if (res.intercepted && !res.fallThrough) {
                return (BiddingModel) res.result;
            }
        }
        this.non_standard_auto = non_standard_auto;
        return this;
    }

    public String getExtra() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9124, this, new Object[0], String.class);
            if (res.intercepted && !res.fallThrough) {
                return (String) res.result;
            }
        }
        return extra;
    }

    public BiddingModel setExtra(String extra) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9125, this, new Object[]{extra}, BiddingModel.class);
            if (res.intercepted && !res.fallThrough) {
                return (BiddingModel) res.result;
            }
        }
        this.extra = extra;
        return this;
    }

    public String getExtInfo() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9126, this, new Object[0], String.class);
            if (res.intercepted && !res.fallThrough) {
                return (String) res.result;
            }
        }
        return extInfo;
    }

    /**
     * Returns void, unlike the other string setters, so it ends a setter chain.
     */
    public void setExtInfo(String extInfo) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9127, this, new Object[]{extInfo}, void.class);
            if (res.intercepted && !res.fallThrough) {
                return;
            }
        }
        this.extInfo = extInfo;
    }

    /**
     * Only the reference is stored; getBundle later writes into this same bundle.
     */
    public BiddingModel addBundle(Bundle bundle) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9128, this, new Object[]{bundle}, BiddingModel.class);
            if (res.intercepted && !res.fallThrough) {
                return (BiddingModel) res.result;
            }
        }
        this.addBundle = bundle;
        return this;
    }

    /**
     * Builds the request bundle. Values come through the getters, so intercepted getters change
     * the output; extInfo is the exception and is read from the field.
     */
    public Bundle getBundle(boolean jumpServer) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9129, this,
                    new Object[]{new Boolean(jumpServer)}, Bundle.class);
            if (res.intercepted && !res.fallThrough) {
                return (Bundle) res.result;
            }
        }
        // Reusing addBundle means the caller's bundle is changed and returned, and repeated calls
        // write into the same object. A key written by an earlier call stays there even if its
        // value is later cleared, because empty strings are skipped rather than removed.
        Bundle bundle = addBundle == null ? new Bundle() : addBundle;
        // resource_type, award_count and non_standard_auto are always written, whatever their
        // values.
        bundle.putInt("resource_type", getResource_type());

        bundle.putInt("award_count", getAward_count());
        bundle.putBoolean("non_standard_auto", isNon_standard_auto());

        // Null or empty strings are skipped, so the key is absent rather than holding null or "".
        if (!TextUtils.isEmpty(getAward_type())) {
            bundle.putString("award_type", getAward_type());
        }
        if (!TextUtils.isEmpty(getIncite_video_scene())) {
            bundle.putString("incite_video_scene", getIncite_video_scene());
        }
        if (!TextUtils.isEmpty(getExtra())) {
            bundle.putString("extra", getExtra());
        }
        if (!TextUtils.isEmpty(getSoltId())) {
            bundle.putString("adslotid", getSoltId());
        }

        // Zero and negative coin types are left out of the bundle entirely.
        if (getCoin_type() > 0) {
            bundle.putInt("coin_type", getCoin_type());
        }
        // Example: new BiddingModel("s1", 2, 10) with nothing else set yields resource_type=2,
        // award_count=10, non_standard_auto=false, adslotid="s1", jump_server=false and
        // incite_video_ext_info="", with no award_type, incite_video_scene, extra or coin_type
        // keys.
        bundle.putBoolean("jump_server", jumpServer);
        // Written even when null or empty, unlike the other string entries.
        bundle.putString("incite_video_ext_info", extInfo);

        return bundle;
    }

    /**
     * True when the slot id is null or empty, or resource type or award count is negative; for
     * example, an award_count of -1 gives true, while 0 does not.
     */
    public boolean isEmpty() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9130, this, new Object[0], boolean.class);
            if (res.intercepted && !res.fallThrough) {
                return (Boolean) res.result;
            }
        }
        // The tests short-circuit left to right, so once one is true the later getters are not
        // called.
        return TextUtils.isEmpty(this.getSoltId()) || this.getResource_type() < 0 || this.getAward_count() < 0;
    }

    @Override
    public boolean equals(Object o) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9131, this, new Object[]{o}, boolean.class);
            if (res.intercepted && !res.fallThrough) {
                return (Boolean) res.result;
            }
        }
        if (this == o) {
            return true;
        }
        // A null argument or a different runtime class, including a subclass, is never equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BiddingModel that = (BiddingModel) o;
        // Only these six fields are compared; extra, isJumpServer, non_standard_auto, extInfo and
        // addBundle are ignored, so two models that build different bundles can still be equal.
        // The two-argument equals calls resolve to the static helper below.
        return award_count == that.award_count
                && coin_type == that.coin_type
                && resource_type == that.resource_type
                && equals(soltId, that.soltId)
                && equals(award_type, that.award_type)
                && equals(incite_video_scene, that.incite_video_scene);
    }

    /**
     * Null-aware comparison: two nulls are equal, a null and a non-null are not, and otherwise
     * a.equals(b) decides.
     */
    public static boolean equals(Object a, Object b) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(9, 9132, null, new Object[]{a, b}, boolean.class);
            if (res.intercepted && !res.fallThrough) {
                return (Boolean) res.result;
            }
        }
        return a == b || (a != null && a.equals(b));
    }

    @Override
    public String toString() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9133, this, new Object[0], String.class);
            if (res.intercepted && !res.fallThrough) {
                return (String) res.result;
            }
        }
        // Lists every field except addBundle, reading the fields directly, so unset string fields
        // print as null.
        StringBuilder builder = new StringBuilder();
        builder.append("BiddingModel{");
        builder.append("soltId='").append(soltId).append('\'');
        builder.append(", award_type='").append(award_type).append('\'');
        builder.append(", award_count=").append(award_count);
        builder.append(", coin_type=").append(coin_type);
        builder.append(", incite_video_scene='").append(incite_video_scene).append('\'');
        builder.append(", extra='").append(extra).append('\'');
        builder.append(", resource_type=").append(resource_type);
        builder.append(", isJumpServer=").append(isJumpServer);
        builder.append(", non_standard_auto=").append(non_standard_auto);
        builder.append(", extInfo='").append(extInfo).append('\'');
        builder.append('}');
        return builder.toString();
    }
}
