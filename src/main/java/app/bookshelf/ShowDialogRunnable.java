/*
 * Starts sync through BaseViewModel for the fragment's activity; BookActionRunnable runs this on
 * its own thread after queueing sync tasks.
 */
package app.bookshelf;

public class ShowDialogRunnable implements Runnable {
    public final BookActionRunnable parent;

    public ShowDialogRunnable(BookActionRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        BaseViewModel.getInstance().startSync(parent.action.fragment.getActivity());
    }
}
