/*
 * A runnable that loads the departments of ContactSelectFragment2 by calling loadDeptsAsync(false)
 * when it runs.
 */
package app.contacts.ui;

/**
 * Loads the departments in the chosen sort order, a moment after the sort was changed.
 */
public class DelayedLoadRunnable implements Runnable {

    public final ContactSelectFragment2 fragment;

    public DelayedLoadRunnable(ContactSelectFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadDeptsAsync(false);
    }
}
