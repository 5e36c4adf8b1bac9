/*
 * Scrolls the notice-creation content list when the contacts input reports its dropdown as shown;
 * the hidden case does nothing.
 */
package app.notice.ui;

import app.cover.core.util.DensityUtil;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.notify.widget.ContactsCompletionInputView;

public class ContactsInputScrollListener implements ContactsCompletionInputView.ContactsInputListener {
    public final CreateNoticeActivity2 activity;

    public ContactsInputScrollListener(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void setDropdownVisible(boolean isSelected) {
        if (isSelected) {
            // getLocationInWindow fills x then y, and only y at index 1 is used. Example: input at
            // y=500px with 86dp=258px at 3x density scrolls the list by 242px.
            int[] location = new int[2];
            this.activity.headerHolder.contactsHolder.inputView.getLocationInWindow(location);
            // scroll so the input ends up 86dp below the top of the window
            CreateNoticeActivity2.getContentList(this.activity).scrollListBy(location[1] - DensityUtil.dpToPx(this.activity.context, 86.0f));
        }
    }
}
