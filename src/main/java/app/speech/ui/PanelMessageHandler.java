/*
 * Runs panel updates on the handler's thread from posted messages. Code 1 stops recording, and
 * code 2 shows a countdown whose remaining value comes in arg1.
 */
package app.speech.ui;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.elnoren.libspeechrecognizer.widget.RecordPanelView;

public class PanelMessageHandler extends Handler {
    @NonNull
    public final RecordPanelView panel;

    public PanelMessageHandler(@NonNull RecordPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        switch (msg.what) {
            case 1:
                panel.stopRecord();
                break;
            case 2:
                int remaining = msg.arg1;
                RecordPanelView.updateCountdown(panel, remaining);
                break;
        }
    }

}
