/*
 * Handles a choice from a text menu popup: the popup is dismissed first, then the selected value
 * goes to the topic list fragment's accessDispatchMenuAction.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;
import app.widget.TextMenuPopup;

public class ReplyCallbackAdapter implements TextMenuPopup.OnItemSelectListener {
	public final TopicListFragment2 owner;
	public final TextMenuPopup dialog;

    public ReplyCallbackAdapter(TopicListFragment2 owner, TextMenuPopup dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(String value) {
        dialog.dismissIfShowing();
        TopicListFragment2.accessDispatchMenuAction(owner,value);
    }
}
