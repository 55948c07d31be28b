package com.norvarel.open.common.share;

import android.content.Context;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.common.utils.GoldToast;
import com.norvarel.open.qbase.share.ShareConfigProvider;
import com.norvarel.qu.open.share.QShareApi;
import com.norvarel.qu.open.share.QShareCallback;
import com.norvarel.qu.open.share.ShareAppidConfig;
import com.norvarel.qu.open.share.model.QMediaMessage;
import com.norvarel.qu.open.share.model.QTextImageObject;
import com.norvarel.qu.open.share.model.SharePlatform;

import org.json.JSONObject;

/**
 * Shares through QShareApi (WeChat by default); a failure is shown as a toast.
 */
@QkServiceDeclare(api = ShareService.class, singleton = true)
public class ShareServiceImpl implements ShareService {
    @Override
    public void share(Context context, ShareModel model) {
        if (context == null || model == null) {
            return;
        }
        if (QShareApi.getConfig() == null) {
            ShareConfigProvider ids = ServiceManager.getService(ShareConfigProvider.class);
            QShareApi.init(new ShareAppidConfig.Builder()
                    .qqAppid(ids.getQqAppId()).sinaAppid(ids.getSinaAppId()).wxAppid(ids.getWxAppId()).build());
        }
        QMediaMessage msg = new QMediaMessage();
        msg.wayType = "sdk";
        msg.target = model.target == 0 ? SharePlatform.SHARE_WX : model.target;
        msg.imgUrl = model.imgUrl;
        QTextImageObject content = new QTextImageObject();
        content.title = model.title;
        content.desc = model.desc;
        content.link = model.link;
        msg.mediaObject = content;
        QShareApi.sendReq(context, msg, new QShareCallback() {
            @Override
            public void shareResult(int retCode, int target, JSONObject object) {
            }

            @Override
            public void shareError(int retCode, Exception e) {
                GoldToast.showToast("分享失败");
            }
        });
    }
}
