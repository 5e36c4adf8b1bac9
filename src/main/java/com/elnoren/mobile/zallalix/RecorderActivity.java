/*
 * A screen built in code (a text box, a chronometer, the beat view, a hint and one button) whose
 * button listeners drive a record cycle. prepareRecord makes a fresh file and starts speech
 * listening, startRecording runs MediaRecorder into that file, and finishRecord stops it and
 * either returns the file or discards it. Helper classes reach the activity's state through the
 * public static accessors, and UI updates arrive through the main-thread handler by message code.
 * onDestroy tears everything down in this order: messages, recognizer, recorder, beat view.
 */
package com.elnoren.mobile.zallalix;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.fanzhou.document.SpeechInfo;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;

import java.io.File;

import zallalix.parcel.HeartBeatEndListener;
import zallalix.parcel.RecordClickListener;
import zallalix.parcel.RecordLongClickListener;
import zallalix.parcel.RecordTouchListener;
import zallalix.parcel.SpeechInitListener;
import zallalix.parcel.SpeechRecognizerListener;
import zallalix.parcel.StartListeningTask;
import zallalix.parcel.TextCheckFinishListener;

/**
 * Records a voice message for a web page: the user holds the button to record (the speech is
 * also written out as text while it runs) and lets go to finish. A recording of at least a second
 * comes back as RESULT_OK with the "args" bundle's "recorder" (UploadRecorderInfo: name, path,
 * length in seconds).
 */
public class RecorderActivity extends FragmentActivity {
    private static final String TAG = "RecorderActivity";
    /**
     * Recordings shorter than this many milliseconds are deleted instead of returned.
     */
    private static final long MIN_LENGTH_MS = 1000;

    public SpeechInfo speechInfo;
    public SpeechRecognizer recognizer;
    public RecognizerListener listener;
    public boolean listening;
    public boolean recording;
    public TextView hintView;
    public Chronometer waveView;
    public HeartBeatShapeView1 beatView;
    public EditText inputView;
    public MediaRecorder mediaRecorder;
    public File audioFile;
    public long startTime;
    /**
     * Bound to the main looper, so messages posted from any thread touch the views on the UI
     * thread. Code 0 feeds a level, 4 restarts the beat view with a finish listener, 6 starts the
     * pulse and 7 appends recognised text.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // msg.obj must be an Integer here and a String for code 7; any other type
                    // throws ClassCastException.
                    beatView.updateLevel((Integer) msg.obj);
                    break;
                case 4:
                    beatView.begin(new TextCheckFinishListener(new SpeechDoneListener(RecorderActivity.this)));
                    break;
                case 6:
                    beatView.startPulse();
                    break;
                case 7:
                    inputView.append((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    public static String getTag() {
        return TAG;
    }

    public static Handler getHandler(RecorderActivity activity) {
        return activity.handler;
    }

    public static SpeechRecognizer getRecognizer(RecorderActivity activity) {
        return activity.recognizer;
    }

    public static RecognizerListener getListener(RecorderActivity activity) {
        return activity.listener;
    }

    public static boolean setListening(RecorderActivity activity, boolean listening) {
        activity.listening = listening;
        return listening;
    }

    public static boolean setRecording(RecorderActivity activity, boolean recording) {
        activity.recording = recording;
        return recording;
    }

    public static boolean isHolding(RecorderActivity activity) {
        return activity.recording;
    }

    public static TextView getHintView(RecorderActivity activity) {
        return activity.hintView;
    }

    public static Chronometer getWaveView(RecorderActivity activity) {
        return activity.waveView;
    }

    public static EditText getInputView(RecorderActivity activity) {
        return activity.inputView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp converted to pixels; it is used as the padding and, times six, as the beat view's
        // height (96 dp).
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        inputView = new EditText(this);
        inputView.setHint(R.string.recorder_text_hint);
        // Zero height with weight 1 lets the text box take all the vertical space the other
        // children leave.
        root.addView(inputView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        waveView = new Chronometer(this);
        waveView.setGravity(Gravity.CENTER);
        root.addView(waveView);
        beatView = new HeartBeatShapeView1(this);
        root.addView(beatView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding * 6));
        hintView = new TextView(this);
        hintView.setText(R.string.recorder_hold_hint);
        root.addView(hintView);
        Button recordButton = new Button(this);
        recordButton.setText(R.string.recorder_hold_to_record);
        recordButton.setOnClickListener(new RecordClickListener(this));
        recordButton.setOnLongClickListener(new RecordLongClickListener(this));
        recordButton.setOnTouchListener(new RecordTouchListener(this));
        root.addView(recordButton);
        setContentView(root);

        // The rest of the class checks recognizer for null before each use, so a missing
        // recognizer only skips the speech part.
        recognizer = SpeechRecognizer.createRecognizer(this, new SpeechInitListener(this));
        listener = new SpeechRecognizerListener(this);
        beatView.begin(new HeartBeatEndListener(this));
    }

    @Override
    protected void onDestroy() {
        // Queued messages are dropped first, so the handler cannot touch views or the beat view
        // after they are torn down.
        handler.removeCallbacksAndMessages(null);
        stopListening(this);
        if (recognizer != null) {
            recognizer.destroy();
        }
        releaseRecorder();
        beatView.stop();
        super.onDestroy();
    }

    /**
     * Gets the file and the recognizer ready for a new recording.
     */
    public static void prepareRecord(RecorderActivity activity) {
        // Each call makes a new file named voice_ plus the current milliseconds, so separate
        // attempts never overwrite one another.
        File dir = new File(activity.getCacheDir(), "recorder");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        activity.audioFile = new File(dir, "voice_" + System.currentTimeMillis() + ".amr");
        // Cleared because recognised text is appended (code 7), not replaced.
        activity.inputView.setText("");
        if (activity.recognizer != null) {
            // Set before the task runs, so a stopListening that comes first still stops the
            // recognizer.
            activity.listening = true;
            activity.handler.post(new StartListeningTask(activity));
        }
    }

