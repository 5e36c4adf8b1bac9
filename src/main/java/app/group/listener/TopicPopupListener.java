/*
 * Routes forward popup choices for the group selector: a resource choice starts sharing, a topic
 * choice finishes selecting, and dismissing the popup clears the selected groups.
 */
package app.group.listener;

public class TopicPopupListener implements ForwardPopupHelper.ForwardPopupCallback {

    public final GroupSelectorFragment fragment;

    public TopicPopupListener(GroupSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceSelected() {
        GroupSelectorFragment.startShare(fragment);
    }

    @Override
    public void onTopicSelected() {
        GroupSelectorFragment.finishSelecting(fragment);
    }

    @Override
    public void onDismiss() {
        GroupSelectorFragment.getSelectedGroups(fragment).clear();
    }

}
