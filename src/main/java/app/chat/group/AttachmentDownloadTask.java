/*
 * AsyncTask that downloads one Hyphenate message attachment off the main thread; it has no result
 * and no post-execute step, so completion is not reported from here.
 */
package app.chat.group;

import android.os.AsyncTask;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

public class AttachmentDownloadTask extends AsyncTask<Void, Void, Void> {
    public final AttachmentBuilder owner;
    public final EMMessage message;

    public AttachmentDownloadTask(AttachmentBuilder attachmentBuilder, EMMessage eMMessage) {
        owner = attachmentBuilder;
        message = eMMessage;
    }

    @Override
    public Void doInBackground(Void... params) {
        // Runs on the AsyncTask worker thread, so the blocking download stays off the UI thread.
        EMClient.getInstance().chatManager().downloadAttachment(message);
        return null;
    }
}
