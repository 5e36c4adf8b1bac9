/*
 * Shows the soft keyboard for the view's edit text, using the view's host context. Being a
 * Runnable, it can be queued on a handler or a view.
 */
package app.note.listener;

import app.common.util.ContextUtils;

import com.elnoren.mobile.note.widget.ContentTextView;

/**
 * 文本对应的任务
 */
public class ContentTextUpdateRunnable implements Runnable {
    public final ContentTextView view;

    public ContentTextUpdateRunnable(ContentTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        ContextUtils.showSoftInput(ContentTextView.getHostContext(view), ContentTextView.getEditText(view));
    }
}
