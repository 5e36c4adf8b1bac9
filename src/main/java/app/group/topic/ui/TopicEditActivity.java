/*
 * Builds the post editor inside a host screen. onCreateView binds the views, prefills title and
 * content from the arguments, embeds an ImageSelectFragment and starts a lookup of the newest
 * gallery picture. The attach and smile buttons swap an OperationMenuFragment or an
 * ExpressionFragment into the shared panel container, and the voice recorder uses the same
 * container. Helper classes in the package reach the private state through the static accessors.
 * Every change to text, pictures or attachments should end in onSearchChanged so the send button
 * and counter stay right. submit and finishEditing pass the texts, the reminder list, the selected
 * pictures and the attachment list itself to the TopicEditListener.
 */
package app.group.topic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.chat.util.SmileUtils;
import com.elnoren.mobile.group.AtToInfo;
import com.fanzhou.common.ImageItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.attachment.media.MediaHelper;
import app.chat.group2.ExpressionFragment;
import app.common.util.StringUtils3;
import app.group.listener2.OperationMenuFragment;
import app.note.event.SaveEvent;
import app.search.BaseFragment;
import app.voicerecord.VoiceRecordFragment;

/**
 * 发帖、回帖的编辑页: 标题、正文 (可插表情)、图片 (拍照或相册)、视频、语音和其他附件。
 * 宿主用 newInstance 建它, setListener 收"提交"; 参数 "title"、"content"、"classId"、"courseId"。
 */
public class TopicEditActivity extends BaseFragment {

    /** What the host hears from the editor. */
    public interface TopicEditListener {
        /**
         * Called by finishEditing as the editor closes, with the current draft; remindList and
         * attachments are the editor's own list objects, passed as they are.
         */
        void onDataReady(String content, String title, List<AtToInfo> atInfos, List<ImageItem> images, List<Attachment> attachments);

        /**
         * Called by submit at most once until resetSendState or resetSaveState clears the sending
         * flag; this editor always passes 0 as type.
         */
        void onSubmit(int type, String content, String title, List<AtToInfo> atInfos, List<ImageItem> images, List<Attachment> attachments);
    }

    /** The same, as the host's forwarder names it. */
    public interface TopicDataListener extends TopicEditListener {
    }

    /** Attachments other than pictures, video and voice are made by the host. */
    public interface AttachListener {
        /**
         * Receives which entry was picked, together with the class and course ids and the current
         * reminder, picture and attachment lists.
         */
        void onAttachSelected(int which, String classId, String courseId, List<AtToInfo> remindList,
                              List<ImageItem> images, List<Attachment> attachments);
    }

    /**
     * Picture limit: canAttachMore is true only below it, and pendingCount starts at it.
     */
    public static final int MAX_COUNT = 9;

    private TopicEditListener listener;
    private AttachListener attachListener;
    private EditText titleEdit;
    private EditText contentEdit;
    private TextView countView;
    private View sendButton;
    private View videoButton;
    private View recentContainer;
    private ImageView recentImageView;
    private View overlayView;
    private View panelView;
    private View recordingView;
    private View uploadingView;
    private AttachmentViewLayout attachmentLayout;
    private ImageSelectFragment imageSelect;
    private VoiceRecordFragment voiceFragment;
    /**
     * Handed out by reference through both getAttachments methods and to the listener, so changes
     * made through them change the draft; refreshAttachments must run afterwards to redraw the
     * list and the send button.
     */
    private final List<Attachment> attachments = new ArrayList<>();
    private final List<AtToInfo> remindList = new ArrayList<>();
    private ImageItem recentPicture;
    /**
     * Read and written only through getPendingCount and setPendingCount; nothing else in this
     * class moves it from MAX_COUNT.
     */
    private int pendingCount = MAX_COUNT;
    /**
     * True while a voice record runs; meanwhile canAttachMore returns false and
     * getOriginalImageFlag reports it. Cleared by setRecording(false) or resetRecordState.
     */
    private boolean recording;
    private boolean uploading;
    /**
     * Set by submit to block a second send; only resetSendState and resetSaveState clear it, and
     * onSearchChanged keeps send disabled while it is set.
     */
    private boolean sending;
    private String classId;
    private String courseId;

