/*
 * Closes the activity's popup window when the menu key arrives while it is showing and consumes
 * that event; every other key is passed on.
 */
package app.bookshelf.upload;

import android.view.KeyEvent;
import android.view.View;

import com.elnoren.misavio.aphone.ui.webapp.StatisticsWebAppActivity;

public class MenuKeyListener implements View.OnKeyListener {
    public final StatisticsWebAppActivity activity;

    public MenuKeyListener(StatisticsWebAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The key action is not checked, so the key-down dismisses the popup, and the matching
        // key-up, finding it hidden, returns false.
        if ((keyCode == KeyEvent.KEYCODE_MENU) && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
