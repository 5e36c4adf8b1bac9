/*
 * Bottom toolbar of the rich text editor: it binds the toolbar buttons, hosts a tool pager and a
 * font panel as child fragments in one footer container, and drives voice recording through the
 * shared VoiceRecorder2 instance. Taps, recorder callbacks and EventBus events become calls on one
 * OperationListener, and each of those calls is skipped when no listener is set. panelState
 * records which footer child is shown and decides what the next tap does. Order matters:
 * onCreateView binds the views, onActivityCreated builds the prefs, popup and children and
 * registers on EventBus, onResume and onPause register and release the picture reader, and
 * onDestroy unregisters.
 */
package app.editor2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.attachment.AttachmentManager;
import app.attachment.media.FileSaver;
import app.chat.group2.RecentImagePopup;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.editor.EditorStatusManager;
import app.editor.status.StatusContext;
import app.image.ImageLoader;
import app.keyboard.KeyboardUtils;
import app.live.model.EmptyModelC;
import app.note.event.SaveEvent;
import app.search.BaseFragment;
import app.voice.VoiceRecorder2;
import app.voicerecord.VoiceRecordFragment;

import com.elnoren.libhtmleditor.R;
import com.elnoren.libhtmleditor.bean.EditingItemStatus;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.bean.ExpressionInfo;
import com.elnoren.mobile.chat.util.SmileUtils;
import com.fanzhou.common.ImageItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The same instance is handed to the recorder, to both child fragments and to the popup's
 * listener, which is why it implements all these callback interfaces.
 */
@NBSInstrumented
public class OperationFragment extends BaseFragment implements View.OnClickListener, VoiceRecordFragment.RecordCallback, ToolbarCallback, VoiceRecorder2.RecordListener, VoiceRecorder2.AudioDataListener {
    /**
     * Values of panelState; the panel methods assign the matching literals 0, 2 and 3 directly,
     * and onClick compares against 2, 3 and 4.
     */
    public static final int STATE_COMPOSE = 2;
    public static final int STATE_FONT = 3;
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_VOICE = 4;
    /**
     * Fragment manager tag of the tool pager child; onActivityCreated adds the pager under it, and
     * the show and hide methods look the pager up by it.
     */
    public static String operationTag = "operation";
    /**
     * Tag of the font panel child, which is added on the first showFontPanel call.
     */
    public static final String FONT_SELECT_TAG = "TAG_FONTSELECT";
    /**
     * A result with this request code retries toggleVoiceInput, whatever the result code.
     */
    public static final int REQUEST_VOICE = 40976;

    /**
     * Stripped from both tags in isRecordingSelf, so tags that differ only by this prefix count as
     * the same draft.
     */
    public static String DRAFT_PREFIX = "caogao_";
    public ImageView checkboxSelIcon;
    public View checkboxSelView;
    public View cameraView;
    public View operationView;
    public OperationListener listener;
    /**
     * Tag given to a recorder created here, and matched against the recorder's tag to tell whether
     * the current recording belongs to this editor.
     */
    public String draftKey;
    public View bottomView;
    public ImageView redoIcon;
    public View redoView;
    public ImageView undoIcon;
    public View undoView;
    public ImageView fontSelIcon;
    public View fontSelView;
    public ImageView composeSelIcon;
    public View composeSelView;
    public ImageView styleSelIcon;
    public View styleSelView;
    public ImageView operationIcon;
    public LinearLayout keyboardLayout;
    public RelativeLayout operaPanel;
    public ImageView voiceIcon;
    public TextView unreadCount;
    public View footerPanel;
    /**
     * Holds last_picture_time; it is set in onActivityCreated, so the picture time methods need
     * that to have run.
     */
    public SharedPreferences prefs;
    /**
     * Recreated and registered in every onResume and unregistered in onPause; showRecentPicture
     * reads from it and expects the fragment to be resumed.
     */
    public FileSaver pictureReader;
    public ToolPagerFragment panelFragment;
    public FontOperationFragment fontFragment;
    public RecentImagePopup popup;
    /**
     * Bound to the looper of the thread that creates the fragment; it runs the delayed popup show
     * and dismiss, and the panel close posted by onRecordFinished.
     */
    public Handler handler = new Handler();
    /**
     * Which footer child is shown: 0 none, 2 the tool pager, 3 the font panel.
     */
    public int panelState = 0;
    /**
     * True while this toolbar is in voice mode; toggleVoiceInput and onRecordStart set it, and the
     * reset, request, delete, failure and attachment callbacks clear it.
     */
    public boolean recording = false;
    /**
     * Set by onRecordCleared; cleared when recording starts, is deleted or yields an attachment.
     */
    public boolean recordPending = false;
    public boolean enabled = true;
    /**
     * Runs the DataSyncTask that is scheduled one second after this fragment creates the recorder.
     */
    public Handler delayHandler = new Handler();

