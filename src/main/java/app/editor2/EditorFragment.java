/*
 * Hosts a rich-text HTML editor in a WebView and feeds it content, attachments, images and voice
 * marks through HtmlEditorBridge. onActivityCreated reads the fragment arguments into editorData
 * and a few pending fields, adds an OperationFragment toolbar, loads the editor page and registers
 * with AttachmentManager's resolver and playback; onAttach and onDetach add and release the
 * EventBus registration and the live-status cache. Toolbar actions open pickers or web viewers
 * with a request code, and onActivityResult turns each result into Attachment objects that the
 * bridge inserts into the page, with heavier work run as tasks on two static executors shared by
 * every instance. Upload callbacks are matched to this editor by editorData's id and drawn on the
 * page as progress and annex updates. Voice input runs through VoiceRecorder2 and IatRecognizer,
 * with recordMode and recordingActive tying the record bar, speech recognition and the page marks
 * together.
 */
package app.editor2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.urls.ApiUrls;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.libhtmleditor.R;
import com.elnoren.libhtmleditor.bean.EditingItemStatus;
import com.elnoren.libhtmleditor.widget.RecordBarView;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.mobile.chat.AttRedPacket;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.RedPacketForPay;
import com.elnoren.mobile.dalnetia.AttDalneTiaFile;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.forward.ForwardPictureInfo;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.bean.JCameraConfig;
import com.elnoren.mobile.group.bean.JCameraResult;
import com.elnoren.mobile.live.LiveStatus;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.bean.AttWebPage;
import com.elnoren.mobile.torvilin.TorviLinParam;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.record.view.RecordRecognizeView;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.common.ImageItem;
import com.fanzhou.common.PreviewConfig;
import com.google.gson.Gson;
import com.iflytek.cloud.SpeechError;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.attachment.media.ImageCompressor;
import app.attachment.media.AttachmentFactory;
import app.attachment.ui.AttachmentUploadListener;
import app.common.ResourceUtil;
import app.common.dialog.CustomDialog;
import app.mobile.common.util.DensityUtil;
import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.datalist.ExecutorFactory;
import app.datalist.IntentExtras;
import app.download.ui.CustomerDialog;
import app.editor.EditorStatusManager;
import app.editor.EditorUpdateManager;
import app.editor.LiveStatusCache;
import app.editor.db.EditorDataDao;
import app.editor.status.ImageHolder;
import app.data.NoteImageDao;
import app.keyboard.KeyboardUtils;
import app.live.callback.GroupListCallback;
import app.live.callback.ResourceListCallback;
import app.live.callback.VoidCallback;
import app.module.AttachmentManager;
import app.note.event.NoteEvent;
import app.search.KeyboardAwareFragment;
import app.voice.VoiceRecorder2;
import audio.recorder.IatRecognizer;
import ui.popup.GsonHelper;

/**
 * Serves as the callback target for uploads, the page bridge, the toolbar, live-status lookups,
 * record-bar clicks and the speech recognizer, so most public methods here are entered from those
 * collaborators rather than from the host.
 */
@NBSInstrumented
public class EditorFragment extends KeyboardAwareFragment implements AttachmentUploadListener, HtmlEditorCallback, OperationFragment.OperationListener, LiveStatusCache.LiveStatusListener, View.OnClickListener, RecordRecognizeView.OnRecognizerListener {
    /**
     * Request codes handed to the launchers; onActivityResult dispatches on them, and many web and
     * picker tools share REQUEST_ATTACH_WEB so their results all go through one attachment-list
     * branch.
     */
    public static final int REQUEST_PREVIEW_IMAGE = 65315;
    public static final int REQUEST_EXAMINATION = 61217;
    public static final int REQUEST_VIDEO_CAPTURE = 65332;
    public static final int REQUEST_DEFAULT = 34817;
    public static final int REQUEST_OTHER = 99999;
    public static final int NO_SELECTION = 0;
    public static final int FROM_DISCUSS_MISSION = 13107;
    public static final int REQUEST_LOCATION = 65360;
    public static final int REQUEST_MICROCOURSE = 65361;
    public static final String PREVIEW_MODE_KEY = "previewMode";
    public static final String IMG_MAX_SIZE_KEY = "imgMaxSize";
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;
    public static final int MODE_DEFAULT = 1;
    public static final int REQUEST_ATTACHMENT = 62246;
    public static final int MODE_PLAIN = 1;
    public static final int REQUEST_NOTE_SELECT = 65317;
    public static final int REQUEST_NOTE_PICK = 65318;
    public static final int REQUEST_CAMERA = 62241;
    public static final int REQUEST_PICTURE = 62242;
    public static final int REQUEST_ATTACH_WEB = 65320;
    public static final int REQUEST_MY_RESOURCE = 65319;
    public static final int REQUEST_ATTACH_FILE = 62246;
    public static final int REQUEST_FILE_PICK = 62247;
    public static final int REQUEST_CLOUD_DISK = 62244;
    public static final int REQUEST_CHAT_PICK = 62245;
    public static final int REQUEST_RED_PACKET = 65346;
    public static final int REQUEST_CHAT_GROUP = 65348;
    /**
     * Static, so every EditorFragment instance queues onto this same executor; image lists, media
     * scans, text publishing and content loads run here.
     */
    public static Executor uploadExecutor = ExecutorFactory.createDefaultExecutor();
    /**
     * Also static and shared; waiting for the page and resolving cloud-disk attachments run here,
     * apart from the upload queue.
     */
    public static Executor backgroundExecutor = ExecutorFactory.createDefaultExecutor();
    /**
     * Set to editorData's id in onActivityCreated and reset to null in onDetach; being static, it
     * holds the id of whichever instance ran onActivityCreated last.
     */
    public static String currentEditorId = null;
    public static String DRAFT_PREFIX = "caogao_";
    /**
     * Passed to the linker picker and matched in onActivityResult, where the result becomes a
     * web-page attachment.
     */
    public static int REQUEST_LINK = 65335;
    public WebView webView;
    public View loadingView;
    public HtmlEditorBridge editorPresenter;
    public EditorDataDao locationManager;
    public OperationFragment toolbarFragment;
    public EditorData editorData;
    public EditorListener editorListener;
    public TextView uploadingText;
    public View rootView;
    public LinearLayout containerLayout;
    public LiveStatusCache attachmentPresenter;
    public List<? extends TopicImage> topicImages;
    public CustomDialog attachmentDialog;
    /**
     * Pending HTML from the "content" argument; submitPendingMedia inserts it once and then nulls
     * it so a later call does not insert it again.
     */
    public String content;
    public String courseId;
    public String classId;
    public int[] toolsArray;
    public Attachment tempAttachment;
    public RecordBarView recordBar;
    public RecordRecognizeView recordRecognizer;
    public AnimationDrawable recordAnimation;
    public View webContainer;
    /**
     * Mode given to startRecording: 0, 1 or 4, copied from the recorder state in onKeyboardShown.
     * finishEditing resets the recorder only for 0, and stopRecording does nothing for 1.
     */
    public int recordMode;
    public String focusPosition;
    public AttachGuard attachGuard;
    public boolean editing = false;
    /**
     * Both handlers use the looper of the thread that constructs the fragment; mainHandler carries
     * the task posted by finishEditing, delayHandler all the timed posts.
     */
    public Handler mainHandler = new Handler();
    public Handler delayHandler = new Handler();
    /**
     * Height in pixels from the last onLayoutChange (bottom minus top), read back through
     * getPageIndex.
     */
    public int layoutHeight = 0;
    /**
     * Forwarded pictures and attachments taken from the arguments; submitPendingMedia and
     * sendPendingAttachments consume them.
     */
    public ArrayList<ForwardPictureInfo> pictureList = null;
    public ArrayList<Attachment> attachmentList = null;
    /**
     * Cid of the voice attachment whose animation refreshVoiceAttachment last opened, or null when
     * none is playing.
     */
    public String currentVoiceId = null;
    /**
     * Formats elapsed milliseconds as a clock time; the GMT zone set in onActivityCreated keeps a
     * value such as 65,000 ms reading as 01:05 instead of being shifted by the device offset.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm:ss");
    /**
     * True from startRecording until finishEditing; while true, audio buffers go to the recognizer
     * and progress ticks are not marked on the page.
     */
    public boolean recordingActive = false;
    public VoidCallback playbackListener = new EditorInitCallback(this);
    /**
     * Set back to true by finishRestore once the selection restore after focusing is over.
     */
    public boolean saveEnabled = true;
    public ResourceListCallback videoListener = new ResourceSelectListener(this);
    public GroupListCallback chooseListener = new GroupSelectListener(this);
    /**
     * Last percentage sent by updateUploadProgress, one value for all uploads; starting at -1 lets
     * the first report, even 0, through.
     */
    public int lastProgress = -1;

    /**
     * Needed so the system can recreate the fragment; arguments then come back from the saved
     * state.
     */
    public EditorFragment() {}

    @SuppressLint("ValidFragment")
    public EditorFragment(Bundle bundle) {
        // A null bundle becomes an empty one, so getArguments in onActivityCreated returns
        // non-null for fragments made this way.
        setArguments(bundle == null ? new Bundle() : bundle);
    }

    /**
     * Flushes what the arguments asked to insert: first the pending HTML, then either the
     * forwarded pictures or, when there are none, the pending attachments and tempAttachment.
     * Reached through submitPendingMediaFor.
     */
    private void submitPendingMedia() {
        // Content stays pending while the bridge is null, because it is cleared only right after
        // the insert call.
        if (!StringUtils3.isEmpty(content)) {
            if (editorPresenter != null) {
                editorPresenter.insertHtml(content);
                content = null;
            }
        }

        if (pictureList != null && !pictureList.isEmpty()) {
            List<ImageItem> items = new ArrayList<>();

            // Entries without a local path are skipped; each kept path becomes an ImageItem marked
            // not to upload the original file.
            for (int i = 0; i < pictureList.size(); i++) {
                ForwardPictureInfo info = pictureList.get(i);
                if (!TextUtils.isEmpty(info.getLocalPath())) {
                    String path = info.getLocalPath();
                    ImageItem image = new ImageItem();
                    image.setImagePath(path);
                    image.setUploadOriginal(false);
                    items.add(image);
                }
            }

            // attachImages queues ImageListTask on uploadExecutor; clearing the list afterwards
            // keeps a later call from attaching the same pictures again, and EditorUpdateRunnable
            // follows after 100 ms.
            attachImages(items, false);
            pictureList.clear();
            delayHandler.postDelayed(new EditorUpdateRunnable(this), 100);
        } else {
            // This branch runs only when no forwarded pictures exist, so pending attachments and
            // tempAttachment are handled only in that case.
            sendPendingAttachments();
            if (tempAttachment != null) {
                editorPresenter.insertAttachment(tempAttachment, false);
            }
        }
    }

    private void sendPendingAttachments() {
        if (attachmentList != null && !attachmentList.isEmpty()) {
            if (editorPresenter != null) {
                // The page removes attachments and AttachmentRemoveCallback receives the outcome;
                // nothing is sent when the list is empty or the bridge is null.
                editorPresenter.removeAttachments(new AttachmentRemoveCallback(this));
            }
        }
    }