    public void startRecording() {
        try {
            // MediaRecorder needs this exact order (source, format, encoder, file, prepare,
            // start); setting the encoder before the format throws IllegalStateException.
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // audioFile must come from prepareRecord; if it is null, the NullPointerException
            // lands in the catch below and the failure hint shows.
            mediaRecorder.setOutputFile(audioFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Taken only after start succeeds; the chronometer counts from this base, and
            // finishRecord measures the length from it.
            startTime = SystemClock.elapsedRealtime();
            waveView.setBase(startTime);
        } catch (Exception e) {
            // Releases any half-set recorder and clears recording, so finishRecord sees no
            // recorder and treats the attempt as too short.
            releaseRecorder();
            recording = false;
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.recorder_failed);
        }
    }

    public static void stopListening(RecorderActivity activity) {
        if (activity.recognizer != null && activity.listening) {
            activity.recognizer.stopListening();
        }
        // Reset even when nothing was listening, so the flag always ends false.
        activity.listening = false;
    }

    /**
     * Ends the recording; one long enough goes back to the page.
     */
    public static void finishRecord(RecorderActivity activity) {
        activity.waveView.stop();
        long length = SystemClock.elapsedRealtime() - activity.startTime;
        // Captured before releaseRecorder nulls the field; after that, a real recording could no
        // longer be told apart from a failed one.
        boolean recorded = activity.mediaRecorder != null;
        activity.releaseRecorder();
        activity.hintView.setVisibility(View.VISIBLE);
        // A hold of 2600 ms is kept, and its length becomes 2 seconds below because 2600 / 1000
        // truncates; a hold of 900 ms deletes the file and shows the too-short hint.
        if (!recorded || length < MIN_LENGTH_MS || activity.audioFile == null || !activity.audioFile.exists()) {
            if (activity.audioFile != null) {
                activity.audioFile.delete();
            }
            activity.hintView.setText(R.string.recorder_too_short);
            return;
        }
        UploadRecorderInfo info = new UploadRecorderInfo();
        info.setAudioName(activity.audioFile.getName());
        info.setAudioPath(activity.audioFile.getAbsolutePath());
        info.setAudioLegth(length / 1000);
        Bundle args = new Bundle();
        args.putParcelable("recorder", info);
        Intent data = new Intent();
        data.putExtra("args", args);
        activity.setResult(RESULT_OK, data);
        activity.finish();
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            try {
                // stop throws a RuntimeException when no audio was captured, for example right
                // after start; it is caught so release still runs.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // nothing was recorded
            }
            mediaRecorder.release();
            // Nulling the field makes a second call a no-op, so onDestroy after finishRecord is
            // harmless.
            mediaRecorder = null;
        }
    }

    /**
     * Ends the speech part of a recording: once the beat settles, a recognised text closes the
     * screen (TextCheckFinishListener).
     */
    public static class SpeechDoneListener {
        public final RecorderActivity recorder;

        public SpeechDoneListener(RecorderActivity recorder) {
            this.recorder = recorder;
        }
    }
}
