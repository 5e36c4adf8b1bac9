/*
 * Background body that, when a current department is set, loads the persons stored under "16" for
 * it into the fragment. It then always posts code 3 to the load handler.
 */
package app.contacts.ui;

public class PersonLoadRunnable implements Runnable {
    public final ContactSelectFragment owner;

    public PersonLoadRunnable(ContactSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (ContactSelectFragment.getCurrentDept(this.owner) != null) {
            ContactSelectFragment.setDeptPersons(this.owner, this.owner.personDataManager.queryPersons("16", ContactSelectFragment.getCurrentDept(this.owner).getId()));
        }

        ContactSelectFragment.getLoadHandler(this.owner).sendEmptyMessage(3);
    }
}
