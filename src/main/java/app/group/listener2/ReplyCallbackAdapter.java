package app.group.listener2;

import app.widget.TextMenuPopup;

public class ReplyCallbackAdapter implements TextMenuPopup.OnItemSelectListener {
	public final TopicListFragment owner;
	public final TextMenuPopup dialog;

    public ReplyCallbackAdapter(TopicListFragment owner, TextMenuPopup dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(String value) {
        // The popup is closed before dispatch so the chosen action runs with the menu already
        // gone.
        dialog.dismissIfShowing();
        TopicListFragment.dispatchMenuAction(owner,value);
    }
}
