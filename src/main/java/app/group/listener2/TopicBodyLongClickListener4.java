/*
 * Long-press handler that hands the event to ViewTopicBody's static handleLongClick for the bound
 * body.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewTopicBody;

public class TopicBodyLongClickListener4 implements View.OnLongClickListener {
    public final ViewTopicBody body;

    public TopicBodyLongClickListener4(ViewTopicBody body) {
        this.body = body;
    }

    @Override  // android.view.View$OnLongClickListener
    public boolean onLongClick(View view) {
        ViewTopicBody.handleLongClick(this.body);
        // Returning true consumes the event, so the normal click handler does not run after the
        // long press.
        return true;
    }
}
