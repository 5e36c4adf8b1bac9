/*
 * Routes a text's edit, copy and delete actions to the fragment. Edit calls editText and copy
 * places the text on the clipboard through the host context. Delete calls the instance method
 * deleteText, not the static removeText that TopicCopyActionListener uses.
 */
package app.group.topic.ui;

import app.common.util.message.MessageCallbackInterface;
import app.readsubject.ChapterDialogs;

public class TopicTextActionListener implements MessageCallbackInterface {

    public final TopicFragment fragment;

    public TopicTextActionListener(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEdit(String text) {
        fragment.editText(text);
    }

    @Override
    public void onCopy(String text) {
        ChapterDialogs.copyToClipboard(TopicFragment.getHostContext(fragment), text);
    }

    @Override
    public void onDelete(String text) {
        fragment.deleteText(text);
    }
}
