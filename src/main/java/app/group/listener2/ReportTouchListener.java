/*
 * Touch listener that lets the report input scroll its own text while it sits inside a scrolling
 * parent.
 */
package app.group.listener2;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.GroupReportActivity;

public class ReportTouchListener implements View.OnTouchListener {

    public final GroupReportActivity activity;

    public ReportTouchListener(GroupReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {


        if (v.getId() == R.id.etInputText) {
            if (GroupReportActivity.canScrollVertically(activity, GroupReportActivity.getInputView(activity)))
            {
                // While the input can still scroll, the parent is told not to intercept, so drags
                // move the text instead of the page.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // On finger lift the request is released, so the parent can intercept later
                    // gestures.
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }

        // Returning false lets the view handle the event itself.
        return false;
    }
}
