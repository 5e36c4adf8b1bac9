package app.group.reply;

import android.view.View;

import app.group.listener2.UnreadCountTask;

public class GroupCountCallback implements UnreadCountTask.CountChangeCallback {

    public final GroupTopicFragment2 owner;

    public GroupCountCallback(GroupTopicFragment2 owner) {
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
        if (unreadCount > 0 && GroupTopicFragment2.getReadCountView(owner) != null) {
            GroupTopicFragment2.getReadCountView(owner).setText("" + unreadCount);
            GroupTopicFragment2.getReadCountView(owner).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String error) {
    }
}
