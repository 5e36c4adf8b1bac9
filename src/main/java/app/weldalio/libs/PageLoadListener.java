/*
 * Callbacks for the start, progress and end of a page load.
 */
package app.weldalio.libs;

public interface PageLoadListener {

	void onLoadStart();

	void onLoadProgress(int progress);

	void onLoadEnd();

}
