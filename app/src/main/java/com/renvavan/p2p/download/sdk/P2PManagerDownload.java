/*
 * Keeps one shared manager that loads a native P2P download library, starts it through init, and
 * then turns each video URL into a playback URL. loadVodUrl asks native code to load a URL, then
 * waits briefly on that URL's DownloadTask until its status leaves zero. It returns the task's P2P
 * URL if one arrives, or else the original URL. Tasks live in a static map keyed by trimmed URL,
 * shared by setCompletionListener, setProgressListener, loadVodUrl and unloadVodUrl, and trimTasks
 * evicts one task whenever the map holds more than maxTaskCount. Wi-Fi or mobile connectivity
 * changes are passed to the native layer.
 */
package com.renvavan.p2p.download.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class P2PManagerDownload {
    private static P2PManagerDownload instance;
    /**
     * Shared by all callers and keyed by trimmed URL; the concurrent map lets listener setup and
     * loadVodUrl run on different threads.
     */
    private static final ConcurrentHashMap<String, DownloadTask> tasks;
    /**
     * Eviction in trimTasks starts only above this count, so a seventh task triggers the removal
     * of one task.
     */
    private static int maxTaskCount = 6;
    private boolean initialized = false;
    private Context context;
    /**
     * Set by loadVodUrl and cleared by unloadVodUrl; no other shown code reads it.
     */
    private static String currentUrl;
    private NetworkChangeReceiver networkReceiver = null;

    private native static int load(String originUrl, String room_id, int wait_time);

    private native static void unload(String originUrl);

    private native int initP2P(String app_key, String app_secret, String url, int max_thread_num, String terminal,
                               String version);

    private native void tiggerHttpDns(int index);

    private native static String getSoVersion();

    private native void uninitP2P();

    private native void enableUpload(int enable);

    public static P2PManagerDownload getInstance() {
        MethodBeat.i(4503);
        // Double-checked creation under the class lock keeps two racing callers from each building
        // a manager; every MethodBeat.i in this class is matched by an o with the same number on
        // each return path.
        if (instance == null) {
            synchronized (P2PManagerDownload.class) {
                if (instance == null) {
                    instance = new P2PManagerDownload();
                }
            }
        }

        P2PManagerDownload p2PManagerDownload = instance;
        MethodBeat.o(4503);
        return p2PManagerDownload;
    }

    /**
     * Evicts at most one task per call, so a map that grew by several entries shrinks only one
     * step at a time.
     */
    private void trimTasks() {
        MethodBeat.i(4504);
        if (tasks.size() > maxTaskCount) {
            String unloadDownUrl = null;
            long minStartTime = 0;

            String unloadUrl = null;
            long minEndTime = 0;
            for (Map.Entry<String, DownloadTask> entry : tasks.entrySet()) {
                DownloadTask task = entry.getValue();
                // Zero means no candidate yet, so the first DOWNLOADING task is always taken, and
                // after that only one with an earlier start time replaces it.
                if (DownloadTask.DOWNLOADING == task.getType() && (minStartTime == 0 || task.getStartTime() < minStartTime)) {
                    minStartTime = task.getStartTime();
                    unloadDownUrl = entry.getKey();
                }
                // Type defaults to DOWNLOADOVER (0), so tasks whose type was never changed compete
                // here, ordered by end time.
                if (task.getType() == DownloadTask.DOWNLOADOVER && (minEndTime == 0 || task.getEndTime() < minEndTime)) {
                    minEndTime = task.getEndTime();
                    unloadUrl = entry.getKey();
                }
            }

            // An oldest still-downloading task is preferred, and a finished one is used only when
            // none is downloading.
            if (unloadDownUrl == null) {
                unloadDownUrl = unloadUrl;
            }
            // unloadVodUrl both drops the map entry and calls native unload, so the map actually
            // shrinks.
            if (unloadDownUrl != null) {
                Log.d("P2PManagerDownload", "unloadDownUrl url = " + unloadDownUrl);
                unloadVodUrl(unloadDownUrl);
            }
        }
        MethodBeat.o(4504);
    }

    /**
     * Per-URL state that loadVodUrl waits on through the task's monitor; status 0 means no result
     * yet, and url holds the P2P address once the status changes.
     */
    private class DownloadTask {
        private CompletionListener listener = null;
        private ProgressListener callback = null;
        private String url = null;
        /**
         * Stays 0 until set outside the Java code of this class; loadVodUrl treats any nonzero
         * value as finished.
         */
        private int status = 0;
        private int type = 0;
        private static final int DOWNLOADOVER = 0;
        private static final int DOWNLOADING = 1;
        /**
         * startTime orders DOWNLOADING tasks for eviction, and endTime, which loadVodUrl sets to
         * the request time, orders DOWNLOADOVER tasks.
         */
        private long startTime = 0;
        private long endTime = 0;

        public DownloadTask() {
        }

        public String getUrl() {
            return this.url;
        }

        public int getStatus() {
            return this.status;
        }

        public void setCompletionListener(CompletionListener callback) {
            this.listener = callback;
        }

        public void setProgressListener(ProgressListener callback) {
            this.callback = callback;
        }

        public int getType() {
            return this.type;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setEndTime(long time) {
            this.endTime = time;
        }

        public long getEndTime() {
            return this.endTime;
        }
    }

    private void registerNetworkReceiver(Context context) {
        MethodBeat.i(4505);
        // The null check makes registration happen once per manager, even if init runs several
        // times.
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
            networkReceiver
                    .setListener(new NetworkChangeReceiver.ConnectionChangeListener() {
                        @Override
                        public void onConnectionChanged(int mode) {
                            MethodBeat.i(4515);
                            Log.d("P2PManagerDownload",
                                    "the connection had changed");
                            onNetworkTypeChanged(mode);
                            MethodBeat.o(4515);
                        }
                    });
            networkReceiver.register(context);
        }
        MethodBeat.o(4505);
    }

    /**
     * Forwards connectivity broadcasts to one listener, reporting 1 for Wi-Fi and 2 for mobile
     * data and ignoring other network types or lost connectivity.
     */
    public static class NetworkChangeReceiver extends BroadcastReceiver {
        private NetworkChangeReceiver.ConnectionChangeListener listener = null;
        private Context context = null;

        public synchronized void register(Context context) {
            MethodBeat.i(4516);
            if (null == context) {
                MethodBeat.o(4516);
                return;
            }
            // Keeping the application context lets onReceive work after the caller's own context
            // is gone.
            this.context = context.getApplicationContext();

            IntentFilter filter = new IntentFilter();

            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

            this.context.registerReceiver(this, filter);
            MethodBeat.o(4516);
        }

        public synchronized void setListener(
                NetworkChangeReceiver.ConnectionChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            MethodBeat.i(4517);
            // Reads the context saved by register, so register must run before any broadcast
            // arrives.
            ConnectivityManager connectionManager = (ConnectivityManager) this.context
                    .getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = connectionManager
                    .getActiveNetworkInfo();

            // Type 1 is ConnectivityManager.TYPE_WIFI and 0 is TYPE_MOBILE; a null active network
            // means no connection and produces no callback.
            if ((activeNetworkInfo != null)
                    && ((activeNetworkInfo.getType() == 1) || (activeNetworkInfo
                    .getType() == 0))) {

                if (this.listener != null) {
                    this.listener
                            .onConnectionChanged(activeNetworkInfo.getType() == 1 ? 1
                                    : 2);
                }
            }
            MethodBeat.o(4517);
        }

        public static abstract interface ConnectionChangeListener {
            public abstract void onConnectionChanged(int paramInt);
        }
    }

    /**
     * Creates the task if needed, so a listener can be attached before loadVodUrl is called for
     * the same URL.
     */
    public void setCompletionListener(String originUrl, CompletionListener callback) {
        MethodBeat.i(4506);
        DownloadTask task = getOrCreateTask(originUrl);
        if (task != null) {
            task.setCompletionListener(callback);
        }
        MethodBeat.o(4506);
    }

    public void setProgressListener(String originUrl, ProgressListener callback) {
        MethodBeat.i(4507);
        DownloadTask task = getOrCreateTask(originUrl);
        if (task != null) {
            task.setProgressListener(callback);
        }
        MethodBeat.o(4507);
    }

    static {
        // Created once per class load, so the task map outlives any single manager instance.
        MethodBeat.i(4514);
        tasks = new ConcurrentHashMap<>();
        MethodBeat.o(4514);
    }

    /**
     * Returns false when app_key is null or the native library cannot be loaded or initialised;
     * native calls made before a successful init throw UnsatisfiedLinkError.
     */
    public boolean init(Context context, String app_key, String app_secret, boolean find_flag) {
        MethodBeat.i(4508);
        this.context = context;
        Log.d("P2PManagerDownload", "the mobile model = " + Build.MODEL + " , the system version = " + Build.VERSION.RELEASE);
        String terminal = "";
        terminal = Build.MODEL + "/" + Build.VERSION.RELEASE;
        if (app_key == null) {
            MethodBeat.o(4508);
            return false;
        } else {
            try {
                // find_flag skips System.loadLibrary, so the caller must have loaded the library
                // already; a second init also skips it.
                if ((find_flag) || (this.initialized)) {
                    /* 空语句 */
                } else
                    System.loadLibrary("cncp2pdownload");
            } catch (UnsatisfiedLinkError e) {
                Log.e("P2PManagerDownload", "please copy cncp2pdownload to your libs");
                MethodBeat.o(4508);
                return false;
            } catch (Throwable t) {
                Log.e("P2PManagerDownload", "unable to install cncp2pdownload", t);
                MethodBeat.o(4508);
                return false;
            }
            // Set before initP2P runs, so a later retry skips loading the library even if this
            // initP2P call fails.
            this.initialized = true;

            try {
                // Passes four as the maximum thread count and null as the version; the int
                // returned by initP2P is not checked.
                initP2P(app_key, app_secret, "/sdcard/p2p", 4, terminal, null);
            } catch (UnsatisfiedLinkError u) {
                Log.e("P2PManagerDownload", "native initP2P fail");
                MethodBeat.o(4508);
                return false;
            }

            registerNetworkReceiver(this.context);
            Log.d("P2PManagerDownload", "the SDK version = " + getSoVersion());
            MethodBeat.o(4508);
            return true;
        }
    }

    private DownloadTask getOrCreateTask(String originUrl) {
        MethodBeat.i(4509);
        // Trimming makes " url" and "url" share one task; a null URL throws NullPointerException
        // here.
        originUrl = originUrl.trim();
        DownloadTask task = null;
        if (!tasks.containsKey(originUrl)) {
            task = new DownloadTask();
            // putIfAbsent settles a race between the containsKey check and the insert, so every
            // caller ends up with the same task.
            DownloadTask existing = tasks.putIfAbsent(originUrl, task);
            if (existing != null) {
                task = existing;
            }
        } else {
            task = (DownloadTask) tasks.get(originUrl);
        }
        MethodBeat.o(4509);
        return task;
    }

    private static long getElapsedRealtime() {
        MethodBeat.i(4510);
        long l = SystemClock.elapsedRealtime();
        MethodBeat.o(4510);
        return l;
    }

    /**
     * Blocks the calling thread for up to time_out milliseconds and never returns null: on any
     * failure it falls back to originUrl.
     */
    public String loadVodUrl(String originUrl) {
        MethodBeat.i(4511);
        long start_time = getElapsedRealtime();

        String trimmedUrl = originUrl.trim();
        currentUrl = originUrl;
        String p2pUrl = null;
        final String referer = null;
        int time_out = 30;
        int startFlag = 1;
        Log.d("P2PManagerDownload", "loadVodUrl receive url = " + originUrl + " referer =" + startFlag + "timeout" + time_out);

        DownloadTask task = getOrCreateTask(trimmedUrl);
        try {
            // Native load gets the untrimmed URL, with referer (null) as room_id and startFlag as
            // wait_time.
            load(originUrl, referer, startFlag);
        } catch (UnsatisfiedLinkError u) {
            Log.e("P2PManagerDownload", "native load fail");
            MethodBeat.o(4511);
            return originUrl;
        }
        if (task != null) {
            // Stamps the request time as end time, which trimTasks uses to rank finished tasks.
            task.setEndTime(start_time);
            // Waiting on the task's monitor requires holding its lock; whatever changes the status
            // is expected to notify this same object.
            synchronized (task) {
                try {
                    while ((task.getStatus() == 0) && (time_out > 0)) {
                        // Object.wait takes milliseconds, so time_out 30 means a 30 ms budget, and
                        // a spurious wakeup just loops again.
                        task.wait(time_out);
                        if (task.getStatus() != 0) {
                            p2pUrl = task.getUrl();
                            Log.d("P2PManagerDownload", "loadVodUrl sucess ws p2p url");
                            break;
                        }
                        // Deducts the time spent waiting: a 30 ms budget after a 12 ms wait leaves
                        // 18, and a wait of 30 ms or more drops it to 0, which ends the loop.
                        if (getElapsedRealtime() >= start_time) {
                            long end_time = getElapsedRealtime();
                            long cost_time = end_time - start_time;
                            if (time_out >= cost_time)
                                time_out = (int) (time_out - cost_time);
                            else
                                time_out = 0;
                            start_time = getElapsedRealtime();
                        }
                    }
                    // Any nonzero status has already filled p2pUrl through the break above, and
                    // status 1 reads the URL again here.
                    if (task.getStatus() == 0) {
                        Log.d("P2PManagerDownload", "loadVodUrl wait timeout ");
                    } else if (task.getStatus() == 1) {
                        p2pUrl = task.getUrl();
                        Log.d("P2PManagerDownload", "loadVodUrl receive ws p2p url : " + p2pUrl);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt flag so callers can see it; p2pUrl stays null, so the
                    // original URL is unloaded and returned.
                    Thread.currentThread().interrupt();
                }
            }
        }
        // Runs on every path that got past native load, whether or not a P2P URL was found.
        trimTasks();
        if (p2pUrl == null) {
            Log.d("P2PManagerDownload", "loadVodUrl  p2purl is NULL ");
            // Only the native load is released here and the task stays in the map until trimTasks
            // or unloadVodUrl removes it.
            unload(originUrl);
        }
        String playUrl = p2pUrl != null ? p2pUrl : originUrl;
        MethodBeat.o(4511);
        return playUrl;
    }

    public void onNetworkTypeChanged(int mode) {
        MethodBeat.i(4512);
        try {
            // mode is the 1 (Wi-Fi) or 2 (mobile) value from NetworkChangeReceiver; a failed
            // native call is logged and ignored.
            tiggerHttpDns(mode);
        } catch (UnsatisfiedLinkError u) {
            Log.e("P2PManagerDownload", "native doEdgeHttpDns fail");
        }
        MethodBeat.o(4512);
    }

    public void unloadVodUrl(String originUrl) {
        MethodBeat.i(4513);
        Log.e("P2PManagerDownload", "unloadVodUrl  originUrl is " + originUrl);
        try {
            // Trims the key to match how getOrCreateTask stored it; a null URL raises
            // NullPointerException, which is caught here.
            tasks.remove(originUrl.trim());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        currentUrl = null;
        try {
            unload(originUrl);
        } catch (UnsatisfiedLinkError u) {
            Log.e("P2PManagerDownload", "native unload fail");
        }
        MethodBeat.o(4513);
    }
}
