package app.reader.epub.mark;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch callbacks for the mark layer. The boolean results report whether the event was consumed.
 */
public interface MarkTouchListener {

    void onTouchDown(View coveredPageView, MotionEvent event);

    boolean onTouchMove(View coveredPageView, MotionEvent event);

    boolean onTouchUp(View coveredPageView, MotionEvent event);

    /**
     * 点击划线、点评或音视频
     *
     * @param v page view
     * @param e touch event
     */
    boolean onSingleTap(View v, MotionEvent e);

    /**
     * 点击划线、点评或书签跳转
     *
     * @param v page view
     * @param e touch event
     */
    boolean onSingleTapConfirmed(View v, MotionEvent e);

    boolean onLongPress(View v, MotionEvent e);
}
