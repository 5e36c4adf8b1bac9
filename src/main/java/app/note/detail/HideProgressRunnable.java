package app.note.detail;

import android.view.View;

/**
 * Hides the bottom sheet's progress view.
 */
public class HideProgressRunnable implements Runnable {
    public final BottomSheetController fragment;

    public HideProgressRunnable(BottomSheetController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        BottomSheetController.getProgressView(fragment).setVisibility(View.GONE);
    }
}
