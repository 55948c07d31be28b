package com.norvarel.qukan.ui.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/** Short messages to the user, as toasts; callable from any thread. */
public class MsgUtils {
    /** How bad the message is: errors stay on screen longer. */
    public enum Type {
        SUCCESS, WARNING, ERROR
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(Context context, String msg) {
        showToast(context, msg, Type.WARNING);
    }

    public static void show(Context context, String msg, Type type) {
        showToast(context, msg, type);
    }

    /** A message with a title line above its text. */
    public static void show(Context context, String title, String content) {
        if (TextUtils.isEmpty(title)) {
            showToast(context, content);
        } else if (TextUtils.isEmpty(content)) {
            showToast(context, title);
        } else {
            showToast(context, title + "\n" + content);
        }
    }

    public static void showMessage(Context context, String msg) {
        showToast(context, msg, Type.WARNING);
    }

    public static void showMessage(Context context, String msg, Type type) {
        showToast(context, msg, type);
    }

    public static void showTypedToast(Context context, String msg, Type type) {
        showToast(context, msg, type);
    }

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Type.WARNING);
    }

    public static void showToast(Context context, String msg, Type type) {
        toast(context, msg, type == Type.ERROR ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    /** A toast shown for about durationMs milliseconds (Android knows only short and long). */
    public static void showToast(Context context, String msg, int durationMs) {
        toast(context, msg, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    /** A reward message: "title +amount". */
    public static void showRewardToast(Activity activity, String title, String amount) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        toast(activity, TextUtils.isEmpty(amount) ? title : title + " +" + amount, Toast.LENGTH_SHORT);
    }

    private static void toast(Context context, final String msg, final int length) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, length).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, msg, length).show();
                }
            });
        }
    }
}
