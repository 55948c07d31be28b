/*
 * Downloads an HTTP response body into a resumable temporary file, then moves it to its final
 * name. The temp file sits in the target directory and is named by the MD5 of the request URL, so
 * requests for the same URL reuse it. Writing starts at the startOffset given at construction.
 * parseNetworkResponse and parseResponseFile lead to saveResponse, which passes the body stream,
 * content length and status code to writeStream. writeStream copies the stream, queues progress
 * callbacks on the OkHttpUtils executor, and reports failures through onError.
 */
package com.norvarel.framework.http.support;

import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.security.Md5Util;
import com.norvarel.framework.http.okhttp.OkHttpUtils;
import com.norvarel.framework.http.okhttp.callback.FileCallback;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Response;
import okhttp3.internal.Util;

public abstract class BreakPointFile extends FileCallback {
    public static MethodTrampoline sMethodTrampoline;

    private String directory;
    private String fileName;
    private File tempFile;
    /**
     * Set from the content length on each writeStream call, and used as the denominator for
     * progress.
     */
    private long totalBytes;
    /**
     * Running count of bytes written by the current copy, not counting startOffset. It is compared
     * with totalBytes afterwards to detect an interrupted transfer.
     */
    private long bytesDownloaded;
    boolean canceled = false;
    private long startOffset;

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseResponseFile(response, id);
    }

    protected File saveResponse(Response response) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(4, 5000, this, new Object[]{response}, File.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (File) trampolineResult.result;
            }
        }
        // contentLength can be -1 when the length is unknown. writeStream then stores -1 as
        // totalBytes, and the interrupted-transfer check never fires.
        return writeStream(response.body().byteStream(), response.body().contentLength(), response.code());
    }

    /**
     * reQuestCode is the HTTP status code taken from the response by saveResponse.
     */
    protected File writeStream(InputStream is, long maxLength, int reQuestCode) {
        RandomAccessFile randomAccessFile = null;
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(4, 5001, this, new Object[]{is, new Long(maxLength), new Integer(reQuestCode)}, File.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (File) trampolineResult.result;
            }
        }
        try {
            this.totalBytes = maxLength;
            // Creates the temp file and any missing parent directories before the first write.
            if (!this.tempFile.exists()) {
                AppLog.e("TAG", "原文件不存在，重新创建");
                this.tempFile.getParentFile().mkdirs();
                this.tempFile.createNewFile();
            }
            if (this.tempFile.length() >= this.totalBytes) {
                this.tempFile.createNewFile();
            }
            // Status 416 means the requested range cannot be served. The error is reported and the
            // temp file is returned without any bytes being written.
            if (reQuestCode == 416) {
                AppLog.e("TAG", "reQuestCode:416,不支持断点");
                onError(null, new NullPointerException("server not support range"), 0);
                return this.tempFile;
            }
            // Mode "rwd" writes file content synchronously to the device on each write. The seek
            // places the first new byte at startOffset: for example, offset 4096 resumes right
            // after the first 4096 bytes already on disk.
            randomAccessFile = new RandomAccessFile(this.tempFile, "rwd");
            randomAccessFile.seek(startOffset);
            byte[] fileReader = new byte[1024];
            long finalSum = 0;
            while (true) {
                int read = is.read(fileReader);
                if (read == -1) {
                    break;
                }
                finalSum = finalSum + read;
                randomAccessFile.write(fileReader, 0, read);
                bytesDownloaded = finalSum;
                // Each read of up to 1024 bytes queues one progress task. The task carries a
                // snapshot of the count, so later reads do not change what it reports.
                OkHttpUtils.getInstance().getExecutor().execute(new CustomRunnable(bytesDownloaded, totalBytes));
            }
            // On success the temp file is renamed to fileName in directory. If the rename fails,
            // the temp file itself is returned.
            File file = new File(directory, fileName);
            if (this.tempFile.renameTo(file)) {
                return file;
            }
            return this.tempFile;
        } catch (Exception e) {
            e.printStackTrace();
            // Reports here only when nothing was written or the total was reached. A partial write
            // is reported by the finally block instead, so an exception produces exactly one
            // onError from this pair.
            if (bytesDownloaded <= 0 || totalBytes <= bytesDownloaded) {
                onError(null, e, 0);
            }
            return this.tempFile;
        } finally {
            AppLog.e("TAG", "finalSum = " + bytesDownloaded + "  total = " + this.totalBytes);
            // Runs on every exit, including normal completion. If the copy ended with 0 <
            // bytesDownloaded < totalBytes, such as 600 of 1000 bytes, the transfer is reported as
            // interrupted even though a file is returned.
            if (bytesDownloaded > 0 && totalBytes > bytesDownloaded) {
                onError(null, new Exception("下载中断"), 0);
            }
            Util.closeQuietly((Closeable) null);
            Util.closeQuietly(randomAccessFile);
        }
    }

    /**
     * Carries one progress snapshot. run reports sum/total as a float fraction, so 512 of 2048
     * bytes gives 0.25. A total of 0 yields Infinity or NaN rather than an exception.
     */
    class CustomRunnable implements Runnable {
        public static MethodTrampoline sMethodTrampoline;
        private long sum;
        private long total;

        public CustomRunnable(long sum, long total) {
            this.sum = sum;
            this.total = total;
        }

        @Override
        public void run() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 5003, this, new Object[0], Void.TYPE);
                if (trampolineResult.handled && !trampolineResult.passThrough) {
                    return;
                }
            }
            inProgress(sum * 1.0f / total, total, 0);
        }
    }

    public BreakPointFile(String requestUrl, String destFileDir, String destFileName, long startOffset) {
        super(destFileDir, destFileName);
        this.directory = destFileDir;
        this.fileName = destFileName;
        // The temp name depends only on the URL, so a later instance for the same URL and
        // directory opens the same partial file. Writing begins at startOffset whatever that
        // file's current length is.
        this.tempFile = new File(destFileDir, Md5Util.md5(requestUrl));
        this.startOffset = startOffset;
    }

    @Override
    public File parseResponseFile(Response response, int reQuestCode) throws Exception {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 5002, this, new Object[]{response, new Integer(reQuestCode)}, File.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (File) trampolineResult.result;
            }
        }
        return saveResponse(response);
    }
}