    /**
     * Implemented by the editor that hosts the toolbar; the fragment reports user actions, panel
     * changes and recorder events through it.
     */
    public interface OperationListener {

        void onRecordStopped();

        void onRecordingStarted();

        void onKeyboardShown();

        void onAudioData(byte[] data, double volume);

        void onAttachmentAdded(Attachment attachment);

        void onRedo();

        void onUndo();

        /**
         * Receives true from dismissPanel and from a finished recording, and false on a recorder
         * reset or stop.
         */
        void onPanelToggle(boolean open);

        void onPopupDismiss();

        void onPanelAction(int action);

        void onComposeToggle(boolean selected);

        void onCheckboxToggle(boolean selected);

        void onStyleToggle(boolean selected);

        void onAttachmentPicked(Attachment attachment);

        void onTextReady(String text);

        void onError(Throwable error);

        /**
         * Receives 0 when an upload starts, and 8, the value of View.GONE, when it fails.
         */
        void onPanelState(int visibility);

        void onRecordProgress(long time);

        void onRecordToggle(boolean started);

        void onRecordCancelled();

        /**
         * action is a string resource id, such as R.string.attach_take_pic for the camera button.
         */
        void onToolbarAction(int action, boolean selected);
    }

    /**
     * Clears the font button's highlight; onClick and hidePanels call it whenever the footer moves
     * away from the font panel.
     */
    private void resetFontSelected() {
        this.fontSelIcon.setSelected(false);
    }

    /**
     * Static accessors used by the posted runnables in this package.
     */
    public static OperationListener getListener(OperationFragment fragment) {
        return fragment.listener;
    }

    public static View getBottomView(OperationFragment fragment) {
        return fragment.bottomView;
    }

    /**
     * Called from onCreateView, so every view field is null before then. The checkbox tool and the
     * unread badge start out GONE, and the compose toggle's click listener is set later, in
     * onActivityCreated.
     */
    private void initView(View view) {
        this.operationIcon = (ImageView) view.findViewById(R.id.iv_operation);
        this.operationView = view.findViewById(R.id.rl_operation);
        this.footerPanel = view.findViewById(R.id.fl_footer_panel);
        this.bottomView = view.findViewById(R.id.vg_bottom);
        this.cameraView = view.findViewById(R.id.rl_camera);
        this.cameraView.setOnClickListener(this);
        this.operaPanel = (RelativeLayout) view.findViewById(R.id.rlBtnOperaPanel);
        this.operaPanel.setOnClickListener(this);
        this.voiceIcon = (ImageView) view.findViewById(R.id.iv_voice);
        this.unreadCount = (TextView) view.findViewById(R.id.tv_unread_count);
        this.unreadCount.setVisibility(View.GONE);
        this.keyboardLayout = (LinearLayout) view.findViewById(R.id.llkeyboard);
        this.keyboardLayout.setOnClickListener(this);
        this.fontSelIcon = (ImageView) view.findViewById(R.id.iv_font_sel);
        this.fontSelView = view.findViewById(R.id.rl_font_sel);
        this.fontSelView.setOnClickListener(this);
        this.composeSelIcon = (ImageView) view.findViewById(R.id.iv_compose_sel);
        this.composeSelView = view.findViewById(R.id.rl_compose_select);
        this.composeSelView.setOnClickListener(this);
        this.styleSelIcon = (ImageView) view.findViewById(R.id.iv_style_sel);
        this.styleSelView = view.findViewById(R.id.rl_style_select);
        this.styleSelView.setOnClickListener(this);
        this.checkboxSelIcon = (ImageView) view.findViewById(R.id.iv_checkbox_sel);
        this.checkboxSelView = view.findViewById(R.id.rl_checkbox_sel);
        this.checkboxSelView.setVisibility(View.GONE);
        this.checkboxSelView.setOnClickListener(this);
        this.undoIcon = (ImageView) view.findViewById(R.id.iv_undo);
        this.undoView = view.findViewById(R.id.rl_undo);
        this.undoView.setOnClickListener(this);
        this.redoIcon = (ImageView) view.findViewById(R.id.iv_redo);
        this.redoView = view.findViewById(R.id.rl_redo);
        this.redoView.setOnClickListener(this);
    }

