/*
 * Touch dispatcher for a note view. Every event goes to a GestureDetector first, and then moves
 * and releases are reported separately to the same callback, which is also the detector's
 * listener. A GestureCallback subclass therefore sees the detector's gestures plus each raw move
 * and the end of every gesture.
 */
package app.note.core;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Feeds the touch events of a note view to a gesture detector and reports moves and releases to
 * the callback as well.
 */
public class GestureHost {
    public final GestureDetector detector;
    public final GestureCallback callback;

    public GestureHost(Context context, GestureCallback callback) {
        this.callback = callback;
        // The callback doubles as the detector's listener, so one object receives both the
        // detected gestures and the raw move and release calls.
        this.detector = new GestureDetector(context, callback);
    }

    public boolean onTouch(MotionEvent event) {
        detector.onTouchEvent(event);
        // getActionMasked strips the pointer index bits so multi-touch events still match the
        // cases. A cancel is reported as a release, so the callback always learns that the gesture
        // ended.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                callback.onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                callback.onTouchUp(event);
                break;
            default:
                break;
        }
        // The whole gesture is taken, so the moves and the release after the press come here too.
        return true;
    }

    /**
     * Gesture listener that also hears every move and the release of the finger.
     */
    public abstract static class GestureCallback extends GestureDetector.SimpleOnGestureListener {

        /**
         * Empty defaults, so subclasses override only the hooks they need.
         */
        public void onTouchMove(MotionEvent event) {
        }

        public void onTouchUp(MotionEvent event) {
        }
    }
}
