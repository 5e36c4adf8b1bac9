/*
 * Handles a long press on a topic body by calling ViewTopicBody.handleLongClick, then marks the
 * view with R.id.tag_on_long_clicked set to true; returning true consumes the event.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.ViewTopicBody;

public class TopicBodyLongClickListener2 implements View.OnLongClickListener {
    public final ViewTopicBody body;

    public TopicBodyLongClickListener2(ViewTopicBody body) {
        this.body = body;
    }

    @Override
    public boolean onLongClick(View view) {
        ViewTopicBody.handleLongClick(body);
        view.setTag(R.id.tag_on_long_clicked, true);
        return true;
    }
}
