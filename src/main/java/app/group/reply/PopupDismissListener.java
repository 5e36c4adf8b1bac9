package app.group.reply;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Hides the given view when the popup closes.
 */
public class PopupDismissListener implements PopupWindow.OnDismissListener {

    /**
     * The reply list (ReplyAdapter) or the sub-reply list (TopicSubReplyAdapter) that opened the popup.
     */
    public final Object owner;
    public final View view;


    public PopupDismissListener(Object owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onDismiss() {
        view.setVisibility(View.GONE);
    }
}
