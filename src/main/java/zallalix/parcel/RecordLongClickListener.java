/*
 * On a long press, starts recording in the RecorderActivity. In order, it sets the recording flag,
 * hides the hint, prepares the recorder, starts recording and starts the wave animation.
 */
package zallalix.parcel;

import android.view.View;

import com.elnoren.mobile.zallalix.RecorderActivity;

/**
 * 录音按钮的长按事件。
 */
public class RecordLongClickListener implements View.OnLongClickListener {

    public final RecorderActivity activity;

    public RecordLongClickListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        RecorderActivity.setRecording(activity, true);
        RecorderActivity.getHintView(activity).setVisibility(View.GONE);
        RecorderActivity.prepareRecord(activity);
        activity.startRecording();
        RecorderActivity.getWaveView(activity).start();
        // Returning true consumes the long press, so Android does not also deliver a click for the
        // same press.
        return true;
    }
}
