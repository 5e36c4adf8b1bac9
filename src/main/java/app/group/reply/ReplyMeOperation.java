/*
 * Operation that, when operate is called, passes the held reply to
 * ReplyMeFragment2.handleReplyClick for its owning fragment.
 */
package app.group.reply;

import app.account.Operation;

import com.elnoren.mobile.group.ReplyMe;

public class ReplyMeOperation implements Operation {

    public final ReplyMeFragment2 owner;

    public final ReplyMe reply;

    public ReplyMeOperation(ReplyMeFragment2 owner, ReplyMe reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void operate() {
        ReplyMeFragment2.handleReplyClick(owner, reply);
    }
}
