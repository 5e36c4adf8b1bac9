/*
 * Click handler for the follow button bound in TorviLinAdapter.bindFriendButton; isFriend is fixed
 * when the row is bound.
 */
package app.torvilin.view;

import android.view.View;

import com.elnoren.mobile.torvilin.TorviLin;

public class FriendClickListener implements View.OnClickListener {

    public final TorviLinAdapter adapter;
    public final boolean isFriend;
    public final TorviLin paper;

    public FriendClickListener(TorviLinAdapter adapter, boolean isFriend, TorviLin paper) {
        this.adapter = adapter;
        this.isFriend = isFriend;
        this.paper = paper;
    }

    @Override
    public void onClick(View v) {
        // Contacts go through showRewardersPrivate and others through openPaper; with
        // TorviLinActionHandler as the listener, both open the item, with flag true or false.
        if (isFriend) {
            TorviLinAdapter.getActionListener(adapter).showRewardersPrivate(paper);
        } else {
            TorviLinAdapter.getActionListener(adapter).openPaper(paper);
        }
    }
}
