/*
 * Turns a received message into a MessageFileInfo in the background, saves it, and schedules file
 * loading on the MessageAttachmentManager's handler.
 */
package app.chat.group;

import android.os.AsyncTask;

import com.elnoren.mobile.chat.bean.MessageFileInfo;
import com.hyphenate.chat.EMMessage;

public class LoadFileInfoTask extends AsyncTask<Void, Void, Void> {
    public final MessageAttachmentManager loader;
    public final EMMessage message;

    public LoadFileInfoTask(MessageAttachmentManager loader, EMMessage message) {
        this.loader = loader;
        this.message = message;
    }

    @Override
    public Void doInBackground(Void... params) {
        // A null result means nothing is saved or scheduled.
        MessageFileInfo fileInfo = loader.toMessageFileInfo(message);
        //添加到下载队列
        if (fileInfo != null) {
            loader.saveFileInfo(fileInfo);
            //开启下载
            MessageAttachmentManager.getHandler(loader).removeMessages(1);
            MessageAttachmentManager.getHandler(loader).sendEmptyMessageDelayed(1, 2000);
        }
        return null;
    }
}