    /**
     * Offers the newest picture in a popup. The time is saved first so the same picture is not
     * offered twice; the popup then opens 300 ms later and is dismissed 5300 ms after this call,
     * leaving it up for about 5 seconds. For example, a picture taken four minutes ago and newer
     * than the saved time is shown, while one taken eleven minutes ago is past 600000 ms and is
     * skipped. It needs pictureReader from onResume and popup from onActivityCreated.
     */
    public void showRecentPicture() {
        ImageItem item = this.pictureReader.getLatestImage();
        // only pictures newer than the last shown one and taken within the last 10 minutes
        if (item != null && item.getTokenTime() > getLastPictureTime() && System.currentTimeMillis() - item.getTokenTime() <= 600000) {
            saveLastPictureTime(item.getTokenTime());
            String path = item.getImagePath();
            if (StringUtils3.isEmpty(path)) {
                path = item.getImagePath();
            }
            // An empty path leaves the saved time updated but shows nothing.
            if (!StringUtils3.isEmpty(path)) {
                ImageLoader.with(getActivity()).load(path).into(this.popup.imageView);
                this.popup.setImagePath(path);
                this.handler.postDelayed(new ShowDropdownRunnable(this), 300);
                this.handler.postDelayed(new DismissPopupRunnable(this), 5300);
            }
        }
    }

    /**
     * Registers this fragment as the callback of both children; onActivityCreated calls it right
     * after creating them and before the pager is added.
     */
    public void bindChildListeners() {
        if (this.panelFragment != null) {
            this.panelFragment.setCallback(this);
        }
        if (this.fontFragment != null) {
            this.fontFragment.setEditor(this);
        }
    }

    /**
     * Switches the footer to the font panel: the popup dismiss hook runs first, the font child is
     * shown or, on first use, added under FONT_SELECT_TAG, the pager is hidden and panelState
     * becomes 3. Each transaction uses commitAllowingStateLoss, so it does not throw after the
     * state is saved, but the change may be lost if the activity is restored.
     */
    public void showFontPanel() {
        if (this.listener != null) {
            this.listener.onPopupDismiss();
        }
        this.footerPanel.setVisibility(View.VISIBLE);
        if (EditorStatusManager.getInstance(getContext()).getPending() == null) {
            EditorStatusManager.getInstance(getContext()).resetPending();
        }
        Fragment fontOptions = getChildFragmentManager().findFragmentByTag(FONT_SELECT_TAG);
        if (fontOptions != null) {
            getChildFragmentManager().beginTransaction().show(fontOptions).commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().add(R.id.fl_footer_panel, this.fontFragment, FONT_SELECT_TAG).commitAllowingStateLoss();
        }
        Fragment operatorwrap = getChildFragmentManager().findFragmentByTag(operationTag);
        if (operatorwrap != null) {
            getChildFragmentManager().beginTransaction().hide(operatorwrap).commitAllowingStateLoss();
        }
        this.operationIcon.setImageResource(R.drawable.note_panel_open);
        this.footerPanel.setVisibility(View.VISIBLE);
        this.panelState = 3;
    }

