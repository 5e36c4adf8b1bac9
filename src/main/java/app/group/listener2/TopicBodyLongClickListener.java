/*
 * Long-click handler for the topic body: it runs ViewTopicBody.handleLongClick, sets the view's
 * tag_on_long_clicked tag to true, and returns true so the long click is consumed.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.ViewTopicBody;

public class TopicBodyLongClickListener implements View.OnLongClickListener {

    private final ViewTopicBody body;

    public TopicBodyLongClickListener(ViewTopicBody body) {
        this.body = body;
    }

    @Override
    public boolean onLongClick(View v) {
        ViewTopicBody.handleLongClick(body);
        v.setTag(R.id.tag_on_long_clicked, true);
        return true;
    }
}
