/*
 * Intercepts the hardware back key on a view and hands it to
 * BatchEditFolderFragment.handleBackFromOuter for the host fragment.
 */
package app.notice.ui;

import android.view.KeyEvent;
import android.view.View;

public class BackKeyListener implements View.OnKeyListener {
    public final BatchEditFolderFragment host;

    public BackKeyListener(BatchEditFolderFragment host) {
        this.host = host;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the back key-down is consumed; its key-up and every other key return false so
        // normal handling continues.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
            BatchEditFolderFragment.handleBackFromOuter(host);
            return true;
        }
        return false;
    }
}
