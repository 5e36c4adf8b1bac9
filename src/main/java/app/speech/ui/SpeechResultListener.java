/*
 * Feeds speech recognition callbacks into the panel. Result strings are appended in arrival order
 * to the panel's shared text builder. A partial result refreshes the shown text, and the last one
 * finishes recognition. Errors go to the panel, begin and end of speech are only logged, and
 * volume and other events are ignored.
 */
package app.speech.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.elnoren.libspeechrecognizer.widget.RecordPanelView;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public class SpeechResultListener implements RecognizerListener {

    @NonNull
    public final RecordPanelView panel;

    public SpeechResultListener(@NonNull RecordPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
    }

    @Override
    public void onBeginOfSpeech() {
        Log.d("RecordPanelView", "onBeginOfSpeech()");
    }

    @Override
    public void onEndOfSpeech() {
        Log.d("RecordPanelView", "onEndOfSpeech()");
    }

    @Override
    public void onError(SpeechError error) {
        RecordPanelView.notifyError(panel, error);
    }

    @Override
    public void onResult(RecognizerResult result, boolean last) {
        // A null result is skipped even when last is true, so finishRecognition is not called for
        // it.
        if (result == null) {
            return;
        }
        String part = result.getResultString();
        RecordPanelView.getTextBuilder(panel).append(part);
        if (last) {
            RecordPanelView.finishRecognition(panel);
        } else {
            RecordPanelView.updateVoiceText(panel, true);
        }
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

    }

}