    /**
     * Switches the footer to the tool pager, which onActivityCreated added under operationTag,
     * hides the font child if there is one, sets the down icon and sets panelState to 2.
     */
    public void showComposePanel() {
        if (this.listener != null) {
            this.listener.onPopupDismiss();
        }
        this.footerPanel.setVisibility(View.VISIBLE);
        Fragment operatorwrap = getChildFragmentManager().findFragmentByTag(operationTag);
        if (operatorwrap != null) {
            getChildFragmentManager().beginTransaction().show(operatorwrap).commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().add(R.id.fl_footer_panel, this.panelFragment, FONT_SELECT_TAG).commitAllowingStateLoss();
        }
        Fragment fontOptions = getChildFragmentManager().findFragmentByTag(FONT_SELECT_TAG);
        if (fontOptions != null) {
            getChildFragmentManager().beginTransaction().hide(fontOptions).commitAllowingStateLoss();
        }
        this.operationIcon.setImageResource(R.drawable.icon_note_down);
        this.panelState = 2;
    }

    /**
     * Only asks the listener to close with true; panelState and child visibility are not changed
     * here.
     */
    public void dismissPanel() {
        if (this.listener != null) {
            this.listener.onPanelToggle(true);
        }
    }

    /**
     * Starts recording through the recorder's permission request. Recorder state 0 uses
     * SwitchModeListener, state 4 uses ToggleModeListener, and any other state does nothing.
     */
    public void startAudioRecord() {
        switch (VoiceRecorder2.getInstance().getRecordState()) {
            case 0:
                VoiceRecorder2.getInstance().requestPermissionsAndRecord(this, new SwitchModeListener(this));
                return;
            case 4:
                VoiceRecorder2.getInstance().requestPermissionsAndRecord(this, new ToggleModeListener(this));
                return;
            default:
                return;
        }
    }

    /**
     * Creates the recorder on first use, subscribes to its audio data and, unless its state is
     * already 1, requests permission and recording with EditorDisableListener.
     */
    public void initAudioManager() {
        if (VoiceRecorder2.getInstance() == null) {
            VoiceRecorder2.getInstance();
            VoiceRecorder2.initInstance(getActivity());
        }
        VoiceRecorder2.getInstance().setAudioDataListener(this);
        if (VoiceRecorder2.getInstance().getRecordState() != 1) {
            VoiceRecorder2.getInstance().requestPermissionsAndRecord(this, new EditorDisableListener(this));
        }
    }

    /**
     * Runs a series of checks in order before starting voice input: another draft's recording, an
     * active live session, this toolbar already in voice mode, and an active call. Only when all
     * of them pass does a new recording start and get reported with onRecordToggle(true).
     */
    public void toggleVoiceInput() {
        boolean isRecordingNotes = isRecordingSelf();
        // True when a recorder exists in state 1 or 4 and isRecordingSelf is false. For example, a
        // recorder tag of DRAFT_PREFIX + "7" with draftKey "7" counts as this draft, so this toast
        // is skipped.
        if (!(VoiceRecorder2.getInstance() == null || (VoiceRecorder2.getInstance().getRecordState() != 1 && VoiceRecorder2.getInstance().getRecordState() != 4 || isRecordingNotes))) {
            ToastUtils2.showToast(getActivity(), "有其他录音正在进行......");
        } else if ((!this.recording && AttachmentManager.getLiveState().isActive()) || (this.recording && AttachmentManager.getLiveState().isActive() && VoiceRecorder2.getInstance() != null && VoiceRecorder2.getInstance().getRecordState() == 4)) {
            ToastUtils2.showToast(getActivity(), "正在直播请稍后再试");
        } else if (this.recording) {
            if (VoiceRecorder2.getInstance() != null && VoiceRecorder2.getInstance().getRecordState() == 1) {
                ToastUtils2.showToast(getActivity(), "正在录音，请稍后再试");
                return;
            } else if (VoiceRecorder2.getInstance() != null && VoiceRecorder2.getInstance().getRecordState() == 4) {
                startAudioRecord();
                return;
            } else {
                return;
            }
        } else if (AttachmentManager.getCallState().isActive()) {
            ToastUtils2.showToast(getContext(), "正在语音通话，请稍后再试");
        } else {
            if (VoiceRecorder2.getInstance() == null) {
                VoiceRecorder2.getInstance();
                VoiceRecorder2.initInstance(getActivity());
                VoiceRecorder2.getInstance().setSendAfterStop(true);
                VoiceRecorder2.getInstance().setTag(this.draftKey);
                this.delayHandler.postDelayed(new DataSyncTask(this), 1000);
            }
            VoiceRecorder2.getInstance().setRecordListener(this);
            VoiceRecorder2.getInstance().setAudioDataListener(this);
            startAudioRecord();
            this.recording = true;
            this.recordPending = false;
            if (this.listener != null) {
                this.listener.onRecordToggle(true);
            }
        }
    }

