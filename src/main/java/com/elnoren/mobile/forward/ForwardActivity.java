/*
 * Lets the user choose where a message, resource or picture goes, starts that send, and lists
 * earlier forward targets below the option header. onCreate copies the source from the intent
 * extras into forwardParams, builds the header from the options asset and loads the history on a
 * background thread. Each ForwardListener callback from the header starts one path: chat, group,
 * cloud folder, bookshelf, subject, device push or an outside share. Many of these paths hand off
 * to listener and callback objects that call back into the static methods here, passing the
 * activity. Those methods share its public fields, chiefly forwardParams, historyList with its
 * adapter, and pendingCount.
 */
package com.elnoren.mobile.forward;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elnoren.core.BaseActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.bean.ChatMessageBody;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.group.ForwardHistory;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.SourceConfig;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.note.bean.FileRelation;
import com.elnoren.mobile.resource.ResWeb;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.account.AccountManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fanzhou.widget.ListFooter;
import com.fanzhou.widget.SwipeListView;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.attachment.media.MediaHelper;
import app.chat.forward.ActivityFinishListener;
import app.chat.forward.AttachmentChecker;
import app.chat.forward.ClearForwardListener;
import app.chat.forward.CollectCallback;
import app.chat.forward.DialogDismissListener;
import app.chat.forward.ForwardChatSearchClickListener;
import app.chat.forward.ForwardConfirmListener;
import app.chat.forward.ForwardConfirmListener2;
import app.chat.forward.ForwardConversationTask;
import app.chat.forward.ForwardDalneTiaCallback;
import app.chat.forward.ForwardDialogCallback;
import app.chat.forward.ForwardDialogListener;
import app.chat.forward.ForwardGroupChatTask;
import app.chat.forward.ForwardGroupConversationTask;
import app.chat.forward.ForwardGroupFolderCallback;
import app.chat.forward.ForwardGroupListCallback;
import app.chat.forward.ForwardHelper;
import app.chat.forward.ForwardHistoryActionListener;
import app.chat.forward.ForwardListScrollListener;
import app.chat.forward.ForwardLoadTask;
import app.chat.forward.ForwardOptionsLoader;
import app.chat.forward.ForwardPublishCallback;
import app.chat.forward.QrCodeObserver;
import app.chat.forward.QrCodeResponseParser;
import app.chat.forward.ForwardApi;
import app.chat.forward.ForwardRenameCallback;
import app.chat.forward.ForwardRequestSender;
import app.chat.forward.ForwardResultCallback;
import app.chat.forward.ForwardResultObserver;
import app.chat.forward.ForwardResultObserver2;
import app.chat.forward.ForwardStepCallback;
import app.chat.forward.GroupForwardCallback;
import app.chat.forward.ResourceForwardCallback;
import app.chat.forward.ShareHelper;
import app.chat.forward.ShareMediaListener;
import app.chat.forward.ShareResultObserver;
import app.chat.forward.StringResponseParser;
import app.chat.group.ChatSendManager;
import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.config.ApiUrls;
import app.dalnetia.CloudFolderChooser;
import app.dalnetia.DalneTiaSaver;
import app.group.listener.ForwardPopupHelper;
import app.group.listener.GroupSelectorLauncher;
import app.group.listener2.ConversationForwarder;
import app.group.reply.ForwardHistoryAdapter;
import app.resource.ui.FolderChooser;
import app.net.livedata.ApiBuilder;
import app.resource.ui.ResourceCache;
import app.resource.ui.ResourceCollectHelper;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 转发页: 把消息、笔记、资源或图片转发到会话、群组、云盘和书房, 下方列出转发记录。
 * 打开方 (ForwardHelper) 带上 "sourceData"、"forwardMode" 和 "attachments"。
 */
public class ForwardActivity extends BaseActivity implements ForwardHeader.ForwardListener {

