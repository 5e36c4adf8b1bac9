/*
 * Load listener that refreshes the TopicBodyFragment's list adapter when a group load finishes;
 * the adapter must already exist by then.
 */
package app.group.listener2;

import app.flower.detail.FlowerHelper;

public class ListLoadCompleteListener implements FlowerHelper.GroupLoadListener {

    public final TopicBodyFragment owner;

    public ListLoadCompleteListener(TopicBodyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadComplete() {
        TopicBodyFragment.getListAdapter(owner).notifyDataSetChanged();
    }
}
