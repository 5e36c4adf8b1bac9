/*
 * Bridges the audio recorder to the recognizer and the panel. Each audio chunk is streamed to the
 * shared recognizer and drives the record button's level. An error or a normal finish stops
 * listening first, and only then is the panel told.
 */
package app.speech.ui;

import android.support.annotation.NonNull;

import audio.recorder.AudioRecorder;
import audio.recorder.IatRecognizer;

import com.elnoren.libspeechrecognizer.widget.RecordPanelView;

import java.io.File;

public class RecordAudioCallback implements AudioRecorder.RecordListener {

    @NonNull
    public final RecordPanelView panel;

    public RecordAudioCallback(@NonNull RecordPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onAudioChunk(byte[] bytes, double volume) {
        // Chunks are dropped unless the panel state is 1, so audio outside that state never
        // reaches the recognizer.
        if (RecordPanelView.getState(panel) != 1) {
            return;
        }
        IatRecognizer.getInstance().writeAudio(bytes);
        RecordPanelView.getRecordButton(panel).setLevel(volume);
    }

    @Override
    public void onError(Throwable t) {
        IatRecognizer.getInstance().stopListening();
        RecordPanelView.notifyErrorWithResult(panel, t);
    }

    @Override
    public void onRecordFinished(File recordFile, long recordedTimeNano) {
        IatRecognizer.getInstance().stopListening();
        RecordPanelView.setRecordedTime(panel, recordedTimeNano);
    }
    
}
