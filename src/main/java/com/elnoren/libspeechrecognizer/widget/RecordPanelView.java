/*
 * Push-to-talk panel that runs speech recognition and audio recording while the record button is
 * held, then offers the text for clearing or sending. A touch down on the record button in the
 * initial state starts both; releasing the finger anywhere in the panel, the time limit or an
 * error stops them. The panel's state moves from none to recording to stopped to showing the
 * result, and a clear or an error of one kind resets it to none; setState keeps the buttons, hints
 * and background in step with it. Recognised text builds up in textBuilder, and the handler
 * carries the time-up and countdown messages. The public static methods give helper objects access
 * to private state and steps.
 */
package com.elnoren.libspeechrecognizer.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import audio.recorder.AudioRecorder;
import audio.recorder.IatRecognizer;
import audio.recorder.RecordResultListener;
import app.speech.ui.SpeechResultListener;
import app.speech.ui.PanelMessageHandler;
import app.speech.ui.PanelTouchListener;
import app.speech.ui.RecordAudioCallback;

import com.elnoren.libspeechrecognizer.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

@NBSInstrumented
public class RecordPanelView extends RelativeLayout implements View.OnClickListener {
    public static final int MSG_TIME_UP = 1;
    public static final int MSG_COUNT_DOWN = 2;
    private static final int STATE_NONE = 0;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_STOPPED = 2;
    private static final int STATE_SHOW_RESULT = 3;
    public TextView leftButton;
    public RecordBtnView recordButton;
    public TextView rightButton;
    public RecordTextView voiceText;
    public TextView timeText;
    public int state;
    public boolean pressed;
    public long maxRecordTime;
    public int recordingBgColor;
    public long recordedTime;
    public StringBuilder textBuilder;
    public Handler handler;
    public RecordResultListener listener;
    public File audioRecordFile;

    public RecordPanelView(Context context) {
        this(context, null);
    }

    {
        // Instance initializers run before the constructor body, so the handler and text buffer
        // already exist when initViews calls setState.
        state = STATE_NONE;
        pressed = false;
        recordingBgColor = Color.TRANSPARENT;
        recordedTime = 0;
        textBuilder = new StringBuilder();
        handler = new PanelMessageHandler(this);
    }

    // Accessors used by the helper classes in app.audio.recorder.ui
    public static void updateCountdown(RecordPanelView view, int seconds) {
        view.showRemainingTimes(seconds);
    }

    public static void finishRecognition(RecordPanelView view) {
        view.showResult();
    }

    public static int getState(RecordPanelView view) {
        return view.state;
    }

    public static RecordBtnView getRecordButton(RecordPanelView view) {
        return view.recordButton;
    }

    public static boolean onRecordTouch(RecordPanelView view, MotionEvent event) {
        return view.handleTouchDown(event);
    }

    public static void notifyError(RecordPanelView view, Throwable e) {
        view.handleError(e);
    }

    public static StringBuilder getTextBuilder(RecordPanelView view) {
        return view.textBuilder;
    }

    public static void updateVoiceText(RecordPanelView view, boolean showDotAnim) {
        view.refreshText(showDotAnim);
    }

    public static void notifyErrorWithResult(RecordPanelView view, Throwable e) {
        view.handleErrorWithResult(e);
    }

    public static long setRecordedTime(RecordPanelView view, long recordedTime) {
        view.recordedTime = recordedTime;
        return recordedTime;
    }

    private void initViews() {
        // Views must be inflated before findViews, and found before setState touches them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_record_panel, this);
        recordingBgColor = getResources().getColor(R.color.trans_black);
        findViews();
        recordButton.setOnTouchListener(new PanelTouchListener(RecordPanelView.this));
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        setState(STATE_NONE);
    }

    //录音转化出错时结果
    private void handleErrorWithResult(Throwable e) {
        Log.d("RecordPanelView", "error()");
        refreshText(false);
        stopRecord();
        if (listener != null) {
            listener.onConvertError(e);
        }
        showResult();
    }


