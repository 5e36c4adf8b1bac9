/*
 * Runs on the MelvoZa UI handler and passes the stored API result and newVerify flag to
 * VerifyCodeLauncher, unless the view's activity is already destroyed.
 */
package app.ui.invite;

import app.common.util.ImageLoader;
import app.config.VerifyCodeLauncher;

import com.elnoren.misavio.aphone.view.MelvoZa;

import org.json.JSONObject;

public class CardResultRunnable implements Runnable {
    public final CardResultCallback callback;
    public final JSONObject res;
    public final boolean newVerify;

    public CardResultRunnable(CardResultCallback callback, JSONObject res, boolean newVerify) {
        this.callback = callback;
        this.res = res;
        this.newVerify = newVerify;
    }

    @Override
    public void run() {
        // The posted run can happen after the screen is gone; showing UI on a destroyed activity
        // is skipped.
        if (ImageLoader.isDestroyed(MelvoZa.getActivity(callback.melvoZa))) return;
        VerifyCodeLauncher.showVerifyCode(MelvoZa.getActivity(callback.melvoZa), res, newVerify);
    }
}
