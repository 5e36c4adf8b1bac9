package app.course.chapter;

import app.course.chapter.CacheManager.CacheViewHolder;

/**
 * Posts one cache progress value to the holder's progress bar.
 */
public class ProgressRunnable2 implements Runnable {
	public final CacheViewHolder holder;
	public final int progress;

	public ProgressRunnable2(CacheViewHolder holder, int progress) {
		this.holder = holder;
		this.progress = progress;
	}

	@Override
	public void run() {
		CacheViewHolder.getHolder(holder).progressBar.setProgress(progress);
	}
}