    private boolean handleTouchDown(MotionEvent event) {
        // Only a press in the initial state starts a recording; returning true claims the rest of
        // the gesture.
        if (event.getAction() != MotionEvent.ACTION_DOWN
                || state != STATE_NONE) {
            return false;
        }
        setState(STATE_RECORDING);
        pressed = true;
        startRecording();
        return true;
    }

    /**
     * stopRecord sets STATE_STOPPED first, so the result state ends up with the disabled button
     * image and the stopped hint.
     */
    private void showResult() {
        stopRecord();
        setState(STATE_SHOW_RESULT);
        //显示完整的输入结果
        refreshText(false);
    }

    /**
     * Sends the file, the text as shown and the recorded time to the listener; the state is left
     * unchanged.
     */
    private void submitRecording() {
        if (listener != null) {
            listener.onConvertSuccess(audioRecordFile, voiceText.getText().toString(), recordedTime);
        }

        handler.removeMessages(MSG_TIME_UP);
        handler.removeMessages(MSG_COUNT_DOWN);
    }

    private void showRemainingTimes(int seconds) {
        // Countdown messages that arrive after recording has stopped are ignored.
        if (state != STATE_RECORDING) {
            return;
        }
        timeText.setVisibility(VISIBLE);
        String timerText = getResources().getString(R.string.can_speak_times, seconds);
        timeText.setText(timerText);
    }

    private void cancelRecognition() {
        if (listener != null) {
            listener.onCancel();
        }
        handler.removeMessages(MSG_TIME_UP);
        handler.removeMessages(MSG_COUNT_DOWN);
    }

    private void startRecording() {
        // setAudioRecordFile must be called before recording, otherwise neither recognition nor
        // recording is started.
        if (audioRecordFile == null) {
            return;
        }
        //2. 开始语音输入
        IatRecognizer.getInstance().startListening(getContext(), new SpeechResultListener(this));
        //3. 开启录音
        AudioRecorder.getInstance().startRecording(audioRecordFile, new RecordAudioCallback(this));
        // Timers are scheduled only after both recorders have been started.
        scheduleTimeoutMessages();
        refreshText(true);
    }

    public void stopRecord() {
        Log.d("RecordPanelView", "stopRecord()");

        AudioRecorder.getInstance().stopRecording();
        setState(STATE_STOPPED);
        // Removing the pending messages stops a countdown or time-up from a finished recording
        // from firing later.
        handler.removeMessages(MSG_COUNT_DOWN);
        handler.removeMessages(MSG_TIME_UP);
    }

