/*
 * Delayed task that closes the fragment's recent picture popup, skipping the call when
 * ActivityUtils reports the activity as finishing.
 */
package app.editor2;

import app.common.util.ActivityUtils;

public class DismissPopupRunnable implements Runnable {
    public final OperationFragment fragment;

    public DismissPopupRunnable(OperationFragment argFragment) {
        this.fragment = argFragment;
    }

    @Override
    public void run() {
        if (ActivityUtils.isFinishing(this.fragment.getActivity())) {
            return;
        }
        this.fragment.popup.dismiss();
    }
}
