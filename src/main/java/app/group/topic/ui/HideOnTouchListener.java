package app.group.topic.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The listener to hide panel view on touching.
 */

public class HideOnTouchListener implements View.OnTouchListener {

    private final TopicEditActivity activity;

    /**
     * Constructs an instance of the listener.
     *
     * @param activity the activity.
     */
    public HideOnTouchListener(TopicEditActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on the down event and returns false, so the touched view still handles the
        // gesture normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.getOverlayView().setVisibility(View.GONE);
            activity.setPanelVisibility(View.GONE);
            activity.getPanelView().setVisibility(View.GONE);
        }
        return false;
    }
}
