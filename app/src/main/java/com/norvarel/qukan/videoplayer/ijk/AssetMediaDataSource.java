/*
 * Serves an asset file to the player through the IMediaDataSource read calls by copying the whole
 * asset into memory. getSize fills the byte cache on its first call, readAt then copies slices out
 * of that cache, and close releases the descriptor and drops the cache. getSize must therefore run
 * before any readAt. Each method can first be taken over by the static trampoline.
 */
package com.norvarel.qukan.videoplayer.ijk;

import android.content.res.AssetFileDescriptor;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class AssetMediaDataSource implements IMediaDataSource {
    public static MethodTrampoline sMethodTrampoline;
    private AssetFileDescriptor assetFd;
    /**
     * The whole asset; null until getSize runs and again after close.
     */
    private byte[] cachedBytes;

    public AssetMediaDataSource(AssetFileDescriptor assetFd) {
        this.assetFd = assetFd;
    }

    /**
     * Reads the stream to its end in 1 KB chunks and returns every byte read; an empty stream
     * gives an empty array.
     */
    private byte[] readAll(InputStream inputStream) throws IOException {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(2, 26308, this, new Object[]{inputStream}, byte[].class);
            if (invoke.isSupported && !invoke.callOriginal) {
                return (byte[]) invoke.result;
            }
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            if (read != -1) {
                byteArrayOutputStream.write(buffer, 0, read);
            } else {
                return byteArrayOutputStream.toByteArray();
            }
        }
    }

    @Override
    public void close() throws IOException {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(1, 26307, this, new Object[0], Void.TYPE);
            if (invoke.isSupported && !invoke.callOriginal) {
                return;
            }
        }
        if (assetFd != null) {
            assetFd.close();
        }
        assetFd = null;
        cachedBytes = null;
    }

    @Override
    public long getSize() throws IOException {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(1, 26306, this, new Object[0], Long.TYPE);
            if (invoke.isSupported && !invoke.callOriginal) {
                return ((Long) invoke.result).longValue();
            }
        }
        // The reported size comes from the descriptor, while the cache is filled only once and
        // reused on later calls.
        long size = assetFd.getLength();
        if (cachedBytes == null) {
            cachedBytes = readAll(assetFd.createInputStream());
        }
        return size;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        int newSize;
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(1, 26305, this, new Object[]{new Long(position), buffer, new Integer(offset), new Integer(size)}, Integer.TYPE);
            if (invoke.isSupported && !invoke.callOriginal) {
                return ((Integer) invoke.result).intValue();
            }
        }
        // A position at or past the end of the cached bytes reports end of data with -1.
        if (position >= cachedBytes.length) {
            return -1;
        }
        // Near the end the copy is cut to the bytes left, also capped at the buffer length: with
        // 1000 cached bytes, position 900, size 200 and a buffer of at least 100 bytes, 100 bytes
        // are copied and 100 is returned.
        if (position + ((long) size) >= ((long) cachedBytes.length)) {
            int remaining = (int) (((long) cachedBytes.length) - position);
            newSize = remaining > buffer.length ? buffer.length : remaining;
        } else {
            newSize = size;
        }
        System.arraycopy(cachedBytes, (int) position, buffer, offset, newSize);
        return newSize;
    }
}
