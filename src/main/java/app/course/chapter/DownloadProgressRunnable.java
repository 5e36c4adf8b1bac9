/*
 * Runnable that holds a progress value fixed at construction and writes it to the chapter progress
 * bar of the view holder looked up from the given download callback.
 */
package app.course.chapter;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;

public class DownloadProgressRunnable implements Runnable {
    public final CourseKnowledgeAdapter.VideoDownloadCallback holder;
    public final int progress;
    
    public DownloadProgressRunnable(CourseKnowledgeAdapter.VideoDownloadCallback holder, int progress)  {
        this.holder = holder;
        this.progress = progress;
    }
    
    @Override
    public void run() {
        CourseKnowledgeAdapter.VideoDownloadCallback.viewHolderOf(holder).chapterProgress.setProgress(progress);
    }
}
