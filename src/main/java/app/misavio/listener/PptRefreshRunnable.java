/*
 * Runnable that, when run, asks the student list fragment to check whether more items should be
 * loaded.
 */
package app.misavio.listener;

public class PptRefreshRunnable implements Runnable {
    public final StudentListFragment helper;

    public PptRefreshRunnable(StudentListFragment helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        StudentListFragment.checkLoadMoreOf(helper);
    }
}
