/*
 * Starts a file download for a URL, either at once or after a confirmation dialog, by one of three
 * routes chosen by an integer option. showDownloadConfirm checks the input and, when asked, shows
 * a dialog whose positive button leads to startDownload, which dispatches to an external viewer,
 * the system DownloadManager or a method that does nothing. For APK downloads through
 * DownloadManager, a receiver on the application context waits for that download to complete and
 * passes the file to installApk.
 */
package com.norvarel.framework.web.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Button;

import com.norvarel.framework.core.security.Md5Util;
import com.norvarel.framework.core.utils.ToastUtils2;

public class DownloadHelper {
    /**
     * Returns silently when the context is null, when a dialog is wanted but the context is not an
     * Activity, when the URL is empty, or when contentLength is zero or negative, so a download
     * reported with unknown size never starts.
     */
    public static void showDownloadConfirm(Context context, int option, boolean showDialog, String url,
                                           String userAgent, String contentDisposition, String mimeType,
                                           long contentLength) {

        if ((context == null)
                || (showDialog && !(context instanceof Activity))) {
            return;
        }
        if (TextUtils.isEmpty(url) || contentLength <= 0) {
            return;
        }

        if (showDialog) {
            // The message shows the URL and the size from formatFileSize, so 1536 bytes appears as
            // 1.50 KB; setCancelable(false) means back or outside taps do not close it and one of
            // the two buttons must be chosen.
            AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle("示例应用下载")
                    .setMessage(String.format("确定下载 %s， 共%s ？", url, formatFileSize(contentLength)))
                    .setCancelable(false).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // Cancelling also finishes the hosting Activity; the check always
                            // holds here because the dialog path already required an Activity.
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        }
                    }).setPositiveButton("确定下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startDownload(context, option, url, userAgent,
                                    contentDisposition, mimeType, contentLength);
                        }
                    }).show();

            // The buttons are looked up only after show(), because an AlertDialog creates its
            // buttons when it is shown.
            Button ok = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            ok.setTextColor(Color.parseColor("#17af91"));
            Button cancel = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            cancel.setTextColor(Color.parseColor("#999999"));
        } else {
            startDownload(context, option, url, userAgent,
                    contentDisposition, mimeType, contentLength);
        }
    }

    /**
     * Option 0 opens the URL in an external app, 1 enqueues it in DownloadManager, and 2 calls
     * downloadDefault, which does nothing; any other value is ignored without error.
     */
    public static void startDownload(Context context, int option, String url, String userAgent,
                                     String contentDisposition, String mimeType, long contentLength) {
        switch (option) {
            case 0:
                openInBrowser(context, url, userAgent, contentDisposition, mimeType, contentLength);
                break;
            case 1:
                downloadWithManager(context, url, userAgent, contentDisposition, mimeType, contentLength);
                break;
            case 2:
                downloadDefault(context, url, userAgent, contentDisposition, mimeType, contentLength);
                break;
            default:
                break;
        }
    }

    /**
     * Sends an ACTION_VIEW intent so another app handles the URL; if starting it throws, for
     * example because no app handles the URI, a toast is shown instead.
     */
    public static void openInBrowser(Context context, String url, String userAgent, String contentDisposition,
                                     String mimeType, long contentLength) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils2.show("找不到相应的下载工具");
        }
    }

    /**
     * Enqueues the download and returns at once; any exception during setup is printed and
     * swallowed.
     */
    @SuppressLint("NewApi")
    public static void downloadWithManager(Context context, String url, String userAgent,
                                           String contentDisposition, final String mimeType, long contentLength) {

        try {
            final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // The file goes into the app's external files directory under downloads, named after
            // the last URL path segment.
            request.setDestinationInExternalFilesDir(context, "downloads", getFileNameFromUrl(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The enqueue id is kept so the receiver below can ignore completion broadcasts for
            // other downloads.
            final long taskId = downloadManager.enqueue(request);

            // Automatic installation is set up only when the reported MIME type is the APK type;
            // other downloads just end with a notification.
            if (TextUtils.equals("application/vnd.android.package-archive", mimeType)) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

                BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent == null) {
                            return;
                        }

                        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                        if (taskId != downloadId) {
                            return;
                        }

                        // The receiver unregisters itself as soon as the matching broadcast
                        // arrives, so each download leads to at most one install attempt.
                        context.getApplicationContext().unregisterReceiver(this);

                        String action = intent.getAction();
                        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                            Cursor cursor = null;

                            try {
                                DownloadManager.Query query = new DownloadManager.Query().setFilterById(taskId);
                                cursor = downloadManager.query(query);

                                // The stored status is read so that only a download that ended in
                                // STATUS_SUCCESSFUL is handed to the installer.
                                if (cursor.moveToFirst()) {
                                    int currentStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                                    if (currentStatus == DownloadManager.STATUS_SUCCESSFUL) {
                                        Uri downloadedFile = downloadManager.getUriForDownloadedFile(taskId);
                                        installApk(context, downloadedFile);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                    }
                };

                // Registering on the application context keeps the receiver alive after the
                // calling Activity is gone.
                context.getApplicationContext().registerReceiver(broadcastReceiver, intentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the package installer for the downloaded file; FLAG_ACTIVITY_NEW_TASK is needed
     * because the caller may pass a non-Activity context such as the receiver's, and the URI
     * permission flags let the installer read a content URI it does not own.
     */
    public static void installApk(Context context, Uri downloadedFile) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(downloadedFile, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getFileNameFromUrl(String url) {
        String filename = Md5Util.md5(String.valueOf(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(url)) {
            int filenameIndex = url.lastIndexOf("/");
            if (filenameIndex != -1) {
                filename = url.substring(filenameIndex + 1, url.length());
            }
        }
        return filename;
    }

    /**
     * Divides by 1024 while the value is at least 1024, moving up one unit each time, then prints
     * two decimals: 3221225472 bytes gives 3.00 GB. String.format uses the default locale, so the
     * decimal separator can be a comma.
     */
    public static String formatFileSize(float size) {
        String[] units = new String[]{"B", "KB", "MB", "GB"};
        int i = 0;
        // Stops at the largest unit; larger sizes stay in GB.
        while (size >= 1024 && i + 1 < units.length) {
            size /= 1024;
            i++;
        }
        return String.format("%.2f %s", size, units[i]);
    }

    public static void downloadDefault(Context context, String url, String userAgent,
                                       String contentDisposition, final String mimeType, long contentLength) {
        // Intentionally does nothing.
    }
}
