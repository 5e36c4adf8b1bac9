/*
 * Popup dismiss callback that hides the topic body's mask view whenever the popup closes, whatever
 * caused the dismissal.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.ui.ViewTopicBody;

public class TopicBodyDismissListener implements PopupWindow.OnDismissListener {
    public final ViewTopicBody body;

    public TopicBodyDismissListener(ViewTopicBody vtb) {
        this.body = vtb;
    }

    @Override
    public void onDismiss() {
        ViewTopicBody.getMaskView(body).setVisibility(View.GONE);
    }
}
