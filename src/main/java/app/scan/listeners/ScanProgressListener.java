/*
 * Progress callback that mirrors progress and its total onto the scan activity's zoom bar.
 */
package app.scan.listeners;

import com.elnoren.scan.ScanActivity;

public class ScanProgressListener implements ProgressListener {
	public final ScanActivity activity;

	public ScanProgressListener(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int progress, int max) {
		// The max is set first so that a progress above the old max is not clamped.
		ScanActivity.getZoomBar(activity).setMax(max);
		ScanActivity.getZoomBar(activity).setProgress(progress);
	}
}