    /**
     * Only asks the font panel to refresh its state; no visibility changes here.
     */
    public void hideFontOptions() {
        if (this.fontFragment != null) {
            this.fontFragment.refreshState();
        }
    }

    /**
     * Runs after onCreateView, so the bound views are ready, and its EventBus registration is
     * undone in onDestroy. The pager gets this fragment's arguments and is added under
     * operationTag at once, the font panel is added only when first shown, and the footer starts
     * hidden.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        this.prefs = getActivity().getSharedPreferences("recent_picture", Context.MODE_PRIVATE);
        this.popup = new RecentImagePopup(getActivity());
        this.panelFragment = new ToolPagerFragment();
        this.panelFragment.setArguments(getArguments());
        this.fontFragment = new FontOperationFragment();
        bindChildListeners();
        getChildFragmentManager().beginTransaction().add(R.id.fl_footer_panel, this.panelFragment, operationTag).commitAllowingStateLoss();
        this.operationView.setOnClickListener(this);
        this.footerPanel.setVisibility(View.GONE);
        this.popup.setListener(new TextUploadListener(this));
    }

    /**
     * Returning from the voice request retries the toggle regardless of resultCode, so the checks
     * in toggleVoiceInput decide again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VOICE) {
            toggleVoiceInput();
        }
    }

    /**
     * A new reader for each resume; onPause unregisters it.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.pictureReader = new FileSaver();
        this.pictureReader.register(getActivity());
    }

    /**
     * Inflated with no parent view; initView then binds every view field.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fra_richtext_operation_bottom, null);
        initView(view);
        return view;
    }

    /**
     * Only true clears voice mode; false leaves it as it is.
     */
    @Override
    public void onRecordEnabledChanged(boolean enabled) {
        if (enabled) {
            this.recording = false;
        }
    }

    /**
     * Recorder confirmation that recording began: it enters voice mode and clears the pending flag
     * before telling the listener.
     */
    @Override
    public void onRecordStart() {
        this.recording = true;
        this.recordPending = false;
        if (this.listener != null) {
            this.listener.onRecordingStarted();
        }
    }

    /**
     * SaveEvent handler, run on the posting thread. A recording in state 1 is stopped first, then
     * the recorder acts as if record or send was clicked, according to isRecordClick. With no
     * recorder the event is ignored.
     */
    @Subscribe
    public void directUpload(SaveEvent event) {
        if (VoiceRecorder2.getInstance() != null) {
            if (VoiceRecorder2.getInstance().getRecordState() == 1) {
                VoiceRecorder2.getInstance().stopRecording();
            }
            if (event.isRecordClick()) {
                VoiceRecorder2.getInstance().onRecordClick();
            } else {
                VoiceRecorder2.getInstance().onSendClick();
            }
        }
    }

