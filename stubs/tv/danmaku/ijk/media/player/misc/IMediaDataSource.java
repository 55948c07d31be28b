// Stand-in for ijkplayer's IMediaDataSource (tv.danmaku.ijk.media.player.misc), which is not on the class path.
package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

/** A source of media bytes a player reads by position. */
public interface IMediaDataSource {
    /** Reads up to size bytes at position into buffer at offset; the count read, or -1 at the end. */
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    /** The size in bytes, or -1 when unknown. */
    long getSize() throws IOException;

    void close() throws IOException;
}
