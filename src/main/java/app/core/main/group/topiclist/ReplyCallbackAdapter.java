package app.core.main.group.topiclist;

import app.study.main.group.topic.TopicListFragment2;
import app.widget.TextMenuPopup;

/**
 * An entry picked in the topic list's more menu: runs the action of that label.
 */
public class ReplyCallbackAdapter implements TextMenuPopup.OnItemSelectListener {

    public final TopicListFragment2 owner;
    public final TextMenuPopup menu;

    public ReplyCallbackAdapter(TopicListFragment2 owner, TextMenuPopup menu) {
        this.owner = owner;
        this.menu = menu;
    }

    @Override
    public void onItemSelected(String item) {
        TopicListFragment2.accessDispatchMenuAction(owner, item);
    }
}
