/*
 * Tests the QWebView container. Three buttons open QWebViewActivity with a URL: the first and
 * second read it from their own text fields and fall back to a fixed page when the field is empty,
 * and the third always opens one fixed test page. Separately, the constructor starts a background
 * thread that fetches a URL list through Request.get and posts the raw string to a Handler, which
 * parses it as a JSON array into results. The handler and the runnable are built before the thread
 * starts, so the runnable can already post to the handler.
 */
package com.norvarel.allspark.takara.qapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvarel.browserq.R;
import com.norvarel.platform.log.PlatformLog;
import com.norvarel.qu.open.QWebViewActivity;
import com.norvarel.qu.open.utlis.Request;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QAppActivity extends AppCompatActivity {
    private LinearLayout defaultWebViewLayout;
    private LinearLayout x5WebViewLayout;
    private LinearLayout.LayoutParams layoutParams;

    private List<Object> results = new ArrayList<>();
    Handler handler;
    Runnable loginRunnable;

    public QAppActivity() {
        MethodBeat.i(4242);
        // A Handler made with no Looper binds to the constructing thread, and the system creates
        // activities on the main thread, so handleMessage runs there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                MethodBeat.i(4239);
                super.handleMessage(msg);
                String result = msg.getData().getString("value");
                PlatformLog.d("mylog", "\u8bf7\u6c42\u7ed3\u679c\u4e3a-->" + result);
                // TypeToken keeps the generic type ArrayList<Object> at runtime so that Gson
                // builds a list; a JSON array of two objects becomes a two-element list of maps.
                Type type = new TypeToken<ArrayList<Object>>() {
                }.getType();
                // Each result replaces results as a whole rather than adding to it.
                results = (List<Object>) new Gson().fromJson(result, type);
                MethodBeat.o(4239);
            }
        };
        loginRunnable = new Runnable() {
            @Override
            public void run() {
                MethodBeat.i(4245);
                // loginByGet blocks until the request returns, which is why it runs on this
                // separate thread and not on the main thread.
                String result = loginByGet();
                Message message = new Message();
                Bundle bundle = new Bundle();
                // The key "value" must match the key handleMessage reads back.
                bundle.putString("value", result);
                message.setData(bundle);
                // 发送消息，通知handler在主线程中处理请求结果
                handler.sendMessage(message);
                MethodBeat.o(4245);
            }
        };

        Message message = new Message();
        // The thread starts when the activity object is constructed, before onCreate, so the reply
        // can arrive before or after the views exist; handleMessage touches no views, so either
        // order works.
        new Thread(loginRunnable).start();
        MethodBeat.o(4242);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4243);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qapp);
        defaultWebViewLayout = (LinearLayout) findViewById(R.id.default_webview_layout);
        x5WebViewLayout = (LinearLayout) findViewById(R.id.x5_webview_layout);
        layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        Button onlineButton = findViewById(R.id.btn_open_online);
        EditText onlineUrlEdit = (EditText) findViewById(R.id.edt_online_url);
        onlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodBeat.i(4246);
                String url = onlineUrlEdit.getText().toString();
                if (TextUtils.isEmpty(url)) {
                    // An empty field falls back to a fixed page on a development server.
                    url = "http://10.105.22.38:8080/welfare";
                }
                QWebViewActivity.start(QAppActivity.this, url);
                MethodBeat.o(4246);
            }
        });

        Button openButton = (Button) findViewById(R.id.btn_open);
        EditText urlEdit = (EditText) findViewById(R.id.edt_url);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodBeat.i(4241);
                String url = urlEdit.getText().toString();
                if (TextUtils.isEmpty(url)) {
                    // An empty field falls back to a page bundled in the APK's assets folder.
                    url = "file:///android_asset/js-call-native.html";
                }
                QWebViewActivity.start(QAppActivity.this, url);
                MethodBeat.o(4241);
            }
        });

        Button offLineButton = (Button) findViewById(R.id.btn_offline);
        offLineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodBeat.i(4240);
                // This button ignores both text fields and always opens one fixed test page whose
                // query string carries device and version parameters.
                QWebViewActivity.start(QAppActivity.this, "http://test-m.example/activity_dest/yq/index.html?shareDev=1&lxdev=9&dev=4&_nv_source=my_horizontal_invite&v=30927000&lat=0.0&lon=0.0&network=wifi&dc=000000000000000&dtu=004&uuid=00000000000000000000000000000000&vn=3.9.27.000-debug&brand=Xiaomi#TOKEN_PLACEHOLDER");
                MethodBeat.o(4240);
            }
        });

        MethodBeat.o(4243);
    }

    public String loginByGet() {
        MethodBeat.i(4244);
        // An empty anonymous HashMap is passed, so the request carries no extra parameters.
        String result = Request.get("http://mock-api.example/mock/704/qapp/getUrlList",
                new HashMap<String, String>() {
                });
        MethodBeat.o(4244);
        return result;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
