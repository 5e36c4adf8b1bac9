/*
 * Receives an API result for a MelvoZa view and posts it to that view's UI handler, where
 * CardResultRunnable shows the verify code.
 */
package app.ui.invite;

import app.common.config.ApiCallbackHost;

import com.elnoren.misavio.aphone.view.MelvoZa;

import org.json.JSONObject;

public class CardResultCallback implements ApiCallbackHost.AdapterListener {
    public final MelvoZa melvoZa;

    public CardResultCallback(MelvoZa webView) {
        this.melvoZa = webView;
    }

    @Override
    public void onResult(JSONObject res, boolean newVerify) {
        // Posting runs the work on the UI handler's thread, not the caller's.
        MelvoZa.getUiHandler(melvoZa).post(new CardResultRunnable(this, res, newVerify));
    }
}
