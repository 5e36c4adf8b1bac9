/*
 * Runs when the group-select popup closes. It sets the selector's right-hand arrow back to
 * pointing down, undoing the up arrow that CreateTopicPopupClickListener sets when the popup
 * opens.
 */
package app.group.listener2;

import android.widget.PopupWindow;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.CreateTopicActivity;

public class CreateTopicDismissListener implements PopupWindow.OnDismissListener {
    public final CreateTopicPopupClickListener listener;

    public CreateTopicDismissListener(CreateTopicPopupClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public void onDismiss() {
        CreateTopicActivity.getGroupSelectView(listener.activity).setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.blue_ic_down, 0);
    }
}
