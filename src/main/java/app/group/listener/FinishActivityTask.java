/*
 * Runnable that ResourceApplyCallback posts with a delay. It finishes the fragment's host
 * activity, or does nothing if the fragment no longer has an activity.
 */
package app.group.listener;

public class FinishActivityTask implements Runnable {
    public final ResourceApplyCallback callback;

    public FinishActivityTask(ResourceApplyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.fragment.getActivity() != null) {
            callback.fragment.getActivity().finish();
        }
    }
}
