/*
 * Routes each choice of a department's menu to the owning fragment. Group chat opens the
 * department the fragment currently shows, and sort goes to onTitleClick.
 */
package app.contacts.ui;

import app.contacts.popup.ChatFunctionPopup;

/**
 * The right-hand menu of a department: its group chat, a new sub-department, or the sort menu.
 */
public class ContactCallbackAdapter implements ChatFunctionPopup.ChatFunctionListener {
    public final ContactSelectFragment owner;

    public ContactCallbackAdapter(ContactSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupChat() {
        // The department is looked up when the item is chosen, not when the listener is built.
        owner.onDeptInfo(ContactSelectFragment.getCurrentDept(owner));
    }

    @Override
    public void onGroupCreate() {
        owner.openNewDeptPage();
    }

    @Override
    public void onSort() {
        owner.onTitleClick();
    }
}
