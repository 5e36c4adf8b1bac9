package app.core.main.group.topiclist;

import android.text.style.ClickableSpan;
import android.view.View;
import app.study.main.group.topic.TopicListFragment2;

/**
 * The "write one" link in the empty topic list text: opens the topic editor.
 */
public class LoginRequiredSpan extends ClickableSpan {

    public final TopicListFragment2 owner;

    public LoginRequiredSpan(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View widget) {
        TopicListFragment2.callOnNewTopicClicked(owner);
    }
}
