/*
 * Produces one MD5-hashed device identifier per process and keeps it in a static field.
 * getDeviceId and buildDeviceId each first let the static MethodTrampoline return a value of its
 * own. Otherwise getDeviceId falls through to buildDeviceId. On the first build, buildDeviceId
 * hashes a string made of the current time, sessionSeed, a random long, the SDK's loadInfo text
 * and the platform device id, and every later call returns that same cached hash.
 */
package com.norvarel.qukan.report;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sylelix.innosdk.pb.InnoMain;
import com.norvarel.framework.core.security.Md5Util;
import com.norvarel.framework.core.utils.DeviceUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.Random;

public class DeviceIdProvider {
    /**
     * Mixed into the hash only on the first build, so setting it after the id exists does not
     * change the id.
     */
    public static long sessionSeed;

    private static String cachedDeviceId;
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 获取唯一性模拟设备Id
     * 生成算法：md5(时间戳 + 会话seed + 随机数 + sdk取的信息 + 原有设备ID)
     */
    public static String getDeviceId(@NonNull Context context) {
        MethodTrampoline sMethodTrampoline = DeviceIdProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 24128, null, new Object[]{context}, String.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        return buildDeviceId(context);
    }

    public static String buildDeviceId(@NonNull Context context) {
        MethodTrampoline sMethodTrampoline = DeviceIdProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 24129, null, new Object[]{context}, String.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        // A null or empty cache triggers a build; once set, the same id is returned for the rest
        // of the process, and the Context is only read here on that first build.
        if (TextUtils.isEmpty(cachedDeviceId)) {
            Random random = new Random(System.currentTimeMillis());
            String base = System.currentTimeMillis() + "" + sessionSeed + random.nextLong()
                    + InnoMain.loadInfo(context) + (context != null ? DeviceUtils.getDeviceId(context) : "");
            cachedDeviceId = Md5Util.md5(base);
        }
        return cachedDeviceId;
    }

}
