/*
 * Click handler that starts a search on the ConversationFragment with the fragment's searchKeyword
 * as it stands at the moment of the click.
 */
package app.chat.group2;

import android.view.View;

public class GroupInfoClickListener implements View.OnClickListener{
    public final ConversationFragment owner;

    public GroupInfoClickListener(ConversationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ConversationFragment.startSearchFor(owner, owner.searchKeyword);
    }
}
