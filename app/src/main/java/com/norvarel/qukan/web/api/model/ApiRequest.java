/*
 * Groups the models that bridge handlers fill from page-script parameters, for example through
 * parseParams in TrackerApi, UIApi and UserApi. Nearly all of them are plain holders of public
 * fields with no logic. Fields that are not set keep Java defaults: null for objects and 0 or
 * false for primitives. OrientationParams is the exception: it converts between the string form of
 * an orientation and its int code, and its own static trampoline can take over both conversions.
 */
package com.norvarel.qukan.web.api.model;

import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ApiRequest {

    public static class StatusBarColorParams {
        public String color;
    }

    public static class WebPageItem {
        public String html;
        public String url;
    }

    public static class TimeVersionItem {
        public String height;
    }

    public static class FlagParams {
        public String flag;
    }

    public static class WebContent {
        public int height;
        public int screenWidth;
    }

    public static class GetContents {
        public String method;
    }

    public static class LocalItem {
        public String key;
        public Object value;
    }

    public static class LikeItem {
        public String key;
    }

    public static class IsLikeFromType {
        public String type;
    }

    /**
     * UIApi.showPopup reads both fields and passes html before size.
     */
    public static class H5Popup {
        public String size;
        public String html;
    }

    public static class InstallShortCut {
        public int eventType;
    }

    public static class ResponseItem {
        public String target;
        public String data;
    }

    /**
     * UIApi.sendTopHeight parses into this type and forwards only height.
     */
    public static class NewsHeight{
        public int height;
    }

    public static class ResetData {
        public String data;
    }

    /**
     * UserApi.signInH5 parses into this type.
     */
    public static class SignItem {
        public int type;
    }

    public static class ShareParams {
        public String optionJson;
        public String from;
    }

    public static class ShareApkParams {
        public static final int SHARE_TYPE_WENXIN = 1;
        public static final int SHARE_TYPE_QQ = 2;

        public String apkName;
        public String downloadUrl;
        public int shareType;
        public int timeout;
    }

    public static class PluginKeyItem {
        public String key;
    }

    public static class EventAlert {
        public String event;
        public String content;
        public String title;
        public long delayTimeInSeconds;
        public int alertAdvanceTimeInMinutes;
    }

    public static class CheckAppExistItem {
        public String appName;

    }

    /**
     * TrackerApi.report builds this from the page's params and passes it whole to reportNew.
     */
    public static class ReportItem {
        public int metric;
        public int cmd;
        public int tCmd;
        public int action;
        public int source;
        public int status;
        public String channel;
        public String extra;
        public String selectedId;

    }

    public static class RecommendItem {
        public String contentType;
        public String url;
        public String isH5;
        public String isFollow;
        public String contentId;
        public String videoValue;
        public String videoType;
    }


    /**
     * Holds the orientation as text and maps it to and from the int codes 0, 1 and 2 named by the
     * constants below.
     */
    public static class OrientationParams {
        // 补丁入口，非空时可接管下面的方法
        public static MethodTrampoline sMethodTrampoline;

        /**
         * String.valueOf makes these "0", "1" and "2", so they compare equal to plain digit
         * strings.
         */
        public static final String ORIENTATION_UNDEFINED = String.valueOf(0);
        public static final String ORIENTATION_PORTRAIT = String.valueOf(1);
        public static final String ORIENTATION_LANDSCAPE = String.valueOf(2);

        public String orientation;


        /**
         * Maps the text to an int: null or empty gives 0, "2" gives 2, "1" gives 1, and any other
         * text, such as "3" or "landscape", also gives 0.
         */
        public static int getScreenOrientation(String orientation) {
            MethodTrampoline sMethodTrampoline = OrientationParams.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                // The call passes a null receiver because there is no instance, and on takeover
                // the Integer value is unboxed into the int result.
                TrampolineResult result = sMethodTrampoline.invoke(9, 26786, null, new Object[]{orientation}, int.class);
                if (result.handled && !result.proceed) {
                    return (Integer) result.value;
                }
            }
            if (TextUtils.isEmpty(orientation)) {
                return 0;
            }

            // TextUtils.equals compares by content and accepts null, so these checks never throw;
            // landscape is tested before portrait.
            if (TextUtils.equals(ORIENTATION_LANDSCAPE, orientation)) {
                return 2;
            } else if (TextUtils.equals(ORIENTATION_PORTRAIT, orientation)) {
                return 1;
            }
            return 0;
        }

        /**
         * Reverses getScreenOrientation: 2 gives ORIENTATION_LANDSCAPE, 1 gives
         * ORIENTATION_PORTRAIT, and every other int, including negatives, gives
         * ORIENTATION_UNDEFINED. So "2" -> 2 -> "2" round-trips, while "5" -> 0 -> "0" does not.
         */
        public static String getOrientationParams(int orientation) {
            MethodTrampoline sMethodTrampoline = OrientationParams.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                // The int is boxed into an Integer because the trampoline takes its arguments as
                // an Object array.
                TrampolineResult result = sMethodTrampoline.invoke(9, 26787, null, new Object[]{new Integer(orientation)}, String.class);
                if (result.handled && !result.proceed) {
                    return (String) result.value;
                }
            }

            if (orientation == 2) {
                return ORIENTATION_LANDSCAPE;
            } else if (orientation == 1) {
                return ORIENTATION_PORTRAIT;
            }
            return ORIENTATION_UNDEFINED;
        }
    }

    public static class LaunchMiniProgramParams {
        public static final int MINIPROGRAM_TYPE_RELEASE = 0;
        public static final int MINIPROGRAM_TYPE_TEST = 1;
        public static final int MINIPROGRAM_TYPE_PREVIEW = 2;

        public static final String MINIPROGRAM_CHANNEL_WX = "wx";

        public String miniProgramId;
        public String miniProgramPath;
        public int type;
        public String channel;
        public String from;
    }

    public static class downloadFile {
        public String filename;
    }

    public static class PermissionsParams {
        public String[] permissions;
    }

    public static class GetSwitchFeature {
        public String key;
    }

    public static class ShowBlankReadTimer {
        public int isShow;
    }

    public static class RewardTimeReadTimer {
        public int time;
    }

    public static class AsynDataItem {
        public String type;
        public Object data;
        public String url;
    }

    public static class AsynDataItemEncrypt {
        public String type;
        public boolean isEncrypt;
        public Object data;
        public String url;
    }

    public static class AdArgModel {
        public String reqId;
        public String version;
        public String reqBody;
        public String resBody;
    }

}
