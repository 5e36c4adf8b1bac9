/*
 * Dialog button listener that deletes one reply through the host's deleter; the host and reply are
 * fixed when the listener is built.
 */
package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.group.TopicReply;

public class ReplyDeleteListener implements DialogInterface.OnClickListener {
    public final ReplyActionHost holder;
    public final TopicReply reply;

    public ReplyDeleteListener(ReplyActionHost holder, TopicReply reply) {
        this.holder = holder;
        this.reply = reply;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.deleter.delete(reply);
    }
}
