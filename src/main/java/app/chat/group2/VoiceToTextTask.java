/*
 * Handles a voice-to-text reply for one voice message. On success it caches the text under the
 * message id with show status 1, stores it on the message as the voiceToTextShow attribute and
 * saves the message through the Hyphenate chat manager; any other result toasts the server error.
 * The chat adapter is redrawn whenever the activity is not finishing.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;
import chat.text.VoiceToTextCache;

import com.elnoren.mobile.chat.bean.VoiceToTextCacheBean;
import com.elnoren.mobile.chat.bean.VoiceToTextResult;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.fanzhou.to.TData;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

public class VoiceToTextTask extends BaseAsyncTask {
    public final ChattingActivity activity;
    public final String conversationId;
    public final EMMessage message;

    public VoiceToTextTask(ChattingActivity activity, String conversationId, EMMessage message) {
        this.activity = activity;
        this.conversationId = conversationId;
        this.message = message;
    }

    @Override
    public void onPostExecute(Object data) {
        // The pending entry for the conversation is removed before the finishing check, so it is
        // cleared even when the activity is gone.
        VoiceToTextCache.getInstance().remove(conversationId);
        if (ImageLoader.isFinishing(activity)) {
            return;
        }
        if (data != null) {
            TData<VoiceToTextResult> tData = (TData<VoiceToTextResult>) data;
            if (tData.getResult() != 1) {
                ToastUtils2.show(activity, tData.getErrorMsg());
            } else {
                VoiceToTextResult result = tData.getData();
                String msgId = message.getMsgId();
                VoiceToTextCacheBean cacheBean = new VoiceToTextCacheBean();
                cacheBean.setId(msgId);
                cacheBean.setText(result.getResult());
                cacheBean.setShowStatus(1);
                VoiceToTextCache.getInstance().put(msgId, cacheBean);

                message.setAttribute("voiceToTextShow", result.getResult());
                EMClient.getInstance().chatManager().updateMessage(message);
            }
        }
        // Reached for null data as well, so the list redraws whatever the outcome.
        activity.messageAdapter.notifyDataSetChanged();
    }
}
