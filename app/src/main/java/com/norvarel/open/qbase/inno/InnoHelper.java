package com.norvarel.open.qbase.inno;

import android.app.Application;

import com.sylelix.innosdk.pb.InnoMain;
import com.sylelix.innosdk.pb.InnoValue;

/**
 * Reads the inno (device risk) SDK's values for the user and reports them: SubChannelReturn
 * gets the inno seed as sub channel, InitCallback the device token (tk) and the same seed.
 */
public class InnoHelper {
    private static String userId = "";

    public interface InitCallback {
        void onInitResult(String host, int ip, String subChannel);
    }

    public static void init(Application application, String uid, InitCallback callback,
                            InnoMain.SubChannelReturn subChannelReturn) {
        userId = uid == null ? "" : uid;
        InnoValue value = InnoMain.getInnoValue(application);
        String tk = value == null || value.getTk() == null ? InnoMain.loadInfo(application) : value.getTk();
        String seed = value == null || value.getInnoSeed() == null ? "" : value.getInnoSeed();
        if (subChannelReturn != null) {
            subChannelReturn.getResult(seed);
        }
        if (callback != null) {
            callback.onInitResult(tk == null ? "" : tk, 0, seed);
        }
    }

    public static String getUserId() {
        return userId;
    }
}
