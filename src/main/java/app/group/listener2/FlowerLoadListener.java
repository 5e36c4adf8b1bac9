/*
 * When FlowerHelper finishes loading, tells the fragment's adapter to redraw so the rows pick up
 * the loaded data.
 */
package app.group.listener2;

import app.flower.detail.FlowerHelper;

public class FlowerLoadListener implements FlowerHelper.GroupLoadListener {
    public final GroupProfileFragment host;

    public FlowerLoadListener(GroupProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onLoadComplete() {
        GroupProfileFragment.getAdapter(this.host).notifyDataSetChanged();
    }
}
