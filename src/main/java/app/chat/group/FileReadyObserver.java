/*
 * Watches the LiveData of a downloaded image and posts a chat-list refresh event for the message's
 * conversation once a file is delivered.
 */
package app.chat.group;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import chat.info.event.ChatListRefreshEvent;

public class FileReadyObserver implements Observer<File> {
    public final ImageDownloadTask owner;

    public FileReadyObserver(ImageDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable File file) {
        // A null file posts nothing, so the list is refreshed only when a real file arrives.
        if (file != null) {
            EventBus.getDefault().post(new ChatListRefreshEvent(owner.message.conversationId()));
        }
    }
}
