/*
 * Builds the extra parameters sent with an ad request: channel, first-page flag, carrier code,
 * network generation, location, and the user's age and gender read from StringCache. The
 * constructor fills every field once. If App.get() returns null, only channel and firstpage are
 * set and the rest keep their defaults (0 or null). Each accessor first checks the static
 * sMethodTrampoline; if it reports a patched result that should not fall back to the original,
 * that result is returned instead of the field.
 */
package com.norvarel.qukan.ad;

import android.app.Application;

import com.google.gson.annotations.SerializedName;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.location.LocationUtils;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.core.utils.NumberUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.Serializable;
import java.util.List;

/**
 * 请求广告时候传入的参数
 */
public class ADExtraParamsModel implements Serializable {

    /**
     * When non-null, every method below routes through it first; when null, the methods read and
     * write the fields directly.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 广告智能投放，性别
     */
    @SerializedName("sex")
    private int sex;
    /**
     *  广告智能投放，年龄
     */
    @SerializedName("age")
    private int age;
    @SerializedName("keyword")
    private List<String> keyword;
    /**
     * 栏目id
     */
    @SerializedName("channel")
    private String channel;
    /**
     * 是否首屏请求
     */
    @SerializedName("firstpage")
    private int firstpage;
    /**
     * 运营商 mcc+mnc
     */
    @SerializedName("isp")
    private String isp;
    /**
     * 网络状况
     */
    @SerializedName("network")
    private int network;
    /**
     * 经纬度
     */
    @SerializedName("lon")
    private double lon;
    @SerializedName("lat")
    private double lat;

    /**
     * This field is transient, so both Java serialization and Gson skip it; it is only a local
     * counter kept through the setter and getter.
     */
    private transient int requestCount;


    public ADExtraParamsModel(String channel, boolean isFirstPage) {
        this.channel = channel;
        this.firstpage = isFirstPage ? 1 : 0;
        Application application = App.get();
        // Returning here leaves isp, age, sex, network, lon and lat at their defaults, so the
        // serialized request carries zeros and a null carrier.
        if (application == null) {
            return;
        }
        double[] locations = LocationUtils.getLocation(application);
        int network = NetworkUtil.getNetworkGeneration(application);
        // Generations 1 to 4 are copied unchanged; any other value, such as 0 or 5, falls through
        // the switch and stays 0.
        int nativeNet = 0;
        switch (network) {
            case 1:
                nativeNet = 1;
                break;
            case 2:
                nativeNet = 2;
                break;
            case 3:
                nativeNet = 3;
                break;
            case 4:
                nativeNet = 4;
                break;
        }

        /*  智能投放 */
        this.isp = StringCache.lookup("MCCMNC");
        this.age = NumberUtils.parseInt(StringCache.lookup("user_age"));
        int userGender = NumberUtils.parseInt(StringCache.lookup("user_sex"));
        // The stored gender codes are swapped: a stored 1 becomes sex 2, and a stored 2 becomes
        // sex 1. Any other value leaves sex at 0.
        switch (userGender) {
            case 1:
                this.sex = 2;
                break;
            case 2:
                this.sex = 1;
                break;
            default:
                break;
        }

        this.network = nativeNet;
        // The location array is read as latitude at index 0 and longitude at index 1, so it must
        // have at least two elements.
        this.lon = locations[1];
        this.lat = locations[0];
    }

    public String getChannel() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // Instance calls pass this and an empty argument array. The patched result is cast to
            // the declared return type.
            TrampolineResult invoke = methodTrampoline.invoke(1, 15412, this, new Object[0], String.class);
            if (invoke.patched && !invoke.callOriginal) {
                return (String) invoke.result;
            }
        }
        return this.channel;
    }

    public int getFirstpage() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 15413, this, new Object[0], Integer.TYPE);
            if (invoke.patched && !invoke.callOriginal) {
                return ((Integer) invoke.result).intValue();
            }
        }
        return this.firstpage;
    }

    public void setRequestCount(int i) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // The int argument is boxed so the trampoline receives it as an Object.
            TrampolineResult invoke = methodTrampoline.invoke(1, 15414, this, new Object[]{new Integer(i)}, Void.TYPE);
            if (invoke.patched && !invoke.callOriginal) {
                return;
            }
        }
        this.requestCount = i;
    }

    public int getRequestCount() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 15415, this, new Object[0], Integer.TYPE);
            if (invoke.patched && !invoke.callOriginal) {
                return ((Integer) invoke.result).intValue();
            }
        }
        return this.requestCount;
    }

    public static boolean isFirstPage(int i) {
        boolean booleanValue;
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // Static methods pass null instead of this.
            TrampolineResult invoke = methodTrampoline.invoke(9, 15416, null, new Object[]{new Integer(i)}, Boolean.TYPE);
            if (invoke.patched && !invoke.callOriginal) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        // Any value below 7 counts as first page, including negatives. For example, 6 gives true
        // and 7 gives false.
        if (i < 7) {
            booleanValue = true;
        } else {
            booleanValue = false;
        }
        return booleanValue;
    }
}
