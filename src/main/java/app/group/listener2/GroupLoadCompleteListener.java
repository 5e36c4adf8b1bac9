/*
 * Runs when the group load reports completion and tells the topic list fragment's adapter its data
 * changed, so the list redraws.
 */
package app.group.listener2;

import app.flower.detail.FlowerHelper;

public class GroupLoadCompleteListener implements FlowerHelper.GroupLoadListener {
    public final TopicListFragment owner;

    public GroupLoadCompleteListener(TopicListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onLoadComplete() {
        TopicListFragment.getTopicAdapter(owner).notifyDataSetChanged();
    }

}
