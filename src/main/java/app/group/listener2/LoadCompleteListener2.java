/*
 * Load listener that refreshes the TopicDetailFragment's adapter when a group load finishes, and
 * does nothing if no adapter is set yet.
 */
package app.group.listener2;

import app.flower.detail.FlowerHelper;

public class LoadCompleteListener2 implements FlowerHelper.GroupLoadListener {

    public final TopicDetailFragment owner;

    public LoadCompleteListener2(TopicDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadComplete() {
        if (TopicDetailFragment.getAdapter(owner) != null) {
            TopicDetailFragment.getAdapter(owner).notifyDataSetChanged();
        }
    }
}
