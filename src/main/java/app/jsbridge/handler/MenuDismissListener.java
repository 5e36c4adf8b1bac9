/*
 * Restores the class name color and the down arrow when the class popup closes, undoing the
 * open-state look that ClassMenuClient sets when showing it.
 */
package app.jsbridge.handler;

import android.widget.PopupWindow;

import com.elnoren.mobile.R;

public class MenuDismissListener implements PopupWindow.OnDismissListener {
    public final ClassMenuClient owner;

    public MenuDismissListener(ClassMenuClient owner) {
        this.owner = owner;
    }


    @Override
    public void onDismiss() {
        owner.classNameView.setTextColor(owner.activity.getResources().getColor(R.color.bg_tv));
        owner.arrowIcon.setImageResource(R.drawable.select_down);
    }
}
