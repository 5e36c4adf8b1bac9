/*
 * Runnable that removes all four compound drawables from ContactSelectFragment2's title view, if
 * that view exists.
 */
package app.contacts.ui;

/**
 * Clears the sort arrow beside the title once the plain (letter) order is shown again.
 */
public class TitleResetRunnable implements Runnable {

    public final ContactSelectFragment2 fragment;

    public TitleResetRunnable(ContactSelectFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.titleView != null) {
            // Passing 0 for a side means no drawable on that side.
            fragment.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
