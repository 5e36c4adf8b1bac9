/*
 * A Runnable that clears every compound drawable from the owning list fragment's text view.
 */
package app.contacts.ui;

public class ClearDrawableRunnable implements Runnable {

    public final ContactListFragment owner;

    public ClearDrawableRunnable(ContactListFragment refreshFragment) {
        owner = refreshFragment;
    }

    @Override
    public void run() {
        owner.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

}
