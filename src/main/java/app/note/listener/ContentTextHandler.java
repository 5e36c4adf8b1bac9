/*
 * Edits the Editable owned by the view's edit text in place, on the thread that runs this
 * Handler's looper.
 */
package app.note.listener;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;

import com.elnoren.mobile.note.widget.ContentTextView;

/**
 * 收到 what 为 9 的消息时，在 arg1 指定的位置插入换行
 */
public class ContentTextHandler extends Handler {
    public final ContentTextView view;

    public ContentTextHandler(ContentTextView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 9) {
            int arg = msg.arg1;
            Editable editable = ContentTextView.getEditText(view).getText();
            // A position equal to the length appends at the end: with 5 characters, arg1 of 5
            // inserts after the last one, while arg1 of 6 is dropped.
            if (arg <= editable.length()) {
                editable.insert(arg, "\n");
            }
        }
    }
}