    public static final String SHARE_TITLE_WEIXIN = "微信";
    public static final String SHARE_TITLE_WEIXIN_CIRCLE = "微信朋友圈";
    public static final String SHARE_TITLE_QQ = "QQ";

    /**
     * Single holder of what is being forwarded; after onCreate its source data is never null.
     */
    public ForwardParams forwardParams = new ForwardParams();
    public ForwardHeader header;
    public SwipeListView listView;
    public ListFooter listFooter;
    public View loadingView;
    public View forwardLoadingView;
    public View checkLoadingView;
    /**
     * Backing list of historyAdapter. Code that changes it must call notifyDataSetChanged for the
     * list view to follow.
     */
    public List<ForwardHistory> historyList = new ArrayList<>();
    public ForwardHistoryAdapter historyAdapter;
    public ConversationForwarder historyDao = new ConversationForwarder();
    public ChatSendManager conversationHelper;
    /**
     * Returned with RESULT_OK when a forward finishes here and no returning screen supplied its
     * own data.
     */
    public Intent resultIntent = new Intent();
    /**
     * Last option name passed in through setOption by the header.
     */
    public String option;
    /**
     * Counts pictures whose cloud save failed; forwardPicturesToCloud resets it to 0 before each
     * run.
     */
    public int pendingCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            SourceData sourceData = extras.getParcelable("sourceData");
            forwardParams.setSourceData(sourceData);
            // Bundle.getInt gives 0 when "forwardMode" is absent. Only mode 2 changes the chat
            // path in forwardTo.
            forwardParams.setForwardMode(extras.getInt("forwardMode"));
            if (sourceData != null) {
                forwardParams.setSourceType(sourceData.getSourceType());
            }
            ArrayList<Attachment> attachments = extras.getParcelableArrayList("attachments");
            // When extras exist, the attachment list is never null afterwards, so callers such as
            // getShareUrl only need the emptiness check.
            forwardParams.setAttachmentList(attachments != null ? attachments : new ArrayList<Attachment>());
        }
        // Guarantees a source object, so every later forwardParams.getSourceData() call is
        // dereferenced without a null check.
        if (forwardParams.getSourceData() == null) {
            forwardParams.setSourceData(new SourceData());
        }
        conversationHelper = new ChatSendManager(this);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.forward_title);
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.search_bar).setOnClickListener(new ForwardChatSearchClickListener(this));
        loadingView = findViewById(R.id.loading_transparent);
        forwardLoadingView = findViewById(R.id.forward_loading);
        checkLoadingView = findViewById(R.id.check_loading);
        listView = (SwipeListView) findViewById(R.id.lv_forward);
        header = new ForwardHeader(this);
        header.setListener(this);
        // buildOptions reads forwardParams, so it must run after the extras are copied above.
        header.setOptions(buildOptions());
        header.setHistoryTagVisibility(View.GONE);
        listView.addHeaderView(header);
        listFooter = new ListFooter(this);
        listView.addFooterView(listFooter);
        historyAdapter = new ForwardHistoryAdapter(this, historyList);
        historyAdapter.setListener(new ForwardHistoryActionListener(this));
        listView.setAdapter(historyAdapter);
        listView.setOnScrollListener(new ForwardListScrollListener(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count the header view. With one header, a tap at position 1 gives
                // index 0. The footer's position gives index == size, which the bound check
                // rejects.
                int index = position - listView.getHeaderViewsCount();
                if (index >= 0 && index < historyList.size()) {
                    forwardToTarget(historyList.get(index));
                }
            }
        });
        // The history list starts empty and is filled by ForwardLoadTask on its own thread.
        new Thread(new ForwardLoadTask(this, getApplicationContext())).start();
    }

    /**
     * These static accessors take the activity and return its live fields, so callers share and
     * mutate the same objects.
     */
    public static View getLoadingView(ForwardActivity activity) {
        return activity.loadingView;
    }

    public static View getForwardLoadingView(ForwardActivity activity) {
        return activity.forwardLoadingView;
    }

    public static View getCheckLoadingView(ForwardActivity activity) {
        return activity.checkLoadingView;
    }

    public static ForwardParams getForwardParams(ForwardActivity activity) {
        return activity.forwardParams;
    }

    public static ForwardParams getAttachmentSource(ForwardActivity activity) {
        return activity.forwardParams;
    }

    public static SourceData getPictureSource(ForwardActivity activity) {
        return activity.forwardParams.getSourceData();
    }

    public static ForwardHeader getHeader(ForwardActivity activity) {
        return activity.header;
    }

    public static ListFooter getHistoryListView(ForwardActivity activity) {
        return activity.listFooter;
    }

    public static ListFooter getForwardListView(ForwardActivity activity) {
        return activity.listFooter;
    }

    public static SwipeListView getSwipeListView(ForwardActivity activity) {
        return activity.listView;
    }

    public static List<ForwardHistory> getHistoryList(ForwardActivity activity) {
        return activity.historyList;
    }

    /**
     * Returns a copy, so the caller can change it without touching the adapter's list.
     */
    public static ArrayList<ForwardHistory> getHistories(ForwardActivity activity) {
        return new ArrayList<>(activity.historyList);
    }

    public static ForwardHistoryAdapter getHistoryAdapter(ForwardActivity activity) {
        return activity.historyAdapter;
    }

    public static ConversationForwarder getHistoryDao(ForwardActivity activity) {
        return activity.historyDao;
    }

    public static ChatSendManager getConversationHelper(ForwardActivity activity) {
        return activity.conversationHelper;
    }

    public static Intent getResultIntent(ForwardActivity activity) {
        return activity.resultIntent;
    }

    public static int getPendingCount(ForwardActivity activity) {
        return activity.pendingCount;
    }

    public static void setLoading(ForwardActivity activity, boolean loading) {
        activity.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** A picture's save to the cloud failed (ForwardStepCallback): counted for the dialog at the end. */
    public static void hideProgress(ForwardActivity activity) {
        activity.pendingCount++;
    }

    /** Pinned records (topSign other than 0) come first; the order within each kind stays. */
    public static void prepareHistories(ForwardActivity activity, Context context, List<ForwardHistory> list) {
        // Example: for [A(0), B(1), C(0), D(2)], pinned is [B, D]. removeAll leaves [A, C], and
        // addAll(0, …) gives [B, D, A, C]. The list is reordered in place.
        List<ForwardHistory> pinned = new ArrayList<>();
        for (ForwardHistory history : list) {
            if (history.getTopSign() != 0) {
                pinned.add(history);
            }
        }
        list.removeAll(pinned);
        list.addAll(0, pinned);
    }

    public static void topHistory(ForwardActivity activity, ForwardHistory history) {
        // Any nonzero topSign counts as pinned in prepareHistories; 1 is the value written here.
        history.setTopSign(1);
        saveHistory(activity, history);
    }

    /** The user confirmed unpinning the record: it is written back unpinned and the list reloaded. */
    public static void forwardToHistory(ForwardActivity activity, ForwardHistory history) {
        history.setTopSign(0);
        saveHistory(activity, history);
    }

    /**
     * Writes the changed record through the dao, closes any open swipe menu, and reloads the whole
     * history so the new pin state shows in order.
     */
    private static void saveHistory(ForwardActivity activity, ForwardHistory history) {
        activity.historyDao.refreshHistory(activity, history);
        activity.listView.closeMenu();
        new Thread(new ForwardLoadTask(activity, activity.getApplicationContext())).start();
    }

    /**
     * Unlike saveHistory, this removes the record from the in-memory list directly, with no
     * reload.
     */
    public static void hideHistory(ForwardActivity activity, ForwardHistory history) {
        activity.historyDao.deleteHistory(activity, history);
        activity.historyList.remove(history);
        activity.historyAdapter.notifyDataSetChanged();
        activity.listView.closeMenu();
    }

    /**
     * Sends to the tapped record's target: a conversation after confirmation, a group at once, a
     * shelf folder once the resource is found not on the shelf yet (ForwardRenameCallback).
     */
    public void forwardToTarget(ForwardHistory history) {
        Resource resource = forwardParams.getSourceData().getResource();
        // Checks run in order: conversation, then group, then folder. A folder record does nothing
        // when the source has no resource.
        if (history.getConversationInfo() != null) {
            showConfirm(history.getConversationInfo());
        } else if (history.getGroup() != null) {
            // The one-element list makes forwardToGroups load the group's folders when a resource
            // is being forwarded.
            forwardToGroups(this, Collections.singletonList(history.getGroup()));
        } else if (history.getFolder() != null && resource != null) {
            ResourceCache.getInstance().renameResource(this, resource.getCataid(), resource.getKey(),
                    new ForwardRenameCallback(this, resource, history.getFolder()));
        }
    }

    public void showConfirm(ConversationInfo conversation) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessageText("确定转发给 " + conversation.getTitle() + " 吗?");
        // OK hands the chosen conversation to ForwardConfirmListener2, and cancel only dismisses
        // the dialog.
        dialog.setOkButton(R.string.ok, new ForwardConfirmListener2(this, dialog, conversation));
        dialog.setCancelButton(R.string.cancel, new DialogDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * Sends the current source to one conversation with a fresh ChatSendManager. The task that
     * handles the result depends on whether the chat is a group.
     */
    public static void forwardTo(ForwardActivity activity, ConversationInfo conversation) {
        ChatSendManager sender = new ChatSendManager(activity);
        sender.setConversation(conversation);
        // Conversation type 2 is treated as a group chat and gets the group task classes.
        boolean group = conversation.getType() == 2;
        List<ForwardPictureInfo> pictures = activity.forwardParams.getSourceData().getPictureInfoList();
        // Only the first picture is ever sent; any later ones in the list are ignored here.
        ChatMessageBody body = pictures == null || pictures.isEmpty() ? null : buildMessageBody(activity, pictures.get(0));
        // Mode 2 sends the picture as an image message. Any other mode, or mode 2 with no usable
        // local picture, sends the attachment list instead.
        if (activity.forwardParams.getForwardMode() == 2 && body != null) {
            List<ChatMessageBody> bodies = new ArrayList<>();
            bodies.add(body);
            // A picture sent to a group chat is answered by ForwardGroupConversationTask.
            sender.sendMessageBodies(bodies, group ? new ForwardGroupConversationTask(activity, conversation)
                    : new ForwardConversationTask(activity, conversation));
        } else {
            sender.sendAttachments(activity.forwardParams.getAttachmentList(), group
                    ? new ForwardGroupChatTask(activity, conversation) : new ForwardConversationTask(activity, conversation));
        }
    }

    public static ChatMessageBody buildMessageBody(ForwardActivity activity, ForwardPictureInfo picture) {
        // A picture known only by its url has no local file, so it yields null and forwardTo falls
        // back to attachments.
        if (picture == null || StringUtils3.isBlank(picture.getLocalPath())) {
            return null;
        }
        return new ChatMessageBody(EMMessage.Type.IMAGE, new EMImageMessageBody(new File(picture.getLocalPath())));
    }

    /** The picture's qr code is ready: ask which conversation to send it to. */
    public static void forwardPicture(ForwardActivity activity) {
        // Reuses the chat-search click handler with the header as the clicked view, to open the
        // conversation chooser.
        new ForwardChatSearchClickListener(activity).onClick(activity.header);
    }

    public static void forwardToGroups(ForwardActivity activity, List<Group> groups) {
        // A null or empty selection is ignored silently.
        if (groups == null || groups.isEmpty()) {
            return;
        }
        Resource resource = activity.forwardParams.getSourceData().getResource();
        if (resource != null && groups.size() == 1) {
            // A group with resources in its tab offers the choice; one without gets a topic.
            GroupManager.getInstance(activity).loadFolders(groups.get(0), new GroupForwardCallback(activity, groups, resource));
        } else if (resource != null) {
            showForwardOptions(activity, groups, resource);
        } else {
            forwardAsTopic(activity, groups);
        }
    }

    public static void showForwardOptions(ForwardActivity activity, List list, Resource resource) {
        // The popup is anchored on the list view, and ForwardDialogCallback receives the groups
        // and resource for the user's choice.
        ForwardPopupHelper helper = new ForwardPopupHelper(activity.listView, activity);
        helper.setCallback(new ForwardDialogCallback(activity, list, resource));
        helper.showPopup();
    }

    /**
     * Opens the group topic editor (ForwardToGroupEditorActivity) with the content and the chosen
     * groups; the editor posts the topic, records the groups and finishes.
     */
    public static void forwardAsTopic(ForwardActivity activity, List list) {
        Intent intent = new Intent();
        // The editor is named by class string. Its request code 65304 makes onActivityResult
        // finish this screen when it returns RESULT_OK.
        intent.setClassName(activity, "com.elnoren.mobile.forward.ForwardToGroupEditorActivity");
        intent.putExtra("forwardParams", activity.forwardParams);
        intent.putParcelableArrayListExtra("groups", new ArrayList<Group>((List<Group>) list));
        activity.startActivityForResult(intent, 65304);
    }

    public static void forwardAsResource(ForwardActivity activity, List list, Resource resource) {
        // The groups go to historyDao.forward before the folder chooser opens, and the chosen
        // folder comes back through ResourceForwardCallback.
        activity.historyDao.forward(activity, (List<Group>) list);
        FolderChooser.openChooser(activity, new ResourceForwardCallback(activity, resource));
    }

    public static void collectResource(ForwardActivity activity, Resource resource, Resource folder) {
        // The folder is what the forward history records (ForwardSaveRunnable).
        ResourceCollectHelper.collectOneResource(activity, folder, resource, new ForwardResultCallback(activity, folder));
    }

    public static void forwardPicturesToCloud(ForwardActivity activity, DalneTiaFile1 folder, DalneTiaFile1 parent, int index) {
        // Resets the failure count and shows the loading view before the first save, starting at
        // the given index.
        activity.pendingCount = 0;
        activity.loadingView.setVisibility(View.VISIBLE);
        saveItem(activity, folder, parent, index);
    }

    public static void saveItem(ForwardActivity activity, DalneTiaFile1 folder, DalneTiaFile1 parent, int index) {
        List<ForwardPictureInfo> pictures = activity.forwardParams.getSourceData().getPictureInfoList();
        // The picture list must be non-null and index must be within it, or this throws.
        String path = pictures.get(index).getLocalPath();
        // Saves one picture. ForwardStepCallback receives the index and the whole list, so moving
        // on to the next picture is left to it.
        DalneTiaSaver.getInstance(activity).saveLocalFileTo(activity, new File(path), folder, parent,
                new ForwardStepCallback(activity, index, pictures, folder, parent));
    }

    public static void retryFailed(ForwardActivity activity, int count) {
        CustomDialog dialog = new CustomDialog(activity);
        // Example: 2 failed saves give the text "2张图片保存失败".
        dialog.setMessageText(count + "张图片保存失败");
        // The other pictures are saved: the screen ends with RESULT_OK.
        dialog.setOkButton(R.string.ok, new ForwardConfirmListener(activity));
        // Not cancelable, so the only way out is OK.
        dialog.setCancelable(false);
        dialog.show();
    }

    /** The user's device is bound: a course chapter is pushed as a course, anything else as a magazine. */
    public static void onCheckPassed(ForwardActivity activity) {
        // config must be non-null here. forwardToOffline only starts the device check when
        // getSourceConfig returned one.
        SourceConfig config = activity.getSourceConfig();
        Account account = AccountManager.getInstance().getAccount();
        // The settings are serialized by field, then the current account's uid and puid are added
        // to the same JSON body.
        JsonObject json = new Gson().toJsonTree(config).getAsJsonObject();
        json.addProperty("uid", account.getUid());
        json.addProperty("puid", account.getPuid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json.toString());
        // A non-empty chapter id marks a course page; everything else is pushed as a magazine.
        if (!StringUtils3.isEmpty(config.getChapterId())) {
            activity.forwardApi().pushCourse(body).observe(activity, new ForwardResultObserver2(activity));
        } else {
            activity.forwardApi().pushMagazine(body).observe(activity, new ShareResultObserver(activity, config));
        }
    }

    /** The device and push api; its answers are read as text (StringResponseParser). */
    public ForwardApi forwardApi() {
        // Builds a new api object on every call; nothing is cached between requests.
        return new ApiBuilder().baseUrl(ApiUrls.LOS_URL).converter(new StringResponseParser(this)).create(ForwardApi.class);
    }

    /** The magazine or course settings of the forwarded web resource, if it has them. */
    public SourceConfig getSourceConfig() {
        Resource resource = forwardParams.getSourceData().getResource();
        // Null when there is no resource or its contents are not a ResWeb. forwardToOffline uses
        // that null to choose the cloud folder path.
        return resource != null && resource.getContents() instanceof ResWeb
                ? ((ResWeb) resource.getContents()).getSourceConfig() : null;
    }

    public static void onCheckFailed(ForwardActivity activity) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText(activity.getString(R.string.forward_check_failed));
        // OK ends the screen through ActivityFinishListener.
        dialog.setOkButton(R.string.ok, new ActivityFinishListener(activity));
        dialog.show();
    }

    /** The magazine is pushed: the dialog names it, and its OK ends the screen (ForwardDialogListener). */
    public static void onForwardSuccess(ForwardActivity activity, SourceConfig config) {
        CustomDialog dialog = new CustomDialog(activity);
        // A null magazine name is shown as an empty string rather than "null".
        dialog.setMessageText(activity.getString(R.string.forward_pushed, config.getMagname() == null ? "" : config.getMagname()));
        dialog.setOkButton(R.string.ok, new ForwardDialogListener(activity));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void handleDialogConfirm(ForwardActivity activity) {
        // Ends the screen with RESULT_OK and the shared resultIntent.
        activity.setResult(RESULT_OK, activity.resultIntent);
        activity.finish();
    }

    public static void clearForward(ForwardActivity activity) {
        // Each stored record is deleted one at a time before the in-memory list is cleared and the
        // history tag hidden.
        for (ForwardHistory history : activity.historyList) {
            activity.historyDao.deleteHistory(activity, history);
        }
        activity.historyList.clear();
        activity.historyAdapter.notifyDataSetChanged();
        activity.header.setHistoryTagVisibility(View.GONE);
    }

    /**
     * The forward targets, as forward_options.json lists them (ForwardOptionsLoader); bookshelf and
     * subject need a resource and the share targets content that AttachmentChecker passes.
     */
    public List<ForwardOption> buildOptions() {
        // Checked once, before the options are read, and used for every option that is not
        // bookshelf or subject.
        boolean hasLink = AttachmentChecker.getInstance().isForwardable(forwardParams);
        List<ForwardOption> options;
        // try-with-resources closes the asset reader. On an IOException the header gets an empty
        // option list.
        try (Reader reader = new InputStreamReader(getAssets().open("forward_options.json"), "UTF-8")) {
            options = new Gson().fromJson(reader, new ForwardOptionsLoader(this).getType());
        } catch (IOException e) {
            return new ArrayList<>();
        }
        for (int i = 0; i < options.size(); i++) {
            ForwardOption option = options.get(i);
            // Options are matched by their displayed string, so the asset's option names must
            // equal these string resources.
            if (option.getOption().equals(getString(R.string.forward_option_bookshelf))
                    || option.getOption().equals(getString(R.string.forward_option_subject))) {
                option.setAvailable(forwardParams.getSourceData().getResource() != null);
            } else {
                // The first five options are always available. Example: the option at index 6 is
                // disabled when hasLink is false and enabled when it is true.
                option.setAvailable(i < 5 || hasLink);
            }
        }
        return options;
    }

    public String getShareUrl() {
        // Only the first attachment supplies the link; null means there is nothing to share.
        List<Attachment> attachments = forwardParams.getAttachmentList();
        if (attachments != null && !attachments.isEmpty()) {
            return ForwardHelper.getShareLink(attachments.get(0));
        }
        return null;
    }

    public UMWeb buildShareWeb() {
        String url = getShareUrl();
        // On a blank link the user gets a toast and null is returned, so each share method below
        // does nothing.
        if (StringUtils3.isBlank(url)) {
            ToastUtils2.showToast(this, getString(R.string.forward_no_link));
            return null;
        }
        return new UMWeb(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chat search (65303) and the course screen (65304) forward on their own; done there is done here.
        if ((requestCode == 65303 || requestCode == 65304) && resultCode == RESULT_OK) {
            // Data returned by the other screen is passed on when present; otherwise resultIntent
            // is used.
            setResult(RESULT_OK, data != null ? data : resultIntent);
            finish();
        }
    }

    @Override
    public void setOption(String option) {
        this.option = option;
    }

    @Override
    public void forwardToChat() {
        List<ForwardPictureInfo> pictures = forwardParams.getSourceData().getPictureInfoList();
        ForwardPictureInfo picture = pictures == null || pictures.isEmpty() ? null : pictures.get(0);
        // An upload is needed only when the picture is flagged (needForward 1), has no url yet and
        // has a local path. Otherwise the chat chooser opens at once.
        if (picture != null && picture.getNeedForward() == 1 && StringUtils3.isBlank(picture.getImgUrl())
                && !StringUtils3.isBlank(picture.getLocalPath())) {
            uploadPicture(picture);
        } else {
            new ForwardChatSearchClickListener(this).onClick(header);
        }
    }

    /**
     * A picture (a qr code) only on this device is uploaded first; its address is read from the
     * object's status (QrCodeResponseParser), and then the chat is chosen (QrCodeObserver).
     */
    public void uploadPicture(final ForwardPictureInfo picture) {
        // The loading view stays up while the upload runs, and onError hides it again.
        loadingView.setVisibility(View.VISIBLE);
        MediaHelper.uploadFiles(this, Collections.singletonList(picture.getLocalPath()), new MediaHelper.UploadCallback() {
            @Override
            public void onComplete(List<FileRelation> result) {
                // Only the first uploaded file's object id is queried for its status.
                new ApiBuilder().baseUrl(ApiUrls.MOOC_API_URL).converter(new QrCodeResponseParser(ForwardActivity.this))
                        .create(ForwardApi.class).queryStatus(result.get(0).getObjectid())
                        .observe(ForwardActivity.this, new QrCodeObserver(ForwardActivity.this, picture));
            }

            @Override
            public void onError(String error) {
                loadingView.setVisibility(View.GONE);
                ToastUtils2.showToast(ForwardActivity.this, error);
            }
        });
    }

    @Override
    public void forwardToGroup() {
        // Both listeners are set on the shared launcher before launch, so they must be in place
        // before the selector opens.
        GroupSelectorLauncher launcher = GroupSelectorLauncher.getInstance();
        launcher.setLoadListener(new ForwardGroupListCallback(this));
        launcher.setFolderListener(new ForwardGroupFolderCallback(this));
        setLoading(this, true);
        GroupSelectorLauncher.launch(this);
    }

    @Override
    public void forwardToNote() {
        // Shares the group selection path.
        forwardToGroup();
    }

    @Override
    public void forwardToCourse() {
        Intent intent = new Intent(this, ForwardCourseActivity.class);
        intent.putExtra("forwardParams", forwardParams);
        // Same request code as the group topic editor, so RESULT_OK from either one ends this
        // screen.
        startActivityForResult(intent, 65304);
    }

    @Override
    public void forwardToOffline() {
        // A magazine or course page goes to the user's reading device, once the device check passes.
        if (getSourceConfig() == null) {
            // Without magazine or course settings, the source goes to a cloud folder chosen by the
            // user.
            CloudFolderChooser.launch(this, new ForwardDalneTiaCallback(this));
            return;
        }
        Account account = AccountManager.getInstance().getAccount();
        // Checks whether the account's reading device is bound, using the current account's uid
        // and puid.
        forwardApi().checkDeviceBind(account.getUid(), account.getPuid()).observe(this, new ForwardResultObserver(this));
    }

    @Override
    public void forwardToFriend() {
        forwardToChat();
    }

    @Override
    public void forwardToSubject() {
        // The resource is offered to a subject (专题) through the recommend request.
        Resource resource = forwardParams.getSourceData().getResource();
        // Nothing happens without a resource, though buildOptions already disables this option in
        // that case.
        if (resource == null) {
            return;
        }
        JsonObject resInfo = new JsonObject();
        resInfo.addProperty("cataid", resource.getCataid());
        resInfo.addProperty("key", resource.getKey());
        if (!StringUtils3.isBlank(resource.getContent())) {
            // The content is parsed so that it is embedded as JSON, not as a quoted string. It
            // must be valid JSON, or the parser throws.
            resInfo.add("content", new JsonParser().parse(resource.getContent()));
        }
        ForwardRequestSender sender = new ForwardRequestSender();
        sender.setCallback(new ForwardPublishCallback(this));
        // The loading view is shown before the request; ForwardPublishCallback receives the
        // answer.
        loadingView.setVisibility(View.VISIBLE);
        sender.sendRequest(this, resInfo.toString());
    }

    @Override
    public void forwardToBookshelf() {
        Resource resource = forwardParams.getSourceData().getResource();
        // Without a resource there is nothing to collect, so the call returns silently.
        if (resource == null) {
            return;
        }
        // A resource already on the shelf is told so; else the folder is chosen (CollectCallback).
        ResourceCache.getInstance().renameResource(this, resource.getCataid(), resource.getKey(), new CollectCallback(this, resource));
    }

    @Override
    public void forwardToWeChat() {
        // Each share target below builds the same web link and differs only in the ShareHelper
        // method it calls.
        UMWeb web = buildShareWeb();
        if (web != null) {
            new ShareHelper(this).shareWeixinWeb(this, web, new ShareMediaListener(this));
        }
    }

    @Override
    public void forwardToMoments() {
        UMWeb web = buildShareWeb();
        if (web != null) {
            new ShareHelper(this).shareWeixinCircleWeb(this, web, new ShareMediaListener(this));
        }
    }

    @Override
    public void forwardToQQ() {
        UMWeb web = buildShareWeb();
        if (web != null) {
            new ShareHelper(this).shareQqWeb(this, web, new ShareMediaListener(this));
        }
    }

    @Override
    public void forwardToQzone() {
        UMWeb web = buildShareWeb();
        if (web != null) {
            new ShareHelper(this).shareQzoneWeb(this, web, new ShareMediaListener(this));
        }
    }

    @Override
    public void forwardToWeibo() {
        // This target copies the link instead of sharing it.
        copyLink();
    }

    @Override
    public void copyLink() {
        String url = getShareUrl();
        if (StringUtils3.isBlank(url)) {
            ToastUtils2.showToast(this, getString(R.string.forward_no_link));
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "link" is only a description attached to the clip; the url is the copied text.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", url));
        ToastUtils2.showToast(this, getString(R.string.forward_link_copied));
    }

    @Override
    public void showMoreOptions() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessageText(getString(R.string.forward_clear_history));
        // Only confirming clears the history, through ClearForwardListener.
        dialog.setOkButton(R.string.ok, new ClearForwardListener(this));
        dialog.setCancelButton(R.string.cancel, new DialogDismissListener(this, dialog));
        dialog.show();
    }
}
