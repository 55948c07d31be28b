package com.norvarel.open.common.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.framework.multidown.real.DownloadCallback;
import com.norvarel.framework.multidown.real.MultiDownloader;
import com.norvarel.open.common.api.ApiClient;
import com.norvarel.open.common.utils.AppVersionUtils;
import com.norvarel.open.common.utils.GoldToast;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Checks the server for a newer version. Every check posts a sticky UpgradeRedDotEvent; a newer
 * version is offered in a dialog whose "update" downloads it (with UpgradeProgressBar) and opens
 * the installer. A check the user started also says when there is nothing new or the check failed.
 */
public class UpgradeManager {
    private static volatile UpgradeManager instance;
    private final Context appContext;
    private boolean checking;

    private UpgradeManager(Context context) {
        appContext = context.getApplicationContext();
    }

    public static UpgradeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UpgradeManager.class) {
                if (instance == null) {
                    instance = new UpgradeManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * @param byUser     started by the user (from settings): results are always shown
     * @param hasUpgrade whether a newer version was already known (red dot shown)
     */
    public void checkUpgrade(final Activity activity, final boolean byUser, final boolean hasUpgrade) {
        if (checking) {
            return;
        }
        checking = true;
        ApiClient.getInstance().getService(UpgradeApi.class)
                .checkUpgrade(AppVersionUtils.getVersionName(appContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    checking = false;
                    UpgradeModel model = bean.data;
                    boolean found = model != null && model.hasUpgrade == 1 && !TextUtils.isEmpty(model.downloadUrl);
                    EventBus.getDefault().postSticky(new UpgradeRedDotEvent(found));
                    if (found) {
                        if (byUser || model.force == 1 || !hasUpgrade) {
                            showUpgradeDialog(activity, model);
                        }
                    } else if (byUser) {
                        GoldToast.showToast("已是最新版本");
                    }
                }, error -> {
                    checking = false;
                    if (byUser) {
                        GoldToast.showToast("检查更新失败，请稍后重试");
                    }
                });
    }

    private void showUpgradeDialog(final Activity activity, final UpgradeModel model) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(model.versionName) ? "发现新版本" : "发现新版本 " + model.versionName)
                .setMessage(model.content)
                .setCancelable(model.force != 1)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(activity, model.downloadUrl);
                    }
                });
        if (model.force != 1) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    /** Downloads the new version into the app's files with a progress dialog, then hands it to the installer. */
    private void download(final Activity activity, String url) {
        final UpgradeProgressBar bar = new UpgradeProgressBar(activity);
        bar.setMinimumHeight((int) (56 * activity.getResources().getDisplayMetrics().density));
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("正在下载").setView(bar).setCancelable(false).show();
        final File apk = new File(appContext.getFilesDir(), "upgrade/upgrade.apk");
        MultiDownloader.create(url, apk.getAbsolutePath()).start(new DownloadCallback() {
            @Override
            public void onStart(String dest) {
            }

            @Override
            public void onProgress(long current, long total) {
                bar.setProgress(total > 0 ? (double) current / total : 0);
            }

            @Override
            public void onFailed(Throwable e) {
                activity.runOnUiThread(() -> {
                    dialog.dismiss();
                    GoldToast.showToast("下载失败，请稍后重试");
                });
            }

            @Override
            public void onSuccess(String dest) {
                activity.runOnUiThread(() -> {
                    dialog.dismiss();
                    AppUtils.installApk(activity, apk);
                });
            }
        });
    }
}
