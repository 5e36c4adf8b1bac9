/*
 * Reapplies the view's current text style at the cursor. It takes the selection start of the edit
 * text and hands it, with the style, to the view's style helper.
 */
package app.note.listener;

import com.elnoren.mobile.note.widget.ContentTextView;

/**
 * 文本选择任务
 */
public class ContentTextSelectionRunnable implements Runnable {
    public final ContentTextView view;

    public ContentTextSelectionRunnable(ContentTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        ContentTextView.getStyleHelper(view).applyStyle(ContentTextView.getEditText(view).getSelectionStart(), ContentTextView.getTextStyle(view));
    }
}
