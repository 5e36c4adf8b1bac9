/*
 * Ends a held recording when the finger lifts. On ACTION_UP, and only if the activity reports the
 * button is being held, it stops listening, finishes the record and clears the recording flag.
 */
package zallalix.parcel;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.zallalix.RecorderActivity;

/**
 * 录音按钮的触屏事件。
 */
public class RecordTouchListener implements View.OnTouchListener {

    public final RecorderActivity activity;

    public RecordTouchListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (RecorderActivity.isHolding(activity)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                RecorderActivity.stopListening(activity);
                RecorderActivity.finishRecord(activity);
                RecorderActivity.setRecording(activity, false);
            }
        }
        // Returning false leaves the event to the view, so the view's own click and long-press
        // handling still run.
        return false;
    }
}
