/*
 * Collects the request shapes that bridge calls carry, as public static nested classes with public
 * fields and no logic except WebViewOptions.toString. Field initializers fix the values a new
 * instance starts with, for example WebViewOptions.mode at MODE_NORMAL and
 * DownloadFileItem.install at "1"; fields without one start as null, 0 or false.
 */
package com.norvarel.bridge.base.model;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.HashMap;

/**
 * desc: 请求参数定义。
 */
public class ApiRequest {

    /**
     * One image entry with its rectangle in pos, its source url and a centring flag; the float
     * fields start at 0 and isCenter at false.
     */
    public static class ImageInfo {

        public static class Pos {

            /**
             * 左上角x
             */
            public float x;

            /**
             * 左上角y
             */
            public float y;

            /**
             * 图片宽度
             */
            public float width;

            /**
             * 图片高度
             */
            public float height;
        }

        /**
         * 图片位置
         */
        public Pos pos;

        /**
         * 图片地址
         */
        public String url;

        /**
         * 图片是否居中
         */
        public boolean isCenter;
    }

    /**
     * Nests an ImageInfo, so a share's stitched images sit two levels down, as in
     * ShareItem.pics[i].image.pos.
     */
    public static class PicsInfo {

        /**
         * 图片拼接方式
         */
        public String type;

        /**
         * Not the same type as ImageInfo.Pos: it has an int size in place of float width and
         * height.
         */
        public static class Pos {

            public float x;

            public float y;

            public int size;
        }

        public Pos pos;

        /**
         * 背景颜色
         */
        public String background;

        public ImageInfo image;

        public String url;
    }

    /**
     * target is an int while type is a String; pics starts as null, so code that reads it must
     * handle a share with no stitching data.
     */
    public static class ShareItem {

        /**
         * 分享目标
         */
        public int target;

        /**
         * 分享类型
         */
        public String type;

        /**
         * 标题
         */
        public String title;

        /**
         * 描述
         */
        public String desc;

        /**
         * 链接
         */
        public String link;

        /**
         * 小图标地址
         */
        public String imgUrl;

        /**
         * 图片拼接数据
         */
        public PicsInfo[] pics;

        public String wayType;
    }

    /**
     * Field names mix styles, with extend_info, refer_event_id, protocol_version and ref_module_id
     * in snake case, so renaming any of them changes the key that a name-based JSON mapping looks
     * for.
     */
    public static class TrackerData {

        public String event;

        public String app;

        public String page;

        public String action;

        public String referer;

        public String module;

        /**
         * Free-form map whose values are typed Object, so readers cast each entry themselves.
         */
        public HashMap<String, Object> extend_info;

        public String element;

        public String refer_event_id;

        public String protocol_version;

        public String ref_module_id;

        public String platform;

        public String topic;
    }

    public static class SetStorageItem {

        public String key;

        public String value;
    }

    public static class GetStorageItem {

        public String key;
    }

    public static class NavigationBarColor {

        public String backgroundColor;

        public String foreColor;
    }

    /**
     * The mode numbers do not follow declaration order: normal is 1, standalone 2 and no toolbar
     * 3.
     */
    public static class WebViewOptions {

        public final static int MODE_NORMAL = 1;

        public final static int MODE_NO_TOOLBAR = 3;

        public final static int MODE_STANDALONE = 2;

        /**
         * engine takes these int values rather than a yes/no flag; its initializer 1 equals
         * ENGINE_DEFAULT, and ENGINE_X5 is 2.
         */
        public final static int ENGINE_DEFAULT = 1;

        public final static int ENGINE_X5 = 2;

        public final static boolean TRANSLUCENT_STATUS_BAR_ENABLE = true;

        /**
         * web view 访问的url
         */
        public String url;

        /**
         * 展现模式
         */
        public int mode = MODE_NORMAL;

        /**
         * 是否使用 x5 内核
         */
        public int engine = 1;

        /**
         * Starts as true from TRANSLUCENT_STATUS_BAR_ENABLE, so turning it off needs an explicit
         * false.
         */
        public boolean translucentStatusBarEnable = TRANSLUCENT_STATUS_BAR_ENABLE;

        /**
         * Separate from the trampolines of the other classes; when it is null, toString formats
         * locally.
         */
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public String toString() {
            MethodBeat.i(5265);
            
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 1048, this, new Object[]{}, String.class);
                if (result.isHandled && !result.hasException) {
                    String string = (String) result.value;

                    MethodBeat.o(5265);
                    return string;
                }
            }

            // Joins url, mode and engine: url "a.html", mode 3 and engine 2 give "a.html 3, 2",
            // and a null url prints as "null".
            String modeText = String.format("%s %d, %d", url, mode, engine);

            MethodBeat.o(5265);
            return modeText;
        }
    }

    public static class OpenNativePageItem {

        public HashMap<String, Object> options;

        public String schemeUrl;
    }

    /**
     * options is an untyped map, as in OpenNativePageItem, so this class checks none of its keys
     * or values.
     */
    public static class OpenHostWebViewItem {

        public String url;

        public HashMap<String, Object> options;
    }

    public static class UpdateContactInfoItem {

        public String method;

        public String token;

        public String host;
    }

    public static class DownloadFileAsyncItem {

        public String action;

        public String downloadId;
    }

    /**
     * install and check are Strings that default to "1", not booleans, so comparisons must be made
     * against string values.
     */
    public static class DownloadFileItem {

        public String url;

        public String install = "1";

        public String check = "1";

        public String filePath;
    }

    public static class CheckAppExistItem {

        public String packageName;
    }

    public static class OpenAppItem {

        public String packageName;
    }

    public static class GetWxInfoItem {

        public String token;
    }

    public static class SetClipboardDataItem {

        public String content;
    }

    public static class SocialLoginItem {

        public String type;
    }

    /**
     * needCrop, encode and privacy default to false, so omitted flags mean no crop, no compression
     * and public.
     */
    public static class UploadImageItem {

        /**
         * 第三方token
         */
        public String token;

        /**
         * 业务类型
         */
        public String biz;

        /**
         * 是否要裁剪
         */
        public boolean needCrop;

        public String nativeId;

        /**
         * 是否要压缩
         */
        public boolean encode;

        /**
         * 是否私有，默认false，即公有
         */
        public boolean privacy;
    }

    public static class GameBoardItem {

        public String url;
    }

    /**
     * position is a plain int that starts at 0, and nothing in this class ties it to the length of
     * links.
     */
    public static class ImageViewItem {

        public int position;

        public String[] links;
    }
}
