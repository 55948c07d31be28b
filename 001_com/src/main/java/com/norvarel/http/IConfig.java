package com.norvarel.http;

import android.app.Application;
import android.content.Context;

/**
 * Contract only, with no behaviour defined here. showNotice takes one of the three Type levels
 * declared at the end.
 */
public interface IConfig {

    void setMode(int mode);

    boolean hasFlag(int flag);

    boolean isFlagSet(int flag);

    boolean isInstalled(Context context);

    Application getApplication();

    String getRegion();


    String getChannel();

    String getVersion();

    int getStatusCode();

    String getPackageName();

    String getToken();

    void reset();
    
    void showNotice(String message, Type type);
    
    public static enum Type {
        SUCCESS,
        WARNING,
        ERROR;
    }
}
