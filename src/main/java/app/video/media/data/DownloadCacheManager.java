/*
 * In-memory map from video id to bytes written, with every access synchronized on the manager so
 * callers on different threads see a consistent value.
 */
package app.video.media.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The bytes each video's download has written so far; -1 for a video with none.
 */
public class DownloadCacheManager {

    private final Map<String, Integer> progress = new HashMap<String, Integer>();

    public synchronized int getProgress(String videoId) {
        Integer value = progress.get(videoId);
        // A missing id, including one just removed, reads as -1, which keeps it distinct from a
        // stored 0.
        return value == null ? -1 : value;
    }

    public synchronized void setProgress(String videoId, int bytes) {
        progress.put(videoId, bytes);
    }

    public synchronized void remove(String videoId) {
        progress.remove(videoId);
    }
}
