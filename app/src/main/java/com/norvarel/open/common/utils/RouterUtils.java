package com.norvarel.open.common.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Opens a jump address of a server model (app link or web page); an empty one only tells the
 * user.
 */
public class RouterUtils {
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("跳转地址为空");
            return;
        }
        UrlRouter.openWebUrl(context, url);
    }
}
