// Stand-in for ijkplayer (bilibili) IMediaDataSource (ijkplayer-java is not served by any registry).
package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

/** A source of media bytes the player reads from. */
public interface IMediaDataSource {

    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
