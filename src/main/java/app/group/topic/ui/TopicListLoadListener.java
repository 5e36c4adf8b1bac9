/*
 * Flower load callback for TopicCheckListFragment: when loading completes, the fragment's whole
 * adapter is refreshed so rows can rebind their flower counts.
 */
package app.group.topic.ui;

import app.flower.detail.FlowerHelper;

public class TopicListLoadListener implements FlowerHelper.GroupLoadListener {

    public final TopicCheckListFragment owner;

    public TopicListLoadListener(TopicCheckListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadComplete() {
        TopicCheckListFragment.getAdapter(owner).notifyDataSetChanged();
    }
}
