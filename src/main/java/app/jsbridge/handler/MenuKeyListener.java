/*
 * Closes the owner's class popup when the menu key arrives while it is showing, returning true to
 * consume the event. Any other key, or the menu key with the popup closed, returns false and
 * passes on.
 */
package app.jsbridge.handler;

import android.view.KeyEvent;
import android.view.View;

public class MenuKeyListener implements View.OnKeyListener {

    public final ClassMenuClient owner;

    public MenuKeyListener(ClassMenuClient classMenuClient) {
        this.owner = classMenuClient;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && ClassMenuClient.getPopup(owner).isShowing()) {
            ClassMenuClient.getPopup(owner).dismiss();
            return true;
        }
        return false;
    }
}
