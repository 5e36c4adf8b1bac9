/*
 * Passes the web screen's page alerts and load progress to its native UI. Alert text is shown as a
 * toast. The progress bar is visible while a page loads and is hidden once progress reaches 100.
 */
package app.garvotor.listeners;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.selnevio.garvotor.activity.WebPageActivity;

public class WebPageChromeClient extends WebChromeClient {

    public final WebPageActivity activity;

    public WebPageChromeClient(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        // The toast is added on top of the default handling; returning the superclass result
        // leaves the alert's normal handling in place.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) {
            WebPageActivity.getProgressBar(activity).setVisibility(View.GONE);
            WebPageActivity.getProgressBar(activity).setProgress(newProgress);
        } else {
            WebPageActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
            // Example: progress 40 makes the bar visible and sets it to 40; later calls raise the
            // value until 100 hides the bar.
            WebPageActivity.getProgressBar(activity).setProgress(newProgress);
        }
    }
}
