// Stand-in for Walle (com.meituan.android.walle, channel info in the APK signing block), which Maven Central does not serve.
// Reads the distribution channel that the packaging step wrote, as JSON ({"channel": ...}), into the
// APK Signing Block of the installed APK under the Walle block id (read with PayloadReader).
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    /** The APK Signing Block id under which Walle keeps its payload. */
    static final int APK_CHANNEL_BLOCK_ID = 0x71777777;

    private WalleChannelReader() {
    }

    /** The channel written into the installed APK, or defaultChannel when there is none. */
    public static String getChannel(Context context, String defaultChannel) {
        String apkPath = getApkPath(context);
        if (TextUtils.isEmpty(apkPath)) {
            return defaultChannel;
        }
        byte[] payload = PayloadReader.get(new File(apkPath), APK_CHANNEL_BLOCK_ID);
        if (payload == null) {
            return defaultChannel;
        }
        try {
            String channel = new JSONObject(new String(payload, StandardCharsets.UTF_8)).optString("channel", null);
            return TextUtils.isEmpty(channel) ? defaultChannel : channel;
        } catch (JSONException ex) {
            return defaultChannel;
        }
    }

    private static String getApkPath(Context context) {
        if (context == null) {
            return null;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info == null ? null : info.sourceDir;
    }
}
