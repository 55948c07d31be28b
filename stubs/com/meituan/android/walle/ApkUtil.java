// Stand-in for Walle (com.meituan.android.walle, channel info in the APK signing block), which Maven Central does not serve.
// Finds the APK Signing Block (APK Signature Scheme v2 layout: it sits just before the ZIP central
// directory and ends with its size and the magic "APK Sig Block 42") and splits it into its ID-value pairs.
package com.meituan.android.walle;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

final class ApkUtil {
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;
    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final int APK_SIG_BLOCK_MIN_SIZE = 32;

    private ApkUtil() {
    }

    /** The offset of the ZIP End of Central Directory record. */
    private static long findEocd(FileChannel channel) throws IOException {
        long fileSize = channel.size();
        if (fileSize < EOCD_MIN_SIZE) {
            throw new IOException("APK too small for ZIP End of Central Directory record");
        }
        int maxCommentSize = (int) Math.min(fileSize - EOCD_MIN_SIZE, 0xffff);
        ByteBuffer buffer = ByteBuffer.allocate(EOCD_MIN_SIZE + maxCommentSize).order(ByteOrder.LITTLE_ENDIAN);
        long bufferStart = fileSize - buffer.capacity();
        channel.read(buffer, bufferStart);
        for (int commentSize = 0; commentSize <= maxCommentSize; commentSize++) {
            int pos = buffer.capacity() - EOCD_MIN_SIZE - commentSize;
            if (buffer.getInt(pos) == EOCD_SIGNATURE && (buffer.getShort(pos + 20) & 0xffff) == commentSize) {
                return bufferStart + pos;
            }
        }
        throw new IOException("ZIP End of Central Directory record not found");
    }

    /** The APK Signing Block (with its leading and trailing size fields) and its offset in the file. */
    static Pair<ByteBuffer, Long> findApkSigningBlock(FileChannel channel) throws IOException, SignatureNotFoundException {
        long eocdOffset = findEocd(channel);
        ByteBuffer eocd = ByteBuffer.allocate(EOCD_MIN_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        channel.read(eocd, eocdOffset);
        long centralDirOffset = eocd.getInt(16) & 0xffffffffL;
        if (centralDirOffset < APK_SIG_BLOCK_MIN_SIZE) {
            throw new SignatureNotFoundException("APK too small for APK Signing Block");
        }
        ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        channel.read(footer, centralDirOffset - footer.capacity());
        if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
            throw new SignatureNotFoundException("No APK Signing Block before ZIP Central Directory");
        }
        long blockSizeInFooter = footer.getLong(0);
        if (blockSizeInFooter < footer.capacity() || blockSizeInFooter > Integer.MAX_VALUE - 8) {
            throw new SignatureNotFoundException("APK Signing Block size out of range: " + blockSizeInFooter);
        }
        int totalSize = (int) (blockSizeInFooter + 8);
        long blockOffset = centralDirOffset - totalSize;
        if (blockOffset < 0) {
            throw new SignatureNotFoundException("APK Signing Block offset out of range: " + blockOffset);
        }
        ByteBuffer block = ByteBuffer.allocate(totalSize).order(ByteOrder.LITTLE_ENDIAN);
        channel.read(block, blockOffset);
        block.position(0);
        if (block.getLong(0) != blockSizeInFooter) {
            throw new SignatureNotFoundException("APK Signing Block sizes in header and footer do not match");
        }
        return Pair.of(block, blockOffset);
    }

    /** The ID-value pairs of an APK Signing Block, in file order; each value is a view of the block. */
    static Map<Integer, ByteBuffer> findIdValues(ByteBuffer apkSigningBlock) throws SignatureNotFoundException {
        ByteBuffer block = apkSigningBlock.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        int pairsEnd = block.capacity() - 24;
        block.position(8);
        Map<Integer, ByteBuffer> idValues = new LinkedHashMap<>();
        while (block.position() < pairsEnd) {
            if (pairsEnd - block.position() < 8) {
                throw new SignatureNotFoundException("Insufficient data to read size of APK Signing Block entry");
            }
            long length = block.getLong();
            if (length < 4 || length > pairsEnd - block.position()) {
                throw new SignatureNotFoundException("APK Signing Block entry size out of range: " + length);
            }
            int next = block.position() + (int) length;
            int id = block.getInt();
            ByteBuffer value = block.duplicate();
            value.limit(next);
            idValues.put(id, value.slice().order(ByteOrder.LITTLE_ENDIAN));
            block.position(next);
        }
        return idValues;
    }
}
