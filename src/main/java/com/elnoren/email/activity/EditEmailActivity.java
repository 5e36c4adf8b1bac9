/*
 * Screen for writing a mail: To, Cc and Bcc token fields, a subject, a rich-text body and a
 * horizontal attachment strip, which is then sent or saved as a draft. init runs checkLogin,
 * initViews, initData (contacts for the recipient dropdowns), initFilePicker, handleIntent and
 * bindListeners in that order. handleIntent may prefill fields from extras and start an
 * EmailLoader whose EditEmailLoadCallback receives the mail; the static fillEmail, fillDraft and
 * fillForward entry points then fill the views from it. The attachments list is the same object
 * the AttachmentAdapter shows, so each change must be followed by notifyDataSetChanged and a
 * refresh of the count on the attach button. Sending and saving both go through buildMailInfo,
 * which reads the views at the moment it is called.
 */
package com.elnoren.email.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.email.R;
import app.email.adapter.AttachmentAdapter;
import com.elnoren.email.bean.Attachment;
import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.EmailYunAtt;
import com.elnoren.email.bean.MailInfo;
import com.elnoren.email.bean.Recipient;
import app.email.core.cover.AppConstants;
import app.email.dao.MailDao;
import com.elnoren.email.filepicker.config.FilePickerConfig;
import com.elnoren.email.filepicker.view.FilePickerPopup;
import com.elnoren.email.yunpan.YunPanPicker;
import com.elnoren.email.widget.AttachmentLayoutManager;
import com.elnoren.email.photopicker.PhotoPickerActivity;
import com.elnoren.email.service.AttachmentDownloader;
import app.email.service.EmailLoader;
import app.email.core.service.MailService;
import com.elnoren.email.service.SendEmailTask;
import com.elnoren.email.utils.BaseAsyncTask;
import app.common.util.DisplayUtils;
import com.elnoren.email.utils.FileUtils;
import app.attachment.media.ListUtils;
import com.elnoren.email.utils.LoginUtils;
import app.common.util.NetworkUtils;
import app.common.util.NetworkUtils2;
import com.elnoren.email.utils.RecipientUtils;
import com.elnoren.email.utils.ResourceUtils;
import com.elnoren.email.utils.SendClickListener;
import com.elnoren.email.utils.StringUtils;
import com.elnoren.email.utils.TaskExecutor;
import com.elnoren.email.utils.ToastUtils;
import com.elnoren.email.view.NonLockingScrollView;
import app.email.popup.EditAttachmentPopup;
import app.email.popup.AlertPopup;
import com.elnoren.email.view.recipients.RecipientSelectView;
import com.elnoren.email.view.recipients.TokenCompleteTextView;
import app.email.listener.AttachmentActionListener;
import app.email.listener.AttachmentPickCallback;
import app.email.listener.EditEmailAttachmentTask;
import app.email.listener.EditEmailClickListener;
import app.email.listener.EditEmailDialogListener;
import app.email.listener.EditEmailFocusListener;
import app.email.listener.EditEmailItemClickListener;
import app.email.listener.EditEmailLoadCallback;
import app.email.listener.EditorTextChangeListener;
import app.email.listener.FocusEditorTask;
import app.email.listener.FocusRequestTask;
import app.email.listener.MarkAnsweredTask;
import app.email.listener.MarkDeletedTask;
import app.email.listener.RecipientAdapter;
import app.email.listener.RecipientDuplicateRemover;
import app.email.listener.SaveAndExitTask;
import app.email.listener.SaveDraftCallback;
import app.email.listener.ToggleVisibilityClickListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import org.json.JSONArray;

/**
 * 写邮件Activity
 */
