/*
 * Describes a coins popup: a close flag, extra text, account figures and two ad configurations,
 * parsed by Gson through SerializedName keys. isEmpty reports whether any of the three nested
 * objects arrived, after the usual static sMethodTrampoline check.
 */
package com.norvarel.qukan.content.model;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.objectreader.object.AbsJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonReader;
import com.norvarel.qukan.objectreader.object.IJsonWriter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;
import java.io.Serializable;

/**
 * 弹窗模型
 */
public class CoinsPopupConfModel extends AbsJsonObjectAdapter implements Serializable{
    /**
     * Shared hook consulted by isEmpty, fromJson and toJson; the nested static classes have no
     * hook and are plain field holders.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 是否关闭弹窗
     */
    @SerializedName("is_close")
    public int isClose = 1;
    @SerializedName("ext_info")
    public String extInfo;
    /**
     * Stays null when account_info is absent, which isEmpty relies on.
     */
    @SerializedName("account_info")
    public AccountInfo accountInfo;
    /**
     * 视频广告相关信息
     */
    @SerializedName("video_ad_conf")
    public VideoAdConfModel videoAdConf;
    /**
     * 贴片广告相关信息
     */
    @SerializedName("patch_ad_conf")
    public AdConfModel patchAdConf;



    /**
     * True only when videoAdConf, patchAdConf and accountInfo are all null. isClose and extInfo
     * are ignored, so a reply that sets only ext_info still counts as empty.
     */
    public boolean isEmpty(){
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19414, this, new Object[]{}, boolean.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (boolean) trampolineResult.result;
            }
        }
        return videoAdConf == null && patchAdConf == null && accountInfo == null;
    }

    public static class AccountInfo implements Serializable{
        /**
         * 金币数量
         */
        @SerializedName("coins")
        public int coins;
        /**
         * 可用现金余额
         */
        @SerializedName("balance")
        public float balance;
    }

    /**
     * Base configuration shared by both ad kinds; patchAdConf uses it directly.
     */
    public static class AdConfModel implements Serializable{
        /**
         * slotid
         */
        @SerializedName("slot_id")
        public String slotId;
        /**
         * 金币数量
         */
        @SerializedName("amount")
        public int amount;
        /**
         * 第三方广告
         */
        @SerializedName("is_multi_sdk")
        public int isMultiSdk;
    }

    /**
     * Adds a resource type and button text to the slot id, amount and multi-SDK flag inherited
     * from AdConfModel. One JSON object under video_ad_conf therefore fills all five fields.
     */
    public static class VideoAdConfModel extends AdConfModel implements Serializable{

        @SerializedName("resource_type")
        public int resourceType;
        /**
         * 按钮文字
         */
        @SerializedName("btn_txt")
        public String btnTxt;
    }


    @Override
    public void fromJson(IJsonReader reader) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19415, this, new Object[]{reader}, void.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }

    }

    @Override
    public void toJson(IJsonWriter writer) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19416, this, new Object[]{writer}, void.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }

    }
}
