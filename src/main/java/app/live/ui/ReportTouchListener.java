/*
 * Touch listener that consumes every event. On ACTION_UP only, it calls onCancel on the
 * LiveReportView's listener if one is set.
 */
package app.live.ui;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.live.LiveReportView;

/**
 * 触摸抬起时回调监听
 */
public class ReportTouchListener implements View.OnTouchListener {

    public final LiveReportView view;

    public ReportTouchListener(LiveReportView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (LiveReportView.getListener(view) != null) LiveReportView.getListener(view).onCancel();
        }
        // Returning true keeps the events from reaching the view's own touch handling.
        return true;
    }
}
