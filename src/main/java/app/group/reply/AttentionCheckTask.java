package app.group.reply;

import android.os.AsyncTask;

import app.widget.adapter.base.holder.AttentionListener;

import com.elnoren.mobile.group.TopicReply;

public class AttentionCheckTask extends AsyncTask<Void, Void, Boolean> {
    public final ReplyAdapter owner;
    public final TopicReply reply;
    public final AttentionListener listener;

    public AttentionCheckTask(ReplyAdapter owner, TopicReply reply, AttentionListener listener) {
        this.owner = owner;
        this.reply = reply;
        this.listener = listener;
    }

    @Override
    public Boolean doInBackground(Void... t) {
        boolean isFriend = ReplyAdapter.getFriendManager(owner).isAttentionById("" + reply.getCreater_id())
                || ReplyAdapter.getFriendManager(owner).isAttentionByPuid("" + reply.getCreaterPuid());
        reply.setAttentionStatus(isFriend ? 2 : 1);
        return isFriend;
    }

    @Override
    public void onPostExecute(Boolean isFriend) {
        if (!isFriend) {
            ReplyAdapter.bindAddFriendFor(owner, reply, listener);
        }
    }
}
