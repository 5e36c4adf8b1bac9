package app.course.chapter;

import app.video.util.CacheFileManager;

// Registers the downloaded video file with the cache manager unless it is already known.
public class CacheCheckThread extends Thread {

    /**
     * Runs on its own thread because checking and registering the file may touch storage.
     */
    public final ChapterAdapter2.VideoDownloadListener holder;

    public CacheCheckThread(ChapterAdapter2.VideoDownloadListener holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void run() {
        // The check avoids registering the same final file twice.
        if (!CacheFileManager.getInstance().isCached(holder.getFinalFile().getAbsolutePath())) {
            CacheFileManager.getInstance().cacheFile(holder.getFinalFile().getAbsolutePath());
        }
    }
}
