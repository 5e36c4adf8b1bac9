/*
 * Finishes a voice-to-text conversion for one message. It clears the in-progress mark for the
 * voice id, and on a successful result stores the recognized text both in VoiceToTextCache and as
 * a message attribute persisted through the chat manager. On a failed result it shows the error.
 * Finally it refreshes the fragment's adapter so the row redraws.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;
import chat.text.VoiceToTextCache;

import com.elnoren.mobile.chat.bean.VoiceToTextCacheBean;
import com.elnoren.mobile.chat.bean.VoiceToTextResult;
import com.fanzhou.to.TData;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

public class VoiceToTextTask2 extends BaseAsyncTask {
    public final ChatRoomFragment owner;
    public final String voiceId;
    public final EMMessage message;

    public VoiceToTextTask2(ChatRoomFragment chatRoomFragment, String voiceId, EMMessage emMessage) {
        owner = chatRoomFragment;
        this.voiceId = voiceId;
        message = emMessage;
    }

    @Override
    public void onPostExecute(Object o) {
        // Cleared before the finishing check, so the converting mark goes away even when the
        // screen has closed.
        VoiceToTextCache.getInstance().removeConverting(voiceId);
        if (ImageLoader.isFinishing(owner.getContext())) {
            return;
        }
        // A null outcome skips both caching and the error toast and goes straight to the adapter
        // refresh.
        if (o != null) {
            TData bean = (TData) o;
            // Result 1 means success; any other value shows the server's error message.
            if (bean.getResult() == 1) {
                VoiceToTextResult result = (VoiceToTextResult) bean.getData();

                // Cache the recognized text and store it on the message as well
                String msgId = message.getMsgId();
                VoiceToTextCacheBean voiceToTextBean = new VoiceToTextCacheBean();
                voiceToTextBean.setId(msgId);
                voiceToTextBean.setText(result.getResult());
                // showStatus 1 is stored with the text, keyed by message id, so later lookups by
                // that id find the same entry.
                voiceToTextBean.setShowStatus(1);
                VoiceToTextCache.getInstance().put(msgId, voiceToTextBean);

                // Writing the text to the message's "voiceToTextShow" attribute and calling
                // updateMessage saves it on the message itself, apart from the in-memory cache.
                message.setAttribute("voiceToTextShow", result.getResult());
                EMClient.getInstance().chatManager().updateMessage(message);

            } else {
                ToastUtils2.show(owner.getContext(), bean.getErrorMsg());
            }
        }

        // Runs on every path that gets past the finishing check, including failure and null
        // outcomes.
        owner.adapter.notifyDataSetChanged();
    }
}
