/*
 * Runs the notice editor. onCreate moves the launching intent's mode, tag, receivers, classes and
 * any notice being edited into the form, and initViews wires the header views to listeners kept in
 * app.notice.ui. The static helpers let those listeners read and change the form. Receivers live
 * in two static SelPersonInfo fields shared with the receiver views and pickers; each instance
 * keeps its own pair and restores them on resume and on each activity result. Sending checks
 * isValidNotice, then uploads a discussion's images, publishes a topic, or posts buildContent's
 * JSON through PublishNoticeTask.
 */
package com.elnoren.mobile.notify.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.group.widget.TopicGridView;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.NotifyHistory;
import com.elnoren.mobile.notify.widget.ContactsCompletionInputView;
import com.elnoren.mobile.notify.widget.WordWrapViewReceiver;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.SelPersonInfo;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.attachment.media.AttachmentFactory;
import app.attachment.media.VideoFileListener;
import app.bottomwindow.BottomOptionsWindow;
import app.dalnetia.UploadProgressPopup;
import app.dalnetia.UploadTask2;
import app.notice.ui.ConversationAttachmentConverter;
import app.notice.ui.CreateNoticeAttachmentListener;
import app.notice.ui.CreateNoticeCancelListener;
import app.notice.ui.CreateNoticeImageList;
import app.notice.ui.CreateNoticeRefreshRunnable;
import app.notice.ui.CreateNoticeSaveRunnable;
import app.notice.ui.CreateNoticeShowRunnable;
import app.notice.ui.ScanFileRunnable;
import app.notice.ui.DalneTiaConverter;
import app.notice.ui.DismissPopupTask;
import app.notice.ui.FilePickerCallback;
import app.notice.ui.GroupAttachmentConverter;
import app.notice.ui.NoteAttachmentConverter;
import app.notice.ui.NoteBookAttachmentConverter;
import app.notice.ui.NoticeActivityTask;
import app.notice.ui.NoticeActivityTask2;
import app.notice.ui.NoticePanelRevealTask;
import app.notice.ui.PublishNoticeTask;
import app.notice.ui.TaskHandle;
import ui.popup.GsonHelper;

import app.chat.group2.RecentImagePopup;
import app.datalist.IntentExtras;
import app.notice.ui.DiscussionEditorCallback;
import app.group.listener.GroupSelectorLauncher;
import app.note.AttachmentListHolder;
import app.notice.listeners.CreateDraftMenuPopup;
import app.notice.listeners.EditDraftMenuPopup;
import app.notice.listeners.VerifyPwdPopup;
import app.common.task.ApiLoaderTask;
import app.api.urls.ApiUrls;
import com.elnoren.mobile.notify.bean.NoticeSendAuthInfo;
import app.notice.ui.CreateNoticeAuthTask;
import app.notice.ui.CreateNoticeCallback;
import app.notice.ui.CreateNoticeCallback2;
import app.notice.ui.ContactsInputScrollListener;
import app.notice.ui.CreateClickListener;
import app.notice.ui.CreateNoticeCallback3;
import app.notice.ui.CreateNoticeContactListener;
import app.notice.ui.CreateNoticeListener;
import app.notice.ui.CreateNoticeReceiverListener;
import app.notice.ui.FocusInputRunnable;
import app.notice.ui.ListScrollKeyboardListener;
import app.notice.ui.NoticeAttachmentConverter;
import app.notice.ui.NoticeSubmitClick;
import app.notice.ui.PicturePathCallback;
import app.notice.ui.ResourceAttachmentConverter;
import app.notice.ui.ResourceSelectedCallback;
import app.notice.ui.ShowPopupTask;
import app.notice.ui.TitleInputCallback;
import app.notice.ui.TitleResetDismissListener;
import app.notice.ui.TopicGridLongClickListener;
import app.resource.ui.ResourceSelectionCache;
import notify.history.db.NotifyHistoryDao;

/**
 * Editor screen of a notice: title, body, receivers (contacts and e-mail), images, attachments and
 * the reminder options. Its taken-out listeners and tasks reach its state through the static
 * accessors below.
 */
public class CreateNoticeActivity2 extends FragmentActivity {

    /** Receivers chosen for the notice, shared by every editor instance. */
    public static SelPersonInfo recipientInput = new SelPersonInfo();
    /** E-mail receivers, shared by every editor instance. */
    public static SelPersonInfo emailRecipientInput = new SelPersonInfo();
    /** Counts of the picked images; kept equal to the image list size. */
    public static int imageCount;
    /**
     * Set together with imageCount in refreshCounts, and both are reset to 0 in onCreate, because
     * these statics outlive any one editor.
     */
    public static int selectedImageCount;

    /**
     * getMaxImageCount hands this limit out; addImage itself does not check it.
     */
    public static final int MAX_IMAGE_COUNT = 9;

    public Context context;
    /**
     * Chosen from the intent in priority order "mFrom", then "send_type", "from_common",
     * extraFrom4, and finally 0. For example, an intent with only send_type 3 gives mode 3.
     * IntentExtras.code36 marks a topic discussion, 1 picks SelReceiverScActivity, and the value
     * is saved as each history entry's notifyType.
     */
    public int mode;
    public String tag;
    /**
     * Passed only to receiverView; the e-mail receiver view is not told.
     */
    public boolean canChangeReceiver = true;

    public Binding binding = new Binding();
    public HeaderHolder headerHolder = new HeaderHolder();
    public View loadingView;
    public EditText titleEdit;
    public EditText detailEdit;
    /**
     * titleInput is the same view as titleEdit. The Binding and Views holders likewise alias
     * detailEdit for the taken-out listeners.
     */
    public EditText titleInput;
    public ImageView targetView;
    public ImageOptions imageOptions = new ImageOptions();
    public RecentImagePopup popup;
    /**
     * The current file upload. onBackPressed asks before leaving while it is RUNNING, and
     * runPendingTask starts it while it is PENDING.
     */
    public AsyncTask uploadTask;
    public UploadProgressPopup uploadPopup;
    public Dialog dialog;

