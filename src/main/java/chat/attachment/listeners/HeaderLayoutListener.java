/*
 * One-shot global layout callback for a conversation header: on the first layout pass it
 * unregisters itself, so later layouts of the header no longer reach it.
 */
package chat.attachment.listeners;

import android.view.ViewTreeObserver;

import com.elnoren.mobile.chat.widget.ConversationNewInfoHeader;

public class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ConversationNewInfoHeader header;

    public HeaderLayoutListener(ConversationNewInfoHeader header) {
        this.header = header;
    }

    @Override
    public void onGlobalLayout() {
        // 移除布局监听
        header.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
