package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Hides the given view whenever the popup closes, however it was closed.
 */
public class PopupHideListener implements PopupWindow.OnDismissListener {

    public final View view;

    public final TopicReplyAdapter owner;

    public PopupHideListener(TopicReplyAdapter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onDismiss() {
        view.setVisibility(View.GONE);
    }
}
