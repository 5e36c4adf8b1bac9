package app.group.reply;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Hides the given view when the popup closes.
 */
public class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final TopicReplyHandler owner;
    public final View view;


    public PopupDismissListener(TopicReplyHandler owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onDismiss() {
        view.setVisibility(View.GONE);
    }
}
