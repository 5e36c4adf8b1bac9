/*
 * Background body that, when a current department is set, loads its child departments and the
 * persons stored under "17" into the fragment. It then always posts code 2 to the load handler.
 */
package app.contacts.ui;

import java.util.ArrayList;

public class ContactsLoadRunnable implements Runnable {
    public final ContactSelectFragment owner;

    public ContactsLoadRunnable(ContactSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if(ContactSelectFragment.getCurrentDept(this.owner) != null) {
            ContactSelectFragment.setDeptChildren(this.owner, ContactSelectFragment.getDeptDataManager(this.owner).listByParentId(ContactSelectFragment.getCurrentDept(this.owner).getId()));
            ContactSelectFragment.setRootPersons(this.owner, this.owner.personDataManager.queryPersons("17", ContactSelectFragment.getCurrentDept(this.owner).getId()));
            // cachedPersons is static, so the latest search-result list is shared by every
            // fragment instance.
            ContactSelectFragment.cachedPersons = (ArrayList)ContactSelectFragment.getSearchResultPersons(this.owner);
        }

        // Sent even without a current department, so the handler still runs its code 2 branch.
        ContactSelectFragment.getLoadHandler(this.owner).sendEmptyMessage(2);
    }
}
