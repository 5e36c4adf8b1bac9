/*
 * Handles text chosen in a TextView of TopicReplyAdapter by passing it, with the adapter's
 * context, to ChapterDialogs.handleSelectedText; show and hide events do nothing.
 */
package app.note.detail;

import android.widget.TextView;

import app.readsubject.ChapterDialogs;

import app.common.util.TextSelectHelper.MessageCallbackInterface;

import com.elnoren.mobile.R;

public class TextSelectHandler implements MessageCallbackInterface {
    public final TextView textView;
    public final TopicReplyAdapter owner;

    public TextSelectHandler(TopicReplyAdapter owner, TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public void onTextSelected(String selected) {
        // A non-null tag_on_long_clicked tag skips one selection; afterwards the tag is reset to
        // null in every case.
        if(textView.getTag(R.id.tag_on_long_clicked) == null) {
            ChapterDialogs.handleSelectedText(owner.context, selected);
        }
        textView.setTag(R.id.tag_on_long_clicked, null);
    }

    @Override
    public void onTextShow(String selected) {

    }

    @Override
    public void onTextHide(String selected) {

    }
}
