/*
 * Resets the right-hand drawable of the owner's title view when a popup closes: a down arrow if
 * titleMode is non-zero, otherwise no drawable.
 */
package app.contacts.ui;

import android.widget.PopupWindow;

import com.elnoren.study.contacts.R;

public class DismissArrowListener implements PopupWindow.OnDismissListener {
    public final ContactSelectFragment owner;

    public DismissArrowListener(ContactSelectFragment contactSelectFragment) {
        owner = contactSelectFragment;
    }

    @Override
    public void onDismiss() {
        // 设置TitleView右边的箭头图标
        if (owner.titleMode != 0) {
            owner.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
        } else {
            owner.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
