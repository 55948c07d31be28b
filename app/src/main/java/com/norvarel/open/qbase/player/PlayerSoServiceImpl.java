package com.norvarel.open.qbase.player;

import android.content.Context;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.common.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the player's native libraries named by PlayerConfig: downloads the zip, checks its
 * MD5 and unpacks it into filesDir/qkm_libs (with a ".ready" marker), in the background.
 */
@QkServiceDeclare(api = PlayerService.class, singleton = false)
public class PlayerSoServiceImpl implements PlayerService {
    private static final String DIR = "qkm_libs";
    private static final String MARKER = ".ready";
    private boolean started;

    private static File libsDir(Context context) {
        return new File(context.getFilesDir(), DIR);
    }

    @Override
    public boolean isReady() {
        Context context = BaseApplication.getInstance();
        return context != null && new File(libsDir(context), MARKER).exists();
    }

    @Override
    public synchronized void init() {
        final Context context = BaseApplication.getInstance();
        final PlayerConfig config = ServiceManager.getService(PlayerConfig.class);
        if (started || context == null || config == null || !config.isEnabled() || isReady()) {
            return;
        }
        started = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(context, config.getDownloadUrl(), config.getDownloadMd5());
                } catch (IOException | NoSuchAlgorithmException | RuntimeException e) {
                    synchronized (PlayerSoServiceImpl.this) {
                        started = false;
                    }
                }
            }
        }, "player-so").start();
    }

    private void fetch(Context context, String url, String md5) throws IOException, NoSuchAlgorithmException {
        File zip = new File(context.getCacheDir(), "qkm_libs.zip");
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("download failed: " + response.code());
            }
            MessageDigest digest = MessageDigest.getInstance("MD5");
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(zip)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    digest.update(buffer, 0, n);
                    out.write(buffer, 0, n);
                }
            }
            String actual = String.format("%032x", new BigInteger(1, digest.digest()));
            if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(actual)) {
                throw new IOException("md5 mismatch");
            }
        }
        File dir = libsDir(context);
        dir.mkdirs();
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(dir, new File(entry.getName()).getName());
                if (entry.isDirectory()) {
                    continue;
                }
                try (FileOutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
        new File(dir, MARKER).createNewFile();
        zip.delete();
    }
}
