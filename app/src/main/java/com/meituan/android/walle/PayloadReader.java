package com.meituan.android.walle;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public final class PayloadReader {

    /* 读取blockId对应的value值 */

    public static byte[] get(File sourceApk, int blockId) {
        Map<Integer, ByteBuffer> idValuePairs = getAll(sourceApk);
        if (idValuePairs == null) {
            return null;
        }
        ByteBuffer buffer = idValuePairs.get(blockId);
        if (buffer == null) {
            return null;
        }
        return getBytes(buffer);
    }

    /* Utils */


    /**
     * 切开一个字节数组
     */
    private static byte[] getBytes(ByteBuffer buffer) {
        // 获取backing array
        byte[] backingArray = buffer.array();

        int start = buffer.arrayOffset() + buffer.position();
        int stop = buffer.arrayOffset() + buffer.limit();

        return Arrays.copyOfRange(backingArray, start, stop);
    }

    /**
     * 读出idValuePairs
     */
    private static Map<Integer, ByteBuffer> getAll(File sourceApk) {
        Map<Integer, ByteBuffer> idValuePairs = null;
        RandomAccessFile apkFile = null;
        FileChannel channel = null;
        try {
            apkFile = new RandomAccessFile(sourceApk, "r");
            channel = apkFile.getChannel();
            idValuePairs = ApkUtil.findIdValues(ApkUtil.findApkSigningBlock(channel).getFirst());
        } catch (IOException | SignatureNotFoundException ignore) {
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignore) {
                }
            }
            if (apkFile != null) {
                try {
                    apkFile.close();
                } catch (IOException ignore) {
                }
            }
        }
        return idValuePairs;
    }

}
