package com.norvarel.qu.open.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norvarel.qu.open.share.model.QMediaMessage;
import com.norvarel.qu.open.share.model.QTextImageObject;
import com.norvarel.qu.open.share.model.SharePlatform;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shares a page: to WeChat (chat or moments) through the WeChat SDK, to the other targets
 * through the system share sheet.
 */
public class QShareApi {
    public static final int RET_OK = 0;
    public static final int RET_NOT_INIT = -1;
    public static final int RET_NO_APP = -2;
    public static final int RET_FAILED = -3;

    private static ShareAppidConfig config;

    public static void init(ShareAppidConfig appidConfig) {
        config = appidConfig;
    }

    public static ShareAppidConfig getConfig() {
        return config;
    }

    public static void sendReq(Context activity, QMediaMessage msg, QShareCallback callback) {
        if (config == null) {
            callback.shareError(RET_NOT_INIT, new IllegalStateException("QShareApi.init was not called"));
            return;
        }
        QTextImageObject content = msg.mediaObject != null ? msg.mediaObject : new QTextImageObject();
        try {
            if (msg.target == SharePlatform.SHARE_WX || msg.target == SharePlatform.SHARE_WX_TIMELINE) {
                IWXAPI api = WXAPIFactory.createWXAPI(activity, config.wxAppid, true);
                if (!api.isWXAppInstalled()) {
                    callback.shareError(RET_NO_APP, new IllegalStateException("WeChat is not installed"));
                    return;
                }
                api.registerApp(config.wxAppid);
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = content.link;
                WXMediaMessage media = new WXMediaMessage(webpage);
                media.title = content.title;
                media.description = content.desc;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "share" + System.currentTimeMillis();
                req.message = media;
                req.scene = msg.target == SharePlatform.SHARE_WX_TIMELINE
                        ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                if (!api.sendReq(req)) {
                    callback.shareError(RET_FAILED, new IllegalStateException("WeChat refused the share"));
                    return;
                }
            } else {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, content.title);
                String text = TextUtils.isEmpty(content.desc) ? "" : content.desc + " ";
                send.putExtra(Intent.EXTRA_TEXT, text + (content.link == null ? "" : content.link));
                Intent chooser = Intent.createChooser(send, content.title);
                if (!(activity instanceof Activity)) {
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                activity.startActivity(chooser);
            }
            JSONObject result = new JSONObject();
            result.put("target", msg.target);
            callback.shareResult(RET_OK, msg.target, result);
        } catch (JSONException | RuntimeException e) {
            callback.shareError(RET_FAILED, e);
        }
    }
}
