/*
 * Demonstrates MultiDownloader by downloading two APK files into the app's private files
 * directory, each with its own progress bar. onCreate builds the two target File objects, binds
 * both bars and wires the run button, whose click calls startDownloads. startDownloads creates and
 * starts one downloader per URL, and each has its own anonymous DownloadCallback. The callbacks
 * log start, progress, failure and success under the qdown tag. The first callback also logs the
 * name of the thread each event arrives on, and both log a hash of the finished file.
 */
package com.norvarel.allspark.takara.download;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.norvarel.browserq.R;
import com.norvarel.framework.multidown.real.DownloadCallback;
import com.norvarel.framework.multidown.real.MultiDownloader;
import com.norvarel.platform.log.PlatformLog;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.File;

public class DownloadDemoActivity extends AppCompatActivity implements View.OnClickListener {
    private File apkFile1;
    private File apkFile2;
    private ProgressBar progressBar1;
    private ProgressBar progressBar2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4251);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);

        // Both targets sit under getFilesDir, the app's internal storage, so writing them needs no
        // storage permission, and another tap on run writes to the same two paths again.
        apkFile1 = new File(this.getFilesDir(),"abcd.apk");
        apkFile2 = new File(this.getFilesDir(),"abcd2.apk");

        progressBar1 = findViewById(R.id.download_progress_bar);
        progressBar2 = findViewById(R.id.download_progress_bar_2);

        findViewById(R.id.download_btn_run).setOnClickListener(this);
        MethodBeat.o(4251);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(4252);
        int id = v.getId();
        if (id ==  R.id.download_btn_run) {
            startDownloads();
        }
        MethodBeat.o(4252);
    }

    /**
     * 启动下载
     */
    private void startDownloads() {
        MethodBeat.i(4253);
        // create takes the source URL and the destination path, and start passes in the callback
        // that receives this download's events.
        MultiDownloader.create("http://apk.example/cloud_plugin_live_0.1.13_001_258.apk",
                apkFile1.getAbsolutePath()
        ).start(new DownloadCallback() {
            @Override
            public void onStart(String dest) {
                MethodBeat.i(4254);
                PlatformLog.d("qdown", "onStart: " + Thread.currentThread().getName());
                MethodBeat.o(4254);
            }

            @Override
            public void onProgress(long current, long total) {
                MethodBeat.i(4255);
                // Casting current to double before dividing matters: with long division, 512 over
                // 2048 would give 0, but here it gives 0.25, and the bar is set to (int)(0.25 *
                // 100) = 25.
                double result = (double) current / total;
                PlatformLog.d("qdown", "onProgress: " + result + Thread.currentThread().getName());
                progressBar1.setProgress((int) (result * 100));
                MethodBeat.o(4255);
            }

            @Override
            public void onFailed(Throwable e) {
                MethodBeat.i(4256);
                PlatformLog.d("qdown", "onFailed: " + Thread.currentThread().getName());
                // A failure is only logged, so the bar keeps the last value it was given.
                e.printStackTrace();
                MethodBeat.o(4256);
            }

            @Override
            public void onSuccess(String dest) {
                MethodBeat.i(4257);
                // getFileHash reads the file at dest, which is only done once the callback reports
                // success.
                PlatformLog.d("qdown", "onSuccess: " + dest + "\n" + com.norvarel.framework.core.security.FileHashUtils.getFileHash(dest) + Thread.currentThread().getName());
                MethodBeat.o(4257);
            }
        });

        // The second download mirrors the first, but it drives progressBar2 and its log lines
        // leave out the thread name.
        MultiDownloader.create("http://apk.example/cloud_plugin_live_0.2.0_001_21.apk",
                apkFile2.getAbsolutePath()
        ).start(new DownloadCallback() {
            @Override
            public void onStart(String dest) {
                MethodBeat.i(4247);
                PlatformLog.d("qdown", "onStart: ");
                MethodBeat.o(4247);
            }

            @Override
            public void onProgress(long current, long total) {
                MethodBeat.i(4248);
                // The same fraction as above, so 1024 of 4096 bytes puts the second bar at 25.
                double result = (double) current / total;
                PlatformLog.d("qdown", "onProgress: " + result);
                progressBar2.setProgress((int) (result * 100));
                MethodBeat.o(4248);
            }

            @Override
            public void onFailed(Throwable e) {
                MethodBeat.i(4249);
                PlatformLog.d("qdown", "onFailed: ");
                e.printStackTrace();
                MethodBeat.o(4249);
            }

            @Override
            public void onSuccess(String dest) {
                MethodBeat.i(4250);
                // This logs the destination path and the hash of the second file, just as the
                // first callback does.
                PlatformLog.d("qdown", "onSuccess: " + dest + "\n" + com.norvarel.framework.core.security.FileHashUtils.getFileHash(dest));
                MethodBeat.o(4250);
            }
        });
        MethodBeat.o(4253);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this,hasFocus);
    }
}
