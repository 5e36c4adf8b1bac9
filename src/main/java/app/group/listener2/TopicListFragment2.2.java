package app.group.listener2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;

import app.api.urls.ApiUrls;
import app.chat.forward.ForwardHelper;
import app.choice.ChoiceHost;
import app.common.dialog.CustomDialog;
import app.common.manager.DialogManager;
import app.common.util.ExceptionMessages;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.datalist.IntentExtras;
import app.group.listener.TopicManager;
import app.group.reply.ToolbarPopup;
import app.live.ui.LiveStatusManager2;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupAnnouncement;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.TopTopicList;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicBody;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.bean.TopicArgsBean;
import com.elnoren.mobile.group.topic.TopicFolderListActivity;
import com.elnoren.mobile.group.ui.TopicBodyActivity;
import com.elnoren.mobile.group.ui.TopicCreateFolderActivity;
import com.elnoren.mobile.group.ui.TopicListInFolderActivity;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.widget.ListFooter;
import com.fanzhou.widget.PullToRefreshListView;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Topic list screen for a group or a folder. It holds the loaded topics, the folder context and
 * the current user's operation rights, and it starts the screens for topic bodies, folders and
 * profiles.
 */
@NBSInstrumented
public class TopicListFragment2 extends BaseFragment implements ChoiceHost {
    public static final int REQUEST_CREATE_FOLDER = 65447;
    public static final int LIST_TYPE_NOTICE = 5;
    public static final int LIST_TYPE_SIGN_IN = 7;
    public static final int STATE_LOADING = 2;
    public static final int TYPE_ALL = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_PINNED = 3;
    public static String noticeLabel = "发通知";
    public static String signInLabel = "发签到";
    public Activity activity19;
    public LiveStatusManager2 topicHelper;
    public Group group;
    public CourseGroupClassItem courseClassItem;
    public long groupUpdateTime;
    public int listType;
    public View bottomBar;
    public View contentView;
    public View loadingView;
    public ListFooter listFooter;
    public PullToRefreshListView topicListView;
    public TopicSubListAdapter topicAdapter;
    public LoaderManager mLoaderManager;
    public OperationAuth operationAuth;
    public List<Topic> allTopics2 = new ArrayList<>();
    public List<String> topicIds = new ArrayList<>();
    public ArrayList<TopicFolder> folderList = new ArrayList<>();
    public TopicFolder currentFolder2;

    public void openUserInfo(String puid) {
        Intent intent = new Intent(activity19, LoginInfoActivity.class);
        // The puid is concatenated with an empty string, so a null value becomes the text "null"
        // rather than a missing extra.
        intent.putExtra("puid", "" + puid);
        // Course context is added only when the fragment arguments carry "clazzData".
        // getArguments() must be non-null here.
        ChatCourseInfo courseInfo = (ChatCourseInfo) getArguments().getParcelable("clazzData");
        if (courseInfo != null) {
            intent.putExtra(IntentExtras.extraFrom, IntentExtras.fromCourse);
            intent.putExtra("clazzData", courseInfo);
        }
        startActivityForResult(intent, 65027);
    }

    /**
     * Static accessors let helper listener classes call private methods of this fragment.
     */
    public static void accessProcessId(TopicListFragment2 fragment, long id) {
        fragment.processId(id);
    }

    public static void accessHandleAttachmentAction(TopicListFragment2 fragment, String action, Attachment attachment, Topic topic) {
        fragment.handleAttachmentAction(action, attachment, topic);
    }

    public static void accessProcessItem(TopicListFragment2 fragment, int position, long id) {
        fragment.processItem(position, id);
    }

    public static void handleResult(TopicListFragment2 fragment, Result result) {
        fragment.handleLoadResult(result);
    }

    private void forwardTopic(Topic topic) {
        SourceData sourceData = new SourceData();
        sourceData.setSourceType(1);
        sourceData.setTopic(topic);
        ForwardHelper.forward(activity19, sourceData);
    }

