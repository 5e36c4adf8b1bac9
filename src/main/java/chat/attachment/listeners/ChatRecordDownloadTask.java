/*
 * Runnable that finishes loading a chat record image. It hides the item's loading view, then
 * either refreshes the item's adapter or, for error code 403, opens the local file mapped from the
 * holder's thumbnail URL.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;

import java.io.File;

import app.common.file.FileUtils2;

public class ChatRecordDownloadTask implements Runnable {
    public final ChatRecordItemView.ImageMessageCallback holder;
    public final int errorCode;

    public ChatRecordDownloadTask(ChatRecordItemView.ImageMessageCallback holder, int errorCode) {
        this.holder = holder;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        ChatRecordItemView.getLoadingView(holder.getItemView()).setVisibility(View.GONE);
        // Any code other than 403, including 0, takes the refresh path; for example, 404 hides the
        // loading view and calls notifyDataSetChanged.
        if (errorCode != 403) {
            ChatRecordItemView.getAdapter(holder.getItemView()).notifyDataSetChanged();
        } else {
            // on 403 the local file is opened instead of refreshing the list
            File file = new File(FileUtils2.getFilePath(holder.thumbnailUrl));
            holder.getItemView().openFile(file, holder.thumbnailUrl);
        }
    }
}
