package app.contacts.ui;

import java.util.ArrayList;

/**
 * Loads departments and persons for the current department, then always signals the handler with
 * message 2.
 */
public  class  LoadDataRunnable  implements Runnable {
   public final GroupTopicFragment2 owner;

    public LoadDataRunnable(GroupTopicFragment2 owner) {
        this.owner = owner;
    }

     @Override
     public void run() {
        if (GroupTopicFragment2.getCurrentDept(owner) != null) {
            // Without a current department the lists keep their old contents.
            GroupTopicFragment2.setDeptList(owner, owner.deptCache.getDepartments(GroupTopicFragment2.getCurrentDept(owner)
                .getId()));
            GroupTopicFragment2.setPersonList(owner, owner.personCache.getPersons("17", GroupTopicFragment2.getCurrentDept(owner).getId()));
            // Shares the person list itself as the static invite selection.
            GroupTopicFragment2.inviteSelectedPersons = (ArrayList) GroupTopicFragment2.getPersonDataList(owner);
        }

        GroupTopicFragment2.getHandler(owner).sendEmptyMessage(2);
    }
}
