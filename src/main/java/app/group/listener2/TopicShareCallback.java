/*
 * Menu callback for the topic body popup: action one copies the stored text and action two deletes
 * it, both through ViewTopicBody's static handlers.
 */
package app.group.listener2;

import app.note.detail.NoteMenuPopup;
import com.elnoren.mobile.group.ui.ViewTopicBody;

public class TopicShareCallback implements NoteMenuPopup.MenuActionListener {
    public final ViewTopicBody body;
    public final String text;

    public TopicShareCallback(ViewTopicBody body, String s) {
        this.body = body;
        this.text = s;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onActionOne() {
        // The text captured at construction is used, not text read again from the view.
        ViewTopicBody.handleCopy(this.body, this.text);
    }

    @Override
    public void onActionTwo() {
        ViewTopicBody.handleDelete(this.body, this.text);
    }
}
