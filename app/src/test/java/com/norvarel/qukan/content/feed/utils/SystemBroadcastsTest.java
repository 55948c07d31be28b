package com.norvarel.qukan.content.feed.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.norvarel.open.common.network.NetworkStateMonitor;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.testing.LocalApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

/** The manifest's and the app's receivers, reached by the system broadcasts they listen for. */
@RunWith(RobolectricTestRunner.class)
public class SystemBroadcastsTest {
    private Application app;

    @Before
    public void setUp() {
        LocalApi.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Through the system: it reaches the receivers the app registered and those its manifest declares. */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadCompleteOpensTheInstaller() throws Exception {
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(android.net.Uri.parse("http://127.0.0.1/app.apk")).setTitle("app.apk");
        long id = dm.enqueue(request);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        // Robolectric keeps the public folders apart from the external storage root; on a device they are inside it
        ShadowEnvironment.setExternalStorageDirectory(dir.getParentFile().toPath());
        new File(dir, "app.apk").createNewFile();

        send(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void volumeChangeIsStored() {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        send(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        assertEquals(7, PreferenceUtil.getInt(app, "key_system_volume", -1));
    }

    @Test
    public void networkChangeUpdatesTheState() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(2, NetworkStateMonitor.getInstance().networkType);
        shadowOf(cm).setActiveNetworkInfo(null);
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(0, NetworkStateMonitor.getInstance().networkType);
    }
}
