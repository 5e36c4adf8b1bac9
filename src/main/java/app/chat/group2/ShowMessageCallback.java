/*
 * Shows the saver's result message as a toast, using the context of the fragment reached through
 * the pick callback that created it.
 */
package app.chat.group2;

import app.dalnetia.DalneTiaSaver;
import app.common.util.ToastUtils2;

public class ShowMessageCallback implements DalneTiaSaver.SaveCallback {
    public final DalneTiaPickCallback owner;

    public ShowMessageCallback(DalneTiaPickCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onResult(int code, String message) {
        // Handle result (e.g., show Toast)
        ToastUtils2.showToast(this.owner.owner.getContext(), message);
    }
}
