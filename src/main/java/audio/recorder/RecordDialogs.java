/*
 * Opens a RecordDialog whose panel is preloaded with an existing audio file and with its duration
 * as the maximum record time. The result listener is attached to the dialog before it is shown.
 */
package audio.recorder;

import android.content.Context;

import audio.recorder.dialog.RecordDialog;

import com.elnoren.libspeechrecognizer.widget.RecordPanelView;

import java.io.File;

public class RecordDialogs {
	public static void showRecordDialog(Context context, File audioFile, long duration, RecordResultListener resultListener) {
		RecordDialog dialog = new RecordDialog(context);
		RecordPanelView panel = dialog.getPanelView();
		panel.setAudioRecordFile(audioFile);
		panel.setMaxRecrodTime(duration);
		dialog.setResultListener(resultListener);
		dialog.show();
	}
}