public class EditEmailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "EditEmailActivity.class";

    /**
     * Request codes passed to startActivityForResult; onActivityResult chooses its branch by them,
     * so each must stay distinct. This one is the photo picker, 102 to 104 are the To, Cc and Bcc
     * recipient pickers, and 105 is the YunPanPicker result.
     */
    private static final int REQUEST_PICK_PHOTO = 101;
    private static final int REQUEST_RECEIVER = 102;
    private static final int REQUEST_COPY = 103;
    private static final int REQUEST_MI = 104;
    private static final int REQUEST_YUN = 105;

    /**
     * The body; its HTML is what buildMailInfo sends and what onBackPressed and
     * updateSendButtonColor test for emptiness.
     */
    RichEditor contentEditor;
    private ImageView attachmentButton;
    private ImageView yunpanButton;
    /**
     * Panel of attachment sources, flipped between shown and hidden by toggleAttachPanel.
     */
    FrameLayout fileAttachCategory;

    private RecyclerView attachmentRecycler;
    private TextView sendTextView;
    /**
     * Opens the attachment panel and also carries the attachment count as its text, empty when
     * there are none.
     */
    TextView addAttachButton;
    /**
     * Token fields for To, Cc and Bcc; their getObjects() lists are what buildMailInfo joins into
     * the receiver strings.
     */
    RecipientSelectView receiverView;
    RecipientSelectView copyView;
    RecipientSelectView miView;
    EditText subjectEdit;
    ImageView addReceiverButton;
    ImageView addCopyButton;
    ImageView addMiButton;
    /**
     * Shows the login name, set once in initViews; buildMailInfo takes the sender from
     * AppConstants.currentUser, not from this field.
     */
    private EditText sendEditText;
    /**
     * Collapsed one-line row that stands for the Cc/Bcc block; fillFromEmail and hideEmptyMoreInfo
     * set it and moreInfoLayout to opposite visibilities.
     */
    TextView lessInfoView;
    LinearLayout moreInfoLayout;
    NonLockingScrollView scrollView;

    /**
     * Built over the same attachments list object, so a change to the list appears once
     * notifyDataSetChanged is called.
     */
    AttachmentAdapter adapter;
    /**
     * Set on the action-bar send text in initViews, in place of this activity's onClick.
     */
    SendClickListener sendClickListener = new SendClickListener(this);

    private ArrayAdapter<Recipient> recipientAdapter;
    private ProgressDialog loadingDialog;

    ArrayList<Attachment> attachments;
    /**
     * Contacts behind the recipient dropdowns; initRecipientAdapter hands this array to
     * RecipientAdapter, so it must be set before that runs.
     */
    Recipient[] recipients;
    MailService mailService;

    /**
     * Path from the attach_file_path extra; when present it becomes the only attachment at start.
     */
    private String attachFilePath;
    /**
     * emailId and emailType come from the extras and are both passed to EmailLoader, in
     * handleIntent and again in reloadEmail.
     */
    String emailId;
    String emailType;
    /**
     * True while the Cc/Bcc block is expanded.
     */
    boolean ccShown;
    /**
     * -1 when the extra is absent. Value 1 together with a loaded email makes isEdited true; value
     * 2 seeds the body in handleIntent.
     */
    int editType = -1;
    /**
     * Contact loading task, kept so onDestroy can cancel it while it is still running.
     */
    private BaseAsyncTask<JSONArray> loadTask;
    /**
     * Mail loaded for editing or replying; fillFromEmail and fillReply set it, and it stays null
     * until one of them runs.
     */
    Email email;
    /**
     * Created on the first back press that finds content, then reused.
     */
    AlertPopup saveDraftPopup;
    private FilePickerPopup filePickerPopup;
    EditAttachmentPopup renamePopup; //重命名弹窗
    /**
     * Adapter position of the attachment whose menu was opened last; showRenameDialog sets it
     * before the menu shows.
     */
    int pendingPosition;
    /**
     * Receives the MSG_LOAD_ATTACHMENTS message with loaded attachments and runs the delayed focus
     * tasks of fillReply and fillForward.
     */
    ActivityHandler handler;
    /**
     * When true, sendEmail runs copyToSent right after starting the send.
     */
    boolean pendingSend = false;
    MailDao attachmentManager;
    /**
     * One focus listener and one text watcher instance are attached to several fields in
     * bindListeners; the focus listener tells them apart only by the view it is given.
     */
    private View.OnFocusChangeListener focusListener = new EditEmailFocusListener(this);
    private TextWatcher textWatcher = new EmailTextWatcher(this);
    /**
     * Last subject and body read by buildMailInfo; overwritten on every call.
     */
    private String subject, content;
    AttachmentAdapter.OnItemClickListener attachmentListener = new EditEmailItemClickListener(this);
    private View.OnClickListener saveDraftListener = new EditEmailDialogListener(this);
    private View.OnClickListener renameListener = new AttachmentActionListener(this);

    /**
     * These public static accessors and forwarders let classes outside this one read the
     * package-level fields and reach private steps such as setViewVisible, fillReply and
     * showRenameDialog without widening those members.
     */
    public static ArrayList<Attachment> getAttachments(EditEmailActivity activity) {
        return activity.attachments;
    }

    /** The attachment whose menu is open. */
    public static int getSelectedIndex(EditEmailActivity activity) {
        return activity.pendingPosition;
    }

    /** The "editType" extra: how the mail is being written (new, reply, forward, draft...). */
    public static int getEditMode(EditEmailActivity activity) {
        return activity.editType;
    }

    public static Email getEmail(EditEmailActivity activity) {
        return activity.email;
    }

    /** The folder of the mail being answered or edited (the "emailType" extra). */
    public static String getFolderName(EditEmailActivity activity) {
        return activity.emailType;
    }

    public static TextView getAttachButton(EditEmailActivity activity) {
        return activity.addAttachButton;
    }

    public static RecipientSelectView getToView(EditEmailActivity activity) {
        return activity.receiverView;
    }

    public static RecipientSelectView getCcView(EditEmailActivity activity) {
        return activity.copyView;
    }

    public static RecipientSelectView getBccView(EditEmailActivity activity) {
        return activity.miView;
    }

    public static ImageView getToAddButton(EditEmailActivity activity) {
        return activity.addReceiverButton;
    }

    public static ImageView getCcAddButton(EditEmailActivity activity) {
        return activity.addCopyButton;
    }

    public static ImageView getBccAddButton(EditEmailActivity activity) {
        return activity.addMiButton;
    }

    /** A field's add button shows while the field has the focus. */
    public static void updateAddButton(EditEmailActivity activity, boolean hasFocus, View button) {
        activity.setViewVisible(hasFocus, button);
    }

    public static EditText getSubjectView(EditEmailActivity activity) {
        return activity.subjectEdit;
    }

    public static EditText getSubjectInput(EditEmailActivity activity) {
        return activity.subjectEdit;
    }

    public static RichEditor getEditorView(EditEmailActivity activity) {
        return activity.contentEditor;
    }

    public static FrameLayout getAttachPanel(EditEmailActivity activity) {
        return activity.fileAttachCategory;
    }

    /** Whether the cc and bcc fields are shown. */
    public static boolean isExpanded(EditEmailActivity activity) {
        return activity.ccShown;
    }

    public static LinearLayout getExpandedView(EditEmailActivity activity) {
        return activity.moreInfoLayout;
    }

    public static TextView getCollapsedView(EditEmailActivity activity) {
        return activity.lessInfoView;
    }

    public static Handler getHandler(EditEmailActivity activity) {
        return activity.handler;
    }

    public static AlertPopup getSaveDialog(EditEmailActivity activity) {
        return activity.saveDraftPopup;
    }

    public static void saveDraft(EditEmailActivity activity) {
        activity.saveDraft();
    }

    /** The body changed: the send button's colour follows. */
    public static void onContentChanged(EditEmailActivity activity) {
        activity.updateSendButtonColor();
    }

    /** The sender field: shown whole while it has the focus, cut with an ellipsis otherwise. */
    public static EditText getContentView(EditEmailActivity activity) {
        return activity.sendEditText;
    }

    /** A field took the focus: empty cc and bcc fields fold away. */
    public static void onFieldFocused(EditEmailActivity activity) {
        activity.hideEmptyMoreInfo();
    }

    /** Whether the mail is a draft opened for editing (its old copy is replaced when saved). */
    public static boolean isEdited(EditEmailActivity activity) {
        return activity.editType == 1 && activity.email != null;
    }

    /** The old copy of the edited draft leaves the drafts folder before the new one is saved. */
    public static void prepareDraft(EditEmailActivity activity) {
        TaskExecutor.execute(new MarkDeletedTask(activity));
    }

    public static EditAttachmentPopup getAttachmentDialog(EditEmailActivity activity) {
        return activity.renamePopup;
    }

    public static AttachmentAdapter getAttachmentAdapter(EditEmailActivity activity) {
        return activity.adapter;
    }

    /** The attach button shows the attachment count. */
    public static TextView getAttachmentCountView(EditEmailActivity activity) {
        return activity.addAttachButton;
    }

    /** An attachment was tapped: its menu (rename, preview, delete) opens. */
    public static void onAttachmentClick(EditEmailActivity activity, int position) {
        activity.showRenameDialog(position);
    }

    /** A click on the bound view puts the body into editing. */
    public static void startEditing(EditEmailActivity activity) {
        // The editor takes the focus first so the keyboard requested next attaches to it.
        activity.contentEditor.focusEditor();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.contentEditor, InputMethodManager.SHOW_IMPLICIT);
    }

    public static RichEditor getBodyEditor(EditEmailActivity activity) {
        return activity.contentEditor;
    }

    public static NonLockingScrollView getScrollView(EditEmailActivity activity) {
        return activity.scrollView;
    }

    /** Fills the fields from a draft or a mail opened for editing. */
    public static void fillEmail(EditEmailActivity activity, Email email) {
        activity.fillFromEmail(email);
    }

    /** Fills the fields to answer the mail. */
    public static void fillDraft(EditEmailActivity activity, Email email) {
        activity.fillReply(email);
    }

    /**
     * Fills the fields to forward the mail, its attachments included.
     */
    public static void fillForward(EditEmailActivity activity, Email email) {
        activity.fillForward(email);
    }

    /** Set for a draft: once it is sent, its copy leaves the drafts folder (copyToSent). */
    public static void setSendEnabled(EditEmailActivity activity, boolean enabled) {
        activity.pendingSend = enabled;
    }

    public static MailService getMailService(EditEmailActivity activity) {
        return activity.mailService;
    }

    public static MailDao getMailOperator(EditEmailActivity activity) {
        return activity.attachmentManager;
    }

    /** The uid of the mail being answered or edited (the "emailId" extra). */
    public static String getMessageUid(EditEmailActivity activity) {
        return activity.emailId;
    }

    /** Closes the loading dialog; background tasks call it too, so it runs on the main thread. */
    public void hideProgress() {
        // When called on the main thread the dismissal runs at once; from another thread it is
        // posted to the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        });
    }

    /** The answer went out: the mail answered is flagged ANSWERED. */
    public void sendMail() {
        TaskExecutor.execute(new MarkAnsweredTask(this));
    }

    /** Opens a file attachment with an app that shows its type. */
    public void openAttachment(String filePath, String fileName) {
        // Example: "Report.PDF" gives the extension "PDF", which is lowercased to "pdf" before the
        // MIME lookup, giving application/pdf.
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), mimeType == null ? "*/*" : mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(this, fileName);
        }
    }

    /**
     * Extra keys read by handleIntent; code that starts this screen must use the same keys.
     */
    public static final String EXTRA_EMAIL_ID = "emailId";
    public static final String EXTRA_EDIT_TYPE = "editType";
    public static final String EXTRA_EMAIL_TYPE = "emailType";
    public static final String EXTRA_ATTACH_FILE_PATH = "attach_file_path";
    public static final String EXTRA_EMAIL_ADDRESS = "emailAddress";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_email;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters: initViews creates the views and the attachment adapter that the later
        // steps use, handleIntent may fill fields and click the attach button, and bindListeners
        // comes last so that prefilling from extras does not reach the text watchers or token
        // listeners. finish() in checkLogin only schedules closing, so the remaining steps still
        // run.
        checkLogin();
        initViews();
        initData();
        initFilePicker();
        handleIntent();
        bindListeners();
    }

    @Override
    protected void initData() {
        // Only the contacts load here; the intent is handled later in init.
        loadContacts();
    }

    @Override
    public void initViews() {
        mailService = MailService.getInstance(this);
        handler = new ActivityHandler(this);
        loadingDialog = new ProgressDialog(this);
        // Its message is the loading hint; ActivityHandler dismisses it when attachments arrive.
        loadingDialog.setMessage(ResourceUtils.getString(this, R.string.xlistview_header_hint_loading));

        scrollView = (NonLockingScrollView) findViewById(R.id.edit_view);
        ImageView normalBackView = (ImageView) findViewById(R.id.iv_jiantou);
        TextView normalTitleView = (TextView) findViewById(R.id.tv_actionbar);
        ImageView barPicButton = (ImageView) findViewById(R.id.bar_iv_pic);
        sendTextView = (TextView) findViewById(R.id.actionbar_tv_send);
        ImageView fileButton = (ImageView) findViewById(R.id.write_email_file);
        ImageView picButton = (ImageView) findViewById(R.id.write_email_pic);
        addAttachButton = (TextView) findViewById(R.id.write_email_bt_add_attach);
        addReceiverButton = (ImageView) findViewById(R.id.write_email_add_receiver);
        addCopyButton = (ImageView) findViewById(R.id.write_email_add_copy);
        addMiButton = (ImageView) findViewById(R.id.write_email_add_mi);
        receiverView = (RecipientSelectView) findViewById(R.id.write_email_et_receiver);
        copyView = (RecipientSelectView) findViewById(R.id.write_email_et_copy);
        lessInfoView = (TextView) findViewById(R.id.lessInfoTv);
        moreInfoLayout = (LinearLayout) findViewById(R.id.moreInfoParentL);
        miView = (RecipientSelectView) findViewById(R.id.write_email_et_bline_mi);
        sendEditText = (EditText) findViewById(R.id.write_email_et_send);
        subjectEdit = (EditText) findViewById(R.id.write_email_et_subject);

        contentEditor = (RichEditor) findViewById(R.id.write_email_et_content);
        attachmentButton = (ImageView) findViewById(R.id.write_email_attachment);
        yunpanButton = (ImageView) findViewById(R.id.write_email_yunpan);
        fileAttachCategory = (FrameLayout) findViewById(R.id.file_attach_category);
        attachmentRecycler = (RecyclerView) findViewById(R.id.attachment_container);

        normalTitleView.setText(ResourceUtils.getString(EditEmailActivity.this, R.string.write_email));
        setActionBarIconVisible(false);
        sendTextView.setVisibility(View.VISIBLE);
        sendTextView.setText(ResourceUtils.getString(this, R.string.send));

        // The collapsed row shows the email_less_info_hint format filled with the login name.
        lessInfoView.setText(String.format(ResourceUtils.getString(this, R.string.email_less_info_hint), AppConstants.currentUser.getLoginName()));
        sendEditText.setText(AppConstants.currentUser.getLoginName());

        normalBackView.setOnClickListener(this);
        barPicButton.setOnClickListener(this);
        // Send goes to sendClickListener rather than to onClick.
        sendTextView.setOnClickListener(sendClickListener);
        picButton.setOnClickListener(this);
        fileButton.setOnClickListener(this);
        addAttachButton.setOnClickListener(this);
        addReceiverButton.setOnClickListener(this);
        addCopyButton.setOnClickListener(this);
        addMiButton.setOnClickListener(this);
        attachmentButton.setOnClickListener(this);
        yunpanButton.setOnClickListener(this);

        // The list is created before the adapter so both hold the same object; handleIntent and
        // onActivityResult rely on it never being null.
        attachments = new ArrayList<>();
        attachmentManager = new MailDao(this);
        // Horizontal strip, not reversed.
        AttachmentLayoutManager attachmentLayoutManager = new AttachmentLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        attachmentRecycler.setLayoutManager(attachmentLayoutManager);
        adapter = new AttachmentAdapter(this, attachments);
        attachmentRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(attachmentListener);

        // The body is 200 dp tall, converted to pixels, on a transparent background so the page
        // colour shows through.
        contentEditor.setEditorHeight(DisplayUtils.dp2px(this, 200));
        contentEditor.setEditorBackgroundColor(Color.TRANSPARENT);
        contentEditor.setShowDetail(false);
    }

    private void bindListeners() {
        // The shared watcher covers To, Cc, Bcc and subject; the body reports changes through
        // EditorTextChangeListener, since RichEditor has its own change callback.
        receiverView.addTextChangedListener(textWatcher);
        copyView.addTextChangedListener(textWatcher);
        miView.addTextChangedListener(textWatcher);
        subjectEdit.addTextChangedListener(textWatcher);
        contentEditor.setOnTextChangeListener(new EditorTextChangeListener(this));

        // Each field gets its own RecipientDuplicateRemover bound to that field.
        setTokenListener(receiverView);
        setTokenListener(copyView);
        setTokenListener(miView);

        miView.setOnFocusChangeListener(focusListener);
        copyView.setOnFocusChangeListener(focusListener);
        receiverView.setOnFocusChangeListener(focusListener);
        lessInfoView.setOnFocusChangeListener(focusListener);
        subjectEdit.setOnFocusChangeListener(focusListener);
        contentEditor.setOnFocusChangeListener(focusListener);
        lessInfoView.setOnClickListener(new ToggleVisibilityClickListener(this));
        sendEditText.setOnFocusChangeListener(focusListener);
        scrollView.setOnClickListener(new EditEmailClickListener(this));

    }


    /**
     * 加载联系人信息
     */
    private void loadContacts() {
        // Stored in loadTask so onDestroy can cancel it.
        loadTask = new LoadContactsTask(this);
        loadTask.execute();
    }


    final void initRecipientAdapter() {
        // One adapter over recipients is shared by all three fields, so their dropdowns offer the
        // same contacts.
        recipientAdapter = new RecipientAdapter(this, this, R.layout.name_address_layout, recipients);
        bindRecipientAdapter(receiverView);
        bindRecipientAdapter(copyView);
        bindRecipientAdapter(miView);
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // Without an intent, editType stays -1 and every field stays empty.
        if (intent != null) {
            emailId = intent.getStringExtra(EXTRA_EMAIL_ID);
            editType = intent.getIntExtra(EXTRA_EDIT_TYPE, -1);
            emailType = intent.getStringExtra(EXTRA_EMAIL_TYPE);
            attachFilePath = intent.getStringExtra(EXTRA_ATTACH_FILE_PATH);
            if (!TextUtils.isEmpty(attachFilePath)) {
                // The file from the extra replaces any attachment so far, leaving one entry.
                attachments.clear();
                Attachment attachment = new Attachment();
                attachment.setFileName(FileUtils.getFileName(attachFilePath));
                attachment.setFilePath(attachFilePath);
                attachments.add(attachment);
                adapter.notifyDataSetChanged();
                // performClick runs onClick, which toggles the attachment panel so the new file
                // can be seen.
                addAttachButton.performClick();
                // With the single attachment, the count text becomes "1".
                addAttachButton.setText(ListUtils.isEmpty(attachments) ? "" : String.valueOf(attachments.size()));
            }

            String emailAddress = intent.getStringExtra(EXTRA_EMAIL_ADDRESS);

            if (!TextUtils.isEmpty(emailAddress)) {
                // The address serves as both name and address of the single To token.
                receiverView.clear();
                receiverView.addRecipient(new Recipient(emailAddress, emailAddress));
            }

            if (editType == 2) {
                // Only when editType is 2: six line breaks and then the email_from_source text, so
                // typing starts above that text.
                contentEditor.setHtml("<br/><br/><br/><br/><br/><br/>" + ResourceUtils.getString(this, R.string.email_from_source));
            }

            // A folder name means a mail must be loaded; the loading dialog stays up until it is
            // hidden after the load.
            if (!StringUtils.isBlank(emailType)) {
                showLoading(R.string.xlistview_header_hint_loading);
                EmailLoader task = new EmailLoader(this, emailType, emailId);
                task.fetch(new EditEmailLoadCallback(this));
            }
        }
    }


    private void fillFromEmail(Email email) {
        // Kept so isEdited and reloadEmail see that a mail is loaded.
        this.email = email;
        contentEditor.focusEditor();

        receiverView.clear();

        // To tokens are added only when parseAddresses returns non-null; each token takes the
        // personal name and address of the same entry.
        if (RecipientUtils.parseAddresses(email.getTo()) != null) {
            receiverView.clear();
            for (int i = 0; i < email.getTo().length; i++) {
                receiverView.addRecipient(new Recipient(email.getTo()[i].getPersonal(), email.getTo()[i]
                        .getAddress()));
            }
        }
        // Cc with at least one address expands the Cc/Bcc block so the tokens can be seen; Bcc is
        // not filled from the loaded mail.
        if (email.getCc() != null && email.getCc().length > 0) {
            copyView.clear();
            moreInfoLayout.setVisibility(View.VISIBLE);
            lessInfoView.setVisibility(View.GONE);
            ccShown = true;
            for (int i = 0; i < email.getCc().length; i++) {
                copyView.addRecipient(new Recipient(email.getCc()[i].getPersonal(), email
                        .getCc()[i].getAddress()));
            }
        }

        String subject;
        // An empty or null subject is replaced by the email_no_subject text.
        if (TextUtils.isEmpty(email.getSubject())) {
            subject = ResourceUtils.getString(this, R.string.email_no_subject);
        } else {
            subject = email.getSubject();
        }
        subjectEdit.setText(subject);
        // The padding is cleared and a fixed text background is set before the HTML is loaded.
        contentEditor.setPadding(0, 0, 0, 0);
        contentEditor.setTextBackgroundColor(Color.parseColor("#d9d9d9"));
        String htmlContent = email.getContent();
        // CID references must be rewritten before setHtml below reads email.getContent(), because
        // replaceCidImages changes the mail's content in place.
        boolean containCid = contentEditor.isCidImgAndReplace(htmlContent);
        if (containCid) {
            replaceCidImages(email);
        }
        // Starts a background task only when the mail has attachments.
        loadAttachments(email);
        contentEditor.setHtml(email.getContent());
    }

    private void fillReply(Email email) {
        this.email = email;
        receiverView.clear();
        receiverView.setFocusableInTouchMode(true);
        receiverView.setFocusable(true);

        // The focus request runs 20 ms later on the handler, not at once.
        handler.postDelayed(new FocusRequestTask(this), 20);

        // The sender becomes the only To token; getRecipient is called twice, once for the null
        // test and once for the token.
        if (RecipientUtils.getRecipient(email.getFrom()) != null) {
            receiverView.addRecipient(RecipientUtils.getRecipient(email.getFrom()));
        }

        receiverView.performClick();

        String subject;
        if (TextUtils.isEmpty(email.getSubject())) {
            subject = ResourceUtils.getString(this, R.string.email_no_subject);
        } else {
            subject = email.getSubject();
        }
        // The subject, or the email_no_subject text when it is empty, is placed into the
        // email_reply_format string.
        subjectEdit.setText(String.format(ResourceUtils.getString(this, R.string.email_reply_format), subject));

        StringBuilder builder = new StringBuilder("发件人:<u><a " + "href=\"mailto:" + email.getFrom().getAddress() + "\"><font style=\"color:#0099ff\">" + email.getFrom().getAddress()
        ).append("</font></a></u>" + "<br/>发件时间:" + email.getSentdate());

        builder.append(RecipientUtils.appendAddresses(email.getTo(), new StringBuffer("<br/>收件人:")));
        builder.append(RecipientUtils.appendAddresses(email.getCc(), new StringBuffer("<br/>抄送:")));
        builder.append(RecipientUtils.appendAddresses(email.getBcc(), new StringBuffer("<br/>密送:")));

        // The content is not given to setHtml directly; the rewritten email.getContent() is
        // appended at the end of the builder.
        String htmlContent = email.getContent();
        boolean containCid = contentEditor.isCidImgAndReplace(htmlContent);
        if (containCid) {
            replaceCidImages(email);
        }
        builder.append("<br/>主题:" + subject + "<br/>\n");
        // Inserted at index 0 after the header lines are built: line breaks, a small "----- 原始邮件
        // -----" label, and the opening of the grey box that wraps the header.
        builder.insert(0, "<br/><br/>\n<div bgcolor=\"white\"><font style=\"font-size:12px\">"
                + "----- 原始邮件 -----" + "<font></div>" + "<br/>" + "<div "
                + "style=\"background-color:#f2f2f2;border-radio:5px;border-radius: 5px;padding:5px;\">\n\n");

        // Closes the header box and opens a second box, which the appended body then closes.
        builder.append("</div><br/><div style=\"background-color:#ebecee;border-radio:5px;width:auto;height:auto;\">");

        builder.append(email.getContent() + "</div>");

        // The whole quote replaces the body; a reply does not load the attachments, unlike
        // fillForward.
        contentEditor.setHtml(builder.toString());
    }

    private void fillForward(Email email) {
        // Builds the same quote as fillReply, but the To field stays empty, the email field is
        // left as it was, and the attachments load.
        receiverView.clear();
        receiverView.setFocusableInTouchMode(true);
        receiverView.setFocusable(true);

        // FocusEditorTask runs 20 ms later on the handler.
        handler.postDelayed(new FocusEditorTask(this), 20);

        String subject;
        if (TextUtils.isEmpty(email.getSubject())) {
            subject = ResourceUtils.getString(this, R.string.email_no_subject);
        } else {
            subject = email.getSubject();
        }
        // The subject, or the email_no_subject text, is placed into the email_forward_format
        // string.
        subjectEdit.setText(String.format(ResourceUtils.getString(this, R.string.email_forward_format), subject));

        StringBuilder builder = new StringBuilder("发件人:<u><a " + "href=\"mailto:" + email.getFrom().getAddress() + "\"><font style=\"color:#0099ff\">" + email.getFrom().getAddress()
        ).append("</font></a></u>" + "<br/>发件时间:" + email.getSentdate());

        builder.append(RecipientUtils.appendAddresses(email.getTo(), new StringBuffer("<br/>收件人:")));
        builder.append(RecipientUtils.appendAddresses(email.getCc(), new StringBuffer("<br/>抄送:")));
        builder.append(RecipientUtils.appendAddresses(email.getBcc(), new StringBuffer("<br/>密送:")));
        String htmlContent = email.getContent();
        boolean containCid = contentEditor.isCidImgAndReplace(htmlContent);
        if (containCid) {
            replaceCidImages(email);
        }
        // The attachments load on their own task while the body is built.
        loadAttachments(email);
        builder.append("<br/>主题:" + subject + "<br/>\n");
        builder.insert(0, "<br/><br/>\n<div bgcolor=\"white\"><font style=\"font-size:12px\">"
                + "----- 原始邮件 -----" + "<font></div>" + "<br/>" + "<div "
                + "style=\"background-color:#f2f2f2;border-radio:5px;width:auto;height:auto;border-radius: 5px;padding:5px;\">\n\n");

        builder.append("</div><br/><div style=\"background-color:#ebecee;border-radio:5px;width:auto;height:auto;\">");

        builder.append(email.getContent() + "</div>");

        contentEditor.setHtml(builder.toString());
    }

    /**
     * 转发和回复邮件中的图片Id替换为本地路径
     */
    private void replaceCidImages(Email email) {
        // Walks getAttachmentList(); an entry counts only when its cid is non-empty and appears in
        // the current content. Example: content that references cid "img1" plus an attachment with
        // cid "img1" and path /sdcard/a.png gets that reference rewritten to /sdcard/a.png. Each
        // pass reads the content already rewritten by the passes before it.
        if (!ListUtils.isEmpty(email.getAttachmentList())) {
            for (int i = 0; i < email.getAttachmentList().size(); i++) {
                Attachment attachment = email.getAttachmentList().get(i);
                if (!TextUtils.isEmpty(attachment.getCid()) && email.getContent().contains(attachment.getCid())) {
                    email.setContent(contentEditor.replaceLocalPathByImgCid(email.getContent(), attachment.getCid(), attachment.getFilePath()));
                }
            }
        }
    }

    /**
     * 加载转发邮件中的附件
     */
    private void loadAttachments(final Email email) {
        // getAttachments(), not getAttachmentList(), decides here; with no attachments nothing is
        // started.
        if (!ListUtils.isEmpty(email.getAttachments())) {
            TaskExecutor.execute(new EditEmailAttachmentTask(this, email));
        }
    }

    /*******************************切换界面可见性************************************/

    /**
     * 切换可见性
     */
    private void setViewVisible(boolean isVisible, View view) {
        // INVISIBLE keeps the view's space, so hiding an add button does not shift its field.
        if (isVisible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏更多收件人清单
     */
    final void hideEmptyMoreInfo() {
        // Collapses only when neither Cc nor Bcc has tokens; typed text that has not become a
        // token does not count.
        if (ListUtils.isEmpty(copyView.getObjects()) && ListUtils.isEmpty(miView.getObjects())) {
            moreInfoLayout.setVisibility(View.GONE);
            lessInfoView.setVisibility(View.VISIBLE);
            ccShown = false;
        }
    }

    /*******************************切换界面可见性************************************/

    /**
     * 初始化收件人下拉框
     */
    private void bindRecipientAdapter(RecipientSelectView recipientView) {
        // With the Select style, tapping a token selects it.
        recipientView.setAdapter(recipientAdapter);
        recipientView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
    }

    private void setTokenListener(RecipientSelectView token) {
        token.setTokenListener(new RecipientDuplicateRemover(this, token));
    }

    private void checkLogin() {
        if (!NetworkUtils2.isLoggedIn(this)) {
            LoginUtils.launchLogin(this, "");
            finish();
        }
    }

    private void showSaveDraftDialog() {
        //隐藏输入法
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when some view holds the focus with a window token.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        // Built once with saveDraftListener and the save and don't-save labels, then reused on
        // later back presses.
        if (saveDraftPopup == null) {
            saveDraftPopup = new AlertPopup(this, saveDraftListener, ResourceUtils.getString(EditEmailActivity.this, R.string.save_drafts), ResourceUtils.getString(EditEmailActivity.this, R.string.not_save_drafts));
        }
        // Shown at the bottom centre of the window that holds the back arrow.
        saveDraftPopup.showAtLocation((View) findViewById(R.id.iv_jiantou), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    private void showRenameDialog(final int position) {
        // Stored before the menu opens so the menu's listener can read it through
        // getSelectedIndex.
        pendingPosition = position;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        // A new popup each time, with rename and preview labels, wired to renameListener.
        renamePopup = new EditAttachmentPopup(this, renameListener, "重命名", "预览");
        renamePopup.showAtLocation((View) findViewById(R.id.iv_jiantou), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    public void downloadYunFile(String remoteFileUrl, String fileName) {
        //下载文档到本地
        File file = new File(Environment.getExternalStorageDirectory() + "/emailYunFile/");
        if (!file.exists()) {
            file.mkdirs();
        }
        String filePath = file.getAbsolutePath() + "/" + fileName;
        AttachmentDownloader downloader = new AttachmentDownloader(remoteFileUrl, 3, filePath, this);
        // execute starts the download; this method returns without waiting for it.
        downloader.execute();
    }

    /**
     * 根据邮件标题、收件人的的内容修改发送按钮的颜色
     */
    final void updateSendButtonColor() {
        // The boxEmailContent colour is used only when To, Cc, Bcc, subject, body HTML and
        // attachments are all empty; any one filled gives elnorenBlue. Example: with only a picked
        // photo the send text turns blue. The recipient fields are tested by raw text, so typing
        // that has not become a token also counts.
        if (TextUtils.isEmpty(receiverView.getText().toString())
                && TextUtils.isEmpty(copyView.getText().toString())
                && TextUtils.isEmpty(miView.getText().toString())
                && TextUtils.isEmpty(subjectEdit.getText().toString())
                && TextUtils.isEmpty(contentEditor.getHtml())
                && ListUtils.isEmpty(attachments)
                ) { //没有填写收件人和标题
            sendTextView.setTextColor(getResources().getColor(R.color.boxEmailContent));
        } else {
            sendTextView.setTextColor(getResources().getColor(R.color.elnorenBlue));
        }
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        // Dispatch by view id.
        int id = v.getId();
        if (id == R.id.iv_jiantou) {
            onBackPressed();
        } else if (id == R.id.actionbar_tv_send) {
            sendEmail();
        } else if (id == R.id.write_email_bt_add_attach) {
            toggleAttachPanel();
        } else if (id == R.id.write_email_pic) {
            Intent intent = new Intent(EditEmailActivity.this, PhotoPickerActivity.class);
            //显示拍照按钮
            intent.putExtra("is_show_camera", true);
            intent.putExtra("select_mode", 1);
            intent.putExtra("max_num", 100);
            startActivityForResult(intent, REQUEST_PICK_PHOTO);
        } else if (id == R.id.write_email_file) {
            // The popup is built by initFilePicker, which init runs before any click can arrive.
            filePickerPopup.show();
        } else if (id == R.id.write_email_attachment) {
            // This button only shows the add_from_collection toast.
            ToastUtils.show(EditEmailActivity.this, R.string.add_from_collection);
        } else if (id == R.id.write_email_yunpan) {
            // The YunPanPicker result comes back to onActivityResult under REQUEST_YUN.
            YunPanPicker.getInstance().pick(EditEmailActivity.this, REQUEST_YUN);
        } else if (id == R.id.write_email_add_receiver) {
            startRecipientSelect(REQUEST_RECEIVER);
        } else if (id == R.id.write_email_add_copy) {
            startRecipientSelect(REQUEST_COPY);
        } else if (id == R.id.write_email_add_mi) {
            startRecipientSelect(REQUEST_MI);
        }
    }

    /**
     * 开始选择收件人
     */
    private void startRecipientSelect(int requestCode) {
        // All three add buttons open the same picker; only the request code tells onActivityResult
        // which field gets the result.
        Intent intent = new Intent(EditEmailActivity.this, RecipientSelectActivity.class);
        startActivityForResult(intent, requestCode);
    }


    /**
     * 加减 附件菜单
     */
    private void toggleAttachPanel() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //隐藏输入法
        inputMethodManager.hideSoftInputFromWindow(contentEditor.getWindowToken(), 0);

        // Flips between VISIBLE and GONE; a panel in any other state counts as not visible and
        // becomes VISIBLE.
        int visibility = fileAttachCategory.getVisibility();
        fileAttachCategory.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        if (fileAttachCategory.getVisibility() == View.GONE) {
            // Closing the panel brings the keyboard back for the body and restores the button's
            // default look; opening it keeps the keyboard hidden and shows white text on the
            // selected background.
            inputMethodManager.showSoftInput(contentEditor, InputMethodManager.SHOW_FORCED);
            addAttachButton.setTextColor(getResources().getColor(R.color.elnorenBlue));
            addAttachButton.setBackgroundResource(R.mipmap.x__write_email_add_default);
        } else {
            addAttachButton.setTextColor(Color.WHITE);
            addAttachButton.setBackgroundResource(R.mipmap.x_write_email_add_select);
        }

    }

    private void initFilePicker() {
        FilePickerConfig filePickerConfig = new FilePickerConfig();

        filePickerPopup = new FilePickerPopup(EditEmailActivity.this, filePickerConfig);
        filePickerPopup.setTitle(ResourceUtils.getString(EditEmailActivity.this, R.string.choose_file));
        filePickerPopup.setCommitText(ResourceUtils.getString(EditEmailActivity.this, R.string.commit));
        filePickerPopup.setCancelText(ResourceUtils.getString(EditEmailActivity.this, R.string.cancel));
        // selectMode 1 and maxNum 0 are set on the config the popup already holds; picked files go
        // to AttachmentPickCallback.
        filePickerConfig.selectMode = 1;
        filePickerConfig.maxNum = 0;
        filePickerPopup.setCallback(new AttachmentPickCallback(this));
    }


    /**
     * 发送邮件
     */
    final void sendEmail() {
        // Only To is required; a mail with only Cc or Bcc is refused with a toast.
        if (ListUtils.isEmpty(receiverView.getObjects())) { //收件人为空
            ToastUtils.show(EditEmailActivity.this, R.string.recipient_not_null);
            return;
        }

        // Built before the network check, from the views as they are now.
        MailInfo mailInfo = buildMailInfo();
        if (NetworkUtils.isNetworkAvailable(this)) {
            SendEmailTask sendEmailTask = new SendEmailTask(EditEmailActivity.this, mailInfo);
            // SaveDraftCallback gets the same MailInfo that is being sent.
            sendEmailTask.setCallback(new SaveDraftCallback(this, mailInfo));
            sendEmailTask.execute();
        } else {
            // Offline: the toast shows and the method returns, so the screen stays open and
            // nothing is saved.
            ToastUtils.show(EditEmailActivity.this, ResourceUtils.getString(EditEmailActivity.this, R.string.net_err));
            return;
        }
        // After the send task starts, a draft being sent also runs copyToSent; finish follows at
        // once, without waiting for the send to end.
        if (pendingSend) {
            copyToSent();
        }
        finish();
    }

    /**
     * 重新获取邮件
     */
    public void reloadEmail() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(EditEmailActivity.this, ResourceUtils.getString(EditEmailActivity.this, R.string.net_err));
            return;
        }
        // Reloads only when a mail was loaded before, with the same emailType, emailId and
        // callback type as handleIntent.
        if (email != null) {
            new EmailLoader(this, emailType, emailId).fetch(new EditEmailLoadCallback(this));
        }
    }

    final void copyToSent() {
        // Starts the same MarkDeletedTask as prepareDraft on the TaskExecutor.
        TaskExecutor.execute(new MarkDeletedTask(this));
    }

    /**
     * 保存草稿
     */
    final void saveDraft() {
        // MailInfo is built on the main thread because it reads views; only the save goes to the
        // background, through executeBackground rather than execute.
        MailInfo mailInfo = buildMailInfo();
        showLoading(R.string.email_save_draft_hint);
        TaskExecutor.executeBackground(new SaveAndExitTask(this, mailInfo));
    }

    private void addRecipients(RecipientSelectView recipientView, ArrayList<Recipient> recipientList) {
        // A null or empty list adds nothing; a recipient already in the field is skipped through
        // Recipient's equals, so picking one contact twice gives one token.
        if (!ListUtils.isEmpty(recipientList)) {
            for (Recipient recipient : recipientList) {
                if (!recipientView.getObjects().contains(recipient)) {
                    recipientView.addRecipient(recipient);
                }
            }
        }
    }

    /**
     * 创建邮件信息
     */
    private MailInfo buildMailInfo() {
        MailInfo mailInfo = new MailInfo();
        // The subject is trimmed, so a subject of only spaces becomes empty.
        subject = subjectEdit.getText().toString().trim();
        content = contentEditor.getHtml();
        // Each field's tokens are joined into one string by StringUtils.joinRecipients.
        mailInfo.setReceivers(StringUtils.joinRecipients(receiverView.getObjects()));
        mailInfo.setcReceivers(StringUtils.joinRecipients(copyView.getObjects()));
        mailInfo.setmReceivers(StringUtils.joinRecipients(miView.getObjects()));
        // The sender is always the login name.
        mailInfo.setFromAddress(AppConstants.currentUser.getLoginName());
        // Null or empty values become "", so MailInfo never gets a null subject or body from here.
        mailInfo.setSubject(TextUtils.isEmpty(subject) ? "" : subject);
        mailInfo.setContent(TextUtils.isEmpty(content) ? "" : content);
        // Attachments are set only when there are some; otherwise MailInfo keeps whatever it holds
        // by default.
        if (!ListUtils.isEmpty(attachments)) {
            mailInfo.setAttachmentInfos(attachments);
        }
        return mailInfo;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers change nothing, not even the colour or the count.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PICK_PHOTO) { //图片选择
                // Each path gives an attachment named by getFileNameFromPath; the adapter is
                // refreshed once after the loop.
                ArrayList<String> selectedPhotos = data.getStringArrayListExtra("picker_result");
                if (!ListUtils.isEmpty(selectedPhotos)) {
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        String path = selectedPhotos.get(i);

                        Attachment attachment = new Attachment();
                        attachment.setFileName(FileUtils.getFileNameFromPath(path));
                        attachment.setFilePath(path);
                        attachments.add(attachment);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else if (requestCode == REQUEST_RECEIVER) { //收件人选择
                // Picked contacts come back under "select_data" and are merged without duplicates.
                ArrayList<Recipient> recipientList = (ArrayList<Recipient>) data.getSerializableExtra("select_data");
                addRecipients(receiverView, recipientList);
            } else if (requestCode == REQUEST_COPY) { //抄送选择
                ArrayList<Recipient> recipientList = (ArrayList<Recipient>) data.getSerializableExtra("select_data");
                addRecipients(copyView, recipientList);
            } else if (requestCode == REQUEST_MI) {// 密送选择
                ArrayList<Recipient> recipientList = (ArrayList<Recipient>) data.getSerializableExtra("select_data");
                addRecipients(miView, recipientList);
            } else if (requestCode == REQUEST_YUN) {
                // These results are nested in a "data" bundle under "emailYunAtt".
                Bundle bundle = data.getBundleExtra("data");
                if (bundle != null) {
                    ArrayList<EmailYunAtt> yunAtts = bundle.getParcelableArrayList("emailYunAtt");
                    if (yunAtts != null && yunAtts.size() > 0) {
                        for (int i = 0; i < yunAtts.size(); i++) {
                            Attachment attachment = new Attachment();
                            // The file path is the remote URL, not a local file; an empty name
                            // becomes "." and the size string is parsed as a long.
                            String filePath = yunAtts.get(i).getRemoteURl();
                            attachment.setFileName(TextUtils.isEmpty(yunAtts.get(i).getAttachName()) ? "." : yunAtts.get(i).getAttachName());
                            attachment.setFilePath(filePath);
                            //设置大小
                            attachment.setAttachSize(Long.parseLong(yunAtts.get(i).getAttachSize()));
                            attachments.add(attachment);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

            }
            // Runs after every successful result: the colour is checked again and the count text
            // updated, e.g. 2 attachments plus 3 picked photos show "5".
            updateSendButtonColor();
            addAttachButton.setText(ListUtils.isEmpty(attachments) ? "" : String.valueOf(attachments.size()));

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only a task that is still running; cancel(true) may interrupt it, and the field
        // is cleared afterwards.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }


    @Override
    public void onBackPressed() {
        // Closes without asking when subject, body and To text are all blank; Cc, Bcc and
        // attachments are not checked. Otherwise the save-draft popup decides.
        if (StringUtils.isBlank(subjectEdit.getText().toString())
                && StringUtils.isBlank(contentEditor.getHtml())
                && StringUtils.isBlank(receiverView.getText().toString())) {
            finish();
        } else {
            showSaveDraftDialog();
        }
    }


    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a destroyed
     * activity alive.
     */
    static class ActivityHandler extends Handler {

        WeakReference<EditEmailActivity> activityRef;

        ActivityHandler(EditEmailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EditEmailActivity activity = activityRef.get();
            // Only MSG_LOAD_ATTACHMENTS is handled, and only while the activity still exists.
            if (activity != null && msg.what == AppConstants.MSG_LOAD_ATTACHMENTS) {
                activity.loadingDialog.dismiss();
                // msg.obj must be a list of Attachment; its entries are appended to the shared
                // list.
                List<Attachment> loadedAttachments = (ArrayList<Attachment>) msg.obj;
                if (!ListUtils.isEmpty(loadedAttachments)) {
                    activity.attachments.addAll(loadedAttachments);
                    if (activity.adapter != null) {
                        activity.adapter.notifyDataSetChanged();
                        // The count text is set to the number of attachments in this message, e.g.
                        // 3 loaded gives "3".
                        activity.addAttachButton.setText(String.valueOf(loadedAttachments.size()));
                    }

                }
            }
        }
    }


}
