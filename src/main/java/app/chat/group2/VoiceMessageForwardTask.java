/*
 * Background task that turns a voice message's audio into an Attachment and forwards it from the
 * chat room fragment. A sent message uses its local file directly; a received one uses the file
 * when the status is SUCCESS and the file exists, and otherwise downloads it first on the
 * background thread. The attachment title is the sender's cached contact name, or a default name,
 * followed by a voice-message suffix.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.view.View;

import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;
import app.contacts.dao.ContactCache;
import app.chat.group.AttachmentBuilder;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.File;

// 下载语音后转发
class VoiceMessageForwardTask extends AsyncTask<Void, Void, Attachment> {
    private final ChatRoomFragment sender;
    private final EMMessage message;

    VoiceMessageForwardTask(ChatRoomFragment sender, EMMessage message) {
        this.sender = sender;
        this.message = message;
    }

    @Override
    protected Attachment doInBackground(Void... voids) {
        EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
        File file = null;
        // Outgoing messages skip the existence check, so prepareVoiceFile gets whatever path the
        // local url names.
        if (message.direct() == EMMessage.Direct.SEND) {
            file = sender.prepareVoiceFile(new File(voiceBody.getLocalUrl()));
        } else {
            // A received message whose status is neither SUCCESS nor FAIL is never downloaded, so
            // file stays null and the forward fails.
            boolean download = false;
            if (message.status() == EMMessage.Status.SUCCESS) {
                File srcFile = new File(voiceBody.getLocalUrl());
                if (srcFile.exists() && srcFile.isFile()) {

                    file = sender.prepareVoiceFile(new File(voiceBody.getLocalUrl()));
                } else {
                    System.err.println("file not exist");
                    download = true;
                }
            } else if (message.status() == EMMessage.Status.FAIL) {
                download = true;
            }

            if (download) {
                // After the download call the local url is checked again; if the file is still
                // missing, file stays null.
                EMClient.getInstance().chatManager().downloadAttachment(message);
                File srcFile = new File(voiceBody.getLocalUrl());
                if (srcFile.exists() && srcFile.isFile()) {
                    file = sender.prepareVoiceFile(new File(voiceBody.getLocalUrl()));
                }
            }
        }

        if (file != null) {
            String from = message.getFrom();
            ContactPersonInfo fromUser = ContactCache.getInstance(sender.getContext().getApplicationContext()).findContact(from);
            String fromName = "未命名";
            if (fromUser != null) {
                fromName = fromUser.getName();
            }

            return AttachmentBuilder.getInstance().buildVoiceAttachment(file, voiceBody.getLength(), fromName + "的语音消息");
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        sender.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(Attachment result) {
        // The result is dropped when the context has been destroyed.
        if (ImageLoader.isDestroyed(sender.getContext())) {
            return;
        }
        // On failure the user sees a toast and nothing is forwarded.
        sender.loadingView.setVisibility(View.GONE);
        if (result != null) {
            sender.forwardAttachment(message, result);
        } else {
            ToastUtils2.showToast(sender.getContext(), "转发失败！");
        }
    }
}
