/*
 * Text-selection callback for a TextView in TopicReplyAdapter. A finished selection is passed to
 * ChapterDialogs.handleSelectedText unless the view carries the long-click tag; show and hide
 * events are ignored.
 */
package app.note.detail;

import android.widget.TextView;

import app.readsubject.ChapterDialogs;

import app.common.util.TextSelectHelper.MessageCallbackInterface;

import com.elnoren.mobile.R;

public class TextSelectCallback implements MessageCallbackInterface {
    public final TopicReplyAdapter owner;
    public final TextView textView;

    public TextSelectCallback(TopicReplyAdapter owner, TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public void onTextSelected(String selected) {
        // The tag suppresses the handling once and is then cleared, so the next selection is
        // handled normally.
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
