/*
 * Drives a voice-recording screen around one shared VoiceRecorder. onActivityCreated reuses the
 * existing instance or creates and configures a new one, and registers the fragment with EventBus
 * and as the recorder's listener. Clicks, handleRecordAction and toggleRecording read the
 * recorder's integer state (0 to 4) and then pause, play, upload or ask for permission to start,
 * passing a permission listener that later updates this fragment. Recorder events return through
 * the listener methods, which redraw the views in updateViewState and relay to the optional
 * RecordCallback. Uploads for sourceType 1 go through AttachmentManager and end in
 * UploadResultCallback.
 */
package app.voicerecord;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.attachment.AttachmentManager;
import app.attachment.model.FlagHolder;
import app.common.dialog.CustomDialog;
import app.common.view.ViewFinder;
import app.note.event.SaveEvent;
import app.search.BaseFragment;
import app.voice.VoiceRecorder;

import com.elnoren.libhtmleditor.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.record.view.VoicePlayProgressView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class VoiceRecordFragment extends BaseFragment implements View.OnClickListener, VoiceRecorder.RecordListener {

    public TextView remindText;
    public TextView noticeText;
    public TextView timeText;
    public VoicePlayProgressView progressView;
    public ImageView leftWaveView;
    public ImageView rightWaveView;
    public Button cancelButton;
    public Button okButton;
    public View bottomLayout;
    public View timeLayout;
    public VoiceRecorder recorder;
    /**
     * Last state value read from the recorder; every handler re-reads it with getStateValue before
     * branching, so it only caches that value.
     */
    public int recordState = 0;
    public boolean imEditMode = false;
    public boolean editable = false;
    public String recordTag;
    public int audioType;
    /**
     * Shared formatter whose pattern formatTime switches on each call; onActivityCreated sets it
     * to GMT so a millisecond count formats as elapsed time with no zone offset.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm:ss");
    public AnimationDrawable leftAnimation, rightAnimation;
    public Handler handler = new Handler();
    /**
     * Optional host listener; each use is null-checked, both here and in the permission listeners.
     */
    public RecordCallback callback;
    public int sourceType;

    public void setRecordTag(String tag) {
        this.recordTag = tag;
    }

    public String getRecordTag() {
        return recordTag;
    }

    /**
     * Swaps in the animated drawables and starts them; the casts require those drawable resources
     * to be AnimationDrawables.
     */
    private void startRecordingAnimation() {
        leftWaveView.setImageResource(R.drawable.voice_recording_animation_left);
        rightWaveView.setImageResource(R.drawable.voice_recording_animation_right);
        leftAnimation = (AnimationDrawable) (leftWaveView.getDrawable());
        leftAnimation.start();
        rightAnimation = (AnimationDrawable) (rightWaveView.getDrawable());
        rightAnimation.start();
    }

    /**
     * The null checks cover a stop that comes before any start; the pause images then replace the
     * animations.
     */
    private void stopRecordingAnimation() {
        if (leftAnimation != null) { leftAnimation.stop(); }
        if (rightAnimation != null) { rightAnimation.stop(); }
        leftWaveView.setImageResource(R.drawable.ic_record_voice_pause_left);
        rightWaveView.setImageResource(R.drawable.ic_record_voice_pause_right);
    }

    /**
     * Formats elapsed milliseconds and drops the hour field below one hour: 65000 gives "01:05",
     * while 3725000 reaches HOUR_IN_MILLIS and gives "1:02:05".
     */
    private String formatTime(long fileTime) {
        if (fileTime >= DateUtils.HOUR_IN_MILLIS) {
            timeFormat.applyPattern("H:mm:ss");
            return timeFormat.format(fileTime);
        } else {
            timeFormat.applyPattern("mm:ss");
            return timeFormat.format(fileTime);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_record_voice, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads launch options; without arguments, sourceType and audioType stay 0 and imEditMode
        // stays false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sourceType = bundle.getInt("from");
            imEditMode = bundle.getBoolean("imedite", false);
            audioType = bundle.getInt("audioType");
        }
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        EventBus.getDefault().register(this);
        progressView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // A recorder already held by VoiceRecorder is reused as it is, so editable, audioType and
        // recordTag are applied only to a newly created one.
        if (VoiceRecorder.getInstance() == null) {
            recorder = VoiceRecorder.create(getActivity());
            recorder.setFinishedFlag(editable);
            recorder.setSource(audioType);
            recorder.setObjectTag(recordTag);
            // In IM edit mode, or with audioType 1, the recorder action runs at once. For
            // audioType 1 the method then returns without setting this fragment as listener or
            // drawing the views; in state 0 the listener used, RecordStateListenerFull, finishes
            // the activity for that type.
            if (imEditMode || audioType == 1) {
                handleRecordAction();
            }
            if (audioType == 1) {
                return;
            }
        } else {
            recorder = VoiceRecorder.getInstance();
        }
        // Set on both paths so recorder events reach this fragment; the views are then drawn from
        // the current state.
        recorder.setListener(this);
        updateViewState();
    }

    @Override
    public void onClick(View v) {
        // Every return path calls onClickEventExit to pair this enter call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Clicks are ignored while an upload is running.
        if (recorder.isUploading()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v == okButton) {
            // recordState is not read again after pausing, so in states 1 and 3 OK only pauses:
            // none of the 0, 2 or 4 branches below match.
            recordState = recorder.getStateValue();
            if (recordState == 1) {
                recorder.pauseRecording();
            }
            if (recordState == 3) {
                recorder.pausePlayback();
            }
            // State 0 asks the host to start recording. States 2 and 4 finish: sourceType 1
            // uploads the current file through AttachmentManager, and any other source hands over
            // to recorder.toggleUpload.
            if (recordState == 0) {
                if (callback != null) {
                    callback.onRecordRequested();
                }
            } else if (recordState == 2) {
                if (sourceType == 1) {
                    //直接点击完成上传
                    File outputfile = recorder.getCurrentRecordFile();
                    List<String> paths = new ArrayList<>();
                    paths.add(outputfile.getAbsolutePath());
                    uploadFiles(paths);
                } else {
                    recorder.toggleUpload();
                }
            } else if (recordState == 4) {
                if (sourceType == 1) {
                    File outputfile = recorder.getCurrentRecordFile();
                    List<String> paths = new ArrayList<>();
                    paths.add(outputfile.getAbsolutePath());
                    uploadFiles(paths);
                } else {
                    recorder.toggleUpload();
                }
            }
        } else if (v == cancelButton) {
            // Recording or playback is paused before the confirmation so nothing keeps running
            // while the dialog is open; deletion happens only if the user confirms.
            recordState = recorder.getStateValue();
            if (recordState == 1) {
                recorder.pauseRecording();
            }
            if (recordState == 3) {
                recorder.pausePlayback();
            }
            showDeleteConfirm();
        } else if (v == progressView) {
            toggleRecording();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The cancel button has no listener, so dismissing leaves the recording as it is; confirming
     * runs DeleteConfirmListener.
     */
    private void showDeleteConfirm() {
        CustomDialog builder = new CustomDialog(getActivity());
        builder.setMessageResId(R.string.delete_recode_not_recover);
        builder.setCancelButton(R.string.cancel, null);
        builder.setOkButton(R.string.delete, new DeleteConfirmListener(this));
        builder.show();
    }

    @Override
    public void onDestroy() {
        // Pairs the register call in onActivityCreated so the bus stops delivering SaveEvent and
        // FlagHolder events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus handler for SaveEvent. It removes the floating view, pauses any recording or
     * playback, then finishes like the OK button, except that any source other than 1 uses
     * toggleUpload for record clicks and finishOrUpload otherwise.
     */
    @Subscribe
    public void directUpload(SaveEvent event) {
        recordState = recorder.getStateValue();
        recorder.removeFloatView();
        if (recordState == 1) {
            recorder.pauseRecording();
        }
        if (recordState == 3) {
            recorder.pausePlayback();
        }
        if (sourceType == 1) {
            //直接点击完成上传
            File outputfile = recorder.getCurrentRecordFile();
            List<String> paths = new ArrayList<>();
            paths.add(outputfile.getAbsolutePath());
            uploadFiles(paths);
        } else {
            if (event.isRecordClick()) {
                recorder.toggleUpload();
            } else {
                recorder.finishOrUpload();
            }
        }
    }

    @Override
    public void onPlaybackStarted() {
        updateViewState();
        progressView.setShowProgress(true);
        // The length is kept in whole seconds by integer division: 4500 ms of recording gives a
        // maximum of 4.
        long recordSeconds = recorder.getRecordedMillis() / 1000;
        progressView.setMaxLength(recordSeconds);
        progressView.setCurLength(0);
    }

    @Override
    public void onPlaybackStopped() {
        updateViewState();
        progressView.setShowProgress(false);
        progressView.setMaxLength(0);
        progressView.setCurLength(0);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onProgress(long progress) {
        String timeString = formatTime(progress);
        timeText.setText(timeString);
        // The timer text always follows progress, but the progress view only while it is active;
        // 2999 ms shows as 2 seconds there.
        if (progressView.isActive()) {
            progressView.setCurLength(progress / 1000);
        }
    }

    @Override
    public void onRecordCompleted() {
        if (callback != null) {
            callback.onRecordCompleted();
        }
    }

    @Override
    public void onStart2() {
        // Recorder callbacks can arrive after the fragment is detached; this guard then skips both
        // the host notice and the view update.
        if (!isAdded()) {
            return;
        }
        if (callback != null) {
            callback.onRecordStart();
        }
        updateViewState();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPaused() {
        updateViewState();
    }

    @Override
    public void onUploadFailed() {
        if (callback != null) {
            callback.onUploadFailed();
        }
    }

    @Override
    public void onRecordStopped() {
        if (callback != null) {
            callback.onRecordStopped();
        }
    }

    @Override
    public void onUploadBegin() {
        if (callback != null) {
            callback.onUploadStart();
        }
    }

    @Override
    public void onAttachmentReady(Attachment attachment) {
        if (callback != null) {
            callback.onAttachmentReady(attachment);
        }
    }

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public RecordCallback getCallback() {
        return callback;
    }

    public VoiceRecorder getRecorder() {
        return recorder;
    }

    public boolean isImEditMode() {
        return imEditMode;
    }

    public int getAudioType() {
        return audioType;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Also pushed to an existing recorder; if set before onActivityCreated creates one, the value
     * is applied at creation instead.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (recorder != null) {
            recorder.setFinishedFlag(editable);
        }
    }

    private void initView(View rootView) {
        timeText = (TextView) ViewFinder.findView(rootView, R.id.tvTag);
        progressView = (VoicePlayProgressView) ViewFinder.findView(rootView, R.id.vPlayProgressView);
        cancelButton = (Button) ViewFinder.findView(rootView, R.id.btnCancal);
        okButton = (Button) ViewFinder.findView(rootView, R.id.btnOk);
        bottomLayout = ViewFinder.findView(rootView, R.id.llbottom);
        remindText = (TextView) ViewFinder.findView(rootView, R.id.tvTagRemind);
        timeLayout = ViewFinder.findView(rootView, R.id.lltime);
        noticeText = (TextView) ViewFinder.findView(rootView, R.id.tvNotice);
        leftWaveView = (ImageView) ViewFinder.findView(rootView, R.id.iv1);
        rightWaveView = (ImageView) ViewFinder.findView(rootView, R.id.iv2);

        /* 初始化View状态和文案 */
        bottomLayout.setVisibility(View.GONE);
        // Starts in the idle look: no action buttons, the timer hidden but keeping its space, the
        // hint shown and no playback progress.
        timeLayout.setVisibility(View.INVISIBLE);
        remindText.setVisibility(View.VISIBLE);
        progressView.setShowProgress(false);
    }

    /**
     * A null or empty list starts nothing; otherwise UploadResultCallback stores the result on the
     * activity and finishes it.
     */
    private void uploadFiles(List<String> paths) {
        if (paths != null && !paths.isEmpty()) {
            AttachmentManager
                    .getInstance()
                    .upload(paths, new UploadResultCallback(this));
        }
    }

    /** 录音动作处理、逻辑流转 */
    public void handleRecordAction() {
        // Same state machine as toggleRecording, but starting uses RecordStateListenerFull or
        // RecordStateListenerWithPlay, and for audioType 1 the activity closes right after pausing
        // or playing.
        recordState = recorder.getStateValue();
        if (recordState == 0) {
            recorder.requestPermissionsAndStart(this, new RecordStateListenerFull(this));
        } else if (recordState == 1) {
            recorder.pauseRecording();
            if (audioType == 1) {
                getActivity().finish();
                return;
            }
        } else if (recordState == 2) {
            recorder.playRecording();
            if (audioType == 1) {
                getActivity().finish();
                return;
            }
        } else if (recordState == 3) {
            recorder.pausePlayback();
            if (audioType == 1) {
                getActivity().finish();
                return;
            }
        } else if (recordState == 4) {
            recorder.requestPermissionsAndStart(this, new RecordStateListenerWithPlay(this));
        }
    }

    /** 录音按钮逻辑流转 */
    public void toggleRecording() {
        // State 0 asks for permission and starts, 1 pauses recording, 2 plays the recording, 3
        // pauses playback, and 4 asks for permission and starts again with
        // RecordStateListenerResume; any other value does nothing.
        recordState = recorder.getStateValue();
        if (recordState == 0) {
            recorder.requestPermissionsAndStart(this, new RecordStateListenerBasic(this));
        } else if (recordState == 1) {
            recorder.pauseRecording();
        } else if (recordState == 2) {
            recorder.playRecording();
        } else if (recordState == 3) {
            recorder.pausePlayback();
        } else if (recordState == 4) {
            recorder.requestPermissionsAndStart(this, new RecordStateListenerResume(this));
        }
    }

    /**
     * Also an EventBus handler for FlagHolder: true removes the floating view, and false shows it
     * only if none is shown yet, so repeated calls add no second view.
     */
    @Subscribe
    public void showFloatView(FlagHolder imFlagHolder) {

        if (imFlagHolder.getFlag()) {
            recorder.removeFloatView();
        } else {
            if (!VoiceRecorder.isFloatViewShown()) {
                recorder.showFloatView();
            }
        }
    }

    /** 根据录音状态改变View状态和文案 */
    public void updateViewState() {
        // Guards against calls before attach or after detach, because getString needs an attached
        // fragment.
        if (!isAdded()) {
            return;
        }
        recordState = recorder.getStateValue();
        // Shared defaults are reset first so each state branch sets only what differs; an unknown
        // state keeps these defaults.
        bottomLayout.setVisibility(View.GONE);
        noticeText.setVisibility(View.GONE);
        timeText.setTextSize(22f);
        String time = formatTime(recorder.getRecordedMillis());
        timeText.setText(time);

        if (recordState == 0) {
            progressView.setImageResource(R.drawable.icon_record_voice_pause);
            timeLayout.setVisibility(View.INVISIBLE);
            stopRecordingAnimation();
            remindText.setVisibility(View.VISIBLE);
            remindText.setText(getString(R.string.record_click_record));
        } else if (recordState == 1) {
            progressView.setImageResource(R.drawable.icon_record_voice_recording);
            startRecordingAnimation();
            timeLayout.setVisibility(View.VISIBLE);
            remindText.setText(getString(R.string.record_click_record_pause));
            remindText.setVisibility(View.VISIBLE);
        } else if (recordState == 2) {
            bottomLayout.setVisibility(View.VISIBLE);
            progressView.setImageResource(R.drawable.icon_voice_play_start);
            stopRecordingAnimation();
            remindText.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
        } else if (recordState == 3) {
            progressView.setImageResource(R.drawable.icon_record_voice_stop);
            startRecordingAnimation();
            remindText.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
        } else if (recordState == 4) {
            // State 4 shows a smaller timer, the notice text, the action buttons and a hint to
            // continue.
            timeText.setTextSize(14f);
            bottomLayout.setVisibility(View.VISIBLE);
            progressView.setImageResource(R.drawable.icon_record_voice_pause);
            stopRecordingAnimation();
            noticeText.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.VISIBLE);
            remindText.setVisibility(View.VISIBLE);
            remindText.setText(getString(R.string.record_click_continue));
        }
    }

    /**
     * Returns the value just assigned.
     */
    public boolean setImEditMode(boolean imEditMode) {
        return this.imEditMode = imEditMode;
    }

    /**
     * Host hooks relayed by this fragment and by its permission and delete listeners.
     */
    public interface RecordCallback {
        void onAttachmentReady(Attachment attachment);

        void onRecordEnabledChanged(boolean enabled);

        void onRecordStart();

        void onUploadStart();

        void onRecordCompleted();

        void onUploadFailed();

        void onRecordCleared();

        void onRecordStopped();

        void onPlayStarted();

        void onRecordRequested();

        void onDeleteRequested();
    }
}
