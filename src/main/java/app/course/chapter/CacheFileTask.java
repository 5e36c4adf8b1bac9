/*
 * Registers a downloaded video's final file path with the CacheFileManager singleton, so the cache
 * manager knows about the file.
 */
package app.course.chapter;

import app.video.util.CacheFileManager;

public class CacheFileTask implements Runnable {

    public final ChapterAdapter2.VideoDownloadListener holder;

    public CacheFileTask(ChapterAdapter2.VideoDownloadListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Checks contains first so the same absolute path is never added twice.
        if (!CacheFileManager.getInstance().contains(holder.getFinalFile().getAbsolutePath())) {
            CacheFileManager.getInstance().add(holder.getFinalFile().getAbsolutePath());
        }
    }
}
