/*
 * Restores the title's down arrow and its 20 px drawable padding when the sort popup closes,
 * undoing the up arrow set by showSortPopup.
 */
package app.oa.schedule;

import android.widget.PopupWindow;

import com.elnoren.mobile.R;

public class SortPopupDismissListener implements PopupWindow.OnDismissListener {
    public final ScheduleFragment2 fragment;

    public SortPopupDismissListener(ScheduleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.blue_ic_down, 0);
        fragment.titleView.setCompoundDrawablePadding(20);
    }
}
