/*
 * Wraps Android's MediaRecorder to record mono microphone audio into a per-user folder and measure
 * its length. startRecordingEncoded configures and starts the recorder, launches an
 * AmplitudeSampler thread that polls the recording flag, and records startTime. Either stop
 * method, or cancelRecording, then stops the recorder, releases it and clears that flag, which
 * ends the sampler loop.
 */
package app.voice.recorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Time;

import com.elnoren.study.account.AccountManager;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {

    /**
     * Both stop methods release the recorder and set this field to null.
     */
    public MediaRecorder mediaRecorder;
    public Handler handler;
    public File outputFile;
    /**
     * Read by the AmplitudeSampler thread, whose loop ends once this is false.
     */
    public boolean recording = false;
    public String fileName = null;
    /**
     * Set just after the recorder starts; both stop methods measure elapsed time from it.
     */
    public long startTime;

    public static final String VOICE_FOLDER = "voice";
    public static final String AMR_SUFFIX = ".amr";
    public static final String VOICE_PATH = "/voice/";

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    public static boolean isRecordingOf(VoiceRecorder recorder) {
        return recorder.recording;
    }

    public static Handler getHandler(VoiceRecorder recorder) {
        return recorder.handler;
    }

    /**
     * Returns 0 when nothing was set up and 401 when the output file is missing or empty. An empty
     * file is also deleted. Otherwise it returns elapsed whole seconds, truncated, so 4,700 ms
     * gives 4. Errors from stop() are ignored so release always runs.
     */
    public int stopRecording() {
        if (mediaRecorder != null) {
            recording = false;
            try {
                mediaRecorder.stop();
            } catch (RuntimeException ignored) {

            }
            mediaRecorder.release();
            mediaRecorder = null;
            int ret = 401;
            if (outputFile != null && outputFile.exists() && outputFile.isFile()) {
                // 文件为空的时候删除掉.
                if (outputFile.length() == 0) {
                    outputFile.delete();
                    return ret;
                }
                return ret = (int) (System.currentTimeMillis() - startTime) / 1000;
            }
            return ret;
        }
        return 0;
    }

    /**
     * 结束录音,返回时长
     * <p>
     * 1. 获取当前的时间, 减开始录音的时间,如果不够一秒,返回0
     * </p>
     * <p>
     * 2. 文件不存在时返回401,文件为空时删除文件,返回401
     * </p>
     * <p>
     * 3. 返回录音的时长
     * </p>
     */
    public long stopRecordingMillis() {
        // Same stop and release steps as stopRecording, but the result is in milliseconds: 800 ms
        // gives 0 and 2,500 ms gives 2,500.
        if (mediaRecorder != null) {
            recording = false;
            try {
                mediaRecorder.stop();
            } catch (RuntimeException ignored) {

            }
            mediaRecorder.release();
            mediaRecorder = null;
            long ret = 401;
            if (outputFile != null && outputFile.exists() && outputFile.isFile()) {
                // 文件为空的时候删除掉.
                if (outputFile.length() == 0) {
                    outputFile.delete();
                    return ret;
                }
                long mills = System.currentTimeMillis() - startTime;
                if (mills < 1000) {
                    return 0;
                } else {
                    return mills;
                }
            }
            return ret;
        }
        return 0;
    }

    public void finalize() throws Throwable {
        super.finalize();
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
    }

    /**
     * Records AMR wide-band with the matching encoder, 16,000 Hz sampling and a bit-rate value of
     * 64.
     */
    public String startRecording(String uid, String file, Context context) {
        return startRecordingEncoded(uid, file, context, MediaRecorder.OutputFormat.AMR_WB, MediaRecorder.AudioEncoder.AMR_WB, 16000, 64);
    }

    public boolean isRecording() {
        return recording;
    }

    public String startRecordingEncoded(String uid, String file, Context context, int format, int encoder, int samplingRate, int bitEncode) {
        // 关闭资源,清空存在的
        outputFile = null;
        // An IOException in setup is swallowed. The path is still returned when outputFile was
        // assigned before the failure, and null when it failed earlier.
        try {
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            // 设置mediaRecorder
            mediaRecorder = new MediaRecorder();
            // Step 1 : 需要设置MediaRecorder的音频源
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // Step 2 : 设置输出文件的格式：
            mediaRecorder.setOutputFormat(format);
            // Step 3 : 设置音频编码器
            mediaRecorder.setAudioEncoder(encoder);
            // Step 4 : 设置输入通道
            mediaRecorder.setAudioChannels(1);
            // Step.5 : 设置采样频率
            mediaRecorder.setAudioSamplingRate(samplingRate);
            // Step.6 : 设置音频的编码比特率
            mediaRecorder.setAudioEncodingBitRate(bitEncode);
            // 设置输出文件路径
            fileName = buildFileName(file);
            // The file parameter now takes the full path; buildOutputPath reads the fileName field
            // set on the line above, so these two must run in this order.
            file = buildOutputPath(context);
            outputFile = new File(file);
            mediaRecorder.setOutputFile(outputFile.getAbsolutePath());
            mediaRecorder.prepare();
            // Set before start(), ahead of the sampler thread launched below, so its polling loop
            // sees true.
            recording = true;
            mediaRecorder.start();
        } catch (IOException ignored) {

        }
        // 开启一个子线程,动态获取录音的音量
        (new Thread(new AmplitudeSampler(this))).start();
        // Taken after start() and the sampler launch, so setup time is not counted in durations.
        startTime = System.currentTimeMillis();
        return (outputFile != null) ? outputFile.getAbsolutePath() : null;
    }

    public String buildOutputPath(Context context) {
        String uid = AccountManager.getInstance().getCurrentAccount().getPuid();
        // puid为空时取用户名
        if (TextUtils.isEmpty(uid)) {
            uid = AccountManager.getInstance().getCurrentAccount().getName();
        }
        // Missing folders, including parents, are created; the result is the user's voice folder
        // plus fileName.
        File uidDir = getUserVoiceDir(uid, context);
        if (!uidDir.exists()) {
            uidDir.mkdirs();
        }
        return uidDir + "/" + fileName;
    }

    /**
     * Unlike the stop methods, this discards the recording by deleting its file. If stop() throws,
     * release and deletion are skipped, but recording is still cleared.
     */
    public void cancelRecording() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;
                if (outputFile != null && outputFile.exists() && !outputFile.isDirectory()) {
                    outputFile.delete();
                }
            } catch (RuntimeException ignored) {

            }
            recording = false;
        }
    }

    public String buildFileName(String uid) {
        Time now = new Time();
        now.setToNow();
        // Time.toString() begins with the time as yyyyMMddTHHmmss, so the name becomes the prefix,
        // those 15 characters, then .amr.
        String date = now.toString().substring(0, 15);
        return uid + date + AMR_SUFFIX;
    }

    public static File getUserVoiceDir(String uid, Context context) {
        // Resolves to root/Android/data/package name/uid/voice/ under the storage root.
        return new File(getStorageRoot(context), "/Android/data/" + context.getPackageName() + "/" + uid + VOICE_PATH);
    }

    public static File getStorageRoot(Context context) {
        // 外部存储不存在时使用应用内部目录
        File root = Environment.getExternalStorageDirectory();
        if (root.exists()) {
            return root;
        } else {
            return context.getFilesDir();
        }
    }

}
