package com.talrafen.internal;

import android.content.Context;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络文件下载工具类
 */
public class FileDownloader {
    public static File downloadFile(Context context, URL url, String dirPath, String fileName, boolean keepInMemory) {
        MethodBeat.i(15777);
        HttpURLConnection connection = null;
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        File file = new File(dirPath + fileName);
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setInstanceFollowRedirects(true);
            connection.connect();
            if (connection.getResponseCode() / 100 != 2) {
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Exception ex) {
                        Logger.warn("FileDownloader", ex.getMessage());
                        MethodBeat.o(15777);
                        return file;
                    }
                }
                MethodBeat.o(15777);
                return file;
            }
            int contentLength = connection.getContentLength();
            if (contentLength < 0) {
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Exception ex) {
                        Logger.warn("FileDownloader", ex.getMessage());
                        MethodBeat.o(15777);
                        return file;
                    }
                }
                MethodBeat.o(15777);
                return file;
            }
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            bufferedInputStream = new BufferedInputStream(connection.getInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(dirPath + fileName + ".tmp"));
            byte[] buffer = new byte[10240];
            if (keepInMemory)
                byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int read = bufferedInputStream.read(buffer, 0, 10240);
                if (read == -1) {
                    bufferedOutputStream.flush();
                    if (byteArrayOutputStream != null) {
                        byteArrayOutputStream.flush();
                    }
                    FileUtils.renameFile(dirPath + fileName + ".tmp", dirPath + fileName);
                    if (bufferedOutputStream != null) {
                        try {
                            bufferedOutputStream.close();
                        } catch (Exception ex) {
                            Logger.error("FileDownloader", ex.getMessage());
                        }
                    }
                    if (byteArrayOutputStream != null) {
                        try {
                            byteArrayOutputStream.close();
                        } catch (Exception ex) {
                            Logger.error("FileDownloader", ex.getMessage());
                        }
                    }
                    if (bufferedInputStream != null) {
                        try {
                            bufferedInputStream.close();
                        } catch (Exception ex) {
                            Logger.error("FileDownloader", ex.getMessage());
                        }
                    }
                    if (connection != null) {
                        try {
                            connection.disconnect();
                        } catch (Exception ex) {
                            Logger.warn("FileDownloader", ex.getMessage());
                        }
                    }
                    MethodBeat.o(15777);
                    return file;
                }
                bufferedOutputStream.write(buffer, 0, read);
                if (byteArrayOutputStream != null)
                    byteArrayOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            Logger.error("FileDownloader", e.getMessage());
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception ex) {
                    Logger.error("FileDownloader", ex.getMessage());
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception ex) {
                    Logger.error("FileDownloader", ex.getMessage());
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (Exception ex) {
                    Logger.error("FileDownloader", ex.getMessage());
                }
            }
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception ex) {
                    Logger.warn("FileDownloader", ex.getMessage());
                }
            }
            MethodBeat.o(15777);
            return null;
        } catch (Throwable throwable) {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception ex) {
                    Logger.error("FileDownloader", ex.getMessage());
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception ex) {
                    Logger.error("FileDownloader", ex.getMessage());
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (Exception ex) {
                    Logger.error("FileDownloader", ex.getMessage());
                }
            }
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception ex) {
                    Logger.warn("FileDownloader", ex.getMessage());
                }
            }
            MethodBeat.o(15777);
            throw throwable;
        }
    }
}
