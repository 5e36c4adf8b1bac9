/*
 * Long-press handler that asks the topic list fragment to show its avatar options for the stored
 * text.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import android.view.View;

public class TextLongClickListener implements View.OnLongClickListener {
    public final TopicListFragment2 host;
    public final String text;

    public TextLongClickListener(TopicListFragment2 host, String text) {
        this.host = host;
        this.text = text;
    }

    @Override
    public boolean onLongClick(View view) {
        this.host.showAvatarOptions(this.text);
        // Returning true consumes the long press, so no click fires afterwards.
        return true;
    }
}
