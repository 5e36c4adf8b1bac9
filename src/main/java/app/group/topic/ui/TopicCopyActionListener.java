/*
 * Routes a text's edit, copy and delete actions to the fragment. Edit calls editText, copy puts
 * the text on the clipboard using the fragment's host context, and delete calls the static
 * removeText.
 */
package app.group.topic.ui;

import app.common.util.message.MessageCallbackInterface;
import app.readsubject.ChapterDialogs;

public class TopicCopyActionListener implements MessageCallbackInterface {

    public final TopicFragment fragment;

    public TopicCopyActionListener(TopicFragment fragment) {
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
        TopicFragment.removeText(fragment, text);
    }
}
