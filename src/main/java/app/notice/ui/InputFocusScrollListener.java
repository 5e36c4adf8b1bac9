/*
 * When the contacts input's dropdown is shown, scrolls CreateNoticeActivity2's scrollable list so
 * that the recipient list's top moves to 86 dp below the window top.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.notify.widget.ContactsCompletionInputView;

import app.cover.util.DensityUtil;

public class InputFocusScrollListener implements ContactsCompletionInputView.ContactsInputListener {
    public final CreateNoticeActivity2 activity;

    public InputFocusScrollListener(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void setDropdownVisible(boolean focus) {
        // A false argument does nothing; the list is not scrolled back when the dropdown hides.
        if (focus) {
            int[] loc = new int[2];
            activity.binding.bodyBinding.recipientList.getLocationInWindow(loc);
            // loc[1] is the recipient list's y position in the window. For example, at 500 px with
            // 86 dp = 258 px at 3x density, the list scrolls by 242 px; a negative offset scrolls
            // the other way.
            int sumTopLoc = loc[1];
            int headerHeight = DensityUtil.dp2px(activity.context, 86.0F);
            int offset = sumTopLoc - headerHeight;
            CreateNoticeActivity2.getScrollableList(activity).scrollListBy(offset);
        }
    }
}