    /**
     * commit writes synchronously on the calling thread, unlike apply, so the time is stored
     * before the popup is scheduled.
     */
    public void saveLastPictureTime(long time) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putLong("last_picture_time", time);
        editor.commit();
    }

    /**
     * The shared recorder is reset only if it belongs to this draft, so a recording started by
     * another editor survives this fragment.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (isRecordingSelf()) {
            VoiceRecorder2.resetInstance();
            Log.i("AudioRecordManager", "onDestroy==");
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. Only events whose context is this fragment's own are applied,
     * so status changes from other screens leave this toolbar alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditingItemStatusChanged(StatusContext status) {
        if (status.getContext() == getContext()) {
            updateListStatus(status.getStatus());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.pictureReader.unregister();
    }

    /**
     * While in voice mode, this re-enters toggleVoiceInput, which reaches its voice mode branch
     * unless an earlier check, such as another owner or a live session, catches it first.
     */
    @Subscribe
    public void onPauseRecordVoice(EmptyModelC emc) {
        if (this.recording) {
            toggleVoiceInput();
        }
    }

    /**
     * Defaults to 0, so before any save every picture passes the newer-than check.
     */
    public long getLastPictureTime() {
        return this.prefs.getLong("last_picture_time", 0);
    }

    /**
     * When playback starts, hides the footer and reports the recording as stopped.
     */
    @Override
    public void onPlayStarted() {
        hidePanels();
        if (this.listener != null) {
            this.listener.onRecordStopped();
        }
    }

    public void setDraftKey(String draftkey) {
        this.draftKey = draftkey;
    }

    @Override
    public void onRecordRequested() {
        this.recording = false;
        hidePanels();
    }

    /**
     * Tells whether the shared recorder's tag names this draft after removing DRAFT_PREFIX from
     * both tags; replaceAll drops every occurrence of it. With no recorder the result is false,
     * and a recorder tag and draftKey that are both null count as a match, because
     * TextUtils.equals treats two nulls as equal.
     */
    public boolean isRecordingSelf() {
        if (VoiceRecorder2.getInstance() != null) {
            String recorderTag = VoiceRecorder2.getInstance().getTag();
            String ownTag = this.draftKey;
            if (!TextUtils.isEmpty(recorderTag) && recorderTag.contains(DRAFT_PREFIX)) {
                recorderTag = recorderTag.replaceAll(DRAFT_PREFIX, "");
            }
            if (!TextUtils.isEmpty(ownTag) && ownTag.contains(DRAFT_PREFIX)) {
                ownTag = ownTag.replaceAll(DRAFT_PREFIX, "");
            }
            if (TextUtils.equals(recorderTag, ownTag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports the cancel to the listener before clearing both record flags and hiding the footer.
     */
    @Override
    public void onDeleteRequested() {
        if (this.listener != null) {
            this.listener.onRecordCancelled();
        }
        this.recording = false;
        this.recordPending = false;
        hidePanels();
    }

    public void toggleVoice() {
        toggleVoiceInput();
    }

    /**
     * Posts the close through handler, so the listener is called later on that handler's thread
     * rather than inside the recorder callback.
     */
    @Override
    public void onRecordFinished() {
        this.handler.post(new ClosePanelRunnable(this));
    }

    /**
     * Asks the recorder to end the recording; with no recorder nothing happens, and no flags
     * change here.
     */
    public void stopRecording() {
        if (VoiceRecorder2.getInstance() != null) {
            VoiceRecorder2.getInstance().onEndRecord();
        }
    }

    /**
     * Hides both children and the footer, returns the pager to its first page, restores the open
     * icon, clears the font highlight, sets panelState to 0 and dismisses the popup if it is
     * showing. panelFragment and popup are used directly, so onActivityCreated must have run.
     */
    public void hidePanels() {
        this.footerPanel.setVisibility(View.GONE);
        Fragment tool = getChildFragmentManager().findFragmentByTag(FONT_SELECT_TAG);
        if (tool != null) {
            getChildFragmentManager().beginTransaction().hide(tool).commitAllowingStateLoss();
        }
        Fragment operatorwrap = getChildFragmentManager().findFragmentByTag(operationTag);
        if (operatorwrap != null) {
            getChildFragmentManager().beginTransaction().hide(operatorwrap).commitAllowingStateLoss();
        }
        this.panelFragment.setCurrentItem(0);
        this.operationIcon.setImageResource(R.drawable.note_panel_open);
        resetFontSelected();
        this.panelState = 0;
        if (this.popup.isShowing()) {
            this.popup.dismiss();
        }
    }

    /**
     * Ordered list type 1 highlights the style button, 2 highlights the compose button, and any
     * other type clears both; for example, type 2 turns style off and compose on.
     */
    private void updateListStatus(EditingItemStatus status) {
        this.styleSelIcon.setSelected(status.getOrderedListType() == 1);
        this.composeSelIcon.setSelected(status.getOrderedListType() == 2);
    }

    /**
     * Actions are string resource ids: voice is handled here, and every other id goes to the
     * listener with its selected flag.
     */
    public void handleToolbarAction(int action, boolean selected) {
        if (action == R.string.attach_voice) {
            toggleVoice();
        } else if (this.listener != null) {
            this.listener.onToolbarAction(action, selected);
        }
    }

    /**
     * A completed recording goes back through toggleVoiceInput.
     */
    @Override
    public void onRecordCompleted() {
        toggleVoiceInput();
    }

    @Override
    public void onProgress(long current) {
        if (this.listener != null) {
            this.listener.onRecordProgress(current);
        }
    }

    /**
     * Leaves voice mode and reports 8, the value of View.GONE, as the panel state.
     */
    @Override
    public void onUploadFailed() {
        this.recording = false;
        if (this.listener != null) {
            this.listener.onPanelState(8);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the three buttons' space, so the other toolbar buttons do
     * not shift; clickability is switched together with visibility.
     */
    public void setToolsHidden(boolean hidden) {
        if (hidden) {
            this.fontSelView.setVisibility(View.INVISIBLE);
            this.composeSelView.setVisibility(View.INVISIBLE);
            this.styleSelView.setVisibility(View.INVISIBLE);
            this.fontSelView.setClickable(false);
            this.composeSelView.setClickable(false);
            this.styleSelView.setClickable(false);
            return;
        }
        this.fontSelView.setVisibility(View.VISIBLE);
        this.composeSelView.setVisibility(View.VISIBLE);
        this.styleSelView.setVisibility(View.VISIBLE);
        this.fontSelView.setClickable(true);
        this.composeSelView.setClickable(true);
        this.styleSelView.setClickable(true);
    }

    /**
     * Leaves voice mode and clears the pending flag before passing the finished attachment on.
     */
    @Override
    public void onAttachmentReady(Attachment attachment) {
        this.recording = false;
        this.recordPending = false;
        if (this.listener != null) {
            this.listener.onAttachmentAdded(attachment);
        }
    }

    public void onPanelAction(int pos) {
        if (this.listener != null) {
            this.listener.onPanelAction(pos);
        }
    }

    /**
     * Pager cells arrive here with the value that PanelItemClickListener takes from the cell; it
     * is used as a toolbar action id with selected false.
     */
    @Override
    public void selectIndex(int position) {
        handleToolbarAction(position, false);
    }

    /** The voice mode of the toolbar: on while it takes a voice, off once that is done or given up. */
    public void setVoiceMode(boolean voiceMode) {
        this.recording = voiceMode;
    }

    /** The checkbox tool shows the state the editor reports for the text at the cursor. */
    public void onSaveStateChanged(boolean checked) {
        this.checkboxSelIcon.setSelected(checked);
    }

    /** A font tool (a colour, a style) picked in the font panel goes to the editor as a rich text action. */
    @Override
    public void onToolSelected(int index) {
        onPanelAction(index);
    }

    /**
     * Dispatches by view identity. The NBSActionInstrumentation enter and exit calls must pair,
     * which is why the early return calls onClickEventExit first.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The compose button toggles the tool pager: any state other than 2 opens it, and state 2
        // hides all panels. The recent picture check runs on every tap.
        if (view == this.operationView) {
            resetFontSelected();
            showRecentPicture();
            if (this.panelState != 2) {
                showComposePanel();
            } else if (this.panelState == 2) {
                hidePanels();
            }
        } else if (view == this.cameraView) {
            if (this.listener != null) {
                this.listener.onToolbarAction(R.string.attach_take_pic, true);
            }
        } else if (view == this.operaPanel) {
            resetFontSelected();
            if (this.panelState != 4) {
                if (this.recording) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                } else {
                    toggleVoice();
                }
            }
        } else if (view == this.keyboardLayout) {
            KeyboardUtils.hideKeyboard(getActivity().getCurrentFocus());
        } else if (view == this.fontSelView) {
            this.fontSelIcon.setSelected(true);
            if (this.panelState != 3) {
                showFontPanel();
            }
        } else if (view == this.composeSelView) {
            if (this.listener != null) {
                this.listener.onComposeToggle(this.composeSelIcon.isSelected());
            }
        } else if (view == this.styleSelView) {
            if (this.listener != null) {
                this.listener.onStyleToggle(this.styleSelIcon.isSelected());
            }
        } else if (view == this.checkboxSelView) {
            if (this.checkboxSelIcon.isSelected()) {
                this.checkboxSelIcon.setSelected(false);
            } else {
                this.checkboxSelIcon.setSelected(true);
            }
            if (this.listener != null) {
                this.listener.onCheckboxToggle(this.checkboxSelIcon.isSelected());
            }
        } else if (view == this.redoView) {
            if (this.listener != null) {
                this.listener.onRedo();
            }
        } else if (view == this.undoView && this.listener != null) {
            this.listener.onUndo();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sets the voice button image from a drawable resource id.
     */
    public void setToggleIcon(int drawable) {
        this.voiceIcon.setImageResource(drawable);
    }

    /**
     * Reports a recorder reset as onPanelToggle(false).
     */
    @Override
    public void onRecordReset() {
        if (this.listener != null) {
            this.listener.onPanelToggle(false);
        }
    }

    /**
     * Writes the height into the footer's existing layout params and passes it to both children so
     * their layouts follow it.
     */
    public void setPanelHeight(int height) {
        this.footerPanel.getLayoutParams().height = height;
        if (this.panelFragment != null) {
            this.panelFragment.scheduleRelayout(height);
        }
        if (this.fontFragment != null) {
            this.fontFragment.updateItemSpacing(height);
        }
    }

    @Override
    public void onError(Throwable error) {
        if (this.listener != null) {
            this.listener.onError(error);
        }
    }

    @Override
    public void onRecordStop() {
    }

    public void setListener(OperationListener argListener) {
        this.listener = argListener;
    }

    @Override
    public void onRecordCleared() {
        this.recordPending = true;
    }

    @Override
    public void onUploadStart() {
        if (this.listener != null) {
            this.listener.onPanelState(0);
        }
    }

    /**
     * Forwards each audio chunk with its rms level, as received from the recorder.
     */
    @Override
    public void onAudioData(byte[] chunk, double rms) {
        if (this.listener != null) {
            this.listener.onAudioData(chunk, rms);
        }
    }

    @Override
    public void onRecordReady() {
    }

    @Override
    public void onRecordCancel() {
    }

    @Override
    public void hidePopup() {
    }

    @Override
    public void onExpressionSelected(ExpressionInfo info) {
    }

    @Override
    public void onSmileSelected(SmileUtils.SmileItem entry) {
    }

    /**
     * Always refuses text insertion through this callback.
     */
    @Override
    public boolean canInsertText(CharSequence text) {
        return false;
    }

    /**
     * Reports the stop as onPanelToggle(false), the same call that onRecordReset makes.
     */
    @Override
    public void onRecordStopped() {
        if (this.listener != null) {
            this.listener.onPanelToggle(false);
        }
    }
}
