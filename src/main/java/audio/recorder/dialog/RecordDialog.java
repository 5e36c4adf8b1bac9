/*
 * A Dialog whose content is a RecordPanelView created along with it. The constructor sets up the
 * window and key handling, and setResultListener routes the panel's recognizer events to the
 * caller through a DismissOnFinishCallback bound to this dialog.
 */
package audio.recorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Window;

import app.speech.ui.BackKeyListener;
import app.speech.ui.DismissOnFinishCallback;
import audio.recorder.RecordResultListener;

import com.elnoren.libspeechrecognizer.widget.RecordPanelView;

/**
 * The dialog holding the record panel: the back key does not close it, and it closes itself when
 * a recording starts or has been converted, after the result listener heard of it.
 */
public class RecordDialog extends Dialog {
    public RecordPanelView panelView;

    public RecordDialog(@NonNull Context context) {
        super(context);
        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        panelView = new RecordPanelView(context);
        setContentView(panelView);
        // Taps outside the panel leave the dialog open.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new BackKeyListener(this));
    }

    public RecordPanelView getPanelView() {
        return panelView;
    }

    public void setResultListener(@NonNull RecordResultListener listener) {
        // The wrapper gets both this dialog and the listener, so each call installs a new wrapper
        // on the panel.
        panelView.setOnRecognizerListener(new DismissOnFinishCallback(this, listener));
    }
}
