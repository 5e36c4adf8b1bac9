/*
 * Runnable that downloads the image for a chat message through ImageCompressor and observes the
 * returned LiveData. A FileReadyObserver posts a chat-list refresh for the message's conversation
 * when the file arrives.
 */
package app.chat.group;

import android.arch.lifecycle.LiveData;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import java.io.File;

import app.attachment.media.ImageCompressor;

public class ImageDownloadTask implements Runnable {
    public final ChatManager host;
    public final String url;
    public final EMImageMessageBody body;
    public final EMMessage message;

    public ImageDownloadTask(ChatManager host, String url, EMImageMessageBody body, EMMessage message) {
        this.host = host;
        this.url = url;
        this.body = body;
        this.message = message;
    }

    @Override
    public void run() {
        // Both the stored url and the message body's remote url are passed to the download.
        LiveData<File> data = ImageCompressor.downloadImage(ChatManager.getContext(host), url, body.getRemoteUrl());
        if (data != null) {
            // observeForever needs no lifecycle owner, so a null LiveData means nothing is
            // observed and no refresh follows.
            data.observeForever(new FileReadyObserver(this));
        }
    }
}
