/*
 * Holds the settings of a small ad shown over a video. Gson fills it from JSON through the
 * @SerializedName keys, and it is passed around as Serializable. Every accessor first asks the
 * static sMethodTrampoline. When the trampoline is set and reports the call handled without
 * callOriginal, its result is returned in place of the field. Otherwise the field is read or
 * written as usual.
 */
package com.norvarel.qukan.ad.floatad;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.Serializable;

public class VideoSmallAdModel implements Serializable {
    /**
     * Null by default, and then each accessor reads or writes its field directly. Instance
     * accessors pass 1, a per-method id, this, the arguments and the expected return type.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Fixed so that serialized instances stay readable as long as the class stays compatible.
     */
    private static final long serialVersionUID = -3533592451924261749L;

    /**
     * Gson builds the object through the implicit no-arg constructor, so a missing start_show_time
     * leaves 0 and a missing close_btn_flag leaves 1.
     */
    @SerializedName("start_show_time")
    private int startShowTime = 0;
    @SerializedName("show_time")
    private int showTimeLength;
    @SerializedName("ads_id")
    private String adId;
    @SerializedName("close_btn_flag")
    private int isShowClose = 1;
    private String adImageUrl;
    private int enable;

    public String getAdImageUrl() {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15891, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) return (String) trampolineResult.result;
        }

        return adImageUrl;
    }

    /**
     * Returns this so calls can be chained, e.g. new
     * VideoSmallAdModel().setAdImageUrl(url).setEnable(1).
     */
    public VideoSmallAdModel setAdImageUrl(String adImageUrl) {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15892, this, new Object[]{adImageUrl}, VideoSmallAdModel.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) return (VideoSmallAdModel) trampolineResult.result;
        }

        this.adImageUrl = adImageUrl;
        return this;
    }

    public int getEnable() {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15893, this, new Object[0], int.class);
            // The boxed result is cast to Integer and unboxed, so a handled call must return an
            // Integer.
            if (trampolineResult.handled && !trampolineResult.callOriginal) return ((Integer) trampolineResult.result).intValue();
        }

        return enable;
    }


    public VideoSmallAdModel setEnable(int enable) {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15894, this, new Object[]{new Integer(enable)}, VideoSmallAdModel.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) return (VideoSmallAdModel) trampolineResult.result;
        }

        this.enable = enable;
        return this;
    }

    public int getStartShowTime() {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15895, this, new Object[0], int.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) return ((Integer) trampolineResult.result).intValue();
        }

        return startShowTime;
    }

    public int getShowTimeLength() {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15896, this, new Object[0], int.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) return ((Integer) trampolineResult.result).intValue();
        }

        return showTimeLength;
    }

    public String getAdId() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15897, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) return (String) trampolineResult.result;
        }

        return adId;
    }

    public int getIsShowClose() {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15898, this, new Object[0], int.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) return ((Integer) trampolineResult.result).intValue();
        }

        return isShowClose;
    }
}
