/*
 * Prepares an outgoing image message in the background. Back on the main thread, it registers a
 * send-status callback, removes the message through removeMessageFor, queues it for sending and
 * reloads the adapter.
 */
package app.chat.group;

import android.os.AsyncTask;

import app.attachment.media.ImageCompressor;
import app.common.util.FileUtils2;

import chat.text.MessageQueue;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import java.io.File;

public class ImageMessagePrepareTask extends AsyncTask<Void, Void, Void> {
    public final ChatRecordAdapter owner;
    public final EMMessage message;
    public final boolean needThumbnail;

    public ImageMessagePrepareTask(ChatRecordAdapter owner, EMMessage message, boolean needThumbnail) {
        this.owner = owner;
        this.message = message;
        this.needThumbnail = needThumbnail;
    }

    @Override
    public Void doInBackground(Void... args) {
        // The message body must be an image body, or this cast throws.
        EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
        imgBody.setSendOriginalImage(true);
        File localFile = new File(imgBody.getLocalUrl());
        // There are three paths. A GIF keeps its file and records its byte length as gifFileSize.
        // Without the thumbnail flag, the image is compressed and the body points at the new path,
        // or at the original path if compression throws. With the flag, a sample size is computed
        // and set as both thumbnail dimensions, but only when it is positive.
        if (FileUtils2.isGif(localFile)) {
            message.setAttribute("gifFileSize", localFile.length());
        } else if (!needThumbnail) {
            String compressedPath;
            try {
                compressedPath = ImageCompressor.compress(imgBody.getLocalUrl());
            } catch (Exception e) {
                e.printStackTrace();
                compressedPath = imgBody.getLocalUrl();
            }
            imgBody.setLocalUrl(compressedPath);
        } else {
            int sampleSize = ChatRecordAdapter.computeSampleSizeFor(owner, localFile);
            if (sampleSize > 0) {
                imgBody.setThumbnailSize(sampleSize, sampleSize);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        try {
            ChatRecordAdapter.SendStatusCallback statusCb = owner.new SendStatusCallback(message, null);
            message.setMessageStatusCallback(statusCb);
            ChatRecordAdapter.removeMessageFor(ChatRecordAdapter.getAdapterContext(owner), message);
            MessageQueue.getInstance().enqueue(message);
        } catch (Exception e) {
            // Any failure while registering or queuing marks the message FAIL. The list is
            // reloaded either way, so the status shows.
            e.printStackTrace();
            message.setStatus(EMMessage.Status.FAIL);
        }
        owner.reloadMessages();
    }
}
