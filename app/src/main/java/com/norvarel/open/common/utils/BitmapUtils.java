/*
 * Encodes a Bitmap to bytes, lowering JPEG quality step by step until the output fits a size
 * limit, and can recycle the bitmap.
 */
package com.norvarel.open.common.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * 压缩Bitmap并获得字节数组
     *
     * @param maxArraySize 压缩到合适大小
     */
    public static byte[] compressBitmap(Bitmap bitmap, boolean recycle, int maxArraySize) {
        byte[] bytes = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The first pass is lossless PNG; JPEG takes over only when this result exceeds
            // maxArraySize.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            int options = 100;
            // 循环判断压缩后大小是否大于maxArraySize,大于继续压缩
            while (baos.toByteArray().length > maxArraySize && options != 10) {
                // 清空baos
                baos.reset();
                // 这里压缩options%，把压缩后的数据放到baos中
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options = options - 10;
            }
            bytes = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (recycle && bitmap != null) {
            bitmap.recycle();
        }
        return bytes;
    }
}