    private void scheduleTimeoutMessages() {
        // A limit of zero or less means no time limit and no countdown.
        if (maxRecordTime <= 0) {
            return;
        }

        handler.sendEmptyMessageDelayed(MSG_TIME_UP, maxRecordTime);

        // Message i fires i seconds before the limit, carrying i in arg1; with 60000 ms the
        // messages for 10 down to 1 arrive at 50000, 51000, and so on up to 59000 ms.
        for (int i = 1; i < 11; i++) {
            Message message = new Message();
            message.what = MSG_COUNT_DOWN;
            message.arg1 = i;
            handler.sendMessageDelayed(message, maxRecordTime - i * 1000);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // A release is handled at panel level so that lifting the finger outside the record button
        // still stops recording.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (state == STATE_RECORDING) {
                stopRecord();
                pressed = false;
                return true;
            }
            // If recording was already stopped by the time limit or an error, the release that
            // ends the same gesture is still consumed here and not passed to the children.
            if (pressed) {
                pressed = false;
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    private void setState(int state) {
        this.state = state;

        if (state == STATE_NONE) {
            voiceText.setHint("");
            leftButton.setText(R.string.cancel);
            leftButton.setVisibility(VISIBLE);
            rightButton.setVisibility(GONE);
            recordButton.setImageResource(R.drawable.icon_audio_record);
            // A level of -1 hides the circle behind the record button.
            recordButton.setLevel(-1);
            timeText.setVisibility(VISIBLE);
            timeText.setText(R.string.push_to_talk);
            // Clears the darkened recording background.
            setBackgroundColor(0);
        } else if (state == STATE_RECORDING) {
            leftButton.setVisibility(GONE);
            timeText.setVisibility(INVISIBLE);
            voiceText.setHint(R.string.please_speak);
            setBackgroundColor(recordingBgColor);
        } else if (state == STATE_STOPPED) {
            voiceText.setHint(R.string.no_content);
            timeText.setVisibility(INVISIBLE);
            recordButton.setLevel(-1);
            setBackgroundColor(0);
            recordButton.setImageResource(R.drawable.icon_audio_record_disable);
        } else if (state == STATE_SHOW_RESULT) {
            voiceText.setHint(R.string.no_content);
            leftButton.setVisibility(VISIBLE);
            rightButton.setVisibility(VISIBLE);
            leftButton.setText(R.string.clear);
            recordButton.setImageResource(R.drawable.icon_audio_record_disable);
        }
    }

    private void handleError(Throwable e) {
        Log.d("RecordPanelView", "error()");
        refreshText(false);
        stopRecord();
        if (listener != null) {
            listener.onConvertError(e);
        }

        clearRecording();
    }

    private void clearRecording() {
        // A new builder replaces the old one, so getTextBuilder returns the fresh instance from
        // then on.
        textBuilder = new StringBuilder();
        voiceText.setText(null);

        if (audioRecordFile != null && audioRecordFile.isFile()) {
            audioRecordFile.delete();
        }
        //1. 显示初始界面状态
        setState(STATE_NONE);
    }

    @Override
    public void onClick(View v) {
        // The click handling is wrapped in matching instrumentation enter and exit calls.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The left button cancels the whole panel in the initial state and clears the result in
        // the result state.
        if (v == leftButton) {
            if (state == STATE_NONE) {
                cancelRecognition();
            } else if (state == STATE_SHOW_RESULT) {
                clearRecording();
            }
        } else if (v == rightButton) {
            // Sending is allowed only once a result is shown.
            if (state == STATE_SHOW_RESULT) {
                //提交录音的文件路径和文本内容
                submitRecording();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void findViews() {
        voiceText = (RecordTextView) findViewById(R.id.tvVoiceText);
        timeText = (TextView) findViewById(R.id.tvTime);
        leftButton = (TextView) findViewById(R.id.btnRecordLeft);
        recordButton = (RecordBtnView) findViewById(R.id.rbvRecord);
        rightButton = (TextView) findViewById(R.id.btnRecordRight);
        // The text must be scrollable for scrollToBottom's scrollTo to have an effect.
        voiceText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void refreshText(boolean showDotAnim) {
        // With showDotAnim set, animated dots are appended after the recognised text.
        voiceText.setVoiceText(textBuilder, showDotAnim);
        scrollToBottom(voiceText);
    }

    private void scrollToBottom(TextView textView) {
        // Content height is estimated as line count times line height; with 10 lines of 40 px in a
        // 300 px view it is 400 px.
        int contentHeight = textView.getLineCount() * textView.getLineHeight();
        // Scrolls only once the content would cover the view minus one line and a 20 px margin,
        // here 300 - 40 - 20 = 240.
        if (contentHeight > textView.getHeight() - textView.getLineHeight() - 20) {
            // The offset leaves one spare line plus 20 px below the last line: 400 - 300 + 40 + 20
            // = 160.
            int offset = contentHeight - textView.getHeight() + textView.getLineHeight() + 20;
            textView.scrollTo(0, offset);
        }
    }

    public void setAudioRecordFile(File audioRecordFile) {
        this.audioRecordFile = audioRecordFile;
    }

    public void setMaxRecrodTime(long maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
    }

    public void setOnRecognizerListener(RecordResultListener listener) {
        this.listener = listener;
    }

    public RecordPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
}
