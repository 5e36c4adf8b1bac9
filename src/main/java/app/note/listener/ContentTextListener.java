/*
 * Raises the view's text-changed flag whenever the callback reports a change. The new string
 * itself is ignored, and nothing here clears the flag again.
 */
package app.note.listener;

import app.attachment.media.BaseCallback;

import com.elnoren.mobile.note.widget.ContentTextView;

/**
 * 捕获文本改变事件
 */
public class ContentTextListener extends BaseCallback {
    public final ContentTextView textView;

    public ContentTextListener(ContentTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onTextChanged(String s) {
        ContentTextView.setTextChanged(textView, true);
    }
}
