/*
 * Advances a text view animation on the handler's thread. Each message with code 100 plays one
 * frame, and every other code is ignored.
 */
package app.speech.ui;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.elnoren.libspeechrecognizer.widget.RecordTextView;

public class TextViewMessageHandler extends Handler {
    @NonNull
    public final RecordTextView textView;

    public TextViewMessageHandler(@NonNull RecordTextView textView) {
        this.textView = textView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                RecordTextView.playNextFrame(textView);
                break;
        }
    }
}
