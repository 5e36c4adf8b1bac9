/*
 * Refreshes the web page activity's view on both page-load progress and page errors; the reported
 * percent and error count are not passed on.
 */
package app.garvotor.listeners;

import app.lib.common.KeyboardWatcher;
import com.selnevio.garvotor.activity.WebPageActivity;

public class WebPageListener implements KeyboardWatcher.KeyboardStateCallback{
    public final WebPageActivity activity;
    public WebPageListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageLoaded(int percent) {
        activity.updateView();
    }

    @Override
    public void onPageError(int errorCount) {
        activity.updateView();
    }

}
