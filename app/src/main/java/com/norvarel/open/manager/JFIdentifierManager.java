package com.norvarel.open.manager;

import android.content.Context;
import android.text.TextUtils;

import com.sylelix.innosdk.pb.InnoMain;

/**
 * The device's advertising id (OAID), read once from the inno SDK and kept in memory.
 */
public class JFIdentifierManager {
    private static final JFIdentifierManager INSTANCE = new JFIdentifierManager();
    private volatile String oaid = "";

    public static JFIdentifierManager getInstance() {
        return INSTANCE;
    }

    public void initIdentifier(Context context) {
        String id = InnoMain.getOaid(context);
        if (!TextUtils.isEmpty(id)) {
            oaid = id;
        }
    }

    /** "" until initIdentifier found one. */
    public String getOaid() {
        return oaid;
    }
}
