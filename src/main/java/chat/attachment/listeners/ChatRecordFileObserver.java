/*
 * Observes a File value and asks the chat record item's listener to refresh once a non-null file
 * arrives.
 */
package chat.attachment.listeners;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;

import java.io.File;

public class ChatRecordFileObserver implements Observer<File> {
    public final ChatRecordItemView itemView;

    public ChatRecordFileObserver(ChatRecordItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * A null file, or an item with no listener, is ignored and nothing refreshes.
     */
    @Override
    public void onChanged(@Nullable File file) {
        if (file != null && ChatRecordItemView.getListener(itemView) != null) {
            ChatRecordItemView.getListener(itemView).notifyDataSetChanged();
        }
    }
}
