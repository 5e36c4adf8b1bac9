/*
 * Shows progress in onPreExecute, resolves the voice file in doInBackground and, in onPostExecute,
 * either opens it through AttachmentHelper or shows a failure toast. Sent messages use their local
 * path directly. Received messages use it only when the status is SUCCESS and the file exists; a
 * FAIL status or a missing file triggers downloadAttachment before the path is checked again.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

import app.common.util.ToastUtils2;

import java.io.File;

// prepares the voice file in the background, downloading the attachment when needed
public class VoiceDownloadTask extends AsyncTask<Void, Void, File> {
    private final AttachmentHelper adapter;
    private final EMMessage message;

    public VoiceDownloadTask(AttachmentHelper adapter, EMMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public File doInBackground(Void... params) {
        File result = null;
        EMFileMessageBody body = (EMVoiceMessageBody) message.getBody();
        boolean needDownLoad = false;
        // Sent messages skip the existence check; prepareFile gets the local path whatever its
        // state.
        if (message.direct() == EMMessage.Direct.SEND) {
            File localFile = new File(body.getLocalUrl());
            result = AttachmentHelper.prepareFile(adapter, localFile);
            return result;
        }
        if (message.status() == EMMessage.Status.SUCCESS) {
            File file = new File(body.getLocalUrl());
            if (file.exists() && file.isFile()) {
                File localFile = new File(body.getLocalUrl());
                result = AttachmentHelper.prepareFile(adapter, localFile);
                return result;
            } else {
                System.err.println("file not exist");
                needDownLoad = true;
            }
        } else if (message.status() == EMMessage.Status.FAIL) {
            needDownLoad = true;
        }

        if (needDownLoad) {

            // The file is checked right after this call returns; if it is not there yet, result
            // stays null.
            EMClient.getInstance().chatManager().downloadAttachment(message);
            File file = new File(body.getLocalUrl());
            if (file.exists() && file.isFile()) {
                File localFile = new File(body.getLocalUrl());
                result = AttachmentHelper.prepareFile(adapter, localFile);

            }

        }

        return result;
    }

    @Override
    public void onPreExecute() {
        adapter.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(File result) {
        adapter.progressView.setVisibility(View.GONE);
        // A null result or one that is not a file, from any path above, ends in the toast.
        if (result != null && result.isFile()) {
            AttachmentHelper.openFile(adapter, result);
        } else {
            ToastUtils2.showMessage(adapter.getContext(), "保存失败！");
        }
    }
}
