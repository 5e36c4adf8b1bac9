/*
 * When a popup on the home screen closes, puts the down arrow back on the right side of the title,
 * but only while the inbox entry is current.
 */
package app.email.listener;

import android.widget.PopupWindow;

import com.elnoren.email.R;
import com.elnoren.email.activity.EmailPullHomeActivity;
import com.elnoren.email.enums.EmailEntry;

public class ArrowResetListener implements PopupWindow.OnDismissListener {

    public final EmailPullHomeActivity activity;

    public ArrowResetListener(EmailPullHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // For any other entry the title drawables are left as they are.
        if (EmailPullHomeActivity.getEntry(activity) == EmailEntry.INBOX.getEntry()) {
            activity.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    activity.getResources().getDrawable(R.mipmap.email_blue_ic_down), null);
        }
    }
}
