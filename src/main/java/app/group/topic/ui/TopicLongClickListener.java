/*
 * Long-click listener that returns true for every long press, so the event is reported as
 * consumed.
 */
package app.group.topic.ui;

import android.view.View;

public class TopicLongClickListener implements View.OnLongClickListener {

    public final TopicFragment fragment;

    public TopicLongClickListener(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
