/*
 * Runnable that holds a fragment reference and does nothing when run.
 */
package app.contacts.ui;

public class NoOpRunnable implements Runnable {

    public final ContactSelectFragment fragment;

    public NoOpRunnable(ContactSelectFragment f) {
        fragment = f;
    }

    @Override
    public void run() {

    }
}
