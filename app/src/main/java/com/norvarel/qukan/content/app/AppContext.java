package com.norvarel.qukan.content.app;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The application context of the content module, set once at start (RZApplication.initServices).
 */
public class AppContext {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
        AppPrefKeys.LOCALE_DIR = new File(application.getFilesDir(), "h5_locale").getAbsolutePath();
        File pictures = application.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (pictures == null) {
            pictures = new File(application.getFilesDir(), "pictures");
        }
        AppPrefKeys.saveDir = pictures.getAbsolutePath();
    }

    public static Context get() {
        return sApplication;
    }
}
