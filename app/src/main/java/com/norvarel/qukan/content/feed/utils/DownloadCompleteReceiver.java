/*
 * Reacts to a download broadcast by looking up that download in the system DownloadManager and,
 * once its status is successful, handing the file in the public Downloads folder to
 * AppUtils.installApk. The three fields hold the download id, file name and manager. A receiver
 * created without them takes the manager and id from the context and intent on first use, and the
 * file name from the download's title column. Any other status leaves things as they are.
 */
package com.norvarel.qukan.content.feed.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.File;

public final class DownloadCompleteReceiver extends BroadcastReceiver {
    // hot-patch hook; when set, it may replace the method body below
    public static MethodTrampoline sMethodTrampoline;
    long downloadId;
    String fileName;
    DownloadManager downloadManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 18714, this, new Object[]{context, intent},
                    void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // Created from the manifest, the receiver learns its download from the system and the broadcast.
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // The id is read only together with the manager, so a receiver whose manager was set
            // beforehand keeps its own id whatever the broadcast carries.
            downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        }
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            // A null or empty cursor means the manager has no row for this id, so there is nothing
            // to install.
            if (cursor == null || cursor.getCount() <= 0) {
                return;
            }
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor
                        .getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Paused, pending, running and failed downloads are left alone, and any other
                // status code matches no case; only a successful download leads to an install.
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                    case DownloadManager.STATUS_FAILED:
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:{
                        if (fileName == null) {
                            fileName = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                        }

                        // The path is the public Downloads directory plus fileName, e.g. title
                        // 'app.apk' gives <Downloads>/app.apk.
                        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                .getAbsolutePath() + File.separator + fileName;

                        AppUtils.installApk(context, new File(filePath));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the query or the install is printed and swallowed, so onReceive does
            // not throw; the finally block still closes the cursor.
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