    public static void accessHandleTypedResult(TopicListFragment2 fragment, int type, Result result) {
        fragment.handleTypedResult(type, result);
    }

    /**
     * The loading view is hidden before parsing, so it also disappears on empty or malformed
     * responses. In those cases neither the topics view nor the empty view is switched on.
     */
    private void handleTopicCountResult(Result result) {
        loadingView.setVisibility(8);
        if (StringUtils3.isEmpty(result.getRawData())) {
            return;
        }
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(result.getRawData());
            // Only result == 1 changes visibility. A positive allCount shows the list, and zero or
            // a negative value shows the empty state.
            if (object.getInt("result") == 1) {
                if (object.getJSONObject("data").getInt("allCount") > 0) {
                    setTopicsVisible(true);
                } else {
                    setEmptyVisible(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageSelected(String path) {
        showMessage(path);
    }

    public static void applyFolderResult(TopicListFragment2 fragment, Result result, TopicFolder folder) {
        fragment.handleFolderDeleted(result, folder);
    }

    private void openTopicFolderList(Topic topic) {
        Intent intent = new Intent(getActivity(), TopicFolderListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("topic", topic);
        bundle.putParcelable("group", group);
        bundle.putParcelable("courseGroupClassInfo", courseClassItem);
        bundle.putParcelable("mfolder", currentFolder2);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Fills in the status and message from the raw JSON. Success takes "msg" and failure takes
     * "errorMsg". An empty body leaves the result unchanged.
     */
    private void parseStatusResult(Result result) {
        if (!StringUtils3.isEmpty(result.getRawData())) {
            try {
                JSONObject object = NBSJSONObjectInstrumentation.init(result.getRawData());
                int status = object.optInt("result");
                result.setStatus(status);
                if (status == 1) {
                    result.setMessage(object.optString("msg"));
                } else {
                    result.setMessage(object.optString("errorMsg"));
                }
            } catch (Exception e) {
                result.setStatus(0);
                result.setMessage(ExceptionMessages.fromException(getActivity(), new JsonSyntaxException("")));
            }
        }
    }

    public static void accessHandleContextResult(TopicListFragment2 fragment, Context context, Result result) {
        fragment.handleContextResult(context, result);
    }

    private void showFolderDeleteDialog(TopicFolder folder, String message) {
        // A null folder means no dialog. The dialog is registered with DialogManager after show so
        // it can be dismissed centrally.
        if (folder == null) {
            return;
        }
        CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.setTitle(com.fanzhou.R.string.prompt);
        customDialog.setMessageText(message);
        customDialog.setOkButton(getString(com.elnoren.mobile.R.string.pcenter_contents_button_hint2), new TopicFolderDialogClickListener(this, folder))
                .setCancelButton(getString(com.elnoren.mobile.R.string.comment_cancle), null);
        customDialog.show();
        DialogManager.getInstance().register(customDialog);
    }

    /**
     * On success the whole list is replaced by the new page, then loadTopics runs. On failure the
     * user sees a toast.
     */
    private void handleFolderResult(Result result) {
        if (result.getStatus() == 1) {
            List<Topic> arrs = ((TopTopicList) result.getData()).getList();
            for (Topic topic : arrs) {
                // A topic is flagged through setAlreadlyRead(1) only when it was created at or
                // after groupUpdateTime and by someone other than the current account. Both puid
                // and uid are checked.
                if (topic.getCreate_time() >= groupUpdateTime && !StringUtils3.isEqual(topic.getCreate_puid(), AccountManager.getInstance().getCurrentAccount().getPuid()) && !StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getUid(), topic.getCreaterId() + "")) {
                    topic.setAlreadlyRead(1);
                }
            }
            allTopics2.clear();
            allTopics2.addAll(arrs);
            topicAdapter.notifyDataSetChanged();
            loadTopics();
            return;
        }
        // The content is hidden only for users who have not joined (status_join != 1). Joined
        // users keep the stale list, but the bottom bar and footer spinner are always cleared.
        if (group.getStatus_join() != 1) {
            if (topicListView.isRefreshing()) {
                topicListView.onRefreshComplete();
            }
            contentView.setVisibility(8);
        }
        bottomBar.setVisibility(8);
        listFooter.hideLoading();
        String msg = result.getMessage();
        ToastUtils2.showText(activity19, msg);
    }

    /**
     * needTip controls both paging and the adapter's check mode, so turning off load-more also
     * leaves check mode.
     */
    private void updateFooter(boolean needTip, boolean isLoading) {
        listFooter.setLoadEnable(needTip);
        if (isLoading) {
            listFooter.showLoading();
        } else {
            listFooter.hideLoading();
        }
        topicAdapter.setCheckMode(needTip);
    }

    /**
     * The topic arguments are saved in TopicManager and also passed as a bundle. The bundle starts
     * from this fragment's own arguments, so "topic" and "groupInfo" override any keys of the same
     * name.
     */
    private void openTopicBody(Topic topic, boolean fromList) {
        TopicArgsBean bean = new TopicArgsBean(group, topic, 9);
        bean.setCourseGroupClassItem(courseClassItem);
        bean.setFolderlist(folderList);
        bean.setFolder(currentFolder2);
        TopicManager.getInstance().saveTopicArgs(activity19, bean);
        Bundle bundle = new Bundle();
        bundle.putAll(getArguments());
        bundle.putParcelable("topic", topic);
        bundle.putParcelable("groupInfo", group);
        TopicFolder folder = currentFolder2;
        if (folder != null) {
            bundle.putParcelable("folder", folder);
        }
        bundle.putParcelable("courseGroupClassInfo", courseClassItem);
        bundle.putParcelableArrayList("folderlist", folderList);
        Intent intent = new Intent(activity19, TopicBodyActivity.class);
        intent.putExtra("args", bundle);
        startActivityForResult(intent, 65185);
        // Read state is updated after launching the body screen. Pinned topics go through
        // markTopTopicRead, and other topics are set to 0 directly.
        if (topic.getTop() == 1) {
            markTopTopicRead(topic);
        } else {
            topic.setAlreadlyRead(0);
        }
        updateListState(3);
    }

    /**
     * Returns only the on-screen Y coordinate. Index 1 of the location array is the vertical
     * position.
     */
    private int getViewScreenY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * Loader 9 is destroyed before initLoader. Otherwise initLoader would reuse the existing
     * loader and its old URL instead of fetching this topic.
     */
    private void loadTopicStatus(Topic topic) {
        loadingView.setVisibility(0);
        mLoaderManager.destroyLoader(9);
        Bundle bundle = new Bundle();
        bundle.putString("url", ApiUrls.getTopicInfoUrl(topic.getUuid(), AccountManager.getInstance().getCurrentAccount().getPuid()));
        mLoaderManager.initLoader(9, bundle, new TopicLoaderCallbacks(topic));
    }

    private void openFolder(TopicFolder folder) {
        markFolderOpened(folder);
        Intent intent = new Intent(activity19, TopicListInFolderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("group", group);
        bundle.putParcelable("folder", folder);
        bundle.putParcelable("parentFolder", currentFolder2);
        bundle.putParcelable("courseGroupClassInfo", courseClassItem);
        // The "groupUndateTime" key spelling is what the target screen receives, so it must not be
        // corrected here alone.
        bundle.putLong("groupUndateTime", groupUpdateTime);
        bundle.putParcelableArrayList("folderlist", folderList);
        bundle.putInt("from", listType);
        intent.putExtras(bundle);
        startActivityForResult(intent, 65450);
    }

    public void showManyPicsDialog(Topic topic, int position) {
        CustomDialog customDialog = new CustomDialog(activity19);
        customDialog.setMessageText(getString(com.elnoren.mobile.R.string.topic_many_pics_dialog_message));
        customDialog.setOkButton(getString(com.elnoren.mobile.R.string.topic_many_pics_dialog_sure), new ManyPicsDialogClickListener(this, position, topic))
                .setCancelButton(getString(com.elnoren.mobile.R.string.topic_many_pics_dialog_cancle), null);
        customDialog.show();
    }

    private void handleAnnouncementResult(Result result) {
        loadingView.setVisibility(8);
        if (result.getStatus() == 1) {
            // A successful result with null data does nothing, and the loading view has already
            // been hidden above.
            GroupAnnouncement announcement = (GroupAnnouncement) result.getData();
            if (announcement != null) {
                group.setAnnouncement(announcement);
                openAnnouncement(announcement.getAnnouncementUrl());
            }
        } else {
            String msg = result.getMessage();
            ToastUtils2.showTip(activity19, msg);
        }
    }

    /**
     * Editing passes the existing folder and uses request code 65448. Creating passes the parent
     * folder id, or 0 at the root, and uses REQUEST_CREATE_FOLDER (65447), so results can be told
     * apart in onActivityResult.
     */
    private void openCreateCircle(boolean isCreate, TopicFolder folder) {
        Intent intent = new Intent(activity19, TopicCreateFolderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCreate", isCreate);
        bundle.putInt("from", 61217);
        bundle.putParcelable("groupInfo", group);
        bundle.putBoolean("isResFolder", false);
        bundle.putParcelable("courseGroupClassInfo", courseClassItem);
        if (!isCreate) {
            bundle.putParcelable("folder", folder);
            intent.putExtras(bundle);
            startActivityForResult(intent, 65448);
        } else {
            TopicFolder parentFolder = currentFolder2;
            bundle.putInt("rootFolderId", parentFolder != null ? parentFolder.getId() : 0);
            intent.putExtras(bundle);
            startActivityForResult(intent, 65447);
        }
    }

    private void updateTopicAttachments(List<Topic> topics) {
        for (Topic topic : topics) {
            topicHelper.checkAttachments(topic.getAttachment());
        }
    }

    private void showContextMenu(View v, Topic topic, Attachment att) {
        // The menu is built only when both the topic and the attachment are present. Otherwise
        // nothing is shown and no click listener is attached.
        if (topic != null && att != null) {
            int topSet = 0;
            // operationAuth is read here before the null checks further down. The later
            // "operationAuth != null" tests therefore never change the result, because a null
            // would already have failed at this line.
            if (operationAuth.getTopSet() == 1) {
                topSet = 1;
            }
            int move = 0;
            if (operationAuth.getAddTopicToFolder() == 1) {
                move = 1;
            }
            boolean delete;
            // Inside a folder (currentFolder2 set), no delete entry is ever offered. At the top
            // level, the creator can always delete, and anyone else needs either the delete right
            // or the remove-from-folder right.
            if (currentFolder2 == null) {
                // Both ids are compared as strings, so a numeric creator id and a string uid can
                // match. For example, uid 123 and createrId 123 both become "123".
                String uid = "" + AccountManager.getInstance().getCurrentAccount().getUid();
                if (!uid.equals("" + topic.getCreaterId())) {
                    if (operationAuth != null && operationAuth.getDelete() == 1) {
                        delete = true;
                    } else {
                        delete = operationAuth != null && operationAuth.getDelTopicFromFolder() == 1;
                    }
                } else {
                    delete = true;
                }
            } else {
                delete = false;
            }
            boolean isDraftEmpty = isDraftEmpty(topic, att);
            ToolbarPopup popup = new ToolbarPopup();
            int type = att.getAttachmentType();
            // Draft or non-empty attachments skip the pin, move and delete choices entirely. They
            // get at most save and forward, and type 19 attachments or chat-course attachments get
            // no menu.
            if (isDraftEmpty) {
                if (topic.getTop() == 1) {
                    // The full pinned menu needs all three rights at once. With only the delete
                    // right, just Delete is added, and the Unpin and Move entries are dropped.
                    if (delete && move != 0 && topSet != 0) {
                        if (type == 19) {
                            popup.showSimpleToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_Unpin), getString(com.elnoren.mobile.R.string.grouplist_Move), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        } else if (isSpecialType(type)) {
                            // For special types the forward label appears twice in the array. Both
                            // entries reach the same branch in handleAttachmentAction, because
                            // actions are matched by label text.
                            popup.showSimpleToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.save_to_cloud), getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_Unpin), getString(com.elnoren.mobile.R.string.grouplist_Move), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        } else {
                            popup.showSimpleToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_Unpin), getString(com.elnoren.mobile.R.string.grouplist_Move), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        }
                    } else if (delete) {
                        if (type == 19) {
                            popup.showSimpleToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        } else if (isSpecialType(type)) {
                            popup.showSimpleToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.save_to_cloud), getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        } else {
                            popup.showSimpleToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        }
                    } else if (type != 19) {
                        if (isSpecialType(type)) {
                            popup.showSimpleToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.save_to_cloud), getString(com.elnoren.mobile.R.string.grouplist_forward)}, 32);
                        } else {
                            popup.showSimpleToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_forward)}, 32);
                        }
                    }
                } else if (topic.getTop() == 0) {
                    if (topSet != 0 && delete && move != 0) {
                        if (type == 19) {
                            popup.showSimpleToolbar(activity19, v, new String[]{getString(com.fanzhou.R.string.grouplist_Top), getString(com.elnoren.mobile.R.string.grouplist_Move), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        } else if (isSpecialType(type)) {
                            popup.showSimpleToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.save_to_cloud), getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.fanzhou.R.string.grouplist_Top), getString(com.elnoren.mobile.R.string.grouplist_Move), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        } else {
                            popup.showSimpleToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.fanzhou.R.string.grouplist_Top), getString(com.elnoren.mobile.R.string.grouplist_Move), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        }
                    } else if (delete) {
                        if (type == 19) {
                            popup.showSimpleToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        } else if (isSpecialType(type)) {
                            popup.showSimpleToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.save_to_cloud), getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        } else {
                            popup.showSimpleToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        }
                    } else if (type != 19 && !isChatCourseAttachment(att)) {
                        if (isSpecialType(type)) {
                            popup.showSimpleToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.save_to_cloud), getString(com.elnoren.mobile.R.string.grouplist_forward)}, 32);
                        } else {
                            popup.showSimpleToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_forward)}, 32);
                        }
                    }
                }
            } else if (type != 19 && !isChatCourseAttachment(att)) {
                if (isSpecialType(type)) {
                    popup.showSimpleToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.save_to_cloud), getString(com.elnoren.mobile.R.string.grouplist_forward)}, 32);
                } else {
                    popup.showSimpleToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_forward)}, 32);
                }
            }
            // The click is resolved by the visible label string, not by an index. Any new entry
            // must use the same string resource that handleAttachmentAction compares against.
            popup.setOnPopuItemOnClick(new ToolbarPopup.OnPopuItemOnClick() {
                @Override
                public void onPopuItemOnClick(String name) {
                    handleAttachmentAction(name, att, topic);
                }
            });
        }
    }

    private void handleAttachmentAction(String action, Attachment attachment, Topic topic) {
        // Each action is matched against a localized string resource. Labels that come from
        // different R classes (com.fanzhou for Top, com.elnoren.mobile for the rest) must stay
        // identical to the ones used when building the menu.
        if (StringUtils3.isEqual(getString(com.elnoren.mobile.R.string.save_to_cloud), action)) {
            openAttachment(attachment);
        } else if (StringUtils3.isEqual(getString(com.elnoren.mobile.R.string.grouplist_forward), action)) {
            forwardAttachment(attachment, topic);
        } else if (StringUtils3.isEqual(getString(com.elnoren.mobile.R.string.grouplist_Delete), action)) {
            final CustomDialog customDialog = new CustomDialog(activity19);
            // The delete confirmation uses inline text instead of string resources. Only the OK
            // button goes on to delete, through DeleteTopicClickListener.
            customDialog.setMessageText("删除话题后将无法恢复！\n确认删除？");
            customDialog.setCancelButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    customDialog.dismiss();
                }
            });
            customDialog.setOkButton("删除", new DeleteTopicClickListener(this, topic));
            customDialog.show();
        } else if (StringUtils3.isEqual(getString(com.fanzhou.R.string.grouplist_Top), action)) {
            // The Top and Unpin actions both go through a detail load first, not a direct state
            // change.
            loadTopicDetailData(topic);
        } else if (StringUtils3.isEqual(getString(com.elnoren.mobile.R.string.grouplist_Unpin), action)) {
            loadTopicDetail(topic);
        } else if (StringUtils3.isEqual(getString(com.elnoren.mobile.R.string.grouplist_Move), action)) {
            openTopicFolderList(topic);
        }
    }

    private void forwardAttachment(Attachment attachment, Topic topic) {
        SourceData sourceData = new SourceData();
        sourceData.setSourceType(1);
        sourceData.setTopic(topic);
        ArrayList<Attachment> attachments = new ArrayList<>();
        attachments.add(attachment);
        ForwardHelper.forwardAttachments(activity19, 1, sourceData, attachments);
    }

    /**
     * Builds a copy of the topic that carries just this one attachment, with an empty title, text,
     * content and share URL. Counts, creator and id are copied so the body screen still identifies
     * the original topic.
     */
    private Topic buildAttachmentTopic(Topic topic, Attachment attachment) {
        Topic bodyTopic = new Topic();
        TopicBody topicBody = new TopicBody();
        List<Attachment> list = new ArrayList<>();
        list.add(attachment);
        topicBody.setImg_data(topic.getContent_imgs());
        topicBody.setText_content("");
        topicBody.setTitle("");
        topicBody.setType(1);
        topicBody.setChoice(topic.getChoice());
        topicBody.setCreate_time(topic.getCreate_time());
        topicBody.setCreaterFacility(topic.getCreaterFacility());
        topicBody.setCreaterName(topic.getCreaterName());
        topicBody.setCreaterId(topic.getCreaterId());
        topicBody.setId(topic.getId());
        topicBody.setIsPraise(topic.getIsPraise());
        topicBody.setIsRepost(topic.getIsRepost());
        topicBody.setPhoto(topic.getPhoto());
        topicBody.setPraise_count(topic.getPraise_count());
        topicBody.setReadPersonCount(topic.getReadPersonCount());
        topicBody.setShareUrl("");
        topicBody.setReply_count(topic.getReply_count());
        bodyTopic.setAttachment(list);
        bodyTopic.setTopicBody(topicBody);
        bodyTopic.setChoice(topic.getChoice());
        bodyTopic.setContent("");
        bodyTopic.setContent_imgs(topic.getContent_imgs());
        bodyTopic.setCreaterId(topic.getCreaterId());
        bodyTopic.setCreaterName(topic.getCreaterName());
        bodyTopic.setCreate_time(topic.getCreate_time());
        bodyTopic.setId(topic.getId());
        bodyTopic.setIsPraise(topic.getIsPraise());
        bodyTopic.setPhoto(topic.getPhoto());
        bodyTopic.setPraise_count(topic.getPraise_count());
        bodyTopic.setReply_count(topic.getReply_count());
        bodyTopic.setTitle("");
        bodyTopic.setTop(topic.getTop());
        bodyTopic.setCreaterFacility(topic.getCreaterFacility());
        bodyTopic.setIsRepost(topic.getIsRepost());
        bodyTopic.setType(topic.getType());
        bodyTopic.setReadPersonCount(topic.getReadPersonCount());
        bodyTopic.setShareUrl("");
        bodyTopic.setGroup(topic.getGroup());
        return bodyTopic;
    }
}
