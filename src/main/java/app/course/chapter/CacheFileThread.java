/*
 * Background thread that registers the cache file of one video download with the shared cache-file
 * manager singleton.
 */
package app.course.chapter;

import app.video.util.CacheFileManager;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;

public class CacheFileThread extends Thread {
    public final CourseKnowledgeAdapter.VideoDownloadCallback holder;

    public CacheFileThread(CourseKnowledgeAdapter.VideoDownloadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Paths are compared by absolute path, and the add is skipped when the manager already
        // holds that path, so no duplicate is added.
        if (!CacheFileManager.getInstance().contains(CourseKnowledgeAdapter.VideoDownloadCallback.getCacheFile(holder).getAbsolutePath())) {
            CacheFileManager.getInstance().add(CourseKnowledgeAdapter.VideoDownloadCallback.getCacheFile(holder).getAbsolutePath());
        }
    }
}
