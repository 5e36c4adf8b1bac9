package app.group.reply;

import android.os.AsyncTask;

import app.lib.ui.base.core.AttentionListener;

import com.elnoren.mobile.group.TopicReply;

public class AttentionCheckTask extends AsyncTask<Void, Void, Boolean> {
    public final TopicReplyHandler owner;
    public final TopicReply reply;
    public final AttentionListener listener;

    public AttentionCheckTask(TopicReplyHandler owner, TopicReply reply, AttentionListener listener) {
        this.owner = owner;
        this.reply = reply;
        this.listener = listener;
    }

    @Override
    public Boolean doInBackground(Void... t) {
        boolean isFriend = TopicReplyHandler.getFriendManager(owner).isFriend("" + reply.getCreater_id())
                || TopicReplyHandler.getFriendManager(owner).isFollowing("" + reply.getCreaterPuid());
        reply.setAttentionStatus(isFriend ? 2 : 1);
        return isFriend;
    }

    @Override
    public void onPostExecute(Boolean isFriend) {
        if (!isFriend) {
            TopicReplyHandler.bindAddFriendFor(owner, reply, listener);
        }
    }
}
