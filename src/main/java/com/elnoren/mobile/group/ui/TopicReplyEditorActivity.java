/*
 * Edits and sends a topic reply. onCreate reads the nested "args" bundle into fields, fills the
 * editor when editing, and registers this activity with two singletons that onDestroy clears
 * again. A send tap goes through certification to send(), which either calls sendReply at once or
 * first uploads copies of the picked images through ImageUploader. sendReply starts a
 * TopicReplyUploader thread, and ReplyUploadLoader turns the server answer into the activity
 * result or a failure. The sending flag links these steps, and the static methods give the helper
 * classes access to the private fields.
 */
package com.elnoren.mobile.group.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.EditText;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.common.ImageItem;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.google.gson.Gson;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.account.verify.CertifyHelper;
import app.api.urls.ApiUrls;
import app.bottomwindow.BottomOptionsWindow;
import app.chat.forward.ForwardHelper;
import app.common.util.ToastUtils2;
import app.group.listener.GroupSelectorLauncher;
import app.group.listener2.DialogCancelListener;
import app.group.listener2.FileChooserCallback;
import app.group.listener2.GroupSelectCallback;
import app.group.listener2.ReplyAttachmentsLoader;
import app.group.listener2.ReplyCancelListener;
import app.group.listener2.ReplyEditorCallback;
import app.group.listener2.TopicReplyEditorCallback;
import app.group.listener2.TopicReplyResourceListener;
import app.group.listener2.TopicReplyUploader;
import app.group.upload.ImageUploader;
import app.resource.ui.ResourceSelectionCache;

/**
 * 回复话题/回复或编辑回复：args里的"topic"、"parentReply"(回复的回复)、"editReply"(编辑已有回复)、"group"，
 * 图片先经ImageUploader上传，再把文字、图片地址和附件一起提交；成功后带着服务器返回的"reply"返回。
 */
