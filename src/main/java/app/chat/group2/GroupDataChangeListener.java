package app.chat.group2;

import app.flower.score.FlowerPetalController;

/**
 * Refreshes the member list when the flower-score controller closes.
 */
public class GroupDataChangeListener implements FlowerPetalController.ControllerCloseCallback {

    public final ConversationHost host;

    public GroupDataChangeListener(ConversationHost host) {
        this.host = host;
    }

    @Override
    public void onClose() {
        // The adapter may not exist yet, so the refresh is skipped until it does.
        if (ConversationHost.getMemberAdapter(host) != null) {
            ConversationHost.getMemberAdapter(host).notifyDataSetChanged();
        }
    }
}
