/*
 * Resets the title bar's friend button when the popup closes, placing white_ic_down on its right
 * side and clearing the other three sides.
 */
package app.chat.attach;

import android.widget.PopupWindow;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.module.GroupTitleBar;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final GroupTitleBar titleBar;

    public PopupDismissListener(GroupTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onDismiss() {
        titleBar.friendButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.white_ic_down, 0);
    }
}
