/*
 * Completion listener for a scan-based load. It runs the shared result-status parser on the
 * callback's activity with the loaded result.
 */
package app.resource.folder;

import android.content.Context;

import com.elnoren.mobile.resource.ui.AttentionByScanCodeActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class ScanCompleteListener implements DataLoader.OnCompleteListener {

    public final AttentionByScanCodeActivity.ScanResultCallback callback;

    public ScanCompleteListener(AttentionByScanCodeActivity.ScanResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        // The context and loader id are not used; only the result and the callback's activity
        // reach the parser.
        DataParser.parseResultStatus(callback.activity, result);
    }
}
