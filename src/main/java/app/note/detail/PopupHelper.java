/*
 * Runnable that, unless the owner is finishing, asks the group manager to fetch circles for its
 * activity, with results going to a GroupLoadListener that wraps this runnable.
 */
package app.note.detail;

import com.elnoren.mobile.group.branch.GroupManager;

public class PopupHelper implements Runnable {
    public PopupHelper(GroupLoadTask2 com) {
        this.owner = com;
    }

    @Override
    public void run() {
        if(owner.owner.isFinishing()) {
            return;
        }
        GroupManager.getInstance(owner.owner.getActivity()).fetchCircles(owner.owner.getActivity(), new GroupLoadListener(this));
    }

    public final GroupLoadTask2 owner;

}
