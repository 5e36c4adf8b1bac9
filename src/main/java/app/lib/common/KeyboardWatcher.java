/*
 * Only a holder for the KeyboardStateCallback interface. It keeps no state and makes no calls.
 */
package app.lib.common;

/**
 * Watches a page of the note web view; its callback is told when the page has loaded and when it
 * failed.
 */
public class KeyboardWatcher {

    /** Told the load progress when the page is loaded, and the count of errors when one failed. */
    public interface KeyboardStateCallback {
        void onPageLoaded(int percent);

        void onPageError(int errorCount);
    }
}
