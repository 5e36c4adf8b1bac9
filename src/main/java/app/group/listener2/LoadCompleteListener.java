/*
 * Refreshes the group profile's list adapter once a group load finishes, so the shown rows reflect
 * the newly loaded data.
 */
package app.group.listener2;

import app.flower.detail.FlowerHelper;

public class LoadCompleteListener implements FlowerHelper.GroupLoadListener {
    public final GroupProfileFragment2 owner;

    public LoadCompleteListener(GroupProfileFragment2 groupProfileFragment2) {
        this.owner = groupProfileFragment2;
    }

    public void onLoadComplete() {
        GroupProfileFragment2.getAdapter(this.owner).notifyDataSetChanged();
    }
}
