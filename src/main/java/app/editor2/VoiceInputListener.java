/*
 * Speech recognizer listener that feeds recognized text into the editor. Each non-null result is
 * inserted through the editor presenter, end of speech clears the recording flag, and errors go to
 * EditorFragment.onSpeechError.
 */
package app.editor2;

import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public class VoiceInputListener implements RecognizerListener {
    public final EditorFragment editor;

    public VoiceInputListener(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
        EditorFragment.setRecordingFlag(this.editor, false);
    }

    @Override
    public void onError(SpeechError speechError) {
        EditorFragment.onSpeechError(this.editor, speechError);
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
    }

    @Override
    public void onResult(RecognizerResult recognizerResult, boolean isLast) {
        // Results can arrive over several calls; isLast marks the final one, for which
        // finishEditingFor runs before its text is inserted. When there is no presenter, the text
        // is dropped.
        if (recognizerResult != null) {
            if (isLast) {
                EditorFragment.finishEditingFor(this.editor);
            }
            if (EditorFragment.getEditorPresenter(this.editor) != null) {
                EditorFragment.getEditorPresenter(this.editor).insertText(recognizerResult.getResultString());
            }
        }
    }

    @Override
    public void onVolumeChanged(int volume, byte[] bytes) {
    }
}