public class TopicReplyEditorActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Request codes for the image picker and the file picker; onActivityResult compares against
     * them.
     */
    private static final int REQUEST_PICK_IMAGE = 65316;
    private static final int REQUEST_PICK_FILE = 65317;
    private static final int LOADER_SEND_REPLY = 65315;

    /**
     * Made while the activity is built on the main thread, so runnables posted to it run on the UI
     * thread; getHandler hands it out.
     */
    private final Handler handler = new Handler();
    private Topic topic;
    private TopicReply parentReply;
    private TopicReply editReply;
    private Group group;
    /**
     * Width from args, 0 when absent; only a value above 0 adds the imageWidth part.
     */
    private int resultImageWidth;
    private EditText contentView;
    private View sendButton;
    private View loadingView;
    private ListView attachmentView;
    private ListView imageView;
    /**
     * Both adapters wrap these very lists, so a change shows only after updateAttachmentViews
     * notifies them.
     */
    private final List<Attachment> attachmentList = new ArrayList<>();
    private final List<ImageItem> imageList = new ArrayList<>();
    private ArrayAdapter<Attachment> attachmentAdapter;
    private ArrayAdapter<ImageItem> imageAdapter;
    /**
     * Starts empty and is replaced, not copied, by setGroupList; applyGroupSelection searches it.
     */
    private List<Group> groupList = new ArrayList<>();
    /**
     * Target group, seeded from the "group" arg and overwritten by applyGroupSelection; groupId,
     * when not null, is sent as the groupId part.
     */
    private String groupId;
    private String groupName;
    private int groupType;
    private String groupLogo;
    private int groupFlag;
    /**
     * True from the start of send until a failure or the successful result; it blocks a second
     * send and suppresses the discard prompt.
     */
    private boolean sending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_reply_editor);
        // The values travel inside an "args" bundle extra, not as top-level extras; with an empty
        // Bundle each getter below returns null or 0.
        Bundle args = getIntent().getBundleExtra("args");
        if (args == null) {
            args = new Bundle();
        }
        topic = args.getParcelable("topic");
        parentReply = args.getParcelable("parentReply");
        editReply = args.getParcelable("editReply");
        group = args.getParcelable("group");
        resultImageWidth = args.getInt("resultImageWidth", 0);
        // Without a group, every group field stays null or 0 until applyGroupSelection runs.
        if (group != null) {
            groupId = group.getId();
            groupName = group.getName();
            groupType = group.getCtype();
            groupLogo = group.getLogo();
            groupFlag = group.getIsFolder();
        }

        contentView = (EditText) findViewById(R.id.etReplyContent);
        sendButton = findViewById(R.id.btnSend);
        loadingView = findViewById(R.id.pbReplySending);
        attachmentView = (ListView) findViewById(R.id.lvReplyAttachments);
        imageView = (ListView) findViewById(R.id.lvReplyImages);
        attachmentAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, attachmentList);
        imageAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, imageList);
        attachmentView.setAdapter(attachmentAdapter);
        imageView.setAdapter(imageAdapter);
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnAddImage).setOnClickListener(this);
        findViewById(R.id.btnAddFile).setOnClickListener(this);
        sendButton.setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.tvReplyTitle);
        // The title prefers the content of the reply being answered, then the topic title; with
        // neither, the layout's own text stays.
        if (parentReply != null && parentReply.getContent() != null) {
            titleView.setText(parentReply.getContent());
        } else if (topic != null) {
            titleView.setText(topic.getTitle());
        }

        // Edit mode: the editor starts with the reply's text and a copy of its attachments, while
        // the image list starts empty.
        if (editReply != null) {
            contentView.setText(editReply.getContent());
            if (editReply.getAttachment() != null) {
                // Copied through json so the edit does not change the reply shown behind this screen.
                Gson gson = new Gson();
                List<Attachment> copy = gson.fromJson(gson.toJson(editReply.getAttachment()),
                        new ReplyAttachmentsLoader(this).getType());
                attachmentList.addAll(copy);
            }
        }
        // Both singletons keep a listener that holds this activity; onDestroy sets them back to
        // null so nothing calls into a destroyed screen.
        ResourceSelectionCache.getInstance().setListener(new TopicReplyResourceListener(this));
        GroupSelectorLauncher.getInstance().setLoadListener(new GroupSelectCallback(this));
        // Hides whichever lists are empty, for example both of them when not editing.
        updateAttachmentViews(attachmentList, attachmentAdapter, attachmentView, imageList, imageAdapter);
    }

    @Override
    protected void onDestroy() {
        ResourceSelectionCache.getInstance().setListener(null);
        GroupSelectorLauncher.getInstance().setLoadListener(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            onBackPressed();
        } else if (id == R.id.btnSend) {
            // Nothing is sent here: send() is private and is called only from the static
            // onCertifyPassed, while checkCertify gets its callback.
            CertifyHelper.checkCertify(this, new TopicReplyEditorCallback(this));
        } else if (id == R.id.btnAddImage) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } else if (id == R.id.btnAddFile) {
            BottomOptionsWindow window = new BottomOptionsWindow();
            window.setOnSelectListener(new FileChooserCallback(this));
            // Two options in this order, local file then PC file; the chosen one goes to
            // FileChooserCallback.
            window.showStrings(this, Arrays.asList(getString(com.fanzhou.R.string.pupop_window_local_file),
                    getString(com.fanzhou.R.string.pc_file)));
            window.showAtBottom(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a URI changes nothing.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        if (requestCode == REQUEST_PICK_IMAGE) {
            ImageItem item = new ImageItem();
            item.setImagePath(path);
            imageList.add(item);
        }
        updateAttachmentViews(attachmentList, attachmentAdapter, attachmentView, imageList, imageAdapter);
    }

    @Override
    public void onBackPressed() {
        // Prompts only when there is typed text or a picked image and no send is running;
        // otherwise it leaves at once.
        if (!sending && (contentView.getText().length() > 0 || !imageList.isEmpty())) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.topic_reply_discard_hint)
                    .setPositiveButton(R.string.topic_reply_discard, new ReplyCancelListener(this))
                    .setNegativeButton(android.R.string.cancel, new DialogCancelListener(this))
                    .show();
            return;
        }
        super.onBackPressed();
    }

    public boolean isEditMode() {
        return editReply != null;
    }

    /**
     * Appends the items as given, duplicates included, without refreshing; call
     * updateAttachmentViews after it.
     */
    public void addAttachments(List attachments) {
        attachmentList.addAll(attachments);
    }

    public void updateAttachmentViews(List attachments, ArrayAdapter<Attachment> attachmentAdapter, ListView attachmentView,
                                      List images, ArrayAdapter<ImageItem> imageAdapter) {
        // The adapters are notified first, then each list view is shown only when its list has
        // items.
        attachmentAdapter.notifyDataSetChanged();
        imageAdapter.notifyDataSetChanged();
        attachmentView.setVisibility(attachments.isEmpty() ? View.GONE : View.VISIBLE);
        imageView.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setGroupList(List<Group> groupList) {
        // Keeps the caller's list object itself, so later changes to it are seen by
        // applyGroupSelection.
        this.groupList = groupList;
    }

    /** Keeps the chosen group when it is still among the loaded ones, else the first loaded group. */
    public void applyGroupSelection(String id, String name, int type, String logo, int flag) {
        // Groups are matched by id with TextUtils.equals; on a match the passed values, not that
        // group's own fields, are stored.
        for (Group g : groupList) {
            if (TextUtils.equals(g.getId(), id)) {
                groupId = id;
                groupName = name;
                groupType = type;
                groupLogo = logo;
                groupFlag = flag;
                return;
            }
        }
        // With no match it falls back to the first group; with an empty list the current selection
        // stays as it was.
        if (!groupList.isEmpty()) {
            Group first = groupList.get(0);
            groupId = first.getId();
            groupName = first.getName();
            groupType = first.getCtype();
            groupLogo = first.getLogo();
            groupFlag = first.getIsFolder();
        }
    }

    private void send() {
        // Whitespace alone counts as empty: "  " with no images and no attachments gives the empty
        // toast.
        String content = contentView.getText().toString().trim();
        if (content.length() == 0 && imageList.isEmpty() && attachmentList.isEmpty()) {
            ToastUtils2.show(this, getString(R.string.topic_reply_empty));
            return;
        }
        // This check comes after the empty test, so an empty form still shows its toast during a
        // send.
        if (sending) {
            return;
        }
        // onSendFailure undoes all three of these; on success the activity finishes instead.
        sending = true;
        sendButton.setEnabled(false);
        loadingView.setVisibility(View.VISIBLE);
        String topicId = topic == null ? "" : topic.getUuid();
        String title = topic == null ? "" : topic.getTitle();
        // No users are mentioned from this screen; the list is always empty here.
        List atUsers = new ArrayList();
        // A snapshot, so attachments added while the send runs are not part of it.
        List attachments = new ArrayList(attachmentList);
        // Without images the reply goes out now with an empty filesUrl; with images, a copy of the
        // list is uploaded first and the callback holds the remaining arguments.
        if (imageList.isEmpty()) {
            sendReply(this, "", topicId, title, atUsers, attachments);
        } else {
            ImageUploader.getInstance(this).upload(new ArrayList<>(imageList),
                    new ReplyEditorCallback(this, topicId, title, atUsers, attachments));
        }
    }

    /**
     * Reverts the sending state so the user can retry; an empty or null message shows the default
     * failure text.
     */
    private void onSendFailure(String message) {
        sending = false;
        sendButton.setEnabled(true);
        loadingView.setVisibility(View.GONE);
        ToastUtils2.show(this, TextUtils.isEmpty(message) ? getString(R.string.topic_reply_failed) : message);
    }

    /** Sends the multipart reply built by TopicReplyUploader; the result is the saved reply. */
    public class ReplyUploadLoader implements LoaderManager.LoaderCallbacks<Result> {
        /**
         * The finished multipart body, handed to DataLoader when the loader is created.
         */
        private final MultipartEntity entity;

        public ReplyUploadLoader(MultipartEntity entity) {
            this.entity = entity;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            return new DataLoader(TopicReplyEditorActivity.this, args, entity);
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Dropping the loader at once keeps its result from being delivered again, for example
            // after a configuration change.
            getSupportLoaderManager().destroyLoader(loader.getId());
            // Parses the raw answer into a TopicReply; success below needs status 1 and non-null
            // data.
            DataParser.parseObject(TopicReplyEditorActivity.this, result, TopicReply.class);
            if (result.getStatus() != 1 || result.getData() == null) {
                onSendFailure(result.getMessage());
                return;
            }
            sending = false;
            // Empties the shared resource selection now that the reply is saved.
            ResourceSelectionCache.getInstance().clearSelected();
            Intent data = new Intent();
            data.putExtra("reply", (android.os.Parcelable) result.getData());
            // 网页的回复框（ReplyInputHandler）读 "args" 里的 resultStatus 和服务器的回答
            Bundle args = new Bundle();
            args.putInt("resultStatus", 1);
            // resultJson is the unparsed server answer, sent next to the parsed Parcelable.
            args.putString("resultJson", result.getRawData());
            data.putExtra("args", args);
            setResult(RESULT_OK, data);
            finish();
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /**
     * The only caller of send() in this class.
     */
    public static void onCertifyPassed(TopicReplyEditorActivity activity) {
        activity.send();
    }

    /**
     * Lets outside code reach the private failure handling.
     */
    public static void onSendFailure(TopicReplyEditorActivity activity, String message) {
        activity.onSendFailure(message);
    }

    /**
     * Accepts any MIME type, limited to openable content; the result returns with
     * REQUEST_PICK_FILE.
     */
    public static void openLocalFile(TopicReplyEditorActivity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQUEST_PICK_FILE);
    }

    /**
     * Shows a hint only; nothing is picked or added.
     */
    public static void openPcFile(TopicReplyEditorActivity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.create_topic_pc_file_hint)
                .setPositiveButton(R.string.create_topic_known, new DialogCancelListener(activity))
                .show();
    }

    public static void sendReply(TopicReplyEditorActivity activity, String filesUrl, String topicId, String title,
                                 List atUsers, List attachments) {
        // The text is read now, not when send ran; after an image upload this is later than the
        // tap.
        String content = activity.contentView.getText().toString().trim();
        // Attachments are sent as json; addTextParts writes such a tag string into the
        // "attachment" part.
        String tag = new Gson().toJson(attachments);
        // Runs on a new thread, off the UI thread, with a copy of the image list.
        new Thread(new TopicReplyUploader(activity, filesUrl, content, tag, new ArrayList<>(activity.imageList),
                attachments)).start();
    }

    public static List<Attachment> convertResources(TopicReplyEditorActivity activity, List<Resource> resources) {
        // Every resource is converted with the current account; any that ForwardHelper returns as
        // null are dropped, so an empty input gives an empty list.
        Account account = AccountManager.getInstance().getCurrentAccount();
        List<Attachment> result = new ArrayList<>();
        for (Resource resource : resources) {
            Attachment attachment = ForwardHelper.fromResource(resource, account);
            if (attachment != null) {
                result.add(attachment);
            }
        }
        return result;
    }

    /** Only groups can take the reply; folders are left out. */
    public static List<Group> toGroupList(TopicReplyEditorActivity activity, List<Group> groups) {
        List<Group> result = new ArrayList<>();
        for (Group g : groups) {
            // Keeps the entries whose isFolder is 0, in their original order.
            if (g.getIsFolder() == 0) {
                result.add(g);
            }
        }
        return result;
    }

    /** The reply text and its attachments (json, in the "attachment" part). */
    public static void addTextParts(TopicReplyEditorActivity activity, MultipartEntity entity, String content, String tag)
            throws UnsupportedEncodingException {
        // UTF-8 parts keep non-ASCII reply text intact.
        Charset utf8 = Charset.forName("UTF-8");
        entity.addPart("content", new StringBody(content, utf8));
        entity.addPart("attachment", new StringBody(tag, utf8));
        // There is no groupId part when there was no group arg and no selection.
        if (activity.groupId != null) {
            entity.addPart("groupId", new StringBody(activity.groupId, utf8));
        }
    }

    /** The uploaded images are rendered at the width the topic screen asked for. */
    public static void addImageParts(TopicReplyEditorActivity activity, MultipartEntity entity, List images)
            throws UnsupportedEncodingException {
        // For example, width 720 with two images adds imageWidth "720"; with no images or a width
        // of 0, nothing is added.
        if (images != null && !images.isEmpty() && activity.resultImageWidth > 0) {
            entity.addPart("imageWidth", new StringBody(String.valueOf(activity.resultImageWidth), Charset.forName("UTF-8")));
        }
    }

    public static String getUploadUrl(TopicReplyEditorActivity activity) {
        // Needs a signed-in account, since getCurrentAccount() is used without a null check.
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        String topicUuid = activity.topic == null ? "" : activity.topic.getUuid();
        // Editing posts to the edit URL with the reply's id; otherwise the add URL gets the bbsid
        // and the parent reply id, 0 when there is no parentReply; a missing topic gives "" ids.
        if (activity.editReply != null) {
            return ApiUrls.getTopicReplyEditUrl(puid, topicUuid, activity.editReply.getId());
        }
        return ApiUrls.getTopicReplyAddUrl(puid, topicUuid, activity.topic == null ? "" : activity.topic.getBbsid(),
                activity.parentReply == null ? 0 : activity.parentReply.getId());
    }

    /**
     * The static getters below give outside code the activity's private state; the lists and
     * adapters are the live ones, not copies.
     */
    public static LoaderManager getLoaderManager(TopicReplyEditorActivity activity) {
        return activity.getSupportLoaderManager();
    }

    public static Handler getHandler(TopicReplyEditorActivity activity) {
        return activity.handler;
    }

    public static List<Attachment> getAttachmentList(TopicReplyEditorActivity activity) {
        return activity.attachmentList;
    }

    public static ArrayAdapter<Attachment> getAttachmentAdapter(TopicReplyEditorActivity activity) {
        return activity.attachmentAdapter;
    }

    public static ListView getAttachmentView(TopicReplyEditorActivity activity) {
        return activity.attachmentView;
    }

    public static List<ImageItem> getImageList(TopicReplyEditorActivity activity) {
        return activity.imageList;
    }

    public static ArrayAdapter<ImageItem> getImageAdapter(TopicReplyEditorActivity activity) {
        return activity.imageAdapter;
    }

    /**
     * The group values reflect the latest applyGroupSelection, or the "group" arg before it runs.
     */
    public static String getGroupIdOf(TopicReplyEditorActivity activity) {
        return activity.groupId;
    }

    public static String getGroupNameOf(TopicReplyEditorActivity activity) {
        return activity.groupName;
    }

    public static int getGroupTypeOf(TopicReplyEditorActivity activity) {
        return activity.groupType;
    }

    public static String getGroupLogoOf(TopicReplyEditorActivity activity) {
        return activity.groupLogo;
    }

    public static int getGroupFlagOf(TopicReplyEditorActivity activity) {
        return activity.groupFlag;
    }
}