    /**
     * Saving counts as enabled when either title or content is non-empty; an empty title with
     * content "<p>a</p>" still gives true, and only both empty gives false.
     */
    private void refreshSaveState() {
        if (!TextUtils.isEmpty(editorData.getTitle())) {
            onSaveStateChanged(true);
            return;
        }

        if (!TextUtils.isEmpty(editorData.getContent())) {
            onSaveStateChanged(true);
            return;
        }

        onSaveStateChanged(false);
    }

    private void onSaveStateChanged(boolean enabled) {
    }

    private void openClassTaskTimer() {
        // Course tools built from a URL return without launching when both ids are empty; one of
        // the two being set is enough.
        if (StringUtils3.isEmpty(courseId) && StringUtils3.isEmpty(classId)) {
            return;
        }

        WebViewerParams params = new WebViewerParams();
        String url = ApiUrls.createClassTaskTimerUrl(courseId, classId);
        // The teaching-calendar flag is appended to the URL that ApiUrls builds.
        params.setUrl(url.concat("&isTeachingCalendar=1"));
        params.setUseClientTool(0);
        params.setToolbarType(2);
        Bundle bundle = new Bundle();
        bundle.putParcelable("webViewerParams", params);
        // The viewer's result comes back under REQUEST_ATTACH_WEB, where its "attachmentList" is
        // inserted through uploadAttachmentList.
        AttachmentManager.getViewerLauncher().launch(getActivity(), this, bundle, REQUEST_ATTACH_WEB);
    }

    private void pickFile() {
        // Results may come back under either code: REQUEST_FILE_PICK lists are resolved with
        // resolveFiles, REQUEST_CHAT_PICK values with resolveChat and the current account.
        AttachmentManager.getPickerLauncher().openFilePicker(activity, this, webView.getRootView(), REQUEST_FILE_PICK, REQUEST_CHAT_PICK);
    }

    private void openDiscussMission() {
        Bundle bundle = new Bundle();
        // Course and class go out as objects carrying only their id, each only when its id is
        // non-empty; "from" tags the request with FROM_DISCUSS_MISSION.
        if (!StringUtils3.isEmpty(courseId)) {
            Course course = new Course();
            course.id = courseId;
            bundle.putParcelable("course", course);
        }
        if (!StringUtils3.isEmpty(classId)) {
            Clazz clazz = new Clazz();
            clazz.id = classId;
            bundle.putParcelable("curClazz", clazz);
        }
        bundle.putInt("from", FROM_DISCUSS_MISSION);

        AttachmentManager.getPickerLauncher().openDiscussPicker(getActivity(), this, courseId, classId, bundle, REQUEST_ATTACH_WEB);
    }

    private void openExamination() {
        if (StringUtils3.isEmpty(courseId) && StringUtils3.isEmpty(classId)) {
            return;
        }

        WebViewerParams params = new WebViewerParams();
        // The URL embeds the current account's puid; the result returns under REQUEST_EXAMINATION,
        // whose list is inserted through uploadAttachmentList.
        String url = String.format("https://learn.example/pptTestPaper/preAddQuestion2quiz?courseId=%s&classId=%s&uid=%s&appType=15&source=1&showSaveBtn=0&hideBeginButton=1&isTeachingCalendar=1",
                courseId, classId, AccountManager.getInstance().getCurrentAccount().getPuid());
        params.setUrl(url);
        params.setUseClientTool(1);
        params.setToolbarType(2);
        Bundle bundle = new Bundle();
        bundle.putParcelable("webViewerParams", params);
        AttachmentManager.getViewerLauncher().launch(getActivity(), this, bundle, REQUEST_EXAMINATION);
    }

    private void openMicrocourse() {
        Bundle arguments = new Bundle();
        // Choice mode with empty preselections; each chosen attachment is inserted with
        // addAttachment under REQUEST_MICROCOURSE.
        arguments.putBoolean("choiceModel", true);
        arguments.putParcelableArrayList("mSelectedFixedItemList", new ArrayList<>());
        arguments.putParcelableArrayList("selectedItems", new ArrayList<>());

        AttachmentManager.getMicroPicker().launch(getActivity(), this, arguments, REQUEST_MICROCOURSE);
    }

    private void pickPicture() {
        Bundle bundle = new Bundle();
        // Allows choosing original images, starts with no selection and caps the choice at 9;
        // onActivityResult reads the selection back from the same "selectedBmp" key.
        bundle.putInt("canChooseOriginalImg", 1);
        bundle.putSerializable("selectedBmp", new ArrayList<>());
        bundle.putInt("imgMaxSize", 9);

        AttachmentManager.getPickerLauncher().openAlbumPicker(activity, this, bundle, REQUEST_PICTURE);
    }

    private void openPreemptiveAnswer() {
        if (StringUtils3.isEmpty(courseId) && StringUtils3.isEmpty(classId)) {
            return;
        }

        WebViewerParams params = new WebViewerParams();
        String url = String.format("https://learn.example/pptAnswer/createTaskAnswer?courseId=%s&classId=%s&puid=%s&source=1&isTeachingCalendar=1",
                courseId, classId, AccountManager.getInstance().getCurrentAccount().getPuid());
        params.setUrl(url);
        params.setUseClientTool(1);
        Bundle bundle = new Bundle();
        bundle.putParcelable("webViewerParams", params);
        AttachmentManager.getViewerLauncher().launch(getActivity(), this, bundle, REQUEST_ATTACH_WEB);
    }

    private void openVoteQuestion() {
        Bundle bundle = new Bundle();
        // The vote-question, person and mission pickers receive the teaching-calendar flag as
        // "url_append" rather than inside a built URL.
        bundle.putString("url_append", "&isTeachingCalendar=1");

        AttachmentManager.getPickerLauncher().openVoteQuestionPicker(getActivity(), this, courseId, classId, bundle, REQUEST_ATTACH_WEB);
    }

    private void openSelectPerson() {
        Bundle bundle = new Bundle();
        bundle.putString("url_append", "&isTeachingCalendar=1");
        AttachmentManager.getPickerLauncher().openPersonPicker(getActivity(), this, courseId, classId, bundle, REQUEST_ATTACH_WEB);
    }

    private void openMissions() {
        Bundle bundle = new Bundle();
        bundle.putString("url_append", "&isTeachingCalendar=1");
        AttachmentManager.getPickerLauncher().openMissionPicker(getActivity(), this, courseId, classId, bundle, REQUEST_ATTACH_WEB);
    }

    private void uploadCachedAttachments() {
        // Changed commands from the shared EditorStatusManager; nothing happens when there are
        // none.
        List statusList = EditorStatusManager.getInstance(getContext()).getChangedCommands();
        if (statusList == null || statusList.isEmpty()) {
            return;
        }

        // The task receives the list before the pending status is cleared, so clearing does not
        // affect what it publishes.
        new TextPublishTask(this, statusList).executeOnExecutor(uploadExecutor, new Void[0]);
        EditorStatusManager.getInstance(getContext()).setPending(null);
    }

    private void pickDalneTiaFile() {
        ArrayList<String> classIds = new ArrayList<>();
        // Opens with 0 and an empty class-id list; the selection returns under REQUEST_CLOUD_DISK
        // in a nested "data" bundle.
        AttachmentManager.getPickerLauncher().openDalneTiaPicker(getContext(), this, 0, classIds, REQUEST_CLOUD_DISK);
    }

    /**
     * Sets the container height to the larger of its own height and the root height, then takes
     * 35dp off while the record bar is visible. Example: root 1800 px and container 1500 px give
     * 1800; at 3x density with the bar shown, 1800 - 105 = 1695.
     */
    private void adjustContentHeight() {
        ViewGroup.MarginLayoutParams llp = (ViewGroup.MarginLayoutParams) containerLayout.getLayoutParams();
        int parentHeight = rootView.getHeight();

        if (containerLayout.getHeight() < parentHeight) {
            llp.height = parentHeight;
        } else {
            llp.height = containerLayout.getHeight();
        }

        if (toolbarFragment != null && recordBar.getVisibility() == View.VISIBLE) {
            llp.height -= DensityUtil.dp2px(activity, 35.0f);
        }

        containerLayout.setLayoutParams(llp);
    }

    private void shrinkWebArea() {
        // Freezes the web area at its current pixel height by dropping its weight; expandWebArea
        // reverses this.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) webContainer.getLayoutParams();
        lp.height = webContainer.getHeight();
        lp.weight = 0;
        webContainer.setLayoutParams(lp);
    }

    private void openStudentFeedback() {
        if (StringUtils3.isEmpty(courseId) && StringUtils3.isEmpty(classId)) {
            return;
        }

        WebViewerParams params = new WebViewerParams();
        // Feedback URL comes from ApiUrls with the current account's puid.
        String url = ApiUrls.createStudentFeedbackUrl(courseId, classId, AccountManager.getInstance().getCurrentAccount().getPuid());
        params.setUrl(url);
        params.setToolbarType(2);
        Bundle bundle = new Bundle();
        bundle.putParcelable("webViewerParams", params);
        AttachmentManager.getViewerLauncher().launch(getActivity(), this, bundle, REQUEST_ATTACH_WEB);
    }

    private void resetEditorAfterSave() {
        // Same two steps, in the same order, as onRecordFinished and onSpeechError.
        stopRecording();
        finishEditing();
    }

    private void updateRecordButtonState() {
        // Shows state 0 when a recording exists that the toolbar does not own; otherwise shows 1
        // only for recorder state 1 and 0 for any other state or no recorder.
        if (VoiceRecorder2.getInstance() != null && toolbarFragment != null && !toolbarFragment.isRecordingSelf()) {
            recordRecognizer.setRecordState(0);
            return;
        }

        if (VoiceRecorder2.getInstance() != null && VoiceRecorder2.getInstance().getRecordState() == 1) {
            recordRecognizer.setRecordState(1);
        } else {
            recordRecognizer.setRecordState(0);
        }
    }

    private void openLocationPicker() {
        AttachmentManager.getPickerLauncher().openLocationPicker(activity, this, null, REQUEST_LOCATION);
    }

    private void configureWebView() {
        // JavaScript must be on for the zss_editor calls sent through the bridge; file access from
        // file URLs stays off. EditorWebChromeClient gets this fragment.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        webView.setWebChromeClient(new EditorWebChromeClient(this));
    }

    private void openLinkerPicker() {
        AttachmentManager.getPickerLauncher().openLinkerPicker(activity, this, null, REQUEST_LINK);
    }

    private void expandContainer() {
        ViewGroup.MarginLayoutParams llp = (ViewGroup.MarginLayoutParams) containerLayout.getLayoutParams();
        // MATCH_PARENT replaces any fixed height set by adjustContentHeight.
        llp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        containerLayout.setLayoutParams(llp);
    }

