/*
 * Checks off the main thread whether the reply's author is already followed, matching by author id
 * or by puid. It records the result on the reply. Then, on the main thread, it asks the adapter to
 * show the friends button only when neither lookup matched.
 */
package app.note.detail;

import android.os.AsyncTask;

import com.chad.library.adapter.base.BaseViewHolder;

import com.elnoren.mobile.group.TopicReply;

public class AttentionCheckTask extends AsyncTask<Void, Void, Boolean> {
    public final TopicReply reply;
    public final BaseViewHolder holder;
    public final TopicReplyAdapter owner;

    public AttentionCheckTask(TopicReplyAdapter owner, TopicReply reply, BaseViewHolder holder) {
        this.owner = owner;
        this.reply = reply;
        this.holder = holder;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        boolean isFollowed = true;
        // Either match counts as followed. Both ids are turned into strings by concatenating them
        // with an empty string before the lookup.
        if (!(TopicReplyAdapter.getNameResolver(this.owner).isAttentionById("" + this.reply.getCreater_id()) || TopicReplyAdapter.getNameResolver(this.owner).isAttentionByPuid("" + this.reply.getCreaterPuid()))) {
            isFollowed = false;
        }
        // The status is written to the shared reply object on the background thread: 2 when
        // followed, 1 when not.
        this.reply.setAttentionStatus(isFollowed ? 2 : 1);
        return Boolean.valueOf(isFollowed);
    }

    @Override
    public void onPostExecute(Boolean isFollowed) {
        if (!isFollowed.booleanValue()) {
            TopicReplyAdapter.showFriendsButtonFor(this.owner, this.reply, this.holder);
        }
    }
}
