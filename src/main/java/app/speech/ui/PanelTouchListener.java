/*
 * Routes every touch on the attached view to the panel's static record-touch handler, whose return
 * value decides whether the event is consumed.
 */
package app.speech.ui;

import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

import com.elnoren.libspeechrecognizer.widget.RecordPanelView;

public class PanelTouchListener implements View.OnTouchListener {
    @NonNull
    public final RecordPanelView panel;

    public PanelTouchListener(@NonNull RecordPanelView panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return RecordPanelView.onRecordTouch(panel, motionEvent);
    }
}
