/*
 * When the reply popup closes, hides the anchor view that was passed in with it.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

public class PopupDismissListener6 implements PopupWindow.OnDismissListener {
    public final TopicReplyAdapter host;
    public final View anchorView;

    public PopupDismissListener6(TopicReplyAdapter host, View anchorView) {
        this.host = host;
        this.anchorView = anchorView;
    }

    @Override
    public void onDismiss() {
        // The view goes GONE, so it also gives up its layout space; the adapter reference is not
        // used here.
        this.anchorView.setVisibility(View.GONE);
    }
}
