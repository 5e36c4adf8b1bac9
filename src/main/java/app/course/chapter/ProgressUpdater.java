/*
 * Runnable that sets a progress value, fixed at construction, on the loading view found through
 * the chapter list's video view holder.
 */
package app.course.chapter;

public class ProgressUpdater implements Runnable {
    public final ChapterListAdapter.VideoViewHolder holder;
    public final int progress;
    
    public ProgressUpdater(ChapterListAdapter.VideoViewHolder holder, int progress) {
        this.holder = holder;
        this.progress = progress;
    }
    
    @Override
    public void run() {
        ChapterListAdapter.VideoViewHolder.getViews(holder).loadingView.setProgress(progress);
    }
}
