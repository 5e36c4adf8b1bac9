/*
 * WebChromeClient for the note detail page. It shows each JavaScript alert message as a short
 * toast and otherwise keeps the default WebView behaviour for alerts and progress.
 */
package app.garvotor.listeners;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.selnevio.garvotor.activity.NoteDetailActivity;

public class NoteWebChromeClient extends WebChromeClient {
    public final NoteDetailActivity activity;

    public NoteWebChromeClient(NoteDetailActivity noteDetailActivity) {
        this.activity = noteDetailActivity;
    }
    @Override
    public boolean onJsAlert(WebView view, String url,
                             String message, JsResult result) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                .show();
        // The default onJsAlert returns false, so the WebView still handles the alert itself after
        // the toast.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress changes are passed straight to the default handling without extra work.
        super.onProgressChanged(view, newProgress);
    }
}
