/*
 * Holds the fragment and, when run, makes its listView rebuild its contents; listView is read only
 * at run time.
 */
package app.contacts.ui;

/**
 * Rebuilds the list and its letter index after the last page of persons arrived.
 */
public class IndexRefreshRunnable implements Runnable {

    public final ContactSelectFragment2 fragment;

    public IndexRefreshRunnable(ContactSelectFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.refreshList();
    }
}
