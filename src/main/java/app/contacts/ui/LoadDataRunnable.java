/*
 * Loads the current department's child departments and persons from the fragment's caches, then
 * signals the fragment's handler.
 */
package app.contacts.ui;

import java.util.ArrayList;

public  class  LoadDataRunnable  implements Runnable {
   public final ContactSelectFragment2 owner;

    public LoadDataRunnable(ContactSelectFragment2 owner) {
        this.owner = owner;
    }

     @Override
     public void run() {
        // With no current department the lists are left unchanged.
        if (ContactSelectFragment2.getCurrentDept(owner) != null) {
            ContactSelectFragment2.setDeptList(owner, owner.deptCache.listByParentId(ContactSelectFragment2.getCurrentDept(owner)
                .getId()));
            ContactSelectFragment2.setPersonList(owner, owner.personCache.getPersons("17", ContactSelectFragment2.getCurrentDept(owner).getId()));
            // The person data list is also published through the static shared field, so other
            // holders of that field see the same list.
            ContactSelectFragment2.sharedSelectedPersons = (ArrayList) ContactSelectFragment2.getPersonDataList(owner);
        }

        // Message 2 is sent even when there is no current department, so the handler side always
        // gets the signal.
        ContactSelectFragment2.getHandler(owner).sendEmptyMessage(2);
    }
}
