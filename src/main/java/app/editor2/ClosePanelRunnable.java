/*
 * Posted task that asks the fragment's listener to close the panel by passing true, and does
 * nothing when no listener is set.
 */
package app.editor2;

public class ClosePanelRunnable implements Runnable {
    public final OperationFragment fragment;

    public ClosePanelRunnable(OperationFragment argFragment) {
        this.fragment = argFragment;
    }

    @Override
    public void run() {
        if (OperationFragment.getListener(this.fragment) != null) {
            OperationFragment.getListener(this.fragment).onPanelToggle(true);
        }
    }
}
