package app.course.chapter;

import app.video.util.CacheFileManager;

public class CacheFileTask implements Runnable {

    public final CacheManager.CacheViewHolder holder;

    public CacheFileTask(CacheManager.CacheViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The cache path is registered only once, which avoids duplicate entries.
        if (!CacheFileManager.getInstance().contains(CacheManager.CacheViewHolder.getFile(holder).getAbsolutePath())) {
            CacheFileManager.getInstance().add(CacheManager.CacheViewHolder.getFile(holder).getAbsolutePath());
        }
    }
}
