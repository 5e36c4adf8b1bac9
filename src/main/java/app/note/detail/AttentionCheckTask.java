package app.note.detail;

import android.os.AsyncTask;

import com.chad.library.adapter.base.BaseViewHolder;

import com.elnoren.mobile.group.TopicReply;

/**
 * Checks off the UI thread whether the reply's creator is followed, by id or by puid.
 */
public class AttentionCheckTask extends AsyncTask<Void, Void, Boolean> {
    public final TopicReply reply;
    public final BaseViewHolder callback;
    public final TopicReplyAdapter owner;

    public AttentionCheckTask(TopicReplyAdapter topicReplyAdapter, TopicReply topicReply, BaseViewHolder attentionListener) {
        this.owner = topicReplyAdapter;
        this.reply = topicReply;
        this.callback = attentionListener;
    }

    @Override
    public Boolean doInBackground(Void... voidArr) {
        boolean z = true;
        if (!(TopicReplyAdapter.getNameResolver(this.owner).isAttentionById("" + this.reply.getCreater_id()) || TopicReplyAdapter.getNameResolver(this.owner).isAttentionByPuid("" + this.reply.getCreaterPuid()))) {
            z = false;
        }
        // Writes 2 when followed and 1 when not, on the reply itself, from the background thread.
        this.reply.setAttentionStatus(z ? 2 : 1);
        return Boolean.valueOf(z);
    }

    @Override
    public void onPostExecute(Boolean bool) {
        // The friends button is shown only when neither check matched.
        if (!bool.booleanValue()) {
            TopicReplyAdapter.showFriendsButtonFor(this.owner, this.reply, this.callback);
        }
    }
}
