/*
 * Records mono 16-bit microphone audio and, when an output file is given, saves it as AMR.
 * startRecording launches a RecordTask that reads AudioRecord buffers into the shared pcmChunks
 * list. It also starts a PcmWriter thread that drains that list into a .pcm file beside the
 * output, converts the file with AmrConverter and reports the duration to the RecordListener. The
 * recording flag stops the reader loop. The state field (0 idle, 1 recording, 2 failed) tells the
 * writer when to stop and whether to discard the PCM. Both sides lock pcmChunks, and one shared
 * instance is exposed through getInstance.
 */
package audio.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AudioRecorder {
	// ****用于链接安卓默认录音流机子的常量
	public static final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
	// ****音频采样率
	public static final int SAMPLE_RATE = 8000;
	// ****声音通道输入配置
	public static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;

	// ****音频格式
	public static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

	// ****录音的最小buffer
	public int bufferSize = 0;

	public AudioRecord audioRecord;
	public static AudioRecorder instance = new AudioRecorder();
	// 每次录制的缓冲区数据
	public ArrayList<byte[]> pcmChunks = new ArrayList<>();
	// 录音状态
	public boolean recording = false;
	// 0：空闲，1：录音中，2：录音失败
	public int state = 0;
	// 录音文件
	public File outputFile;
	public RecordListener callback;

	public static AudioRecorder getInstance() {
		return instance;
	}
	
	/**
	 * The record is sized with the cached minimum from computeBufferSize, and RecordTask also uses
	 * that value as the length of each read.
	 */
	AudioRecord buildAudioRecord() {
		int minBufferSize = computeBufferSize();
		return new AudioRecord(AUDIO_SOURCE, SAMPLE_RATE, CHANNEL_CONFIG, AudioFormat.ENCODING_DEFAULT, minBufferSize);
	}

	/**
	 * 计算交互的缓冲区 最小值
	 */
	private int computeBufferSize() {
		// The platform minimum is requested once and cached in bufferSize. A value of zero means
		// it has not been computed yet.
		if (bufferSize == 0) {
			bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, ENCODING);
		}
		return bufferSize;
	}

	/**
	 * 开始录音
	 *
	 * @param outputFile    输出文件,为空的话只录音，不会生产amr结果
	 */
	public void startRecording(File outputFile, RecordListener callback) {
		if (recording) {
			return;// 防止重复启动
		}
		this.outputFile = outputFile;
		this.callback = callback;
		// 录音线程
		new RecordTask(AudioRecorder.this, callback).execute();
		// 消费缓冲区
		new Thread(new PcmWriter()).start();
	}

	class PcmWriter implements Runnable {
		@Override
		public void run() {
			try {
				if (null == outputFile) {
					return;// 不需要转换成amr
				}
				// While state is 1 the drain loop below keeps running. RecordTask later sets it to
				// 0 after a normal stop or to 2 after a failure.
				state = 1;
				File pcmFile = null;
				FileOutputStream pcmFileStream = null;
				try {
					// The PCM file is the output path with .pcm appended, so note.amr becomes
					// note.amr.pcm. Any earlier file with that name is removed first.
					pcmFile = new File(outputFile + ".pcm");
					if (pcmFile.exists()) {
						pcmFile.delete();
					}

					pcmFileStream = new FileOutputStream(pcmFile);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// Draining continues after recording ends until the list is empty, so chunks
				// queued before the stop still reach the file. While the list is empty the loop
				// polls without waiting.
				while (state == 1 || pcmChunks.size() > 0) {
					byte[] pcmChunk = null;
					// The head chunk is taken and removed under the same lock RecordTask uses to
					// append, so each chunk is written once and in arrival order.
					synchronized (pcmChunks) {
						if (pcmChunks.size() > 0) {
							pcmChunk = pcmChunks.get(0);
							pcmChunks.remove(0);
						}
					}
					try {
						if (pcmChunk != null) {
							pcmFileStream.write(pcmChunk); // 将缓冲数据保存在 pcm 文件中
							pcmFileStream.flush();
						}
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
				pcmFileStream.close();

				// A failed recording discards the partial PCM, and neither an AMR file nor
				// onRecordFinished is produced.
				if (state == 2) {
					pcmFile.delete();// 删除pcm
					state = 0;
					return;
				}
				// Milliseconds are derived from the byte count. 16-bit mono at 8000 Hz is 16000
				// bytes per second, so a 48000-byte file gives 3000 ms.
				long duration = pcmFile.length() * 1000 / (SAMPLE_RATE * 2);
				// 由pcm文件生成amr文件
				AmrConverter.convertToAmr(pcmFile, outputFile);
				// The PCM is kept when no AMR file appeared, because the converter reports failure
				// only by printing.
				if (outputFile.isFile()) {
					pcmFile.delete();
				}
				if (callback != null) {
					callback.onRecordFinished(outputFile, duration);
				}
			} catch (Throwable ex) {
				if (callback != null) {
					callback.onError(ex);
				}
			}
		}
	}

	/**
	 * 停止录音
	 */
	public void stopRecording() {
		if (!recording) {
			return;
		}
		// Clearing the flag ends RecordTask's read loop. That loop then sets state to 0, which
		// lets PcmWriter finish.
		recording = false;
		if (audioRecord != null) {
			audioRecord.stop();
		}
	}

	/**
	 * 计算声音的分贝
	 *
	 * @return 分贝
	 */
	public static double computeDecibels(byte[] buffer) {
		// buffer数据的总能量
		double totalPower = 0;
		// Samples are little-endian 16-bit pairs, and the loop reads buffer[index + 1], so the
		// buffer is expected to have an even length.
		for (int index = 0; index < buffer.length; index += 2) {
			int audiosample = (buffer[index] & 0xFF) | (buffer[index + 1] & 0xFF) << 8;
			// A raw value below 0x8000 is used as it is, while a higher value is folded to 0xFFFF
			// minus itself instead of being sign-extended. For example, 0xFFFE gives 1.
			int signalPower = audiosample < 0x8000 ? (audiosample & 0xFFFF)
					: (0xFFFF - (audiosample & 0xFFFF));
			totalPower += Math.abs(signalPower);
		}
		double avgPower = totalPower / buffer.length;
		// Adding 1 before the logarithm makes silence give 0 rather than negative infinity.
		return 10 * Math.log10(avgPower / 2 + 1);
	}

	/**
	 * Callbacks arrive on different threads. onAudioChunk comes from RecordTask's background loop,
	 * onRecordFinished comes from PcmWriter, and onError can come from either.
	 */
	public interface RecordListener {
		void onAudioChunk(byte[] buffer, double decibels);

		void onRecordFinished(File outputFile, long duration);

		void onError(Throwable error);
	}
}
