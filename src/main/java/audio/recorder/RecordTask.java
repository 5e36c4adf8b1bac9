/*
 * Runs AudioRecorder's capture loop on an AsyncTask background thread. It creates and starts the
 * AudioRecord, then reads buffers of bufferSize bytes for as long as the recorder's recording flag
 * stays set. Each buffer is sent as a trimmed copy, with its level in decibels, to the listener,
 * and the full buffer is queued in pcmChunks for PcmWriter. On exit the task sets the recorder's
 * state to 0, or to 2 if anything was thrown, which is the change PcmWriter waits for.
 */
package audio.recorder;

import android.media.AudioRecord;
import android.os.AsyncTask;

import java.util.Arrays;

public class RecordTask extends AsyncTask<Void, byte[], Void> {
	public final AudioRecorder recorder;
	public final AudioRecorder.RecordListener callback;

	public RecordTask(AudioRecorder recorder, AudioRecorder.RecordListener callback) {
		this.recorder = recorder;
		this.callback = callback;
	}

	@Override
	public Void doInBackground(Void... params) {
		// The flag is set here on the background thread, and stopRecording ignores calls until it
		// is true.
		recorder.recording = true;
		recorder.audioRecord = recorder.buildAudioRecord();
		try {
			recorder.audioRecord.startRecording();

			while (recorder.recording) {
				// gets the voice output
				byte[] pcmChunk = new byte[recorder.bufferSize];
				int readSize = recorder.audioRecord.read(pcmChunk, 0, recorder.bufferSize);
				// Only the invalid-operation code is filtered out. Any other negative result makes
				// copyOf throw, which ends recording with state 2.
				if (AudioRecord.ERROR_INVALID_OPERATION != readSize) {
					// The listener gets a copy cut to the bytes actually read, while the queue
					// receives the full-length buffer.
					byte[] pcmBuffer2 = Arrays.copyOf(pcmChunk, readSize);
					if (callback != null) {
						double db = AudioRecorder.computeDecibels(pcmBuffer2);
						callback.onAudioChunk(pcmBuffer2, db);
					}
					synchronized (recorder.pcmChunks) {
						recorder.pcmChunks.add(pcmChunk);
					}
				}
			}
			recorder.state = 0;
		} catch (Throwable ex) {
			recorder.state = 2;
			if (null != callback) {
				callback.onError(ex);
			}
		}
		return null;
	}

	@Override
	public void onPostExecute(Void result) {
		super.onPostExecute(result);
	}
}
