package app.group.reply;

import android.view.View;

import app.group.listener2.UnreadCountTask;

public class GroupCountCallback implements UnreadCountTask.UnreadCountCallback {

    public final ReplyMeFragment2 owner;

    public GroupCountCallback(ReplyMeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int unreadCount) {
        if (!owner.isAdded()) {
            return;
        }
        if (unreadCount > 0 && ReplyMeFragment2.getReadCountView(owner) != null) {
            ReplyMeFragment2.getReadCountView(owner).setText("" + unreadCount);
            ReplyMeFragment2.getReadCountView(owner).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String error) {
    }
}
