/*
 * Runs a voice-input screen built on an iFlytek SpeechRecognizer, set up for Mandarin with JSON
 * results. The activity owns the views, the recognizer, the handler and the listening flag. It
 * passes itself to helper runnables and listeners, which reach that state through the static
 * accessors at the end. Listening always starts through startListening, which sets the flag and
 * then posts StartListeningRunnable after LISTEN_DELAY. The done button stops the recognizer,
 * pause cancels it, and destroy clears all pending handler work before releasing the recognizer.
 */
package com.fanzhou.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.cover.base.BaseActivity2;
import app.cover.base.ResourceUtil;
import app.ui2.ButtonTranslateInRunnable;
import app.ui2.ButtonTranslateOutRunnable;
import app.ui2.CircleViewRunnable;
import app.ui2.HeartBeatIdleListener;
import app.ui2.SpeechHandler;
import app.ui2.SpeechInitListener;
import app.ui2.SpeechRecognizerListener;
import app.ui2.StartListeningRunnable;
import app.ui2.ViewFadeInRunnable;

import com.fanzhou.document.SpeechInfo;
import com.fanzhou.widget.CircleShapeView;
import com.fanzhou.widget.HeartBeatShapeView;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;


/**
 * Voice input: listens as soon as it opens and writes what the recognizer hears into the input
 * box; "done" plays the circle animation and returns the text (extra "result") and the last
 * recognizer result (extra "parcelObject").
 */
@NBSInstrumented
public class SpeechActivity extends BaseActivity2 implements View.OnClickListener {

    public static final String TAG = "SpeechActivity";
    /**
     * The delay, in milliseconds, between a start request and the run of StartListeningRunnable.
     */
    public static final long LISTEN_DELAY = 300;

    public EditText inputView;
    public HeartBeatShapeView heartBeatView;
    public CircleShapeView circleView;
    public Button speakButton;
    public Button doneButton;

    public SpeechRecognizer speechRecognizer;
    public RecognizerListener recognizerListener;
    public Handler handler;
    /**
     * Set true as soon as a start is requested, not only once the recognizer runs; helpers can
     * change it through setListening.
     */
    public boolean listening;
    public SpeechInfo speechInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and ids are named by string here, so the compiler does not catch a renamed
        // resource.
        setContentView(ResourceUtil.getResId(this, "layout", "speech"));
        inputView = (EditText) findViewById(ResourceUtil.getResId(this, "id", "speech_input"));
        heartBeatView = (HeartBeatShapeView) findViewById(ResourceUtil.getResId(this, "id", "speech_heart_beat"));
        circleView = (CircleShapeView) findViewById(ResourceUtil.getResId(this, "id", "speech_circle"));
        speakButton = (Button) findViewById(ResourceUtil.getResId(this, "id", "speech_speak"));
        doneButton = (Button) findViewById(ResourceUtil.getResId(this, "id", "speech_done"));
        speakButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        // The handler must exist before the posts below and before startListening, since all of
        // them use it.
        handler = new SpeechHandler(this);
        recognizerListener = new SpeechRecognizerListener(this);
        speechRecognizer = SpeechRecognizer.createRecognizer(this, new SpeechInitListener(this));
        // The parameters are set once here, before any listening is requested.
        speechRecognizer.setParameter("language", "zh_cn");
        speechRecognizer.setParameter("result_type", "json");

        // These animations are posted, so they run after onCreate returns; listening waits a
        // further LISTEN_DELAY.
        handler.post(new ViewFadeInRunnable(this, inputView));
        handler.post(new ButtonTranslateInRunnable(this, speakButton));
        startListening();
    }

    public void startListening() {
        // A request while the flag is set is ignored, so several taps within the delay queue only
        // one StartListeningRunnable.
        if (listening) {
            return;
        }
        listening = true;
        handler.postDelayed(new StartListeningRunnable(this), LISTEN_DELAY);
    }

    @Override
    public void onClick(View v) {
        if (v == speakButton) {
            startListening();
        } else if (v == doneButton) {
            // Clears the flag so a later tap on speak can start a new session, then posts the
            // slide-out and circle animations.
            speechRecognizer.stopListening();
            listening = false;
            handler.post(new ButtonTranslateOutRunnable(this, speakButton));
            handler.post(new CircleViewRunnable(this, circleView));
        }
    }

    @Override
    public void onPause() {
        // Cancels only an active session; the heartbeat animation is stopped with a listener that
        // receives this activity.
        if (listening) {
            speechRecognizer.cancel();
            listening = false;
            heartBeatView.stopBeating(new HeartBeatIdleListener(this));
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending post, including a delayed StartListeningRunnable, so
        // none of them runs after destroy.
        handler.removeCallbacksAndMessages(null);
        // Covers an activity destroyed before onCreate assigned the recognizer.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        super.onDestroy();
    }

    /**
     * These static accessors let the helper classes reach this activity's views, handler,
     * recognizer and flag.
     */
    public static String getTag() {
        return TAG;
    }

    public static EditText getInputView(SpeechActivity activity) {
        return activity.inputView;
    }

    public static Handler getHandler(SpeechActivity activity) {
        return activity.handler;
    }

    public static HeartBeatShapeView getHeartBeatView(SpeechActivity activity) {
        return activity.heartBeatView;
    }

    public static boolean isListening(SpeechActivity activity) {
        return activity.listening;
    }

    public static void setListening(SpeechActivity activity, boolean listening) {
        activity.listening = listening;
    }

    public static SpeechRecognizer getSpeechRecognizer(SpeechActivity activity) {
        return activity.speechRecognizer;
    }

    public static RecognizerListener getRecognizerListener(SpeechActivity activity) {
        return activity.recognizerListener;
    }
}
