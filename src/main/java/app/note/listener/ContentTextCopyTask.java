/*
 * Runnable that, when run, shows the soft keyboard for the content view's edit text, using the
 * context obtained from that view's host.
 */
package app.note.listener;

import com.elnoren.mobile.note.widget.ContentTextViewNew;

import app.common.util.ImageLoader;

public class ContentTextCopyTask implements Runnable {

    public final ContentTextViewNew contentView;

    public ContentTextCopyTask(ContentTextViewNew contentView) {
        this.contentView= contentView;
    }

    @Override
    public void run() {
        ImageLoader.showKeyboard(ContentTextViewNew.getHostContext(contentView), contentView.editText);
    }
}
