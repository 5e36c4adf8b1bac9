/*
 * Saves the audio of a voice message for ChattingActivity, showing the loading view while it runs.
 * A sent message saves its local file directly. A received one saves the local file when it
 * exists; otherwise it downloads the attachment through the Hyphenate chat manager and saves the
 * result. The activity then gets the saved file, or a failure toast is shown.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.view.View;

import app.common.util.ToastUtils2;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.File;

public class VoiceMessageDownloadTask extends AsyncTask<Void, Void, File> {

    public final ChattingActivity activity;
    public final EMMessage message;

    public VoiceMessageDownloadTask(ChattingActivity activity, EMMessage message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public File doInBackground(Void... params)
    {
        EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();

        if (message.direct() == EMMessage.Direct.SEND) {
            return ChattingActivity.saveVoiceFile(activity, new File(voiceBody.getLocalUrl()));
        }

        // A download happens only for SUCCESS with a missing file, or for FAIL; any other status
        // returns null.
        boolean needDownload;
        if (message.status() == EMMessage.Status.SUCCESS) {
            File file = new File(voiceBody.getLocalUrl());
            if (file.exists() && file.isFile())
                return ChattingActivity.saveVoiceFile(activity, new File(voiceBody.getLocalUrl()));
            else
                System.err.println("file not exist");
            needDownload = true;
        } else if (message.status() == EMMessage.Status.FAIL) {
            needDownload = true;
        } else {
            needDownload = false;
        }

        if (needDownload) {
            // 需要去服务器下载消息
            EMClient.getInstance().chatManager().downloadAttachment(message);
            // The local URL is read again after the download, and the file is saved only if it now
            // exists.
            File file = new File(voiceBody.getLocalUrl());
            if (file.exists() && file.isFile())
                return ChattingActivity.saveVoiceFile(activity, new File(voiceBody.getLocalUrl()));
        }

        return null;
    }

    @Override
    public void onPreExecute()
    {
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(File file)
    {
        activity.loadingView.setVisibility(View.GONE);
        if (file != null && file.isFile()) {
            ChattingActivity.onFileSaved(activity, file);
        } else {
            ToastUtils2.show(activity, "保存失败！");
        }
    }

}
