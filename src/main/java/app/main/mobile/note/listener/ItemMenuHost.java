/*
 * Runs as an AsyncTask for one reply row. doInBackground queries the row's name resolver and
 * records the result on the reply, and then onPostExecute, on the UI thread, tells the row to show
 * its follow button.
 */
package app.main.mobile.note.listener;

import android.os.AsyncTask;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.widget.NoteReplyItem;

/**
 * Checks off the UI thread whether the reply's author is followed, by id or by puid; the follow
 * button is shown when neither matches.
 */
public class ItemMenuHost extends AsyncTask<Void, Void, Boolean> {
    public final NoteReplyItem replyItem;
    public final TopicReply reply;

    public ItemMenuHost(NoteReplyItem replyItem, TopicReply reply) {
        this.replyItem = replyItem;
        this.reply = reply;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Both ids are turned into strings with "" +, and the puid lookup runs only when the id
        // lookup returns false.
        boolean followed = NoteReplyItem.getNameResolver(replyItem).isAttentionById("" + reply.getCreater_id())
                || NoteReplyItem.getNameResolver(replyItem).isAttentionByPuid("" + reply.getCreaterPuid());
        // 2 followed, 1 not followed, as the reply list reads it.
        reply.setAttentionStatus(followed ? 2 : 1);
        return followed;
    }

    @Override
    protected void onPostExecute(Boolean followed) {
        // The row may show another reply by now.
        if (!followed && replyItem.getTag() == reply) {
            NoteReplyItem.callShowFollowButton(replyItem, reply);
        }
    }
}
