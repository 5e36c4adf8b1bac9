/*
 * Popup dismiss listener for TopicReplyAdapter2 that sets the view passed at construction to GONE
 * once the popup closes, removing that view from the layout.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

public class PopupDismissListener6 implements PopupWindow.OnDismissListener {
    public final TopicReplyAdapter2 adapter;
    public final View view;

    public PopupDismissListener6(TopicReplyAdapter2 topicReplyAdapter2, View view) {
        this.adapter = topicReplyAdapter2;
        this.view = view;
    }

    @Override
    public void onDismiss() {
        this.view.setVisibility(View.GONE);
    }
}
