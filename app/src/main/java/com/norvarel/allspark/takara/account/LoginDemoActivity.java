/*
 * Runs a demo screen for the login SDK: onCreate wires nine views to actions such as the account
 * center, phone binding, user refresh and silent login, and a text view shows the current login
 * state. The activity subscribes to LoginStateEvent on the default EventBus so that text is
 * rewritten on each login change, and onDestroy unregisters it and releases LoginKit. Runtime
 * permissions are requested with code 1 for phone state, then the remaining missing ones with code
 * 10. That second request is sent at once or deferred to onRequestPermissionsResult while phone
 * state is still ungranted. A static helper also measures the full screen size in pixels.
 */
package com.norvarel.allspark.takara.account;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.norvarel.account.R;
import com.norvarel.framework.annotation.Route;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.LoginKit;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.repository.ApiResult;
import com.norvarel.open.biz.login.ui.LoginUi;
import com.norvarel.open.qbase.account.AccountManager;
import com.norvarel.open.qbase.account.LoginStateEvent;
import com.norvarel.platform.log.PLog;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route("rz_browser://com.norvarel.browserq/activity/login_demo")
public class LoginDemoActivity extends AppCompatActivity {
    /**
     * Holds the login state line; looked up in onCreate and rewritten by updateUserStatus at
     * startup and on each LoginStateEvent.
     */
    TextView userStatusView;
    /**
     * Holds the batch of missing permissions while the code-1 phone-state request is unanswered.
     * onRequestPermissionsResult clears it and requests the batch with code 10; it stays null when
     * nothing is deferred.
     */
    private String[] mPendingPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4204);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        // Phone state is asked for on its own first with request code 1; the later batch rechecks
        // this permission to decide whether that request is still pending.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        }

        // Registration lets onEvent receive LoginStateEvent; onDestroy unregisters so no events
        // reach a destroyed activity.
        EventBus.getDefault().register(this);
        // View ids come from the browserq R class, while the layout above comes from the imported
        // account module R.
        userStatusView = (TextView) findViewById(com.norvarel.browserq.R.id.userInfo);
        findViewById(com.norvarel.browserq.R.id.textView1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodBeat.i(4202);
                openAccountCenter();
                MethodBeat.o(4202);
            }
        });
        findViewById(com.norvarel.browserq.R.id.textView2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodBeat.i(4168);
                bindPhoneFromDemo();
                MethodBeat.o(4168);
            }
        });
        findViewById(com.norvarel.browserq.R.id.textView3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodBeat.i(4232);
                openAccountInfoDemo();
                MethodBeat.o(4232);
            }
        });
        findViewById(com.norvarel.browserq.R.id.textView4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodBeat.i(4176);
                showNotSupported();
                MethodBeat.o(4176);
            }
        });
        findViewById(com.norvarel.browserq.R.id.textView5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodBeat.i(4197);
                openBindAccount();
                MethodBeat.o(4197);
            }
        });
        findViewById(com.norvarel.browserq.R.id.textView6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodBeat.i(4169);
                refreshAccount();
                MethodBeat.o(4169);
            }
        });
        findViewById(com.norvarel.browserq.R.id.textView7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodBeat.i(4177);
                showEntryUnavailable();
                MethodBeat.o(4177);
            }
        });
        findViewById(com.norvarel.browserq.R.id.textView8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodBeat.i(4171);
                openAccountSecurity();
                MethodBeat.o(4171);
            }
        });
        findViewById(com.norvarel.browserq.R.id.textView11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodBeat.i(4198);
                test11();
                MethodBeat.o(4198);
            }
        });
        // Sets the status text at startup rather than waiting for a LoginStateEvent.
        updateUserStatus();
        // Only ungranted entries go into the batch. If just the two location permissions are
        // missing, the batch holds those two, and nothing is requested when the list is empty.
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CHANGE_NETWORK_STATE};
        List<String> mPermissionList = new ArrayList<>();

        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(p);
            }
        }
        if (!mPermissionList.isEmpty()) {
            // Uses request code 10, which onRequestPermissionsResult ignores. While request code 1
            // is pending, the batch waits until its result arrives.
            String[] pending = mPermissionList.toArray(new String[mPermissionList.size()]);
            // READ_PHONE_STATE can be in both requests. For example, with phone state and both
            // storage permissions missing, the code-1 dialog asks for phone state now and the
            // stored batch of three follows after its answer.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                mPendingPermissions = pending;
            } else {
                ActivityCompat.requestPermissions(this, pending, 10);
            }
        }
        MethodBeat.o(4204);
    }

    /**
     * Starts a silent login through LoginKit. A response with code 0 shows the member id and
     * finishes this activity, and any other code or a failure shows a failure toast. Cancel shows
     * a cancel toast, and a null response produces no toast at all.
     */
    public void test11() {
        MethodBeat.i(4205);
        LoginKit.getInstance().silentLogin(this, new LoginCallback() {
            @Override
            public void onSuccess(Object response) {
                MethodBeat.i(4175);
                onSilentLoginSuccess((ApiResult) response);
                MethodBeat.o(4175);
            }

            @Override
            public void onFailed(Throwable throwable) {
                MethodBeat.i(4173);
                Toast.makeText(LoginDemoActivity.this, "静默登录失败", Toast.LENGTH_SHORT).show();
                MethodBeat.o(4173);
            }

            @Override
            public void onCancel() {
                MethodBeat.i(4174);
                Toast.makeText(LoginDemoActivity.this, "静默登录取消", Toast.LENGTH_SHORT).show();
                MethodBeat.o(4174);
            }

            public void onSilentLoginSuccess(ApiResult<UserModel> response) {
                MethodBeat.i(4172);
                // response.data is read only on the code 0 path, so a non-zero response never
                // touches it.
                if (response != null) {
                    if (response.code == 0) {
                        Toast.makeText(LoginDemoActivity.this, "静默登录成功 memberId = " + response.data.getMemberId(), Toast.LENGTH_SHORT).show();
                        LoginDemoActivity.this.finish();
                    } else {
                        Toast.makeText(LoginDemoActivity.this, "静默登录失败", Toast.LENGTH_SHORT).show();
                    }
                }
                MethodBeat.o(4172);
            }
        });
        MethodBeat.o(4205);
    }

    /**
     * Returns width and height in pixels, starting from DisplayMetrics, which can leave out the
     * system bars. Both values are then overwritten with the raw or real display size where
     * reflection succeeds; if it fails, the DisplayMetrics values remain.
     */
    public static int[] getScreenSize(Context context) {
        MethodBeat.i(4206);
        int[] result = new int[2];

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        //include navigation bar & status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Method method = Display.class.getMethod("getRawWidth");
                screenWidth = (Integer) method.invoke(display);
                method = Display.class.getMethod("getRawHeight");
                screenHeight = (Integer) method.invoke(display);
            } catch (Exception e) {
            }
        }
        // From API 17, getRealSize fills a Point with the whole display size. The two version
        // ranges do not overlap, so at most one branch runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Point point = new Point();
                Method method = Display.class.getMethod("getRealSize", Point.class);
                method.invoke(display, point);
                screenWidth = point.x;
                screenHeight = point.y;
            } catch (Exception e) {
            }
        }
        // Index 0 is width and index 1 is height; a 1080 by 1920 portrait display yields {1080,
        // 1920}.
        result[0] = screenWidth;
        result[1] = screenHeight;
        MethodBeat.o(4206);
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        MethodBeat.i(4207);
        // Only request code 1 is acted on, so results for the code-10 batch get no handling here.
        // A phone-state denial shows a toast but does not stop the deferred batch.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                Toast.makeText(this, "get permissions fail", Toast.LENGTH_SHORT).show();
            }
            if (mPendingPermissions != null) {
                // The field is cleared before requesting, so the stored batch is sent at most once
                // even if another code-1 result arrives.
                String[] pending = mPendingPermissions;
                mPendingPermissions = null;
                ActivityCompat.requestPermissions(this, pending, 10);
            }
        }
        MethodBeat.o(4207);
    }

    @Override
    protected void onStart() {
        MethodBeat.i(4208);
        super.onStart();
        MethodBeat.o(4208);
    }

    @Override
    protected void onStop() {
        MethodBeat.i(4209);
        super.onStop();
        MethodBeat.o(4209);
    }

    /**
     * MAIN thread mode delivers each LoginStateEvent on the UI thread, which the text view update
     * requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginStateEvent event) {
        MethodBeat.i(4210);
        updateUserStatus();
        MethodBeat.o(4210);
    }

    private void updateUserStatus() {
        MethodBeat.i(4211);
        boolean isLogin = AccountManager.isLogin();
        // A logged-in user with member id 42 gives status text ending in memberID = 42; otherwise
        // the not-logged-in text is shown.
        userStatusView.setText(isLogin ? "--用户状态：已登录，memberID = " + AccountManager.getUser().getMemberId() : "--用户状态：未登录");
        MethodBeat.o(4211);
    }

    /**
     * 打开账户中心
     */
    private void openAccountCenter() {
        MethodBeat.i(4212);
        // This is the only LoginUi screen opened here without first checking
        // AccountManager.isLogin().
        com.norvarel.open.biz.login.ui.LoginUi.openAccountCenter(LoginDemoActivity.this);
        MethodBeat.o(4212);
    }

    /**
     * 绑定手机号Demo
     */
    private void bindPhoneFromDemo() {
        MethodBeat.i(4213);
        if (AccountManager.isLogin()) {
            // Unlike BindAccountActivity's phone binding, this passes the user's token directly
            // and asks for no activity result.
            com.norvarel.open.biz.login.ui.LoginUi.bindPhone(LoginDemoActivity.this, AccountManager.getUser().getToken());
        } else {
            Toast.makeText(this, "用户账号尚未登录", Toast.LENGTH_SHORT).show();
        }
        MethodBeat.o(4213);
    }

    /**
     * 打开账户Demo
     */
    private void openAccountInfoDemo() {
        MethodBeat.i(4214);
        if (AccountManager.isLogin()) {
            com.norvarel.open.biz.login.ui.LoginUi.openAccountInfo(LoginDemoActivity.this);
        } else {
            Toast.makeText(this, "用户账号尚未登录", Toast.LENGTH_SHORT).show();
        }
        MethodBeat.o(4214);
    }

    /**
     * 显示提示
     */
    private void showNotSupported() {
        MethodBeat.i(4215);
        Toast.makeText(this, "暂不支持", Toast.LENGTH_SHORT).show();
        MethodBeat.o(4215);
    }

    /**
     * 账号绑定
     */
    private void openBindAccount() {
        MethodBeat.i(4216);
        if (AccountManager.isLogin()) {
            // Login is checked both here and again inside each BindAccountActivity handler.
            BindAccountActivity.start(this);
        } else {
            Toast.makeText(this, "用户账号尚未登录", Toast.LENGTH_SHORT).show();
        }
        MethodBeat.o(4216);
    }

    /**
     * 刷新用户数据
     */
    private void refreshAccount() {
        MethodBeat.i(4217);
        if (AccountManager.isLogin()) {
            // On success the callback shows the refreshed nickname, on failure the throwable's
            // message, and on cancel nothing. The callback itself only shows toasts and does not
            // rewrite the status line.
            LoginKit.getInstance().refreshUserInfo(
                    this,
                    AccountManager.getUser().getToken(),
                    new LoginCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            MethodBeat.i(4185);
                            showUserName((ApiResult) response);
                            MethodBeat.o(4185);
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            MethodBeat.i(4184);
                            Toast.makeText(
                                    LoginDemoActivity.this,
                                    throwable.getMessage(),
                                    Toast.LENGTH_SHORT
                            ).show();
                            MethodBeat.o(4184);
                        }

                        @Override
                        public void onCancel() {

                        }

                        public void showUserName(ApiResult<UserModel> response) {
                            MethodBeat.i(4183);
                            UserModel userInfo = response.data;
                            Toast.makeText(
                                    LoginDemoActivity.this,
                                    userInfo.getNickname(),
                                    Toast.LENGTH_SHORT
                            ).show();
                            MethodBeat.o(4183);
                        }
                    }
            );
        } else {
            Toast.makeText(this, "用户账号尚未登录", Toast.LENGTH_SHORT).show();
        }
        MethodBeat.o(4217);
    }

    /**
     * 无法使用入口
     */
    private void showEntryUnavailable() {
        MethodBeat.i(4218);
        // Shows a fixed toast only; this entry starts no LoginKit or LoginUi call.
        Toast.makeText(this, "请在登录页操作，不单独提供入口", Toast.LENGTH_SHORT).show();
        MethodBeat.o(4218);
    }

    /**
     * 账户安全
     */
    private void openAccountSecurity() {
        MethodBeat.i(4219);
        if (AccountManager.isLogin()) {
            LoginUi.openAccountSecurity(LoginDemoActivity.this);
        } else {
            Toast.makeText(this, "用户账号尚未登录", Toast.LENGTH_SHORT).show();
        }
        MethodBeat.o(4219);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(4220);
        // Unregistering first stops LoginStateEvent deliveries before LoginKit is released and the
        // activity is torn down.
        EventBus.getDefault().unregister(this);
        LoginKit.getInstance().release();
        super.onDestroy();
        MethodBeat.o(4220);
    }

    /**
     * 快捷登陆相关
     */

    public void onClick(View v) {
        MethodBeat.i(4221);
        // textView9 prepares fast login and textView10 runs it; any other view id falls through
        // with no action.
        switch (v.getId()) {
            case com.norvarel.browserq.R.id.textView9:
                initFastLogin();
                break;
            case com.norvarel.browserq.R.id.textView10:
                performFastLogin();
                break;
        }
        MethodBeat.o(4221);
    }

    private void initFastLogin() {
        MethodBeat.i(4222);
        // Both fast-login steps log under the same qttTag tag, so their order can be followed in
        // the log.
        PLog.log("qttTag", "fastLoginInit");
        LoginKit.getInstance().initFastLogin(LoginDemoActivity.this);
        MethodBeat.o(4222);
    }

    private void performFastLogin() {
        MethodBeat.i(4223);
        PLog.log("qttTag", "fastLogin");
        // Results go only to PLog: success logs the user model's string form, failure logs a fixed
        // marker, and cancel logs nothing. Nothing is shown on screen.
        LoginKit.getInstance().fastLogin(
                LoginDemoActivity.this,
                new LoginCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        MethodBeat.i(4201);
                        logUserModel((ApiResult) response);
                        MethodBeat.o(4201);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        MethodBeat.i(4200);
                        PLog.log("qttTag", "onFailed");
                        MethodBeat.o(4200);
                    }

                    @Override
                    public void onCancel() {
                    }

                    public void logUserModel(ApiResult<UserModel> response) {
                        MethodBeat.i(4199);
                        PLog.log("qttTag", "onSuccess. userModel:" + response.data.toString());
                        MethodBeat.o(4199);
                    }
                }
        );
        MethodBeat.o(4223);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
