package com.norvarel.browserq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarel.browserq.main.LauncherActivity;
import com.norvarel.browserq.main.MainActivity;
import com.norvarel.browserq.wxapi.WXEntryActivity;
import com.norvarel.devserver.ApiServer;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.open.qbase.abswitch.AbSwitchConfig;
import com.norvarel.person.dialog.FloatRateNoticeDialog;
import com.norvarel.qukan.app.ApiHostHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the program with Robolectric as its host, as the README says: the stand-in API server with the shipped
 * data folder, then RZApplication and LauncherActivity from the manifest; it agrees as a user would, goes on to
 * MainActivity and its my tab, prints what each screen shows and writes a PNG of it under target/.
 * It stores no earlier session: as on a fresh install, the user signs in through WeChat (the SDK's stand-in answers
 * for a user who agrees) when the start asks, and the server's user is shown on the my tab.
 * Run: mvn -q test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(new File("../stubs/server-data"), 0);
        ApiHostHolder.setHost(server.baseUrl());
        System.out.println("API server stand-in: " + server.baseUrl());

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        show("launcher: agreement dialog", agreement.getWindow().getDecorView(), "start-agreement.png");
        agreement.findViewById(R.id.tv_agree).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.norvarel.open.averse.R.id.permission_agree_btn).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        System.out.println("launcher starts: " + shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // no session yet: in review mode the start page asks WeChat for a sign-in, and WeChat (the stand-in, for a
        // user who agrees) answers the app's WXEntryActivity, which the system then starts
        Intent weChatAnswer = shadowOf(main).getNextStartedActivity();
        System.out.println("start page asks WeChat to sign in; WeChat answers " + weChatAnswer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer).setup();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        System.out.println("signed in through WeChat: " + UserSession.getUserModel().getNickname() + ", session " + UserSession.getUserToken());
        show("main screen", main.getWindow().getDecorView(), "start-main.png");
        System.out.println("cold start config: h5_url_version=" + SpUtils.getString("key_h5_url_version", "")
                + ", review_block=" + ServiceManager.getService(AbSwitchConfig.class).getFeatureItem("review_block").enable
                + " (this start keeps the review mode it began in: home and my tabs, the plain my tab)");
        main.findViewById(R.id.main_bottom_tab_my).performClick();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) { // the user answers each prompt over the my tab
            View answer = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE)
                    : dialog.findViewById(dialog instanceof FloatRateNoticeDialog ? R.id.tv_done : R.id.permission_agree_btn);
            if (dialog.isShowing() && answer != null) {
                show("dialog " + dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView(), null);
                answer.performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        show("my tab", main.getWindow().getDecorView(), "start-my.png");
        server.stop();
    }

    private static void show(String title, View root, String png) throws IOException {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== " + title + " ==" + text);
        if (png == null) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target", png);
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("picture: " + out.getAbsolutePath());
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
