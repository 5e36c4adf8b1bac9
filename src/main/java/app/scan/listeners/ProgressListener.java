/*
 * Callback that reports progress against a total. ScanProgressListener maps it onto the zoom bar.
 */
package app.scan.listeners;

public interface ProgressListener {
	void onProgress(int progress, int total);
}