    public View rootView;
    public ListView contentList;
    public View reminderLayout;
    public View notePanel;
    public View notePanelContent;
    public ImageView panelToggleIcon;
    public TextView countView;
    public TopicGridView imageGrid;
    public ImageAdapter imageAdapter;
    public WordWrapViewReceiver receiverView;
    public WordWrapViewReceiver emailReceiverView;
    public AttachmentViewLayout attachmentView;
    public AttachmentListHolder attachmentHolder;
    public NoticeTitleDialog titleDialog;

    public String title = "";
    /**
     * Holds local file paths for newly picked or taken pictures, and image URLs taken from the
     * imgStr of an edited notice.
     */
    public List<String> images = new ArrayList<String>();
    /**
     * Classes count as receivers in refreshCounts and isValidNotice, and they are sent as
     * clazzIds.
     */
    public ArrayList<Clazz> clazzList = new ArrayList<Clazz>();
    public List<Group> groups = new ArrayList<Group>();
    public List<Resource> selectedResources = new ArrayList<Resource>();
    public File mediaFile;
    public Handler handler = new Handler();
    /**
     * 0 for a new notice. It is set from an edited notice or by onNoticeSaved, and a nonzero value
     * selects the edit-draft menu on back and adds the id to the send-auth request.
     */
    public int noticeId;
    public String noticeIdCode;
    /**
     * This instance's own receiver sets. useOwnReceivers copies them back into the shared statics,
     * which another editor instance may have replaced.
     */
    private SelPersonInfo ownRecipientInput;
    private SelPersonInfo ownEmailRecipientInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_create_notice2);
        Intent intent = getIntent();
        // A course's notice list hands its classes and mode in an "args" bundle.
        Bundle args = intent.getBundleExtra("args");
        // Merges the bundle into the intent's top-level extras, so the reads below find its keys;
        // a key present in both takes the bundle's value.
        if (args != null) {
            intent.putExtras(args);
        }
        // A notice list opened with a send_type hands it on as "from_common".
        mode = intent.getIntExtra("mFrom", intent.getIntExtra("send_type", intent.getIntExtra("from_common", intent.getIntExtra(IntentExtras.extraFrom4, 0))));
        tag = intent.getStringExtra("tag");
        canChangeReceiver = intent.getBooleanExtra("canChangeReceiver", true);
        SelPersonInfo persons = intent.getParcelableExtra("selPersonInfo");
        // The static is given a new object rather than being cleared, so the object a previous
        // editor still holds is left as it was.
        recipientInput = persons != null ? persons : new SelPersonInfo();
        ownRecipientInput = recipientInput;
        SelPersonInfo emails = intent.getParcelableExtra("selPersonInfo2");
        if (emails == null) {
            // Re-editing a notice (NoticeBodyListener) hands its copy-to receivers so.
            emails = intent.getParcelableExtra("selPersonInfoCs");
        }
        emailRecipientInput = emails != null ? emails : new SelPersonInfo();
        ownEmailRecipientInput = emailRecipientInput;
        // clazzList must arrive as an ArrayList of Clazz. Its entries are copied into this
        // screen's own list.
        ArrayList<Clazz> clazzes = (ArrayList<Clazz>) intent.getSerializableExtra("clazzList");
        if (clazzes != null) {
            clazzList.addAll(clazzes);
        }
        // "noticeInfo" is tried first and "notice" second; both are read as a NoticeInfo.
        NoticeInfo noticeInfo = intent.getParcelableExtra("noticeInfo");
        if (noticeInfo == null) {
            noticeInfo = intent.getParcelableExtra("notice");
        }
        // Reset here because the static counts may still hold the numbers of a previous editor.
        imageCount = 0;
        selectedImageCount = 0;
        // Must run before the notice is loaded below, because detailEdit and imageAdapter are
        // created in initViews.
        initViews();
        if (noticeInfo != null) {
            noticeId = noticeInfo.getId();
            noticeIdCode = noticeInfo.getIdCode();
            // setTitle only stores the text in the title field; refreshViews further down copies
            // it into titleEdit.
            setTitle(this, noticeInfo.getTitle());
            detailEdit.setText(noticeInfo.getContent());
            if (!TextUtils.isEmpty(noticeInfo.getImgStr())) {
                // imgStr is a JSON array of TopicImage, and only each image's URL is kept, so
                // images holds remote addresses for an edited notice.
                List<TopicImage> imgs = GsonHelper.getGson().fromJson(noticeInfo.getImgStr(), new CreateNoticeImageList(this).getType());
                for (TopicImage img : imgs) {
                    images.add(img.getImgUrl());
                }
                imageAdapter.refresh();
            }
            if (!TextUtils.isEmpty(noticeInfo.getLogo())) {
                // The notice's logo becomes the thumbnail path. The refresh is posted, so it runs
                // after onCreate returns.
                imageOptions.thumbOptions.path = noticeInfo.getLogo();
                handler.post(new CreateNoticeRefreshRunnable(this));
            }
        } else {
            setTitle(this, intent.getStringExtra("title"));
        }
        // Shows the title and receivers, fills the attachment list, sets the submit button's state
        // and hides the loading view.
        refreshViews(this);
        // The reminder options show only when the server allows at least one reminder channel.
        new ApiLoaderTask<>(this, ApiUrls.buildNoticeSendAuthUrl(this, null, noticeId > 0 ? String.valueOf(noticeId) : null),
                NoticeSendAuthInfo.class, new CreateNoticeAuthTask(this)).execute();
        // Runs 300 ms later; onDestroy removes it if the screen closes first.
        handler.postDelayed(new FocusInputRunnable(this), 300);
    }

    private void initViews() {
        rootView = findViewById(R.id.root_view);
        loadingView = findViewById(R.id.pb_loading);
        contentList = (ListView) findViewById(R.id.lv_content);
        // Inflated with contentList as parent but not attached, so the list's layout params apply.
        // The header is added before setAdapter, which older Android versions require.
        View header = LayoutInflater.from(this).inflate(R.layout.header_create_notice2, contentList, false);
        contentList.addHeaderView(header);
        // The adapter is always empty: the whole form is the list's header, and the list only
        // supplies scrolling.
        contentList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>()));
        contentList.setOnScrollListener(new ListScrollKeyboardListener(this));

        titleEdit = (EditText) header.findViewById(R.id.et_title);
        detailEdit = (EditText) header.findViewById(R.id.et_content);
        titleInput = titleEdit;
        binding.headerBinding.messageInput = detailEdit;
        binding.views.input = detailEdit;
        targetView = (ImageView) header.findViewById(R.id.iv_cover);
        countView = (TextView) header.findViewById(R.id.tv_count);
        reminderLayout = header.findViewById(R.id.ll_reminder);
        notePanel = header.findViewById(R.id.ll_note_panel);
        notePanelContent = header.findViewById(R.id.ll_note_panel_content);
        panelToggleIcon = (ImageView) header.findViewById(R.id.iv_panel_toggle);

        receiverView = (WordWrapViewReceiver) header.findViewById(R.id.wv_receiver);
        receiverView.setCanChangeReceiver(canChangeReceiver);
        // The view gets the very SelPersonInfo object the static holds, so its items and the
        // form's receivers are one list.
        receiverView.setSelPersonInfo(recipientInput);
        receiverView.setItemListener(new CreateNoticeReceiverListener(this));
        binding.bodyBinding.recipientList = receiverView;
        emailReceiverView = (WordWrapViewReceiver) header.findViewById(R.id.wv_email_receiver);
        // The e-mail view gets the e-mail receiver object without the canChangeReceiver setting.
        emailReceiverView.setSelPersonInfo(emailRecipientInput);
        emailReceiverView.setItemListener(new CreateNoticeContactListener(this));
        headerHolder.contactsHolder.inputView = (ContactsCompletionInputView) header.findViewById(R.id.email_input);
        headerHolder.contactsHolder.inputView.setContactsInputListener(new ContactsInputScrollListener(this));

        imageGrid = (TopicGridView) header.findViewById(R.id.gv_images);
        imageAdapter = new ImageAdapter();
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemLongClickListener(new TopicGridLongClickListener(this));

        attachmentView = (AttachmentViewLayout) header.findViewById(R.id.attachment_view);
        // The holder owns the notice's attachments. isValidNotice, buildContent's caller and the
        // refresh helpers read them from it.
        attachmentHolder = new AttachmentListHolder(this);
        attachmentHolder.setAttachmentView(attachmentView);
        attachmentHolder.bindView(new CreateNoticeCallback3(this));

        popup = new RecentImagePopup(this);
        popup.setListener(new PicturePathCallback(this));
        titleDialog = new NoticeTitleDialog(this);

        findViewById(R.id.btn_submit).setOnClickListener(new NoticeSubmitClick(this));
        findViewById(R.id.btn_create).setOnClickListener(new CreateClickListener(this));
        findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo is written to mediaFile; ScanFileRunnable adds it to the gallery once taken.
                mediaFile = new File(getExternalCacheDir(), "notice_" + System.currentTimeMillis() + ".jpg");
                // The camera writes the full picture to the EXTRA_OUTPUT file given below. The
                // time-based name gives each photo its own file.
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, android.net.Uri.fromFile(mediaFile));
                startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            }
        });
        findViewById(R.id.btn_attach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilePicker(CreateNoticeActivity2.this);
            }
        });
        targetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The picked image's URI comes back through onAttachmentResult as the cover.
                startActivityForResult(intent, REQUEST_COVER);
            }
        });
        // Both are shared singletons, so the editor created last receives their callbacks.
        ResourceSelectionCache.getInstance().setListener(new ResourceSelectedCallback(this));
        GroupSelectorLauncher.getInstance().setLoadListener(new CreateNoticeListener(this));
    }

    /**
     * Leaving with something written asks what to do with it: a new notice gets the create-draft
     * menu, a notice opened from the drafts the edit-draft menu.
     */
    @Override
    public void onBackPressed() {
        // Checked first: leaving during an upload always asks, even with an empty form.
        if (uploadTask != null && uploadTask.getStatus() == AsyncTask.Status.RUNNING) {
            dialog = new android.app.AlertDialog.Builder(this)
                    .setMessage(R.string.notice_upload_leave)
                    .setPositiveButton(android.R.string.ok, new CreateNoticeCancelListener(this))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return;
        }
        // Only title, body and images count here. A form that holds only receivers or attachments
        // closes without asking.
        if (titleEdit.length() == 0 && detailEdit.length() == 0 && images.isEmpty()) {
            super.onBackPressed();
            return;
        }
        if (noticeId == 0) {
            CreateDraftMenuPopup menu = new CreateDraftMenuPopup(this);
            menu.setListener(new CreateNoticeCallback2(this));
            menu.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else {
            EditDraftMenuPopup menu = new EditDraftMenuPopup(this);
            menu.setListener(new CreateNoticeCallback(this));
            menu.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another editor may have replaced the shared receiver statics while this one was hidden.
        useOwnReceivers();
    }

    private void useOwnReceivers() {
        recipientInput = ownRecipientInput;
        emailRecipientInput = ownEmailRecipientInput;
    }

    @Override
    protected void onDestroy() {
        // Drops pending runnables, such as the focus, popup and refresh tasks, so none of them
        // touches the destroyed views.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Shows the recent-image popup above the footer once the window is laid out. */
    public void showRecentImage(String path) {
        // The path is set before the show task is posted, so the popup shows the new image.
        popup.setImagePath(path);
        handler.post(new ShowPopupTask(this));
        // The popup goes away by itself when it is not used.
        handler.postDelayed(new DismissPopupTask(this), 5000);
    }

    public static void setTitle(CreateNoticeActivity2 activity, String title) {
        // null becomes "", so refreshView's comparison and the later setText never see null.
        activity.title = title == null ? "" : title;
    }

    public static void refreshView(CreateNoticeActivity2 activity) {
        // TextUtils.equals compares contents, so setText runs only when the text differs. This
        // keeps the cursor and any text watchers undisturbed when the text is already right.
        if (!TextUtils.equals(activity.titleEdit.getText(), activity.title)) {
            activity.titleEdit.setText(activity.title);
        }
        // Each receiver view, rebuilt, tells its listener, which refreshes the counts.
        activity.receiverView.refreshItems();
        // The e-mail view is refreshed after the receiver view; each refresh reports back to its
        // listener.
        activity.emailReceiverView.refreshItems();
    }

    public static void refreshViews(CreateNoticeActivity2 activity) {
        refreshView(activity);
        refreshAttachmentList(activity);
        updateButtonState(activity);
        // Hidden last, once the views show the loaded data.
        activity.loadingView.setVisibility(View.GONE);
    }

    public static void refreshCounts(CreateNoticeActivity2 activity) {
        // The image counts follow the list size, so removals through the image accessors are
        // caught here too.
        imageCount = activity.images.size();
        selectedImageCount = imageCount;
        // For example, 3 receivers, 1 e-mail receiver and 2 classes show 6. A group or department
        // counts as whatever getSize gives for it.
        int receivers = recipientInput.getSize() + emailRecipientInput.getSize() + activity.clazzList.size();
        activity.countView.setText(activity.getString(R.string.notice_receiver_count, receivers));
        updateButtonState(activity);
    }

    public static void updateButtonState(CreateNoticeActivity2 activity) {
        activity.findViewById(R.id.btn_submit).setEnabled(activity.isValidNotice());
    }

    public boolean isValidNotice() {
        // For example, no receivers but mode code36 with a title is valid, while receivers with an
        // empty title, body, image list and attachment list are not.
        boolean hasReceiver = recipientInput.getSize() > 0 || emailRecipientInput.getSize() > 0 || !clazzList.isEmpty();
        boolean hasContent = titleEdit.length() > 0 || detailEdit.length() > 0 || !images.isEmpty()
                || !attachmentHolder.isEmpty();
        // A topic discussion goes back into the editor's text: it has no receivers of its own.
        return (hasReceiver || mode == IntentExtras.code36) && hasContent;
    }

    /** 1 when the title is still empty and gets the keyboard first. */
    public int getInputMode() {
        return titleEdit.length() == 0 ? 1 : 0;
    }

    public void setGroups(List<Group> groups) {
        // Copies the given list into this screen's own list; null leaves it empty.
        this.groups.clear();
        if (groups != null) {
            this.groups.addAll(groups);
        }
    }

    public void showGroups() {
        // Adds the groups to the shared static, which holds this editor's receivers while it is in
        // front. No view is refreshed here.
        for (Group group : groups) {
            recipientInput.addItem(group);
        }
    }

    public void updateViews() {
        refreshViews(this);
    }

    public static void submitNotice(CreateNoticeActivity2 activity) {
        // The same check that enables the button, repeated in case the button state is stale.
        if (!activity.isValidNotice()) {
            return;
        }
        // Shown before branching. Each branch, or the callback it hands work to, has to hide it
        // again, as onPublished and onNoticeSaved do.
        setLoading(activity, true);
        if (activity.mode == IntentExtras.code36) {
            uploadDiscussionImages(activity);
            return;
        }
        // A TopicDiscussionActivity editor publishes its topic in its own way and skips the notice
        // request.
        if (activity instanceof TopicDiscussionActivity) {
            ((TopicDiscussionActivity) activity).publishTopic();
            return;
        }
        // buildContent returns null on a JSON error, and that null is then sent as an empty "data"
        // value.
        String relay = buildContent(activity, activity.detailEdit.getText().toString());
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // The sender is identified by the current account's puid.
        nvps.add(new BasicNameValuePair("puid", AccountManager.getInstance().getCurrentAccount().getPuid()));
        nvps.add(new BasicNameValuePair("data", relay == null ? "" : relay));
        PublishNoticeTask task = new PublishNoticeTask(activity, activity, ApiUrls.sendNoticeUrl(), NoticeInfo.class,
                new NoticeActivityTask2(activity), activity.noticeId, activity.attachmentHolder.getAttachments(), activity.tag);
        // params must be set before execute, since the task reads them when it runs.
        task.params = nvps;
        task.execute();
    }

    /**
     * The editor's topic discussion: the picked pictures are uploaded, and DiscussionEditorCallback
     * hands title, text and picture addresses back to the editor.
     */
    public static void uploadDiscussionImages(CreateNoticeActivity2 activity) {
        DiscussionEditorCallback callback = new DiscussionEditorCallback(activity);
        List<File> files = new ArrayList<File>();
        // Removes through the iterator, which a for-each loop could not do without
        // ConcurrentModificationException. Local files leave images, so only remote addresses stay
        // in it while the callback receives the uploaded ones.
        for (java.util.Iterator<String> it = activity.images.iterator(); it.hasNext(); ) {
            File file = new File(it.next());
            if (file.isFile()) {
                files.add(file);
                it.remove();
            }
        }
        // With no local files, the callback is called at once with an empty list.
        if (files.isEmpty()) {
            callback.onSuccess(new ArrayList<String>());
        } else {
            app.upload.ImageUploader.upload(files, callback);
        }
    }

    public static void handleCreateClick(CreateNoticeActivity2 activity) {
        submitNotice(activity);
    }

    /** The JSON data sent with the notice. */
    public static String buildContent(CreateNoticeActivity2 activity, String content) {
        try {
            JSONObject json = new JSONObject();
            // The title is read from titleEdit rather than the title field, while the body comes
            // from the parameter.
            json.put("title", activity.titleEdit.getText().toString());
            json.put("content", content);
            JSONArray receivers = new JSONArray();
            // toUids holds the puids of every person that getList_person_all returns from the
            // notice's receivers.
            for (ContactPersonInfo person : recipientInput.getList_person_all()) {
                receivers.put(person.getPuid());
            }
            json.put("toUids", receivers);
            JSONArray clazzes = new JSONArray();
            for (Clazz clazz : activity.clazzList) {
                clazzes.put(clazz.id);
            }
            json.put("clazzIds", clazzes);
            // The same receivers again, as typed entries. The e-mail receivers go only into tocc
            // below.
            json.put("receiverArray", toPersonnel(recipientInput));
            json.put("tocc", toPersonnel(emailRecipientInput));
            JSONArray imgs = new JSONArray();
            // Paths and URLs are sent as they stand; nothing is uploaded here.
            for (String image : activity.images) {
                imgs.put(image);
            }
            json.put("images", imgs);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The picked receivers as a notice's receiverArray and tocc carry them: type 1 person (puid),
     * 2 group (circleId), 3 department (deptId), 4 class (clazzId), each with its name.
     */
    public static JSONArray toPersonnel(SelPersonInfo input) throws JSONException {
        JSONArray personnel = new JSONArray();
        // Keeps the selection order and skips any other type, such as AttChatGroup. For example, a
        // person then a class give [{type 1, name, puid}, {type 4, name, clazzId}].
        for (int i = 0; i < input.getSelDataInfo().size(); i++) {
            Object obj = input.getSelDataInfo().get(i).getObj();
            if (obj instanceof ContactPersonInfo) {
                ContactPersonInfo person = (ContactPersonInfo) obj;
                personnel.put(new JSONObject().put("type", 1).put("name", person.getName()).put("puid", person.getPuid()));
            } else if (obj instanceof Group) {
                Group group = (Group) obj;
                personnel.put(new JSONObject().put("type", 2).put("name", group.getName()).put("circleId", group.getId()));
            } else if (obj instanceof ContactsDepartmentInfo) {
                ContactsDepartmentInfo dept = (ContactsDepartmentInfo) obj;
                personnel.put(new JSONObject().put("type", 3).put("name", dept.getName()).put("deptId", dept.getId()));
            } else if (obj instanceof Clazz) {
                Clazz clazz = (Clazz) obj;
                personnel.put(new JSONObject().put("type", 4).put("name", clazz.name).put("clazzId", clazz.id));
            }
        }
        return personnel;
    }

    /** Follow-up controls to post for each class the notice was sent to. */
    public static List<NameValuePair> getStudyControlList(CreateNoticeActivity2 activity, String noticeId) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        for (Clazz clazz : activity.clazzList) {
            // Two pairs per class, with noticeId repeated. For example, two classes give noticeId,
            // clazzId, noticeId, clazzId; no classes give an empty list.
            list.add(new BasicNameValuePair("noticeId", noticeId));
            list.add(new BasicNameValuePair("clazzId", clazz.id));
        }
        return list;
    }

    /**
     * Keeps each target of the sent notice (both boxes and the classes) in the send history that the
     * receiver picker lists, under the kind of notice (mode): 1 group, 2 department, 3 person,
     * 4 class, 5 chat group. A target already kept stays a common one if it was.
     */
    public static void saveHistories(CreateNoticeActivity2 activity) {
        NotifyHistoryDao dao = new NotifyHistoryDao(activity);
        String userId = AccountManager.getInstance().getCurrentAccount().getUid();
        // Classes come first, then the items of the receiver box and then the e-mail box.
        List<Object> targets = new ArrayList<Object>(activity.clazzList);
        for (SelPersonInfo input : new SelPersonInfo[]{recipientInput, emailRecipientInput}) {
            for (int i = 0; i < input.getSelDataInfo().size(); i++) {
                targets.add(input.getSelDataInfo().get(i).getObj());
            }
        }
        for (Object target : targets) {
            NotifyHistory history = new NotifyHistory();
            // Any other type is skipped and gets no entry.
            if (target instanceof Group) {
                history.setTargetType(1);
                history.setId(((Group) target).getId());
            } else if (target instanceof ContactsDepartmentInfo) {
                history.setTargetType(2);
                history.setId(((ContactsDepartmentInfo) target).getId());
            } else if (target instanceof ContactPersonInfo) {
                history.setTargetType(3);
                history.setId(((ContactPersonInfo) target).getPuid());
            } else if (target instanceof Clazz) {
                history.setTargetType(4);
                history.setId(((Clazz) target).id);
            } else if (target instanceof AttChatGroup) {
                history.setTargetType(5);
                history.setId(((AttChatGroup) target).getGroupId());
            } else {
                continue;
            }
            history.setUserId(userId);
            // The whole target object is stored as Gson JSON, which is what later readers parse
            // back.
            history.setJson(GsonHelper.getGson().toJson(target));
            history.setUpdateTime(System.currentTimeMillis());
            history.setNotifyType(activity.mode);
            // Looked up by user, target id, type and mode. A new target starts with useType 0; a
            // known one keeps its value.
            NotifyHistory kept = dao.findHistory(userId, history.getId(), history.getTargetType(), activity.mode);
            history.setUseType(kept == null ? 0 : kept.getUseType());
            dao.saveHistory(history);
        }
        // The helper is closed only after every entry is saved.
        dao.dbHelper.close();
    }

    public void onPublished(int requestId, String tag) {
        setLoading(this, false);
        Intent data = new Intent();
        data.putExtra("tag", tag);
        data.putExtra("noticeId", requestId);
        // The caller receives RESULT_OK with the tag and the new id under "noticeId".
        setResult(RESULT_OK, data);
        finish();
    }

    public void onNoticeSaved(int id, String idCode) {
        // From now on noticeId is nonzero, so the next back press offers the edit-draft menu.
        noticeId = id;
        noticeIdCode = idCode;
        setLoading(this, false);
    }

    public static void saveDraft(CreateNoticeActivity2 activity) {
        // Only the title and body go into the draft; images, receivers and attachments are left
        // out.
        NoticeInfo draft = new NoticeInfo();
        draft.setTitle(activity.titleEdit.getText().toString());
        draft.setContent(activity.detailEdit.getText().toString());
        Intent data = new Intent();
        data.putExtra("noticeInfo", draft);
        // The draft goes back with RESULT_CANCELED, so the caller tells it apart from a sent
        // notice by the result code.
        activity.setResult(RESULT_CANCELED, data);
        activity.finish();
    }

    public void onCancelConfirmed() {
        finish();
    }

    public void onCertified() {
        refreshViews(this);
    }

    public static void runPendingTask(CreateNoticeActivity2 activity) {
        // Only a PENDING task is started, because an AsyncTask can be executed once; a running or
        // finished task is left alone.
        if (activity.uploadTask != null && activity.uploadTask.getStatus() == AsyncTask.Status.PENDING) {
            activity.uploadTask.execute(new String[0]);
        }
    }

    public static void setLoading(CreateNoticeActivity2 activity, boolean loading) {
        activity.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by the receiver views after they dropped the person (its remove button, clear all): their
     * list is the form's list, so only the counts change.
     */
    public static void addPersonReceiver(CreateNoticeActivity2 activity, ContactPersonInfo person) {
        refreshCounts(activity);
    }

    public static void clearReceivers(CreateNoticeActivity2 activity) {
        // Clears the classes too, so a class chosen on the receiver side goes with the receivers.
        // The e-mail receivers stay.
        recipientInput.clear();
        activity.clazzList.clear();
        activity.receiverView.refreshItems();
    }

    public static void clearEmailReceivers(CreateNoticeActivity2 activity) {
        // Only the e-mail box is cleared; the receivers and classes stay.
        emailRecipientInput.clear();
        activity.emailReceiverView.refreshItems();
    }

    /**
     * All request codes stay below 65536, because FragmentActivity accepts only the lower 16 bits,
     * and they must stay distinct from each other.
     */
    public static final int REQUEST_SELECT_RECEIVER = 65304;
    public static final int REQUEST_SELECT_EMAIL_RECEIVER = 65305;

    /**
     * Opens the receiver picker with the persons already chosen checked: the notice's receivers pick
     * their kind first (SelReceiverActivity; from a course, mFrom 1, the variant that also lists the
     * managed groups and classes), the email receivers pick persons of the chat groups. The picked
     * ones come back to onActivityResult.
     */
    public static void openReceiverSelection(CreateNoticeActivity2 activity, int requestCode) {
        // The e-mail request uses the e-mail set; every other request uses the receiver set.
        SelPersonInfo input = requestCode == REQUEST_SELECT_EMAIL_RECEIVER ? emailRecipientInput : recipientInput;
        Class<?> picker = requestCode == REQUEST_SELECT_EMAIL_RECEIVER ? SelGroupReceiverActivity.class
                : activity.mode == 1 ? SelReceiverScActivity.class : SelReceiverActivity.class;
        Intent intent = new Intent(activity, picker);
        intent.putExtra(IntentExtras.extraFrom, IntentExtras.fromSelect);
        intent.putExtra("choiceModel", true);
        // Only the persons are sent as checked. Chosen groups, departments and chats are not
        // marked in the picker.
        intent.putParcelableArrayListExtra("selectedPersonItems", new ArrayList<ContactPersonInfo>(input.list_person));
        // The picker lists the targets that notices of this kind were sent to before.
        intent.putExtra("notifyType", activity.mode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restored first, so the additions below go into this editor's sets and not another's.
        useOwnReceivers();
        // The photo request ends here whatever its result. A cancelled camera adds nothing,
        // because of the RESULT_OK and exists checks.
        if (requestCode == REQUEST_TAKE_PHOTO) {
            if (resultCode == RESULT_OK && mediaFile != null && mediaFile.exists()) {
                addImage(this, mediaFile.getAbsolutePath());
                handler.post(new ScanFileRunnable(this));
            }
            return;
        }
        // Attachment results are handled first. onAttachmentResult returns false for any other
        // request code, so control falls through.
        if (resultCode == RESULT_OK && data != null && onAttachmentResult(requestCode, data)) {
            return;
        }
        // Beyond this point only the two receiver requests with data are handled.
        if (resultCode != RESULT_OK || data == null
                || (requestCode != REQUEST_SELECT_RECEIVER && requestCode != REQUEST_SELECT_EMAIL_RECEIVER)) {
            return;
        }
        SelPersonInfo input = requestCode == REQUEST_SELECT_EMAIL_RECEIVER ? emailRecipientInput : recipientInput;
        ArrayList<ContactPersonInfo> persons = data.getParcelableArrayListExtra("selectedPersonItems");
        if (persons != null) {
            for (ContactPersonInfo person : persons) {
                input.addItem(person);
            }
        }
        // "selectedItems" holds the chats picked, or the persons of the contact and group pickers,
        // which also hand their departments and groups.
        for (String key : new String[]{"selectedItems", "selectedDeptItems", "selectedGroupItems"}) {
            ArrayList<Parcelable> items = data.getParcelableArrayListExtra(key);
            // A missing key gives an empty loop instead of a NullPointerException.
            for (Parcelable item : items == null ? new ArrayList<Parcelable>() : items) {
                // A picked chat becomes an AttChatGroup with its id and title. saveHistories
                // stores it as type 5, and toPersonnel leaves it out.
                if (item instanceof ConversationInfo) {
                    AttChatGroup group = new AttChatGroup();
                    group.setGroupId(((ConversationInfo) item).getId());
                    group.setGroupName(((ConversationInfo) item).getTitle());
                    item = group;
                }
                input.addItem(item);
            }
        }
        // Classes from either picker go into this screen's class list.
        ArrayList<Clazz> clazzes = data.getParcelableArrayListExtra("clazzList");
        if (clazzes != null) {
            clazzList.addAll(clazzes);
        }
        // Posted so the views refresh after onActivityResult returns.
        handler.post(new CreateNoticeShowRunnable(this));
    }

    public static final int REQUEST_COVER = 65306;
    public static final int REQUEST_NOTE = 65317;
    public static final int REQUEST_CLOUD_FILE = 62244;
    public static final int REQUEST_GROUP_ATTACHMENT = 65307;

    /** A picked file, cover, note, cloud file, group or chat; false when the result is not one of them. */
    public boolean onAttachmentResult(int requestCode, Intent data) {
        // Both file sources share path resolution. An unresolved path uploads nothing but still
        // counts as handled.
        if (requestCode == REQUEST_LOCAL_FILE || requestCode == REQUEST_PC_FILE) {
            String path = AttachmentFactory.resolvePath(this, data.getData());
            if (path != null) {
                uploadFile(this, new File(path));
            }
        } else if (requestCode == REQUEST_COVER) {
            if (data.getData() != null) {
                // The cover is kept as the URI string the picker returned.
                imageOptions.coverOptions.path = data.getData().toString();
                handler.post(new CreateNoticeSaveRunnable(this));
            }
        } else if (requestCode == REQUEST_CLOUD_FILE) {
            Bundle bundle = data.getBundleExtra("data");
            ArrayList<DalneTiaFile1> files = bundle == null ? null : bundle.<DalneTiaFile1>getParcelableArrayList("selectedCloudList");
            // The cloud picker nests its list in a "data" bundle; an empty pick adds nothing.
            if (files != null && !files.isEmpty()) {
                // The converter turns the whole pick at once.
                attachmentHolder.addAttachment(files.get(0), new DalneTiaConverter(this, files));
            }
        } else if (requestCode == REQUEST_NOTE) {
            // Notebooks and notes are added as separate attachment kinds, and the note panel is
            // then revealed.
            ArrayList<NoteBook> noteBooks = data.getParcelableArrayListExtra("listSelectedNoteBook");
            ArrayList<Note> notes = data.getParcelableArrayListExtra("listSelectedNote");
            attachmentHolder.addAttachments(noteBooks, new NoteBookAttachmentConverter(this));
            attachmentHolder.addAttachments(notes, new NoteAttachmentConverter(this));
            handler.post(new NoticePanelRevealTask(this));
        } else if (requestCode == REQUEST_GROUP_ATTACHMENT) {
            ArrayList<Group> picked = data.getParcelableArrayListExtra("selectedGroups");
            ArrayList<ConversationInfo> chats = data.getParcelableArrayListExtra("selectedItems");
            attachmentHolder.addAttachments(picked, new GroupAttachmentConverter(this));
            attachmentHolder.addAttachments(chats, new ConversationAttachmentConverter(this));
        } else {
            // Returning false lets onActivityResult go on to the receiver handling.
            return false;
        }
        // Every handled case refreshes the list and the submit button.
        refreshAttachments(this);
        return true;
    }

    /** The attach button: a local file or a file sent from the computer. */
    public static void showFilePicker(CreateNoticeActivity2 activity) {
        BottomOptionsWindow window = new BottomOptionsWindow();
        window.setOnSelectListener(new FilePickerCallback(activity));
        // Two options in this order: local file, then computer file.
        window.showStrings(activity, Arrays.asList(activity.getString(R.string.pupop_window_local_file),
                activity.getString(R.string.pc_file)));
        window.showAtBottom(activity.rootView);
    }

    /**
     * Uploads a picked file with its progress popup (dismissing it cancels, reload runs it again);
     * the uploaded file comes back as an attachment of the notice.
     */
    public static void uploadFile(CreateNoticeActivity2 activity, File file) {
        String name = file.getName();
        UploadTask2 task = new UploadTask2(file, activity);
        // The extension is the text after the last dot, such as "pdf" from "report.pdf". A name
        // without a dot gives the whole name, since lastIndexOf returns -1 and the substring
        // starts at 0.
        task.setListener(new VideoFileListener(System.currentTimeMillis(), file.length(), 0, name,
                name.substring(name.lastIndexOf(".") + 1), new CreateNoticeAttachmentListener(activity)));
        // Dismissing the popup reaches the task through TaskHandle.
        activity.uploadPopup = new UploadProgressPopup(activity, activity.rootView);
        activity.uploadPopup.setListener(new TaskHandle(activity, task));
        activity.uploadPopup.showDefault();
        // Stored so that onBackPressed and runPendingTask see this upload.
        activity.uploadTask = task;
        setLoading(activity, true);
        // execute is not called in this method; runPendingTask starts the task while it is still
        // PENDING.
        activity.handler.post(new NoticeActivityTask(activity));
    }

    public static List<Clazz> getClazzList(CreateNoticeActivity2 activity) {
        return activity.clazzList;
    }

    public static void addImage(CreateNoticeActivity2 activity, String path) {
        activity.images.add(path);
        activity.imageAdapter.refresh();
        refreshCounts(activity);
    }

    /**
     * These four accessors return the same live list, not copies, so a change made through any of
     * them changes the form's images.
     */
    public static List<String> getImages(CreateNoticeActivity2 activity) {
        return activity.images;
    }

    public static List<String> getImageList(CreateNoticeActivity2 activity) {
        return activity.images;
    }

    public static List<String> getSelectedImages(CreateNoticeActivity2 activity) {
        return activity.images;
    }

    public static List<String> getGridItems(CreateNoticeActivity2 activity) {
        return activity.images;
    }

    public static int getMaxImageCount(CreateNoticeActivity2 activity) {
        // The activity argument is unused; the limit is the same for every editor.
        return MAX_IMAGE_COUNT;
    }

    public static ImageAdapter getImageAdapter(CreateNoticeActivity2 activity) {
        return activity.imageAdapter;
    }

    /** Long press on an image: offers its removal in a small popup. */
    public static void showItemMenu(CreateNoticeActivity2 activity, View view, int position) {
        // A one-item popup. Its click listener gets the window and the pressed position, to remove
        // that image and close the popup.
        android.widget.PopupWindow window = new android.widget.PopupWindow(activity);
        TextView remove = new TextView(activity);
        remove.setText(R.string.notice_remove_image);
        window.setContentView(remove);
        // A touch outside the popup can close it.
        window.setOutsideTouchable(true);
        remove.setOnClickListener(new app.notice.ui.TagRemoveClickListener(activity, window, position));
        window.showAsDropDown(view);
    }

    public static void addAttachment(CreateNoticeActivity2 activity, Attachment attachment) {
        // An arriving attachment closes the upload progress popup. The null check covers
        // attachments that come without an upload.
        if (activity.uploadPopup != null) {
            activity.uploadPopup.dismiss();
        }
        activity.attachmentHolder.addAttachment(attachment, new NoticeAttachmentConverter(activity));
    }

    public static void setSelectedResources(CreateNoticeActivity2 activity, List<Resource> resources) {
        // Copies the list, so later changes to the caller's list do not reach the editor.
        activity.selectedResources = new ArrayList<Resource>(resources);
    }

    public static void refreshResources(CreateNoticeActivity2 activity) {
        // The chosen resources are handed to the holder through replaceAttachments rather than
        // added.
        activity.attachmentHolder.replaceAttachments(activity.selectedResources, new ResourceAttachmentConverter(activity));
    }

    public static void refreshAttachments(CreateNoticeActivity2 activity) {
        // Refreshes the list first and then the submit button, which may depend on whether the
        // list is empty.
        refreshAttachmentList(activity);
        updateButtonState(activity);
    }

    public static void refreshAttachmentList(CreateNoticeActivity2 activity) {
        activity.attachmentView.setAttachmentList(activity.attachmentHolder.getAttachments(), 0);
    }

    public static void refreshAttachmentView(CreateNoticeActivity2 activity) {
        refreshAttachmentList(activity);
    }

    public static void onAttachmentsChanged(CreateNoticeActivity2 activity) {
        // Only the button is updated; the list view is left as it is.
        updateButtonState(activity);
    }

    public static void openLocalFile(CreateNoticeActivity2 activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream.
        // openPcFile asks without it.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQUEST_LOCAL_FILE);
    }

    public static void openPcFile(CreateNoticeActivity2 activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        activity.startActivityForResult(intent, REQUEST_PC_FILE);
    }

    /**
     * Kept distinct from the other request codes, since onActivityResult tells the requests apart
     * by these values.
     */
    public static final int REQUEST_LOCAL_FILE = 65300;
    public static final int REQUEST_PC_FILE = 65302;
    public static final int REQUEST_TAKE_PHOTO = 65303;

    public static File getMediaFile(CreateNoticeActivity2 activity) {
        return activity.mediaFile;
    }

    public static Handler getHandler(CreateNoticeActivity2 activity) {
        return activity.handler;
    }

    public static View getRootView(CreateNoticeActivity2 activity) {
        return activity.rootView;
    }

    public static View getLoadingView(CreateNoticeActivity2 activity) {
        return activity.loadingView;
    }

    public static ListView getContentList(CreateNoticeActivity2 activity) {
        return activity.contentList;
    }

    public static ListView getScrollableList(CreateNoticeActivity2 activity) {
        return activity.contentList;
    }

    public static View getReminderLayout(CreateNoticeActivity2 activity) {
        return activity.reminderLayout;
    }

    public static View accessNotePanel(CreateNoticeActivity2 activity) {
        return activity.notePanel;
    }

    public static View accessNotePanelContent(CreateNoticeActivity2 activity) {
        return activity.notePanelContent;
    }

    public static ImageView accessPanelToggleIcon(CreateNoticeActivity2 activity) {
        return activity.panelToggleIcon;
    }

    public static VerifyPwdPopup getTitleDialog(CreateNoticeActivity2 activity) {
        // Returns the popup inside the title dialog, not the dialog holder.
        return activity.titleDialog.popup;
    }

    /** Views of the form, grouped as the taken-out listeners reach them. */
    public static class Binding {
        /**
         * The holders are created with the activity, and initViews fills in their views.
         */
        public HeaderBinding headerBinding = new HeaderBinding();
        public BodyBinding bodyBinding = new BodyBinding();
        public Views views = new Views();
    }

    public static class HeaderBinding {
        public EditText messageInput;
    }

    public static class BodyBinding {
        public View recipientList;
    }

    public static class Views {
        public EditText input;
    }

    public static class HeaderHolder {
        public ContactsHolder contactsHolder = new ContactsHolder();
    }

    public static class ContactsHolder {
        public ContactsCompletionInputView inputView;
    }

    /** Paths of the thumbnail and the cover picked for the notice. */
    public static class ImageOptions {
        /**
         * Both paths start null. onCreate sets the thumbnail from an edited notice's logo, and
         * onAttachmentResult sets the cover from a picked image.
         */
        public PathOption thumbOptions = new PathOption();
        public PathOption coverOptions = new PathOption();
    }

    public static class PathOption {
        public String path;
    }

    /** Title input popup; entering a value sets the title, dismissing clears it. */
    public static class NoticeTitleDialog {
        public final CreateNoticeActivity2 activity;
        public final VerifyPwdPopup popup;

        public NoticeTitleDialog(CreateNoticeActivity2 activity) {
            this.activity = activity;
            this.popup = new VerifyPwdPopup(activity);
            // Entering a value calls TitleInputCallback; any dismissal runs
            // TitleResetDismissListener.
            popup.setListener(new TitleInputCallback(this));
            popup.setOnDismissListener(new TitleResetDismissListener(this));
        }
    }

    /** The picked images in the grid. */
    public class ImageAdapter implements TopicGridView.GridAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public View getView(View convertView, int position) {
            // Reuses the recycled view when it is an ImageView and otherwise makes a new one. Each
            // view is cropped to fill its cell.
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(CreateNoticeActivity2.this);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            app.common.util.ImageLoader.load(view, images.get(position));
            return view;
        }

        public void refresh() {
            // Notifies the grid itself, which rebuilds its cells from getCount and getView.
            imageGrid.notifyDataSetChanged();
        }
    }
}
