/*
 * Positions the play activity's floating view and then makes it visible. The four values come from
 * the container size, the view's own size, the floating margin and the bottom offset.
 */
package app.valsazo;

import android.view.View;

import com.elnoren.mobile.valsazo.ValsaZoPlayActivity;

public class PlayerLayoutRunnable implements Runnable {
    public final ValsaZoPlayActivity activity;

    public PlayerLayoutRunnable(ValsaZoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // For example, a 1080x1920 container, a 300x200 view, a margin of 20 and a bottom offset
        // of 100 give 780, 20, 0 and 1920 - 100 - 20 - 200 = 1600. getWidth and getHeight read 0
        // until the view has been laid out.
        ValsaZoPlayActivity.getFloatingView(activity).setMargins(
                ValsaZoPlayActivity.getContainerWidth(activity) - ValsaZoPlayActivity.getFloatingView(activity).getWidth(),
                ValsaZoPlayActivity.getFloatingMargin(activity),
                0,
                ValsaZoPlayActivity.getContainerHeight(activity) -
                        ValsaZoPlayActivity.getBottomOffset(activity) -
                        ValsaZoPlayActivity.getFloatingMargin(activity) -
                        ValsaZoPlayActivity.getFloatingView(activity).getHeight()
        );
        ValsaZoPlayActivity.getFloatingView(activity).setVisibility(View.VISIBLE);
    }
}
