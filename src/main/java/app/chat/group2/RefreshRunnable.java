/*
 * When run, resets the picker list of the ConversationListFragment held by the given
 * ConversationLoadTask2.
 */
package app.chat.group2;

import app.core.mobile.chat.group.ConversationListFragment;

public class RefreshRunnable implements Runnable {

    public final ConversationLoadTask2 holder;

    public RefreshRunnable(ConversationLoadTask2 holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ConversationListFragment.getPickerList(holder.host).reset();
    }
}