    public static TopicEditActivity newInstance(Bundle bundle) {
        TopicEditActivity fragment = new TopicEditActivity();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(TopicEditListener listener) {
        this.listener = listener;
    }

    public void setAttachListener(AttachListener attachListener) {
        this.attachListener = attachListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_topic_edit, container, false);
        // Without arguments an empty Bundle is used, so every lookup below yields null and the
        // editor starts empty, with no class or course id.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        classId = args.getString("classId");
        courseId = args.getString("courseId");
        titleEdit = (EditText) root.findViewById(R.id.etTitle);
        contentEdit = (EditText) root.findViewById(R.id.etContent);
        titleEdit.setText(args.getString("title"));
        contentEdit.setText(args.getString("content"));
        countView = (TextView) root.findViewById(R.id.tvImageCount);
        sendButton = root.findViewById(R.id.btnSend);
        videoButton = root.findViewById(R.id.btnAttach);
        recentContainer = root.findViewById(R.id.rlRecent);
        recentImageView = (ImageView) root.findViewById(R.id.ivRecent);
        overlayView = root.findViewById(R.id.viewOverlay);
        panelView = root.findViewById(R.id.flPanel);
        recordingView = root.findViewById(R.id.tvRecording);
        uploadingView = root.findViewById(R.id.tvUploading);
        attachmentLayout = (AttachmentViewLayout) root.findViewById(R.id.attachmentLayout);

        contentEdit.addTextChangedListener(new SearchTextWatcher(this));
        titleEdit.addTextChangedListener(new SearchTextWatcher(this));
        contentEdit.setOnTouchListener(new HideOnTouchListener(this));
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(new OperationMenuFragment());
            }
        });
        root.findViewById(R.id.btnSmile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(new ExpressionFragment());
            }
        });
        recentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint is hidden on the first tap whether or not a picture was found, so it is
                // offered only once.
                recentContainer.setVisibility(View.GONE);
                if (recentPicture != null) {
                    imageSelect.addImage(recentPicture);
                }
            }
        });

        // The image selector gets the same arguments as this editor, and its selection changes
        // come back through PhotoCallback.
        imageSelect = ImageSelectFragment.newInstance(args);
        imageSelect.setListener(new PhotoCallback(this));
        getChildFragmentManager().beginTransaction().replace(R.id.flImageSelect, imageSelect).commit();
        // Sets the send button from the prefilled title and content before any typing.
        onSearchChanged();
        new RecentPictureTask(this).execute();
        return root;
    }

    /** Opens the attach menu or the smiles below the editor; both report to the attach menu listener. */
    private void showPanel(BaseFragment panel) {
        // One listener type serves both panels; because of the cast in the else branch, any panel
        // that is not an OperationMenuFragment must be an ExpressionFragment.
        AttachMenuListener menuListener = new AttachMenuListener(this);
        if (panel instanceof OperationMenuFragment) {
            ((OperationMenuFragment) panel).setListener(menuListener);
        } else {
            ((ExpressionFragment) panel).setExpressionListener(menuListener);
        }
        // commitNowAllowingStateLoss attaches the panel synchronously, so it is in place before
        // the container is made visible, and it does not throw if state was already saved.
        getChildFragmentManager().beginTransaction().replace(R.id.flPanel, panel).commitNowAllowingStateLoss();
        setPanelVisibility(View.VISIBLE);
        // ShowViewRunnable is posted so that it runs after the panel has been laid out.
        panelView.post(new ShowViewRunnable(this));
    }

    /**
     * These static accessors let helper classes in the package reach the editor's private parts;
     * those that read imageSelect need onCreateView to have run first.
     */
    public static Activity getHostActivity(TopicEditActivity fragment) {
        return fragment.getActivity();
    }

    public static ImageSelectFragment getImageSelect(TopicEditActivity fragment) {
        return fragment.imageSelect;
    }

    public static AttachListener getAttachListener(TopicEditActivity fragment) {
        return fragment.attachListener;
    }

    public static List<Attachment> getAttachments(TopicEditActivity fragment) {
        return fragment.attachments;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    /** The editor keeps who is to be reminded (@) of the post. */
    public static TopicEditActivity getMemberSelector(TopicEditActivity fragment) {
        // Returns the editor itself; callers use its getRemindList as the member list.
        return fragment;
    }

    public List<AtToInfo> getRemindList() {
        return remindList;
    }

    /** The editor finds the newest picture of the device itself. */
    public static TopicEditActivity getPictureHelper(TopicEditActivity fragment) {
        // Returns the editor itself, whose getRecentPicture does the lookup.
        return fragment;
    }

    /** The newest picture in the device's gallery, or null when there is none. */
    public ImageItem getRecentPicture() {
        // A detached editor has no ContentResolver to ask, so the result is null.
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Only the file path and the add time are fetched, newest first, so the first row is
            // the most recent picture.
            cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            ImageItem item = new ImageItem();
            item.setImagePath(cursor.getString(0));
            // DATE_ADDED is in seconds and is scaled to milliseconds: 1500000000 becomes
            // 1500000000000.
            item.setTokenTime(cursor.getLong(1) * 1000);
            return item;
        } catch (Exception e) {
            return null;
        } finally {
            // The cursor is closed on every path, including the early returns.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static void showRecentPicture(TopicEditActivity fragment, ImageItem item) {
        // Only stores the picture for the hint's tap; showing it is left to the caller through
        // getRecentContainer and getRecentImageView.
        fragment.recentPicture = item;
    }

    public static View getRecentContainer(TopicEditActivity fragment) {
        return fragment.recentContainer;
    }

    public static ImageView getRecentImageView(TopicEditActivity fragment) {
        return fragment.recentImageView;
    }

    public static TextView getCountView(TopicEditActivity fragment) {
        return fragment.countView;
    }

    public static View getVideoButton(TopicEditActivity fragment) {
        return fragment.videoButton;
    }

    /** The camera's flag: it takes no pictures while a voice record runs. */
    public static boolean getOriginalImageFlag(TopicEditActivity fragment) {
        return fragment.recording;
    }

    public static int getMaxSelectSize(TopicEditActivity fragment) {
        return fragment.imageSelect.maxSelectSize;
    }

    public static int getMaxCount(TopicEditActivity fragment) {
        return MAX_COUNT;
    }

    public static int getPendingCount(TopicEditActivity fragment) {
        return fragment.pendingCount;
    }

    public static void setPendingCount(TopicEditActivity fragment, int count) {
        fragment.pendingCount = count;
    }

    public static int getSelectedCount(TopicEditActivity fragment) {
        return fragment.imageSelect.getSelectedCount();
    }

    public static boolean canAttachMore(TopicEditActivity fragment) {
        // With 8 pictures selected and no record running this is true; at 9, or while recording,
        // it is false.
        return !fragment.recording && fragment.imageSelect.getSelectedCount() < MAX_COUNT;
    }

    /** A video taken with the camera is uploaded and becomes an attachment. */
    public static void handlePhoto(TopicEditActivity fragment, Uri uri) {
        // The uri goes to MediaHelper.handleVideoUri, and an AttachmentCallback bound to this
        // editor receives the outcome.
        MediaHelper.handleVideoUri(fragment.getActivity(), uri, new AttachmentCallback(fragment));
    }

    public static void insertSmile(TopicEditActivity fragment, SmileUtils.SmileItem smile) {
        EditText edit = fragment.contentEdit;
        // getSelectionStart is -1 when the field has no cursor, so in that case the smile goes to
        // the very start instead of failing.
        int start = Math.max(edit.getSelectionStart(), 0);
        Editable text = edit.getText();
        // SmileUtils turns the smile's code into text for the current activity before it is
        // inserted at that position.
        text.insert(start, SmileUtils.getSmiledText(fragment.getActivity(), smile.code));
    }

    /** Opens the voice recorder in the panel; its events come to AttachmentCallback2. */
    public static void startVoiceCall(TopicEditActivity fragment) {
        fragment.voiceFragment = new VoiceRecordFragment();
        fragment.voiceFragment.setCallback(new AttachmentCallback2(fragment));
        // Replaces whatever panel is shown with the recorder in the same container, synchronously,
        // then makes the container visible.
        fragment.getChildFragmentManager().beginTransaction().replace(R.id.flPanel, fragment.voiceFragment).commitNowAllowingStateLoss();
        fragment.setPanelVisibility(View.VISIBLE);
        // ShowOverlayRunnable is posted so that it runs after layout.
        fragment.panelView.post(new ShowOverlayRunnable(fragment));
    }

    public static void updateAttachments(TopicEditActivity fragment) {
        fragment.refreshAttachments();
    }

    public static void updateCountView(TopicEditActivity fragment) {
        fragment.onSearchChanged();
    }

    public void refreshAttachments() {
        // The layout is hidden once no attachment is left, and the send state is then recomputed,
        // since attachments count as content.
        attachmentLayout.setAttachmentList(attachments);
        attachmentLayout.setVisibility(attachments.isEmpty() ? View.GONE : View.VISIBLE);
        onSearchChanged();
    }

    public View getOverlayView() {
        return overlayView;
    }

    public View getPanelView() {
        return panelView;
    }

    public void setPanelVisibility(int visibility) {
        panelView.setVisibility(visibility);
    }

    public View getRecordingView() {
        return recordingView;
    }

    public View getUploadingView() {
        return uploadingView;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
        // Unlike setRecording, this also shows or hides its label.
        uploadingView.setVisibility(uploading ? View.VISIBLE : View.GONE);
    }

    /** The recorder's own file; null before anything was recorded. */
    public String getRecordPath() {
        // Each step can be missing: no recorder fragment yet, no recorder, or no file recorded.
        if (voiceFragment == null || voiceFragment.getRecorder() == null
                || voiceFragment.getRecorder().getCurrentRecordFile() == null) {
            return null;
        }
        return voiceFragment.getRecorder().getCurrentRecordFile().getAbsolutePath();
    }

    /** Has the recorder upload what it holds; the attachment comes back through its callback. */
    public void uploadRecord(String path) {
        // The path only decides whether to post; the SaveEvent carries nothing but its false flag.
        if (voiceFragment != null && path != null) {
            EventBus.getDefault().post(new SaveEvent(false));
        }
    }

    public void resetRecordState() {
        // Clears both flags and hides both labels, so canAttachMore can return true again.
        recording = false;
        uploading = false;
        recordingView.setVisibility(View.GONE);
        uploadingView.setVisibility(View.GONE);
    }

    public String getClassId() {
        return classId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getContent() {
        // Before onCreateView the fields are null and the empty string is returned.
        return contentEdit == null ? "" : contentEdit.getText().toString();
    }

    public String getSubject() {
        return titleEdit == null ? "" : titleEdit.getText().toString();
    }

    public List<ImageItem> getPendingImages() {
        // Before the selector exists this returns a fresh empty list.
        return imageSelect == null ? new ArrayList<ImageItem>() : imageSelect.getSelectedImages();
    }

    /** Send works once there is a text, a picture or an attachment, and nothing is being sent. */
    public void onSearchChanged() {
        // Whitespace alone does not count: a title of spaces with no content, picture or
        // attachment leaves send disabled.
        boolean hasData = !StringUtils3.isBlank(getContent()) || !StringUtils3.isBlank(getSubject())
                || (imageSelect != null && imageSelect.getSelectedCount() > 0) || !attachments.isEmpty();
        sendButton.setEnabled(hasData && !sending);
        // The count is written only while pictures are selected; with none selected, this method
        // leaves the view as it is.
        if (imageSelect != null && imageSelect.getSelectedCount() > 0) {
            countView.setText(String.valueOf(imageSelect.getSelectedCount()));
            countView.setVisibility(View.VISIBLE);
        }
    }

    public void submit() {
        // Without a listener nothing happens and the flag stays clear; a second tap while sending
        // is ignored.
        if (sending || listener == null) {
            return;
        }
        // The flag and the disabled button are set before the listener runs, so a re-entrant call
        // returns at once.
        sending = true;
        sendButton.setEnabled(false);
        listener.onSubmit(0, getContent(), getSubject(), remindList, getPendingImages(), attachments);
    }

    public void resetSendState() {
        // Clears sending and lets onSearchChanged decide whether send is enabled again.
        sending = false;
        onSearchChanged();
    }

    public void resetSaveState() {
        // Does exactly what resetSendState does.
        sending = false;
        onSearchChanged();
    }

    /** Back with something written asks whether to keep it; otherwise the editing ends. */
    public void onBackRequested() {
        // Only a draft with no text, no attachment and no picture ends at once; anything else asks
        // first.
        if (StringUtils3.isBlank(getContent()) && StringUtils3.isBlank(getSubject()) && attachments.isEmpty()
                && getPendingImages().isEmpty()) {
            finishEditing();
            return;
        }
        // Keep and discard both go to ConfirmClickListener, told apart by its boolean.
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.topic_edit_leave_message)
                .setPositiveButton(R.string.topic_edit_keep, new ConfirmClickListener(this, true))
                .setNegativeButton(R.string.topic_edit_discard, new ConfirmClickListener(this, false))
                .show();
    }

    /** Hands the draft to the host and closes it. */
    public void finishEditing() {
        if (listener != null) {
            // The host gets the draft before the activity is finished; with no listener the draft
            // is dropped.
            listener.onDataReady(getContent(), getSubject(), remindList, getPendingImages(), attachments);
        }
        // getActivity is null once the editor is detached, and then nothing is finished.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
