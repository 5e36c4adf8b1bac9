/*
 * Forwards a voice message as an attachment. The loading view is shown first, then a background
 * step finds or downloads the voice file, prepares it and wraps it in an attachment named after
 * the sender. On completion the activity forwards it, or a failure toast appears. The loading view
 * is hidden before the finishing check, so it clears even if the screen is closing.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.view.View;

import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;
import app.chat.group.AttachmentBuilder;
import app.contacts.dao.ContactCache;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.File;

public class VoiceForwardTask extends AsyncTask<Void, Void, Attachment> {
    public final ChattingActivity activity;
    public final EMMessage message;

    public VoiceForwardTask(ChattingActivity activity, EMMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onPreExecute() {
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public Attachment doInBackground(Void... voids) {
        EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
        File localFile;
        boolean needDownload = false;
        // For sent messages the local path is used directly; received messages are handled
        // according to their status.
        if (message.direct() == EMMessage.Direct.SEND) {
            localFile = new File(body.getLocalUrl());
            localFile = ChattingActivity.prepareVoiceFile(activity, localFile);
        } else if (message.status() == EMMessage.Status.SUCCESS) {
            localFile = new File(body.getLocalUrl());
            // A received message whose file is missing or is not a regular file falls through to
            // the download below.
            if (!localFile.exists() || !localFile.isFile()) {
                localFile = null;
                needDownload = true;
                System.err.println("file not exist");
            } else {
                localFile = ChattingActivity.prepareVoiceFile(activity, new File(body.getLocalUrl()));
            }
        } else if (message.status() == EMMessage.Status.FAIL) {
            // A failed receive always triggers a download attempt.
            localFile = null;
            needDownload = true;
        } else {
            localFile = null;
        }
        if (needDownload) {
            // 本地文件缺失时先下载附件
            EMClient.getInstance().chatManager().downloadAttachment(message);
            // After the download call, the file is used only if it now exists at the body's local
            // path; otherwise localFile stays null.
            File downloaded = new File(body.getLocalUrl());
            if (downloaded.exists() && downloaded.isFile()) {
                localFile = ChattingActivity.prepareVoiceFile(activity, new File(body.getLocalUrl()));
            }
        }
        if (localFile != null) {
            String imUid = message.getFrom();
            ContactPersonInfo person = ContactCache.getInstance(activity.getApplicationContext()).getPerson(imUid);
            // A sender missing from the contact cache gets a fixed default name.
            String name = person != null ? person.getName() : "未命名";
            // The voice length comes from the message body, and the title is the sender name
            // followed by a fixed suffix.
            return AttachmentBuilder.getInstance().createVoiceAttachment(localFile,
                    body.getLength(),
                    name + "的语音消息");
        } else {
            return null;
        }
    }

    @Override
    public void onPostExecute(Attachment attachment) {
        // Hidden even when the attachment is null, so a failure never leaves the loading view
        // showing.
        activity.loadingView.setVisibility(View.GONE);
        if (ImageLoader.isFinishing(activity)) {
            return;
        }
        if (attachment != null) {
            ChattingActivity.forwardVoice(activity, message, attachment);
        } else {
            ToastUtils2.showToast(activity, "转发失败！");
        }
    }
}
