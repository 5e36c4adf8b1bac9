/*
 * Long-press handler that lets the topic body handle the press and consumes it by returning true,
 * so no click follows.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewTopicBody;

public class TopicLongClickListener implements View.OnLongClickListener {

    public final ViewTopicBody body;

    public TopicLongClickListener(ViewTopicBody body) {
        this.body = body;
    }

    @Override public boolean onLongClick(View v) {
        ViewTopicBody.handleLongClick(body);
        return true;
    }
}
