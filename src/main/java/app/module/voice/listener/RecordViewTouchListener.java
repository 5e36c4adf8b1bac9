/*
 * Forwards every touch on the view it is attached to into RecordRecognizeView.handleTouch for the
 * held view, and returns that method's result unchanged as the consumed flag.
 */
package app.module.voice.listener;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.record.view.RecordRecognizeView;

public class RecordViewTouchListener implements View.OnTouchListener {

    public final RecordRecognizeView rRView;

    public RecordViewTouchListener(RecordRecognizeView rRView) {
        this.rRView = rRView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return RecordRecognizeView.handleTouch(rRView, event);
    }

}