    private void expandWebArea() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) webContainer.getLayoutParams();
        // Height 0 with weight 1 lets the web area take whatever space the LinearLayout has left.
        lp.height = 0;
        lp.weight = 1;
        webContainer.setLayoutParams(lp);
    }

    /**
     * Acts only while resumed and while playback has a current attachment. Voice status 1 opens
     * the animation for that cid, closing the previous one first when it differs: playing A then B
     * closes A, opens B and stores B. Any other status closes the cid and clears currentVoiceId.
     */
    private void refreshVoiceAttachment() {
        if (!isResumed()) {
            return;
        }

        Attachment attachment = AttachmentManager.getPlayback().getCurrentAttachment();
        if (attachment == null) {
            return;
        }

        String cid = attachment.getCid();

        if (AttachmentManager.getPlayback().getVoiceStatus() == 1) {
            if (!StringUtils3.isEmpty(currentVoiceId) && !StringUtils3.isEqual(currentVoiceId, cid)) {
                if (editorPresenter != null) {
                    editorPresenter.closeVoiceAnimate(currentVoiceId);
                }
            }

            if (editorPresenter != null) {
                editorPresenter.openVoiceAnimate(cid);
            }

            currentVoiceId = cid;
        } else {
            if (editorPresenter != null) {
                editorPresenter.closeVoiceAnimate(cid);
            }
            currentVoiceId = null;
        }
    }

    private void finishEditing() {
        // Ends speech recognition and posts EditorUpdateTask; the recorder is reset only when
        // recording began in mode 0, and clearing recordingActive stops onAudioData from feeding
        // the recognizer.
        IatRecognizer.getInstance().stopListening();
        mainHandler.post(new EditorUpdateTask(this));

        if (recordMode == 0) {
            VoiceRecorder2.resetInstance();
        }

        recordingActive = false;
    }

    private void openCameraCapture() {
        // Needs mounted external storage; otherwise a toast is shown and nothing opens.
        String sdState = Environment.getExternalStorageState();
        if (!sdState.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils2.showToast(getActivity(), R.string.msg_no_sdcard);
            return;
        }

        KeyboardUtils.hideKeyboard(getActivity().getCurrentFocus());
        JCameraConfig.JCameraConfigBuilder builder = new JCameraConfig.JCameraConfigBuilder();
        // Up to 9 captures with multi-select; results return under REQUEST_CAMERA.
        builder.setMaxCount(9);
        builder.setMultiSelect(true);

        // During a voice call the camera config gets features value 257 and a disabled tip text.
        if (AttachmentManager.getCallMonitor().isInVoiceCall()) {
            builder.setFeatures(257);
            builder.setDisabledTip("正在语音通话，请稍后再试");
        }

        AttachmentManager.getPickerLauncher().openCamera(activity, this, builder.build(), REQUEST_CAMERA);
    }

    public void openVoteActivity() {
        // Builds the quick-vote URL from the course and class ids and opens it in the web viewer;
        // the result returns under REQUEST_ATTACH_WEB.
        String url = String.format("https://learn.example/widget/quickvote/goQVote?courseId=%s&classId=%s&hideBeginButton=1&isTeachingCalendar=1",
                courseId, classId);
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        params.setUseClientTool(1);
        Bundle arguments = new Bundle();
        arguments.putParcelable("webViewerParams", params);

        AttachmentManager.getViewerLauncher().launch(getActivity(), this, arguments, REQUEST_ATTACH_WEB);
    }

    public void openGradeReport() {
        AttachmentManager.getPickerLauncher().openGradePicker(getActivity(), this, courseId, classId, null, REQUEST_ATTACH_WEB);
    }

    public void openGroupList() {
        // Group picks come back through chooseListener (GroupSelectListener), not through
        // onActivityResult.
        AttachmentManager.getPickerLauncher().openGroupPicker(activity, chooseListener);
    }

    public void openLiveAttachment() {
        // Checked in order: a live conflict from checkLiveConflict(true), then a voice call with a
        // toast; either one stops the launch.
        if (AttachmentManager.getCallManager().checkLiveConflict(true)) {
            return;
        }

        if (AttachmentManager.getCallMonitor().isInVoiceCall()) {
            ToastUtils2.showText(getContext(), "正在语音通话，请稍后再试");
            return;
        }

        WebViewerParams params = new WebViewerParams();
        String url = ApiUrls.createLiveUrl(activity, 2);
        params.setUrl(url);
        params.setUseClientTool(1);
        Bundle bundle = new Bundle();
        bundle.putParcelable("webViewerParams", params);
        AttachmentManager.getViewerLauncher().launch(getActivity(), this, bundle, REQUEST_ATTACH_WEB);
    }

    public void openNoteSelector() {
        // REQUEST_NOTE_PICK returns a single "note", REQUEST_NOTE_SELECT returns notebook and note
        // lists; both end in addNotes.
        AttachmentManager.getPickerLauncher().openNotePicker(activity, this, REQUEST_NOTE_PICK, REQUEST_NOTE_SELECT, null, null, 0, 0);
    }

    public void openQaPicker() {
        WebViewerParams params = new WebViewerParams();
        String url = ApiUrls.createQaUrl(activity, 5);
        params.setUrl(url);
        params.setUseClientTool(1);
        Bundle bundle = new Bundle();
        bundle.putParcelable("webViewerParams", params);
        AttachmentManager.getViewerLauncher().launch(getActivity(), this, bundle, REQUEST_ATTACH_WEB);
    }

    public void openMyResourcePicker() {
        // The picker receives videoListener (ResourceSelectListener) along with
        // REQUEST_MY_RESOURCE.
        AttachmentManager.getPickerLauncher().openResourcePicker(activity, this, REQUEST_MY_RESOURCE, videoListener);
    }

    public void openSignInTask() {
        WebViewerParams params = new WebViewerParams();
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();

        String url = String.format("https://learn.example/pptSign/gotasksign?courseId=%s&classId=%s&puid=%s&source=1&showSaveBtn=0&hideBeginButton=1&isTeachingCalendar=1",
                courseId, classId, puid);
        params.setUrl(url);
        params.setUseClientTool(1);
        // The viewer posts the body from buildSignInPostData, "data=" followed by {"general":0}.
        params.setPostData(buildSignInPostData());

        Bundle bundle = new Bundle();
        bundle.putParcelable("webViewerParams", params);
        AttachmentManager.getViewerLauncher().launch(getActivity(), this, bundle, REQUEST_ATTACH_WEB);
    }

    @Override
    public void onPopupDismiss() {
        // Fixes the web area's height, binds the image loader to the page, then waits on
        // backgroundExecutor through EditorReadyWaitTask.
        shrinkWebArea();
        ImageLoader.bindWebView(getActivity(), webView);
        new EditorReadyWaitTask(this).executeOnExecutor(backgroundExecutor, new Void[0]);
    }

    public void openVideoPicker() {
        AttachmentManager.getPickerLauncher().openVideoPicker(activity, this, null, REQUEST_VIDEO_CAPTURE);
    }

    @Override
    public void onUndo() {
        if (editorPresenter != null) {
            editorPresenter.undo();
        }
    }

    public void stopLocationUpdates() {
        // Calls deleteAll on the EditorDataDao held in locationManager.
        locationManager.deleteAll();
    }

    public String buildSignInPostData() {
        // Builds "data={\"general\":0}"; on JSONException it returns an empty string, so the
        // viewer posts an empty body.
        try {
            JSONObject object = new JSONObject();
            object.put("general", 0);
            return "data=" + NBSJSONObjectInstrumentation.toString(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onRecordingStarted() {
        // Within the first second of recording (elapsed / 1000 == 0) a mark is placed at second 0;
        // later starts place no mark here. The record bar is then shown.
        if (VoiceRecorder2.getInstance() != null && (VoiceRecorder2.getInstance().getElapsedMs() / 1000) == 0) {
            reportRecordProgress();
        }
        onPanelToggle(true);
    }

    public void refreshToolbar() {
        if (toolbarFragment != null) {
            toolbarFragment.hidePanels();
        }
    }

    /**
     * The three report methods send the recorder's cid and elapsed whole seconds, e.g. 12,800 ms
     * gives 12, as mark, markDoubt or markFocus; nothing is sent without a bridge or recorder.
     */
    public void reportRecordProgress() {
        if (editorPresenter != null && VoiceRecorder2.getInstance() != null) {
            editorPresenter.mark(VoiceRecorder2.getCid(), (int) (VoiceRecorder2.getInstance().getElapsedMs() / 1000));
        }
    }

    public void reportRecordResume() {
        if (editorPresenter != null && VoiceRecorder2.getInstance() != null) {
            editorPresenter.markDoubt(VoiceRecorder2.getCid(), (int) (VoiceRecorder2.getInstance().getElapsedMs() / 1000));
        }
    }

    @Override
    public void onEditorReady() {
        // Posted to delayHandler rather than run inline in the callback.
        delayHandler.post(new EditorLoadRunnable(this));
    }

    public void reportRecordEnd() {
        if (editorPresenter != null && VoiceRecorder2.getInstance() != null) {
            editorPresenter.markFocus(VoiceRecorder2.getCid(), (int) (VoiceRecorder2.getInstance().getElapsedMs() / 1000));
        }
    }

    @Override
    public void onKeyboardShown() {
        // Refuses to start recognition while a recording exists that the toolbar does not own.
        // Otherwise recognition starts with the recorder state as mode: 1 or 4 as is, anything
        // else, or no recorder, as 0.
        if (VoiceRecorder2.getInstance() != null && toolbarFragment != null && !toolbarFragment.isRecordingSelf()) {
            ToastUtils2.showText(activity, "有其他录音正在进行");
            return;
        }

        if (VoiceRecorder2.getInstance() != null && VoiceRecorder2.getInstance().getRecordState() == 1) {
            startRecording(1);
        } else if (VoiceRecorder2.getInstance() != null && VoiceRecorder2.getInstance().getRecordState() == 4) {
            startRecording(4);
        } else {
            startRecording(0);
        }
    }

    public void scheduleStatusRefresh() {
        // 100 ms delay; onResume, playback changes, NoteEvents and every insert through
        // attachToEditor or insertAttachmentList come through here.
        delayHandler.postDelayed(new EditorUpdateTask(this), 100);
    }

    public void stopRecording() {
        // Nothing to stop without a recorder, and mode 1 leaves the recorder running.
        if (VoiceRecorder2.getInstance() == null
                || recordMode == MODE_PLAIN) {
            return;
        }

        VoiceRecorder2.getInstance().stopRecording();
    }

    @Override
    public void onRecordProgressTick() {
        // Progress marks are skipped while speech recognition runs.
        if (recordingActive) {
            return;
        }

        reportRecordProgress();
    }

    @Override
    public void onRecordStopped() {
        ImageLoader.unbindWebView(getActivity(), webView);
    }

    @Override
    public void onRecordFinished() {
        stopRecording();
        finishEditing();
    }

    @Override
    public void onPlaybackChanged() {
        if (isResumed()) {
            scheduleStatusRefresh();
        }
    }

    @Subscribe
    public void existCopy(NoteEvent event) {
        if (isResumed()) {
            scheduleStatusRefresh();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Web settings are applied before the bridge is built and before loadUrl at the end of
        // this method.
        configureWebView();

        editorPresenter = new HtmlEditorBridge(webView);
        editorPresenter.setCallback(this);
        locationManager = EditorDataDao.getInstance(getContext());
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        Bundle arguments = getArguments();
        EditorData passedData;

        if (arguments != null) {
            // passedData keeps the data exactly as passed, possibly null, for the page client.
            // editorData always ends up non-null.
            passedData = (EditorData) arguments.getParcelable("editorData");
            editorData = passedData;
            if (editorData == null) {
                editorData = new EditorData();
                editorData.setId(UUID.randomUUID().toString());
            }
            // Optional arguments; each stays null when absent.
            attachmentList = arguments.getParcelableArrayList("listAttachment");
            pictureList = arguments.getParcelableArrayList("pictureList");
            content = arguments.getString("content");
            courseId = arguments.getString("courseId");
            classId = arguments.getString("classId");
            toolsArray = arguments.getIntArray("list_tools");
            topicImages = arguments.getParcelableArrayList("listImg");
            focusPosition = arguments.getString("focusPosition");
            tempAttachment = (Attachment) arguments.getParcelable("tempAttachment");
        } else {
            editorData = new EditorData();
            editorData.setId(UUID.randomUUID().toString());
            passedData = null;
        }

        // currentEditorId and the toolbar's draft key both take the final id, a fresh UUID when no
        // data was passed.
        currentEditorId = editorData.getId();

        toolbarFragment = new OperationFragment();
        Bundle bundle = new Bundle();
        // toolsArray is null when "list_tools" is missing and is passed on unchanged.
        bundle.putIntArray("list_tools", toolsArray);
        toolbarFragment.setArguments(bundle);

        toolbarFragment.setListener(this);
        // commitAllowingStateLoss lets the transaction go through even after the host saved its
        // state, at the cost of it not being kept across a state restore.
        getChildFragmentManager().beginTransaction().add(R.id.fl_footer, toolbarFragment).commitAllowingStateLoss();
        toolbarFragment.setDraftKey(currentEditorId);
        WebView view = webView;
        EditorPageClient callback = new EditorPageClient(this, passedData);

        if (!(view instanceof WebView)) {
            view.setWebViewClient(callback);
        } else {
            NBSWebLoadInstrument.setWebViewClient(view, callback);
        }

        // The editor page URL comes from EditorUpdateManager.
        webView.loadUrl(EditorUpdateManager.getInstance(getContext()).getEditorUrl());
        // These registrations are undone in onDetach. The playback listener is run once right away
        // so its handling applies before any playback event.
        AttachmentManager.getResolver().addUploadListener(this);
        AttachmentManager.getResolver().addListCallback(this);
        AttachmentManager.getPlayback().addCallback(playbackListener);
        playbackListener.onComplete();
        webView.setOnLongClickListener(new HostLongClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A raw list so it can hold both ImageItems built from camera Uris and the serializable
        // list the picture picker returns.
        List imageItems = new ArrayList<>();

        if (requestCode == REQUEST_CAMERA || requestCode == REQUEST_PICTURE) {
            if (requestCode == REQUEST_CAMERA) {
                if (resultCode == Activity.RESULT_OK) {
                    JCameraResult mResult = (JCameraResult) data.getParcelableExtra("data");
                    if (mResult == null) return;
                    // Option mode 1 delivers image Uris, 2 a video Uri; other modes add nothing.
                    int capturePermission = mResult.getOptMode();
                    if (capturePermission == 1) {
                        List<Uri> uris = mResult.getImageUris();
                        if (uris == null || uris.isEmpty()) return;
                        for (Uri one : uris) {
                            String path = one.getPath();
                            ImageItem i = new ImageItem();
                            i.setImagePath(path);
                            imageItems.add(i);
                        }
                        // Besides the ImageItems, the file of the last Uri also goes to
                        // MediaScanTask on uploadExecutor.
                        File bmp = new File(uris.get(uris.size() - 1).getSchemeSpecificPart());
                        compressAndAttachFile(bmp);
                    } else if (capturePermission == 2) {
                        Uri res = mResult.getVideoUri();
                        handleVideoUri(res);
                    }
                }
            } else if (requestCode == REQUEST_PICTURE) {
                if (resultCode == Activity.RESULT_OK) {
                    // May be null; the check below covers it.
                    imageItems = (List) data.getSerializableExtra("selectedBmp");
                }
            }

            // Shared by camera and picture results; a cancelled result leaves the list empty and
            // nothing is attached.
            if (imageItems != null && !imageItems.isEmpty()) {
                attachImages(imageItems, false);
            }
        } else if (requestCode == REQUEST_CLOUD_DISK) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Bundle bundle = data.getBundleExtra("data");
                    if (bundle != null) {
                        ArrayList<DalneTiaFile1> files = bundle.getParcelableArrayList("selectedCloudList");
                        insertDalneTiaFiles(files);
                    }
                }
            }
        } else if (requestCode == REQUEST_CHAT_PICK) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String value = data.getStringExtra("value");
                    Account account = AccountManager.getInstance().getCurrentAccount();
                    // The chat pick comes back as a string value, resolved together with the
                    // current account into cloud files.
                    ArrayList<DalneTiaFile1> files = AttachmentManager.getResolver().resolveChat(value, account);
                    insertDalneTiaFiles(files);
                }
            }
        } else if (requestCode == REQUEST_FILE_PICK) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    ArrayList localList = data.getParcelableArrayListExtra("data");
                    // A non-empty list is resolved and inserted with live-status subscription; an
                    // empty or missing list shows a toast, while null data is ignored silently.
                    if (localList != null && !localList.isEmpty()) {
                        List<Attachment> list = AttachmentManager.getResolver().resolveFiles(localList);
                        uploadAttachmentList(list);
                    } else {
                        ToastUtils2.showText(getContext(), "选择文件失败!");
                    }
                }
            }
        } else if (requestCode == REQUEST_NOTE_SELECT) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    ArrayList<NoteBook> noteBooks = data.getParcelableArrayListExtra("listSelectedNoteBook");
                    ArrayList<Note> notes = data.getParcelableArrayListExtra("listSelectedNote");
                    addNotes(noteBooks, notes);
                }
            }
        } else if (requestCode == REQUEST_ATTACH_WEB) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    List<Attachment> attachments = data.getParcelableArrayListExtra("attachmentList");
                    uploadAttachmentList(attachments);
                }
            }
        } else if (requestCode == REQUEST_RED_PACKET) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Attachment attachment = (Attachment) data.getParcelableExtra("attachment");
                    if (attachment != null) {
                        AttRedPacket packet = attachment.getAtt_red_packet();
                        if (packet != null && packet instanceof RedPacketForPay) {
                            RedPacketForPay forPay = (RedPacketForPay) packet;
                            try {
                                // Params are URL-decoded once as UTF-8; if decoding throws they
                                // stay as received, and the attachment is inserted either way.
                                forPay.setParams(URLDecoder.decode(forPay.getParams(), "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        addAttachment(attachment);
                    }
                }
            }
        } else if (requestCode == REQUEST_CHAT_GROUP && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                List<ConversationInfo> list = data.getParcelableArrayListExtra("selectedItems");
                if (list != null) {
                    addConversations(list);
                }
            }
        } else if (requestCode == 65331) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                handleVideoUri(uri);
            }
        } else if (requestCode == REQUEST_VIDEO_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = Uri.parse(data.getStringExtra("video_uri"));
                handleVideoUri(uri);
            }
        } else if (requestCode == REQUEST_ATTACHMENT) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Attachment attachment = (Attachment) data.getParcelableExtra("attachment");
                    addAttachment(attachment);
                }
            }
        } else if (requestCode == REQUEST_LOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // Location and microcourse results insert each attachment with addAttachment,
                    // one by one, without the live-status subscription that uploadAttachmentList
                    // adds.
                    List<Attachment> attachmentList = data.getParcelableArrayListExtra("attachmentList");
                    if (attachmentList != null && !attachmentList.isEmpty()) {
                        for (Attachment attachment : attachmentList) {
                            addAttachment(attachment);
                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_LINK) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    addWebLink(data);
                }
            }
        } else if (requestCode == REQUEST_MICROCOURSE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    List<Attachment> attachmentList = data.getParcelableArrayListExtra("attachmentList");
                    if (attachmentList != null && !attachmentList.isEmpty()) {
                        for (Attachment attachment : attachmentList) {
                            addAttachment(attachment);
                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_PREVIEW_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // The preview's removals and replacements come back in "selectedBmp" and are
                // applied by applyImageResults.
                List<ImageItem> selectedImages = (List<ImageItem>) data.getSerializableExtra("selectedBmp");
                if (selectedImages != null && !selectedImages.isEmpty()) {
                    applyImageResults(selectedImages);
                }
            }
        } else if (requestCode == REQUEST_NOTE_PICK && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                Note note = (Note) data.getParcelableExtra("note");
                if (note != null) {
                    // A single picked note is wrapped in a list, with no notebooks.
                    ArrayList<Note> notes = new ArrayList<>();
                    notes.add(note);
                    addNotes((ArrayList<NoteBook>) null, notes);
                }
            }
        } else if (requestCode == REQUEST_EXAMINATION && resultCode == Activity.RESULT_OK && data != null) {
            List<Attachment> attachmentList = data.getParcelableArrayListExtra("attachmentList");
            if (attachmentList != null) {
                uploadAttachmentList(attachmentList);
            }
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The live-status cache and EventBus registration are set up here, before
        // onActivityCreated, and released in onDetach.
        attachmentPresenter = new LiveStatusCache(activity);
        attachmentPresenter.setListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // No branch returns early, so the exit call below always pairs with this enter call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        RecordBarView view = recordBar;
        // Continue toggles voice input and stop ends recording, both through the toolbar. The
        // record button depends on the recorder state: 1 stops the recorder directly, 4 toggles
        // voice input through the toolbar, others do nothing.
        if (v == view.btnContinue) {
            if (toolbarFragment != null) {
                toolbarFragment.toggleVoiceInput();
            }
        } else if (v == view.btnStop) {
            if (toolbarFragment != null) {
                toolbarFragment.stopRecording();
            }
        } else if (v == view.btnRecord) {
            if (VoiceRecorder2.getInstance() != null && VoiceRecorder2.getInstance().getRecordState() == 1) {
                VoiceRecorder2.getInstance().stopRecording();
            } else if (VoiceRecorder2.getInstance() != null && VoiceRecorder2.getInstance().getRecordState() == 4) {
                if (toolbarFragment != null) {
                    toolbarFragment.toggleVoiceInput();
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied at
        // inflation.
        rootView = inflater.inflate(R.layout.fragment_common_html_editor, (ViewGroup) null);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The image loader is unbound first, then pending commands are handled by EditorCloseTask
        // while the bridge exists.
        ImageLoader.unbindWebView(activity, webView);
        // Changed commands still waiting go out before the editor page is closed.
        if (editorPresenter != null) {
            new EditorCloseTask(this).run();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes the callbacks added in onActivityCreated and clears the static id; a later
        // instance sets it again.
        AttachmentManager.getResolver().removeUploadCallback(this);
        AttachmentManager.getResolver().removeListCallback(this);
        AttachmentManager.getPlayback().removeCallback(playbackListener);
        currentEditorId = null;
        // Clearing the cache and dropping its listener keeps later live-status callbacks from
        // reaching a detached fragment.
        attachmentPresenter.clear();
        attachmentPresenter.setListener(null);
        // EditorStatusManager is a shared instance; clearing it here drops this editor's pending
        // style state.
        EditorStatusManager.getInstance(getContext()).clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Recorded on every layout pass, even when only the width changed.
        layoutHeight = bottom - top;
        // The toolbar's panel follows the laid-out height, kept within 213dp..310dp.
        if (bottom - top != oldBottom - oldTop && toolbarFragment != null && toolbarFragment.footerPanel != null
                && toolbarFragment.footerPanel.getLayoutParams() != null) {
            delayHandler.post(new EditorWidthUpdater(this));
        }
        super.onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard of whatever view holds focus in the activity.
        KeyboardUtils.hideKeyboard(getActivity().getCurrentFocus());
    }

    @Override
    public void onResume() {
        super.onResume();
        scheduleStatusRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateImageCode(ImageHolder image) {
        // Runs on the main thread so the bridge is called on the UI thread; events without an
        // image are ignored, and the page swaps in the code for the image with that URL.
        TopicImage data = image.getImage();

        if (data == null) {
            return;
        }
        editorPresenter.updateImageObjectId(data.getImgUrl(), data.getCode());
    }

    @Override
    public void onRedo() {
        if (editorPresenter != null) {
            editorPresenter.redo();
        }
    }

    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        if (editorListener != null) {
            editorListener.onEditorPrepared();
        }

        // PanelRefreshRunnable runs 300 ms after the listener hears the editor is prepared.
        delayHandler.postDelayed(new PanelRefreshRunnable(this), 300);
    }

    @Override
    public void onKeyboardShown2() {
        // Three staged tasks at 20, 50 and 200 ms, so reset, focus and refresh run in that order.
        delayHandler.postDelayed(new EditorResetTask(this), 20);
        delayHandler.postDelayed(new FocusEditorRunnable(this), 50);
        delayHandler.postDelayed(new EditorRefreshRunnable2(this), 200);
    }

    public void openRedPacket() {
        TorviLinParam param = new TorviLinParam();
        // The red packet picker receives a param with stype "4"; the result returns under
        // REQUEST_RED_PACKET.
        param.setStype("4");
        Bundle bundle = new Bundle();
        bundle.putParcelable("attachs", param);
        bundle.putInt(IntentExtras.KEY_FROM, IntentExtras.FROM_RED_PACKET);
        AttachmentManager.getPickerLauncher().openRedPacket(activity, this, bundle, REQUEST_RED_PACKET);
    }

    public void openChatGroup() {
        Bundle bundle = new Bundle();
        bundle.putInt(IntentExtras.KEY_FROM, IntentExtras.FROM_CHAT_GROUP);
        // Choice mode; selected conversations come back under REQUEST_CHAT_GROUP and become
        // attachments in addConversations.
        bundle.putBoolean("choiceModel", true);
        AttachmentManager.getCallMonitor().openConversationPicker(getActivity(), this, bundle, REQUEST_CHAT_GROUP);
    }

    private void bindViews(View v) {
        webContainer = v.findViewById(R.id.rl_web);
        webView = (WebView) v.findViewById(R.id.wv_editor);
        loadingView = v.findViewById(R.id.viewLoading);
        uploadingText = (TextView) v.findViewById(R.id.tvUploading);
        containerLayout = (LinearLayout) v.findViewById(R.id.ll_container);

        // The upload text and record bar start hidden; onPanelState and onPanelToggle show them.
        uploadingText.setVisibility(View.GONE);

        recordBar = (RecordBarView) v.findViewById(R.id.rl_recordheader);
        recordBar.setVisibility(View.GONE);
        recordBar.btnStop.setOnClickListener(this);
        recordBar.btnContinue.setOnClickListener(this);
        recordBar.btnRecord.setOnClickListener(this);

        recordRecognizer = (RecordRecognizeView) v.findViewById(R.id.ll_sign);
        recordRecognizer.setOnRecognizerListener(this);
        // The recognizer view's first state reflects any recording already running.
        updateRecordButtonState();
    }

    private void applyImageResults(List<ImageItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        // Walks the items from last to first. Items without a result are skipped, opt 1 removes
        // the image at the result's position, opt 2 replaces it with a local file, and any other
        // opt does nothing.
        for (int i = items.size() - 1; i >= 0; i--) {
            ImageItem item = items.get(i);
            if (item.getResult() == null) {
                continue;
            }

            if (item.getResult().getOpt() == 1) {
                if (editorPresenter != null) {
                    editorPresenter.removeImage(item.getResult().getPosition());
                }
                Log.i("HtmlEditor", "已删除的图片：" + item.getResult().getPosition() + "，" + item.getResult().getUrl());
            } else if (item.getResult().getOpt() == 2) {
                String path = item.getImagePath();
                if (!StringUtils3.isBlank(path)) {
                    if (editorPresenter != null) {
                        // The replacement gets a fresh UUID code saved with its local path in
                        // NoteImageDao, and the page receives the file Uri with that code, the
                        // position and the size.
                        String code = UUID.randomUUID().toString();
                        NoteImage image = new NoteImage();
                        image.setCode(code);
                        image.setLocalPath(path);
                        NoteImageDao.getInstance(getContext()).save(image);

                        Uri flag = Uri.fromFile(new File(path));
                        int[] bounds = ImageCompressor.getImageSize(path);
                        int rotation = ImageCompressor.getRotation(path);

                        int width, height;
                        // Rotation 90 or 270 swaps the sides: a 4000x3000 file rotated 90 is sent
                        // as width 3000, height 4000.
                        if (rotation == 90 || rotation == 270) {
                            width = bounds[1];
                            height = bounds[0];
                        } else {
                            width = bounds[0];
                            height = bounds[1];
                        }
                        editorPresenter.updateImage(flag.toString(), image.getCode(), item.getResult().getPosition(), width, height);
                    }
                    Log.i("HtmlEditor", "已替换的图片：" + item.getResult().getPosition() + "，" + path);
                }
            }
        }
    }

    private String formatDuration(long m) {
        String stringResult;
        // From 3,600,000 ms the pattern is H:mm:ss, e.g. 3,725,000 gives "1:02:05"; below it
        // mm:ss, e.g. 125,000 gives "02:05". Each call re-applies the pattern on the shared
        // timeFormat.
        if (m >= 3600000) {
            timeFormat.applyPattern("H:mm:ss");
            stringResult = timeFormat.format(m);
        } else {
            timeFormat.applyPattern("mm:ss");
            stringResult = timeFormat.format(m);
        }
        return stringResult;
    }

    private void addImageIfAbsent(String path) {
        // Paths already stored in NoteImageDao are skipped; a new path goes through attachImages
        // with fromWeb set to true.
        NoteImageDao dao = NoteImageDao.getInstance(activity);
        NoteImage image = dao.findByLocalPath(path);

        if (image == null) {
            ImageItem item = new ImageItem();
            item.setImagePath(path);
            List<ImageItem> imageItems = new ArrayList<>();
            imageItems.add(item);
            attachImages(imageItems, true);
        }
    }

    @Override
    public void onTextReady(String text) {
        // The text is treated as a local image path.
        addImageIfAbsent(text);
    }

    @Override
    public void onPanelState(int visibility) {
        uploadingText.setVisibility(visibility);
    }

    public String formatFileSize(long size) {
        // Keeps one truncated decimal: 1,572,864 bytes gives "1.5MB", 1536 gives "1.5KB", 500
        // gives "500B".
        long kb = size / 1024;
        if (kb > 0) {
            long mb = size / 1048576;
            if (mb > 0) {
                return mb + "." + (size % 1048576 * 10 / 1048576) + "MB";
            }
            return kb + "." + (size % 1024 * 10 / 1024) + "KB";
        }
        return size + "B";
    }

    @Override
    public void onAttachmentAdded(Attachment attachment) {
        // Builds an upload record of type 26 bound to this editor's id, hides the record bar,
        // replaces editorData's attachment list with a one-element list holding this attachment,
        // inserts it, then hands the record to the listener.
        uploadingText.setVisibility(View.GONE);
        UploadAttachment upload = new UploadAttachment();
        upload.setAttachment(attachment);
        upload.setAttachmentType(26);
        upload.setId(editorData.getId());
        upload.setFrom(IntentExtras.FROM_HTML_EDITOR);
        onPanelToggle(false);

        if (attachment != null) {
            ArrayList<Attachment> list = new ArrayList<>();
            list.add(attachment);
            editorData.setAttachmentList(list);
            addAttachment(attachment);
        }

        if (editorListener != null) {
            editorListener.onAttachmentUploadStart(upload);
        }
    }

    @Override
    public void onComposeToggle(boolean checked) {
        if (editorPresenter != null) {
            // The compose toggle sets an unordered list on the page and the style toggle an
            // ordered one.
            editorPresenter.executeJs("zss_editor.setUnorderedList()");
        }
    }

    public void addAttachment(Attachment attachment) {
        attachToEditor(attachment, false);
    }

    @Override
    public void onStyleToggle(boolean checked) {
        if (editorPresenter != null) {
            editorPresenter.executeJs("zss_editor.setOrderedList()");
        }
    }

    public void requestDetails(int position) {
        // CommonEditorCallback receives the page's contrast data together with the position.
        editorPresenter.requestContrastAllData(new CommonEditorCallback(this, position));
    }

    @Override
    public void onRecordToggle(boolean checked) {
        if (editorListener != null) {
            editorListener.onToolsVisibilityChanged(checked);
        }
    }

    @Override
    public void onRecordCancelled() {
        // Page data is requested only when a listener exists to hear about the cancellation.
        if (editorListener != null) {
            editorListener.onRecordCancelled();
            if (editorPresenter != null) {
                editorPresenter.requestAllData(new EditorUploadCallback(this));
            }
        }
    }

    /**
     * Applies one rich-text toolbar action by its string resource id. Toggles invert the pending
     * status, e.g. bold currently off calls applyBold(true); font sizes map to 0..3 and colors to
     * 0..5 with black as 0.
     */
    private void applyRichTextActionLocal(int indexes, boolean isAutoObjectAnnex) {
        String value = null;

        EditorStatusManager statusManager = EditorStatusManager.getInstance(getContext());
        EditingItemStatus status = statusManager.getPending();
        if (indexes == R.string.note_richtext_bold) {
            value = statusManager.applyBold(!status.isBold());
        } else if (indexes == R.string.note_richtext_underline) {
            value = statusManager.applyUnderline(!status.isUnderline());
        } else if (indexes == R.string.note_richtext_italic) {
            value = statusManager.applyItalic(!status.isItalic());
        } else if (indexes == R.string.note_richtext_line_middleline) {
            value = statusManager.applyStrikeThrough(!status.isStrikeThrough());
        } else if (indexes == R.string.note_richtext_highlight) {
            value = statusManager.applyHighlight(!status.isHighlight());
        } else if (indexes == R.string.note_richtext_toleft) {
            // Alignment and indent go straight to the page as scripts; value stays null for them,
            // so the check below runs nothing extra.
            statusManager.applyJustify(0);
            editorPresenter.executeJs("zss_editor.setJustifyLeft()");
        } else if (indexes == R.string.note_richtext_middle) {
            statusManager.applyJustify(1);
            editorPresenter.executeJs("zss_editor.setJustifyCenter()");
        } else if (indexes == R.string.note_richtext_toright) {
            statusManager.applyJustify(2);
            editorPresenter.executeJs("zss_editor.setJustifyRight()");
        } else if (indexes == R.string.note_richtext_line_toright) {
            editorPresenter.executeJs("zss_editor.setIndent()");
        } else if (indexes == R.string.note_richtext_line_toleft) {
            editorPresenter.executeJs("zss_editor.setOutdent()");
        } else if (indexes == R.string.note_richtext_font_a1) {
            value = statusManager.applyFontSize(0);
        } else if (indexes == R.string.note_richtext_font_a2) {
            value = statusManager.applyFontSize(1);
        } else if (indexes == R.string.note_richtext_font_a3) {
            value = statusManager.applyFontSize(2);
        } else if (indexes == R.string.note_richtext_font_a4) {
            value = statusManager.applyFontSize(3);
        } else if (indexes == R.string.note_richtext_red) {
            value = statusManager.applyTextColor(1);
        } else if (indexes == R.string.note_richtext_yellow) {
            value = statusManager.applyTextColor(2);
        } else if (indexes == R.string.note_richtext_green) {
            value = statusManager.applyTextColor(3);
        } else if (indexes == R.string.note_richtext_purple) {
            value = statusManager.applyTextColor(4);
        } else if (indexes == R.string.note_richtext_gray) {
            value = statusManager.applyTextColor(5);
        } else if (indexes == R.string.note_richtext_black) {
            value = statusManager.applyTextColor(0);
        }

        // For toggles, sizes and colors the manager returns a script, which runs only when
        // isAutoObjectAnnex is true; otherwise only the manager's state changes.
        if (isAutoObjectAnnex && !StringUtils3.isEmpty(value)) {
            editorPresenter.executeJs(value);
        }

        if (toolbarFragment != null) {
            // Font options close after any action, including ids that matched no branch.
            toolbarFragment.hideFontOptions();
        }
    }

    @Override
    public void onFailure(UploadAttachment upload) {
        // Failures are shown as 0 percent, and only for uploads carrying this editor's id.
        if (editorData != null && StringUtils3.isEqual(upload.getId(), editorData.getId())) {
            onProgress(upload, 0, 100);
        }
    }

    @Override
    public void onKeyboardShown3() {
        if (editorListener != null) {
            editorListener.onEditorLoaded();
        }
    }

    @Override
    public void onCheckboxToggle(boolean checked) {
        // EditorStateTask gets the checked flag and runs later on delayHandler.
        delayHandler.post(new EditorStateTask(this, checked));
    }

    /**
     * The note editor's title buttons and auto save: the page first tells whether it is empty
     * (EditorModeCallback), then the data goes to the listener with this action.
     */
    public void handleToolbarActionCheck(int actionId) {
        editorPresenter.requestAllData(new EditorModeCallback(this, actionId));
    }

    @Override
    public LiveStatus getAttachmentLiveStatus(Attachment attachment) {
        // Looks up by cid in the cache filled through subscribeLiveStatus and subscribeAll.
        return attachmentPresenter.getLiveStatus(attachment.getCid());
    }

    private void applyPreviewConfig(List<ImageItem> items) {
        // Existing configs are kept but get edit, replace and show-option set to 1; null items are
        // skipped.
        if (items != null && !items.isEmpty()) {
            for (ImageItem item : items) {
                if (item != null) {
                    PreviewConfig config = item.getConfig();
                    if (config == null) {
                        config = new PreviewConfig();
                    }
                    config.setEdit(1);
                    config.setReplace(1);
                    config.setShowOpt(1);
                    item.setConfig(config);
                }
            }
        }
    }

    @Override
    public void onShowMessage(String message) {
        ToastUtils2.showText(activity, message);
    }

    private void startRecording(int mode) {
        // Mode and flag are set before listening starts, so audio arriving right away already
        // reaches the recognizer; VoiceInputListener receives the results.
        this.recordMode = mode;
        recordingActive = true;
        IatRecognizer.getInstance().startListening(getContext(), new VoiceInputListener(this));
        if (toolbarFragment != null) {
            toolbarFragment.dismissPanel();
        }
    }

    @Override
    public void onAttachmentUpdated(Attachment attachment) {
        if (attachment == null) {
            return;
        }
        // AttachmentSendTask runs later on delayHandler; null attachments are ignored.
        delayHandler.post(new AttachmentSendTask(this, attachment));
    }

    private void addWebLink(Intent intent) {
        // Builds a type-25 attachment whose web part holds title, text, image and linker URL from
        // the extras; missing extras stay null.
        String title = intent.getStringExtra("title");
        String text = intent.getStringExtra("text");
        String img = intent.getStringExtra("img");
        String linkerUrl = intent.getStringExtra("linker_url");
        AttWebPage page = new AttWebPage();
        page.setTitle(title);
        page.setContent(text);
        page.setLogo(img);
        page.setUrl(linkerUrl);
        Attachment attachment = new Attachment();
        attachment.setAttachmentType(25);
        attachment.setAtt_web(page);
        addAttachment(attachment);
    }

    @Override
    public void onPanelToggle(boolean show) {
        // The record bar reflects recorder state 1 with the indicator and pause icon; any other
        // state shows the continue button and start icon.
        updateRecordButtonState();
        if (show) {
            if (recordBar.getVisibility() == View.GONE) {
                // EditorInitTask is posted 500 ms after the bar goes from hidden to shown, not on
                // repeated shows.
                delayHandler.postDelayed(new EditorInitTask(this), 500);
            }
            recordBar.setVisibility(View.VISIBLE);
            if (VoiceRecorder2.getInstance() != null) {
                if (VoiceRecorder2.getInstance().getRecordState() == 1) {
                    recordBar.btnContinue.setVisibility(View.GONE);
                    recordBar.recordingIndicator.setVisibility(View.VISIBLE);
                    recordBar.btnRecord.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_note_record_pause, 0, 0, 0);
                } else {
                    recordBar.btnContinue.setVisibility(View.VISIBLE);
                    recordBar.recordingIndicator.setVisibility(View.GONE);
                    recordBar.btnRecord.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_note_record_start, 0, 0, 0);
                }
                if (toolbarFragment != null) {
                    toolbarFragment.setToggleIcon(R.drawable.note_richtext_pic_voice_gray);
                }
            } else {
                // Without a recorder the bar is hidden again right after being made visible.
                recordBar.setVisibility(View.GONE);
                if (toolbarFragment != null) {
                    toolbarFragment.setToggleIcon(R.drawable.note_richtext_pic_voice);
                }
            }
        } else {
            recordBar.setVisibility(View.GONE);
            if (toolbarFragment != null) {
                toolbarFragment.setToggleIcon(R.drawable.note_richtext_pic_voice);
            }
        }
    }

    private void saveEditorData(EditorData data) {
        // EditorContentLoadTask gets the data and runs on uploadExecutor.
        new EditorContentLoadTask(this, data).executeOnExecutor(uploadExecutor, new Void[0]);
    }

    @Override
    public void onToolbarAction(int toolId, boolean checked) {
        if (toolId == R.string.attach_take_pic) {
            openCameraCapture();
        } else if (toolId == R.string.attach_picture) {
            pickPicture();
        } else if (toolId == R.string.attach_note) {
            openNoteSelector();
        } else if (toolId == R.string.attach_grouplist) {
            openGroupList();
        } else if (toolId == R.string.attach_video) {
            openVideoPicker();
        } else if (toolId == R.string.attach_qa) {
            openQaPicker();
        } else if (toolId == R.string.attach_my) {
            openMyResourcePicker();
        } else if (toolId == R.string.attach_red_packet) {
            openRedPacket();
        } else if (toolId == R.string.attach_chat_group) {
            openChatGroup();
        } else if (toolId == R.string.attach_yun_pan) {
            pickDalneTiaFile();
        } else if (toolId == R.string.attach_file) {
            pickFile();
        } else if (toolId == R.string.attach_live) {
            openLiveAttachment();
        } else if (toolId == R.string.attach_location) {
            openLocationPicker();
        } else if (toolId == R.string.attach_linker) {
            openLinkerPicker();
        } else if (toolId == R.string.attach_microcourse) {
            openMicrocourse();
        } else if (toolId == R.string.attach_grade) {
            openGradeReport();
        } else if (toolId == R.string.attach_examination) {
            // Examination and sign-in ask attachGuard first; with no guard set they always open.
            AttachGuard guard = this.attachGuard;
            if (guard != null && guard.isExaminationBlocked()) {
                return;
            }
            openExamination();
        } else if (toolId == R.string.attach_vote) {
            openVoteActivity();
        } else if (toolId == R.string.attach_sign_in) {
            AttachGuard guard = this.attachGuard;
            if (guard != null && guard.isSignInBlocked()) {
                return;
            }
            openSignInTask();
        } else if (toolId == R.string.attach_preemptive_answer) {
            openPreemptiveAnswer();
        } else if (toolId == R.string.attach_student_feed_back) {
            openStudentFeedback();
        } else if (toolId == R.string.att_class_task_timer) {
            openClassTaskTimer();
        } else if (toolId == R.string.attach_sel_person) {
            openSelectPerson();
        } else if (toolId == R.string.attach_discuss_mission) {
            openDiscussMission();
        } else if (toolId == R.string.attach_vote_question) {
            openVoteQuestion();
        } else if (toolId == R.string.attach_missions) {
            openMissions();
        }
    }

    private void compressAndAttachFile(File bitmap) {
        // MediaScanTask runs on uploadExecutor with the given file.
        uploadExecutor.execute(new MediaScanTask(this, bitmap));
    }

    private void attachImages(List<ImageItem> items, boolean fromWeb) {
        // Panels close even when the list is empty.
        toolbarFragment.hidePanels();
        if (items != null && !items.isEmpty()) {
            new ImageListTask(this, items, fromWeb).executeOnExecutor(uploadExecutor, new Void[0]);
        }
    }

    private void attachToEditor(Attachment attachment, boolean focus) {
        // A null attachment is skipped but the status refresh is still scheduled.
        if (attachment != null) {
            editorPresenter.insertAttachment(attachment, focus);
        }
        scheduleStatusRefresh();
    }

    public void uploadAttachmentList(List<Attachment> attachments) {
        insertAttachmentList(attachments, false);
    }

    private void insertAttachmentsAsync(ArrayList<Attachment> attachments, String cid) {
        // AttachmentResolveTask gets the list and cid on backgroundExecutor; null or empty lists
        // start nothing.
        if (attachments != null && !attachments.isEmpty()) {
            new AttachmentResolveTask(this, attachments, cid).executeOnExecutor(backgroundExecutor, new Void[0]);
        }
    }

    private void loadDalneTiaMediaInfo(Context context, ArrayList<Attachment> attachments) {
        // The resolver loads media info, and UserTokenObserver receives the whole list, not only
        // the media files.
        AttachmentManager.getResolver().loadMediaInfo(context, new UserTokenObserver(this, attachments));
    }

    private void insertDalneTiaVideo(Attachment attachment, long videoLength, String coverUrl) {
        // Builds a type-29 attachment from the cloud file's resid, file id, name and suffix; a
        // non-empty size must parse as a long, and cover URL and length come from the caller.
        Attachment videoAttachment = new Attachment();
        videoAttachment.setAttachmentType(29);
        AttVideo video = new AttVideo();
        AttDalneTiaFile dalneTiaFile = attachment.getAtt_dalnetia();
        video.setResid(dalneTiaFile.getResid());
        video.setObjectId2(dalneTiaFile.getFileId());
        video.setFileTitle(dalneTiaFile.getName());
        video.setType(dalneTiaFile.getSuffix());
        if (!StringUtils3.isEmpty(dalneTiaFile.getSize())) {
            video.setFileLength(Long.parseLong(dalneTiaFile.getSize()));
        }
        video.setCoverUrl(coverUrl);
        video.setVideoLength(videoLength);
        videoAttachment.setAtt_video(video);
        addAttachment(videoAttachment);
    }

    private void addNotes(ArrayList<NoteBook> noteBooks, ArrayList<Note> notes) {
        toolbarFragment.hidePanels();
        // Notebooks are inserted before notes, each as its own attachment; with both lists empty
        // or null only the panels close.
        if (noteBooks != null && !noteBooks.isEmpty() || notes != null && !notes.isEmpty()) {
            if (noteBooks != null) {
                for (NoteBook book : noteBooks) {
                    addAttachment(AttachmentManager.getAttachmentFactory().fromNoteBook(book));
                }
            }
            if (notes != null) {
                Account account = AccountManager.getInstance().getCurrentAccount();
                for (Note note : notes) {
                    addAttachment(AttachmentManager.getAttachmentFactory().fromNote(getActivity(), note, account));
                }
            }
        }
    }

    private void addResources(List<Resource> resources) {
        if (resources != null && !resources.isEmpty()) {
            ArrayList<Attachment> attachments = new ArrayList<>();
            for (Resource resource : resources) {
                // Resources that yield no attachment are dropped, and the rest are inserted with
                // live-status subscription.
                Account account = AccountManager.getInstance().getCurrentAccount();
                Attachment attachment = AttachmentManager.getAttachmentFactory().fromResource(resource, account);
                if (attachment != null) {
                    attachments.add(attachment);
                }
            }
            uploadAttachmentList(attachments);
        }
    }

    private void addGroups(ArrayList<Group> groups) {
        toolbarFragment.hidePanels();
        if (groups != null && !groups.isEmpty()) {
            for (Group group : groups) {
                // Each group becomes one attachment; panels close even when the list is empty.
                addAttachment(AttachmentManager.getAttachmentFactory().fromGroup(group));
            }
        }
    }

    public void loadEditorData(EditorData data) {
        // editorData is replaced before anything is sent, so later upload callbacks match against
        // the new id.
        editorData = data;
        String title = data.getTitle();
        // Newlines in the title become <br>, e.g. "A\nB" gives "A<br>B"; a null or empty title
        // passes unchanged.
        String titleHtml = !StringUtils3.isEmpty(title) ? title.replaceAll("\\n", "<br>") : title;
        editorPresenter.setTitle(titleHtml);
        boolean blank = StringUtils3.isBlank(data.getContent());
        String imagesJson = "";
        String contentHtml;
        if (!blank) {
            // Escaped and real newlines and carriage returns become spaces, &quot; gains a leading
            // backslash and ' becomes &apos;, so "Hi\n'you'" becomes "Hi &apos;you&apos;".
            contentHtml = data.getContent().replaceAll("\\\\n", " ").replaceAll("\n", " ").replaceAll("\\\\r", " ")
                    .replaceAll("\r", " ").replaceAll("\\&quot;", "\\\\&quot;").replaceAll("'", "&apos;");
        } else {
            contentHtml = "";
        }
        // Topic images go to the page as JSON; a serialization error leaves the JSON empty.
        if (topicImages != null && !topicImages.isEmpty()) {
            try {
                Gson gson = GsonHelper.getGson();
                List<? extends TopicImage> images = topicImages;
                imagesJson = !(gson instanceof Gson) ? gson.toJson(images) : NBSGsonInstrumentation.toJson(gson, images);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Content is set only when non-empty, so an empty note sends neither content nor image
        // JSON.
        if (!StringUtils3.isEmpty(contentHtml)) {
            editorPresenter.setContent(contentHtml, imagesJson);
        }
        // Refresh at 100 ms, then range restore at 150 ms.
        delayHandler.postDelayed(new EditorRefreshRunnable2(this), 100);
        delayHandler.postDelayed(new EditorRestoreRangeTask(this), 150);
        // Starts live-status tracking for every attachment in the loaded data.
        attachmentPresenter.subscribeAll(data.getAttachmentList());
    }

    @Override
    public void onRecordProgress(long timeElapsed) {
        // The record button's text shows the elapsed time from formatDuration.
        recordBar.btnRecord.setText(formatDuration(timeElapsed));
    }

    @Override
    public void onRemoved(UploadAttachment result) {
        if (editorData != null && StringUtils3.isEqual(result.getId(), editorData.getId())) {
            String cid = result.getAttachment().getCid();
            // Removal reports progress with last argument 2, attaching with 0 and running progress
            // with 1.
            editorPresenter.openProgress(cid, 0, 1, 2);
        }
    }

    @Override
    public void onPanelAction(int actionId) {
        // EditorTextCallback receives the page's status data together with the action id.
        editorPresenter.requestStatusData(new EditorTextCallback(this, actionId));
    }

    public void setEditorListener(EditorListener listener) {
        editorListener = listener;
    }

    @Override
    public void onAttachmentPicked(Attachment attachment) {
        if (editorListener != null) {
            editorListener.onAttachmentInserted(attachment);
        }
    }

    @Override
    public void onAudioData(byte[] data, double volume) {
        // The volume update is posted for every buffer, even an empty one; audio is written only
        // when non-empty and while recognition runs.
        delayHandler.post(new ProgressUpdateRunnable(this, volume));
        if (data.length <= 0) {
            return;
        }
        if (recordingActive) {
            IatRecognizer.getInstance().writeAudio(data);
        }
    }

    private void insertAttachmentList(List<Attachment> attachments, boolean focus) {
        // Each attachment is subscribed for live status before it is inserted; the refresh is
        // scheduled even for an empty list.
        if (attachments != null && !attachments.isEmpty()) {
            for (Attachment attachment : attachments) {
                attachmentPresenter.subscribeLiveStatus(attachment);
                editorPresenter.insertAttachment(attachment, focus);
            }
        }
        scheduleStatusRefresh();
    }

    @Override
    public void onError(Throwable error) {
        // Recognizer errors end editing the same way as a finished recording, without stopping the
        // recorder.
        finishEditing();
    }

    private void handleVideoUri(Uri uri) {
        if (uri == null) {
            return;
        }
        // Only an upload of type 29 is accepted; a null Uri returns silently, anything else shows
        // an invalid-video toast.
        UploadAttachment upload = AttachmentFactory.create(getContext(), uri, editorData.getId(), IntentExtras.FROM_HTML_EDITOR);
        if (upload != null && upload.getAttachmentType() == 29) {
            long fileLength = upload.getAttachment().getAtt_video().getFileLength();
            // Connected but not on Wi-Fi asks first, showing the size, e.g. 15,728,640 bytes as
            // "15.0MB"; otherwise the video is inserted and VideoUploadRunnable follows after 500
            // ms.
            if (!NetworkUtils2.isWifi(activity) && NetworkUtils2.isConnected(activity)) {
                String message = "正在使用非WiFi环境，上传将消耗" + formatFileSize(fileLength) + "流量，是否继续";
                CustomerDialog dialog = new CustomerDialog(activity);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage(message).setOkButton(activity.getString(R.string.record_upload), new AttachmentInsertListener(this, upload))
                        .setCancelButton(activity.getString(R.string.cancel), new RefreshDialogListener(this)).show();
            } else {
                addAttachment(upload.getAttachment());
                delayHandler.postDelayed(new VideoUploadRunnable(this, upload), 500);
            }
            return;
        }
        ToastUtils2.showText(activity, "无效视频文件");
    }

    private void insertDalneTiaFiles(ArrayList<DalneTiaFile1> files) {
        if (files != null && !files.isEmpty()) {
            ArrayList<Attachment> attachments = new ArrayList<>();
            boolean needsMediaInfo = false;
            for (DalneTiaFile1 file : files) {
                Attachment attachment = AttachmentManager.getAttachmentFactory().fromDalneTiaFile(file);
                // One video or audio file is enough to send the whole list through the media-info
                // route; the check stops after the first match.
                if (!needsMediaInfo && attachment.getAtt_dalnetia() != null && (AttachmentManager.getResolver()
                        .isVideoFile(attachment.getAtt_dalnetia()) || AttachmentManager.getResolver().isAudioFile(attachment.getAtt_dalnetia()))) {
                    needsMediaInfo = true;
                }
                attachments.add(attachment);
            }
            if (needsMediaInfo) {
                loadDalneTiaMediaInfo(activity, attachments);
            } else {
                insertAttachmentsAsync(attachments, (String) null);
            }
        }
    }

    private void addConversations(List<ConversationInfo> conversations) {
        // Conversations that yield no attachment are dropped, and the rest are inserted with
        // live-status subscription.
        if (conversations != null && !conversations.isEmpty()) {
            ArrayList<Attachment> attachments = new ArrayList<>();
            for (ConversationInfo info : conversations) {
                Attachment attachment = AttachmentManager.getAttachmentFactory().fromConversation(info);
                if (attachment != null) {
                    attachments.add(attachment);
                }
            }
            uploadAttachmentList(attachments);
        }
    }

    @Override
    public void onAttached(UploadAttachment upload) {
        // Attaching shows progress 0 with last argument 0, for this editor's uploads only.
        if (editorData != null && StringUtils3.isEqual(upload.getId(), editorData.getId())) {
            String cid = upload.getAttachment().getCid();
            editorPresenter.openProgress(cid, 0, 1, 0);
        }
    }

    @Override
    public void onSuccess(UploadAttachment upload) {
        // Uploads for another editor id are ignored; this one is first drawn as 100 percent.
        if (editorData == null || !StringUtils3.isEqual(upload.getId(), editorData.getId())) {
            return;
        }

        onProgress(upload, 100, 100);

        Attachment attachment = upload.getAttachment();

        if (attachment == null) {
            return;
        }

        int attachmentType = attachment.getAttachmentType();
        String annexJson = null;
        if (attachmentType == 26) {
            // Local voice and video paths are nulled on the attachment itself before serializing,
            // so the JSON sent to the page carries no local path.
            if (attachment.getAtt_voice() != null) {
                attachment.getAtt_voice().setLocal_Path(null);
            }
        } else if (attachment.getAttachmentType() == 29 && attachment.getAtt_video() != null) {
            attachment.getAtt_video().setFile_path(null);
        }

        try {
            Gson gson = GsonHelper.getGson();
            annexJson = !(gson instanceof Gson) ? gson.toJson(attachment) : NBSGsonInstrumentation.toJson(gson, attachment);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If serialization failed, the page is not updated.
        if (StringUtils3.isEmpty(annexJson)) {
            return;
        }

        editorPresenter.changeAnnex(annexJson, upload.getAttachment().getCid());

        // Videos also update their annex image on the page.
        if (upload.getAttachment().getAttachmentType() == 29) {
            editorPresenter.changeAnnexImg(annexJson, upload.getAttachment().getCid());
        }
    }

    @Override
    public void onProgress(UploadAttachment upload, int currentProgress, int maxProgress) {
        if (editorData != null && StringUtils3.isEqual(upload.getId(), editorData.getId())) {
            String cid;
            cid = upload.getAttachment().getCid();
            updateUploadProgress(cid, currentProgress, maxProgress);
        }
    }

    private void updateUploadProgress(String cid, int current, int max) {
        // Percent is current * 100 / max, e.g. 37 of 50 gives 74; max must be non-zero, and a
        // percent equal to the last one sent is skipped.
        int mProgress = current * 100 / max;
        if (lastProgress == mProgress) {
            return;
        }

        lastProgress = mProgress;
        editorPresenter.openProgress(cid, mProgress, 100, 1);
    }

    @Override
    public void onLiveStatusChanged(String cid, LiveStatus status) {
        // The status is serialized to JSON; when that fails, nothing is sent to the page.
        String result = "";
        try {
            Gson gson = GsonHelper.getGson();
            result = !(gson instanceof Gson) ? gson.toJson(status) : NBSGsonInstrumentation.toJson(gson, status);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!StringUtils3.isEmpty(result)) {
            editorPresenter.setLiveStatus(cid, result);
        }
    }

    private void onSpeechError(SpeechError speechError) {
        stopRecording();
        finishEditing();
    }

    public void previewImageUrls(int index, List<String> urls) {
        if (urls == null) {
            return;
        }

        // Each URL becomes a server-side ImageItem with an empty local path, set to upload the
        // original.
        ArrayList<ImageItem> list = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            ImageItem image = new ImageItem();
            image.setImgUrl(url);
            image.setImagePath("");
            if (TextUtils.isEmpty("")) {
                image.setFromServer(true);
            }
            image.setUploadOriginal(true);
            list.add(image);
        }

        // Negative indexes become 0; indexes past the end are not checked here.
        if (index < 0) {
            index = 0;
        }

        applyPreviewConfig(list);

        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedBmp", list);
        bundle.putInt("position", index);
        bundle.putInt(PREVIEW_MODE_KEY, MODE_PLAIN);

        // Results return under REQUEST_PREVIEW_IMAGE and are applied by applyImageResults.
        AttachmentManager.getPreviewLauncher().launch(activity, this, bundle, REQUEST_PREVIEW_IMAGE);
        KeyboardUtils.hideKeyboard(getActivity().getCurrentFocus());
    }

    @Override
    public void onRecordStateChanged(boolean checked) {
        if (editorListener != null) {
            editorListener.onRecordStateChanged(checked);
        }
    }

    private void showRenameDialog(Attachment attachment, String title) {
        if (attachment == null) {
            return;
        }

        String inputText = null;
        String shownTitle = title;

        int type = attachment.getAttachmentType();
        // Voice and video titles show only once edited; unedited ones start empty and the OK
        // button is disabled and gray. Other types keep the title and get no heading text.
        if (type == 26) {
            shownTitle = attachment.getAtt_voice().getTitleEdited() == 0 ? "" : title;
            inputText = getString(R.string.voiceattachment_update_title);
        } else if (type == 29) {
            shownTitle = attachment.getAtt_video().getTitleEdited() == 0 ? "" : title;
            inputText = getString(R.string.videoattachment_update_title);
        }

        // One dialog is created once and reused; auto dismiss is off, so ChatManager and
        // DialogDismissListener decide when it closes.
        if (attachmentDialog == null) {
            attachmentDialog = new CustomDialog(getContext());
        }
        attachmentDialog.setAutoDismiss(false);
        attachmentDialog.setTitleText(inputText)
                .setInputText(shownTitle)
                .setOkButton(R.string.ok_button, new ChatManager(this, title, attachment))
                .setCancelButton(R.string.cancel, new DialogDismissListener(this));

        if (type == 26) {
            if (attachment.getAtt_voice().getTitleEdited() == 0) {
                attachmentDialog.getOkButton().setClickable(false);
                attachmentDialog.getOkButton().setTextColor(getResources().getColor(R.color.normal_gray));
            }
        } else if (type == 29) {
            if (attachment.getAtt_video().getTitleEdited() == 0) {
                attachmentDialog.getOkButton().setClickable(false);
                attachmentDialog.getOkButton().setTextColor(getResources().getColor(R.color.normal_gray));
            }
        }
        attachmentDialog.getInputView().addTextChangedListener(new LimitTextWatcher(this));
        attachmentDialog.show();
    }

    @Override
    public void onImagePreview(List<String> images, int position) {
        previewImageUrls(position, images);
    }

    @Override
    public void onRenameRequested(Attachment attach, String inputText) {
        showRenameDialog(attach, inputText);
    }

    private Toast makeToast(Context context, String message) {
        // Toast near the bottom, 100 px up, with a custom text view: 12dp by 10dp padding and a
        // width capped at the screen width minus 40dp.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        TextView mTextView = new TextView(context);
        mTextView.setText(message);
        mTextView.setBackgroundResource(ResourceUtil.getIdentifier(context, "drawable", "bg_toast"));
        mTextView.setTextSize(14);
        mTextView.setPadding(DisplayUtils.dpToPx(context, 12.0f), DisplayUtils.dpToPx(context, 10.0f), DisplayUtils.dpToPx(context, 12.0f), DisplayUtils.dpToPx(context, 10.0f));
        mTextView.setTextColor(Color.WHITE);
        mTextView.setMaxWidth(DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 40.0f));
        mTextView.setGravity(Gravity.CENTER);
        toast.setView(mTextView);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }

    public void setAttachGuard(AttachGuard guard) {
        // The guard is consulted only for the examination and sign-in tools.
        attachGuard = guard;
    }

    @Override
    public void onRecordSaved() {

    }

    @Override
    public void onAttachmentProgressChanged(Attachment attachment, int progress) {

    }

    @Override
    public void onTitleChanged(String text, String objectId) {

    }

    @Override
    public void onContentChanged(String text, String objectId) {

    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onPageChanged(int progress) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onUrlChanged(String url) {

    }

    @Override
    public int getEditorMode() {
        // Always reports mode 0 to the caller.
        return 0;
    }

    /**
     * Lets the host block tools; isSignInBlocked and isExaminationBlocked are checked in
     * onToolbarAction before those tools open.
     */
    public interface AttachGuard {
        boolean isSignInBlocked();

        boolean isExaminationBlocked();

        boolean allowImagePick();

        boolean allowFilePick();
    }

    /**
     * Receives editor events such as upload starts, inserted attachments, record state and tools
     * visibility changes, keyboard-driven load and prepare signals, and record cancellation.
     */
    public interface EditorListener {
        void onAttachmentUploadStart(UploadAttachment picture);

        void onEditorDataReady(EditorData editorData, boolean directions, int s3D);

        void onAttachmentInserted(Attachment attach);

        void onRecordStateChanged(boolean status);

        void onToolsVisibilityChanged(boolean focusChange);

        void onEditorFocusChanged(boolean b);

        void onRecordCancelled();

        void onEditorLoaded();

        void onEditorPrepared();
    }

    // ---- accessors for the pieces taken out of this class ----

    /** The selection restore after focusing is over: saving the range is allowed again. */
    public void finishRestore() {
        saveEnabled = true;
    }

    public static void addResources(EditorFragment owner, List<Resource> resources) {
        owner.addResources(resources);
    }

    public static void addGroups(EditorFragment owner, ArrayList<Group> groups) {
        owner.addGroups(groups);
    }

    /**
     * The third argument reaches insertAttachmentsAsync as its cid.
     */
    public static void uploadAttachmentList(EditorFragment owner, ArrayList attachments, String token) {
        owner.insertAttachmentsAsync(attachments, token);
    }

    public static EditorListener getEditorListener(EditorFragment owner) {
        return owner.editorListener;
    }

    public static CustomDialog getAttachmentDialog(EditorFragment owner) {
        return owner.attachmentDialog;
    }

    public static HtmlEditorBridge getEditorPresenter(EditorFragment owner) {
        return owner.editorPresenter;
    }

    public static Handler getUiHandler(EditorFragment owner) {
        return owner.mainHandler;
    }

    public static EditorData getEditorData(EditorFragment owner) {
        return owner.editorData;
    }

    public static ArrayList<Attachment> getPendingAttachments(EditorFragment owner) {
        return owner.attachmentList;
    }

    public static LiveStatusCache getAttachmentPresenter(EditorFragment owner) {
        return owner.attachmentPresenter;
    }

    public static OperationFragment getToolbarFragment(EditorFragment owner) {
        return owner.toolbarFragment;
    }

    public static String getFocusPosition(EditorFragment owner) {
        return owner.focusPosition;
    }

    /**
     * Returns layoutHeight, the last height recorded by onLayoutChange.
     */
    public static int getPageIndex(EditorFragment owner) {
        return owner.layoutHeight;
    }

    public static RecordBarView getRecordBar(EditorFragment owner) {
        return owner.recordBar;
    }

    public static RecordRecognizeView getRecordRecognizer(EditorFragment owner) {
        return owner.recordRecognizer;
    }

    public static boolean isRecording(EditorFragment owner) {
        return owner.recordingActive;
    }

    public static void setRecordingFlag(EditorFragment owner, boolean active) {
        owner.recordingActive = active;
    }

    /**
     * These four all return getActivity(), which is null while the fragment is not attached.
     */
    public static Activity getHostActivity(EditorFragment owner) {
        return owner.getActivity();
    }

    public static Activity getHostActivityOther(EditorFragment owner) {
        return owner.getActivity();
    }

    public static Activity getHostActivityAlt(EditorFragment owner) {
        return owner.getActivity();
    }

    public static Activity getHostActivityThird(EditorFragment owner) {
        return owner.getActivity();
    }

    public static void uploadCachedFor(EditorFragment owner) {
        owner.uploadCachedAttachments();
    }

    public static void updateRecordButtonFor(EditorFragment owner) {
        owner.updateRecordButtonState();
    }

    public static void submitPendingMediaFor(EditorFragment owner) {
        owner.submitPendingMedia();
    }

    public static void sendPendingAttachmentsFor(EditorFragment owner) {
        owner.sendPendingAttachments();
    }

    public static void finishEditingFor(EditorFragment owner) {
        owner.finishEditing();
    }

    public static void expandContainerFor(EditorFragment owner) {
        owner.expandContainer();
    }

    public static void expandWebAreaFor(EditorFragment owner) {
        owner.expandWebArea();
    }

    public static void adjustContentHeightFor(EditorFragment owner) {
        owner.adjustContentHeight();
    }

    public static void refreshVoiceFor(EditorFragment owner) {
        owner.refreshVoiceAttachment();
    }

    public static void insertDalneTiaVideoFor(EditorFragment owner, Attachment attachment, long videoLength, String coverUrl) {
        owner.insertDalneTiaVideo(attachment, videoLength, coverUrl);
    }

    /**
     * Runs the rich-text action described at applyRichTextActionLocal on the given fragment.
     */
    public static void applyRichTextAction(EditorFragment owner, int indexes, boolean isAutoObjectAnnex) {
        owner.applyRichTextActionLocal(indexes, isAutoObjectAnnex);
    }

    public static void applyEditorData(EditorFragment owner, EditorData data) {
        owner.loadEditorData(data);
    }

    public static void queryEditorStatus(EditorFragment owner, int actionId) {
        owner.requestDetails(actionId);
    }

    /**
     * Stops the recorder and then finishes editing, like onRecordFinished.
     */
    public static void onSpeechError(EditorFragment owner, SpeechError speechError) {
        owner.onSpeechError(speechError);
    }

    public static Toast makeToast(EditorFragment owner, Context context, String message) {
        return owner.makeToast(context, message);
    }
}
