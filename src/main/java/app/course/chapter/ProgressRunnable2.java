/*
 * Applies a progress value, fixed at construction, to the progress view of the holder currently
 * returned by the download listener.
 */
package app.course.chapter;

import app.course.chapter.ChapterAdapter2.VideoDownloadListener;

public class ProgressRunnable2 implements Runnable {
	public final VideoDownloadListener holder;
	public final int progress;

	public ProgressRunnable2(VideoDownloadListener holder, int progress) {
		this.holder = holder;
		this.progress = progress;
	}

	@Override
	public void run() {
		holder.getHolder().progressView.setProgress(progress);
	}
}
