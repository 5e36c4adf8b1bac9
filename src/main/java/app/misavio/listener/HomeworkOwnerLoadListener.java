/*
 * Redraws the student list fragment's adapter once the flower helper reports that its group data
 * has finished loading.
 */
package app.misavio.listener;

import app.flower.detail.FlowerHelper;

public class HomeworkOwnerLoadListener implements FlowerHelper.GroupLoadListener {
    public final StudentListFragment owner;

    public HomeworkOwnerLoadListener(StudentListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadComplete() {
        StudentListFragment.getAdapter(owner).notifyDataSetChanged();
    }
}
