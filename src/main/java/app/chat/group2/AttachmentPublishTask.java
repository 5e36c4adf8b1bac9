/*
 * Hands a list of attachments to ChatRoomFragment.addAttachment one at a time. The background
 * thread publishes each item as progress and sleeps 360 ms between items, and onProgressUpdate
 * delivers each one on the UI thread in list order.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.elnoren.mobile.attachment.Attachment;

import java.util.List;

/**
 * 逐个发布附件的任务
 */

public class AttachmentPublishTask extends AsyncTask<Void, Attachment, Boolean> {
    public final ChatRoomFragment handler;
    public final List attachments;

    public AttachmentPublishTask(ChatRoomFragment fragment, List attachments) {
        handler = fragment;
        this.attachments = attachments;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        // 每个附件停0.36s 发布
        for (Attachment attachment : (List<Attachment>) attachments) {
            publishProgress(attachment);
            SystemClock.sleep(360);
        }
        return true;
    }

    @Override
    public void onProgressUpdate(Attachment... values) {
        // Only the first element is read, which is enough because each publishProgress call passes
        // exactly one attachment.
        handler.addAttachment(values[0]);
    }
}
