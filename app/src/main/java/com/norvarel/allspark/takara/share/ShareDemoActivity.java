/*
 * Demonstrates sharing a text-and-image message through QShareApi. onCreate configures the API
 * with app ids for three platforms, parses a sample JSON share description into a ShareModel and
 * wires two buttons. Each button's click calls doShare with a different SharePlatform constant.
 * doShare builds a QMediaMessage by hand, with one picture, a title, a description and a link, and
 * passes it to QShareApi.sendReq along with a callback.
 */
package com.norvarel.allspark.takara.share;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.norvarel.browserq.R;
import com.norvarel.qu.open.share.QShareApi;
import com.norvarel.qu.open.share.QShareCallback;
import com.norvarel.qu.open.share.ShareAppidConfig;
import com.norvarel.qu.open.share.model.Pic;
import com.norvarel.qu.open.share.model.QMediaMessage;
import com.norvarel.qu.open.share.model.QTextImageObject;
import com.norvarel.qu.open.share.model.ShareModel;
import com.norvarel.qu.open.share.model.SharePlatform;
import com.norvarel.qu.open.share.utils.JSONUtils;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShareDemoActivity extends AppCompatActivity {

    private Button qqShareButton;
    private Button wxShareButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4260);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // init runs in onCreate, before either button can be clicked, so the app ids are
        // configured before doShare ever calls sendReq.
        QShareApi.init(new ShareAppidConfig.Builder().qqAppid("YOUR_QQ_APPID")
                .sinaAppid("YOUR_SINA_APPID")
                .wxAppid("YOUR_WX_APPID")
                .build());

        // The sample carries the same kind of fields that doShare sets by hand: wayType, target,
        // title, desc, imgUrl, link and a pics array holding one image entry.
        String json = "{\n" +
                "\t\"wayType\": \"sdk\",\n" +
                "\t\"target\": 1,\n" +
                "\t\"title\": \"qq share title\",\n" +
                "\t\"desc\": \"qq share desc\",\n" +
                "\t\"imgUrl\": \"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1554996892434&di=5b34acd229c7c9f4ed5672b1a745ad59&imgtype=0&src=http%3A%2F%2Fgss1.bdstatic.com%2F9vo3dSag_xI4khGkpoWK1HF6hhy%2Fbaike%2Fs%3D220%2Fsign%3D08822efe5bee3d6d26c680c973176d41%2Fc75c10385343fbf2ebae9b7ab27eca8064388fec.jpg\",\n" +
                "\t\"link\": \"http://www.baidu.com\",\n" +
                "\t\"pics\": [{\n" +
                "\t\t\"type\": \"image\",\n" +
                "\t\t\"background\": \"http://pic15.nipic.com/20110628/1369025_192645024000_2.jpg\"\n" +
                "\t}],\n" +
                "\t\"type\": 1\n" +
                "}";
        // JSONUtils.toObj maps the JSON keys onto a new ShareModel instance.
        ShareModel shareModel = JSONUtils.toObj(json, ShareModel.class);
        qqShareButton = (Button) findViewById(R.id.btn_share_2_qq);
        wxShareButton = (Button) findViewById(R.id.btn_share_2_wx);
        // The btn_share_2_wx button shares to SHARE_WX, and the btn_share_2_qq button below shares
        // to SHARE_QZONE; both go through the same doShare path.
        wxShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(4258);
                doShare(SharePlatform.SHARE_WX);
                MethodBeat.o(4258);
            }
        });
        qqShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(4259);
                doShare(SharePlatform.SHARE_QZONE);
                MethodBeat.o(4259);
            }
        });
        MethodBeat.o(4260);
    }

    /**
     * target is one of the SharePlatform constants; it is copied into msg.target, so the same
     * content goes to whichever platform the clicked button chose.
     */
    public void doShare(int target) {
        MethodBeat.i(4261);
        QMediaMessage msg = new QMediaMessage();
        msg.wayType = "sdk";
        msg.imgUrl = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1554996892434&di=5b34acd229c7c9f4ed5672b1a745ad59&imgtype=0&src=http%3A%2F%2Fgss1.bdstatic.com%2F9vo3dSag_xI4khGkpoWK1HF6hhy%2Fbaike%2Fs%3D220%2Fsign%3D08822efe5bee3d6d26c680c973176d41%2Fc75c10385343fbf2ebae9b7ab27eca8064388fec.jpg";
        msg.target = target;
        QTextImageObject textImageObject = new QTextImageObject();
        // The picture list holds a single Pic of type "image" whose background is an image
        // address, and it becomes the text-image object's pics.
        Pic pic = new Pic();
        pic.background = "http://pic15.nipic.com/20110628/1369025_192645024000_2.jpg";
        pic.type = "image";
        List<Pic> pics = new ArrayList<>();
        pics.add(pic);
        textImageObject.pics = pics;
        textImageObject.title = "分享标题";
        textImageObject.desc = "分享描述";
        textImageObject.link = "http://www.baidu.com";
        // Title, description, link and pictures travel inside the media object, while wayType,
        // imgUrl and target sit on msg itself.
        msg.mediaObject = textImageObject;
        // sendReq takes this activity as context; shareResult receives a return code, the target
        // and a JSON object, and shareError receives a return code and the exception.
        QShareApi.sendReq(this, msg, new QShareCallback() {
            @Override
            public void shareResult(int retCode, int target, JSONObject object) {
            }

            @Override
            public void shareError(int retCode, Exception e) {
            }
        });
        MethodBeat.o(4261);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
