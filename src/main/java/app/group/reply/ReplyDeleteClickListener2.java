package app.group.reply;

import android.content.DialogInterface;

import com.elnoren.mobile.group.TopicReply;

public class ReplyDeleteClickListener2 implements DialogInterface.OnClickListener {
    public final ReplyAdapter handler;
    public final TopicReply reply;

    public ReplyDeleteClickListener2(ReplyAdapter handler, TopicReply reply) {
        this.handler = handler;
        this.reply = reply;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (ReplyAdapter.getFlowerProvider(handler) != null) {
            ReplyAdapter.getFlowerProvider(handler).deleteReply(reply);
        }
    }
}
