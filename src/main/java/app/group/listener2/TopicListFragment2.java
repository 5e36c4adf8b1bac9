package app.group.listener2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.check.CheckHelper;
import app.choice.ChoiceHost;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.listener.TopicManager;
import app.group.reply.GroupChangeNotifier;
import app.recent.sync.RecentManager;
import ui.popup.GsonHelper;

import com.elnoren.mobile.AppApplication;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.group.LastReply;
import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.ReplyAuth;
import com.elnoren.mobile.group.TopTopicList;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.UserAuth;
import com.elnoren.mobile.group.bean.ActiveData;
import com.elnoren.mobile.group.bean.ActiveDetailBean;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.bean.TopicArgsBean;
import com.elnoren.mobile.group.module.TopicOffsetData;
import com.elnoren.mobile.group.module.TopicOffsetListData;
import com.elnoren.mobile.group.ui.TopicBodyActivity;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;
import com.elnoren.mobile.group.ui.ViewTopicListHead;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.DialogInterface;
import app.chat.forward.ForwardHelper;
import app.common.dialog.CustomDialog;
import app.common.dialog.DialogManager;
import app.common.util.ExceptionMessages;
import app.datalist.IntentExtras;
import app.group.reply.ToolbarPopup;
import app.live.ui.LiveStatusManager2;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.GroupAnnouncement;
import com.elnoren.mobile.group.TopicBody;
import com.elnoren.mobile.group.topic.TopicFolderListActivity;
import com.elnoren.mobile.group.ui.TopicCreateFolderActivity;
import com.elnoren.mobile.group.ui.TopicListInFolderActivity;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.fanzhou.widget.ListFooter;
import com.fanzhou.widget.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import app.search.BaseFragment;

@NBSInstrumented
public class TopicListFragment2 extends BaseFragment implements ChoiceHost {

    public static String noticeLabel = "发通知";
    public static String signInLabel = "发签到";
    public static final int TYPE_ALL = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int STATE_LOADING = 2;
    public static final int TYPE_PINNED = 3;
    public static final int LIST_TYPE_NOTICE = 5;
    public static final int LIST_TYPE_SIGN_IN = 7;
    public static final int LIST_TYPE_FOLDER = 9;
    public static final int REQUEST_EDIT_GROUP = 0xFEA1;
    public static final int REQUEST_DELETE = 0xFE02;
    public static final int TYPE_LAST = 9;

    public CourseGroupClassItem courseClassItem;
    public String searchKeyword;
    public int listType;
    public Activity activity19;
    public ViewTopicListHead topicListHead;
    public View contentView2;
    public TopicSubListAdapter topicAdapter;

    public int folderCount2 = 0;
    public ArrayList<Topic> topics = new ArrayList<Topic>();
    public ArrayList<Topic> loadedTopics = new ArrayList<Topic>();

    public long groupUpdateTime;
    public List<Topic> allTopics = new ArrayList<>();
    public List<Topic> allTopics2 = new ArrayList<>();
    public TopicFolder currentFolder2;
    public TextView titleView;
    public RefreshHandler handler = new RefreshHandler();
    public View loadingView;
    public Group group;
    public boolean groupLoaded;
    public ArrayList<TopicFolder> folders = new ArrayList<>();
    public ArrayList<TopicFolder> folderList = new ArrayList<>();
    public LoaderManager mLoaderManager;

    /**
     * 处理修改小组封面的返回结果
     *
     * @param result
     */
    private void handleIntroResult(Result result) {
        loadingView.setVisibility(View.GONE);
        if (result.getStatus() == 1) {
            try {
                JSONObject resultJson = new JSONObject(result.getRawData());
                JSONObject dataJson = resultJson.optJSONObject("data");
                String lists = dataJson.optString("introduceImgList");
                Gson gson = new Gson();
                // A null parse result leaves the current cover image list unchanged; any exception
                // is caught and nothing further is shown.
                List listsData = gson.fromJson(lists, new TextListTask(this).getType());
                if (listsData != null) {
                    // The list is cleared and refilled in place instead of being replaced, so
                    // other holders of the same list see the new images.
                    group.getIntroduceImgList().clear();
                    group.getIntroduceImgList().addAll(listsData);
                    updateGroupHead();
                }
            } catch (Exception e) {
            }

        } else {
            String msg = result.getMessage();
            // A server failure with no message falls back to a fixed cover-update error text.
            if (StringUtils3.isEmpty(msg)) {
                msg = "抱歉，小组封面修改失败~~(>_<)~~，请稍后再试";
            }
            ToastUtils2.showText(activity19, msg);
        }

    }

    private void openTopic(Topic topic) {
        openTopicBody(topic, true);
    }

    private boolean isChatCourseAttachment(Attachment att) {
        // Attachment type 15 with a chat course of type 1 counts as a chat-course attachment; a
        // null course returns false.
        if (att.getAttachmentType() == 15) {
            AttChatCourse att_course = att.getAtt_chat_course();
            if (att_course != null &&
                    att_course.getType() == 1) {
                return true;
            }
        }
        return false;
    }

    private void openAttachment(Attachment att) {
        CheckHelper.check(getContext(), new OpenAttachmentCallback(this, att));
    }

    private void markTopicRead(Topic topic) {
        for (Topic localTopic : topics) {
            if (localTopic.getId() == topic.getId()) {
                localTopic.setAlreadlyRead(0);
                break;
            }
        }
    }

    private void loadTopicDetail(Topic topic) {
        loadingView.setVisibility(View.VISIBLE);
        // Destroys loader 7 but starts loader 8 below, so a loader already running under id 8 is
        // kept and these args are not applied to it.
        mLoaderManager.destroyLoader(7);
        Bundle args = new Bundle();
        String url = ApiUrls.cancelTopic(topic.getId(), AccountManager.getInstance().getAccount().getUid());
        args.putString("url", url);
        mLoaderManager.initLoader(8, args, new CancelTopCallback(topic));
    }

    private void deleteTopic(Topic topic) {
        // Without a group id no delete URL can be built, so the call returns without touching the
        // loading view.
        if (StringUtils3.isBlank(group.getId()))
            return;
        try {
            // Same pattern as the other requests: drop loader 5 so initLoader builds a fresh one
            // with this topic's delete URL.
            mLoaderManager.destroyLoader(5);
            loadingView.setVisibility(View.VISIBLE);
            String url = ApiUrls.buildDeleteTopicUrl(AccountManager.getInstance().getAccount().getPuid(), group.getId(),
                    topic.getBbsid(), topic.getUuid(), String.valueOf(topic.getId()));
            Bundle args = new Bundle();
            args.putString("url", url);
            mLoaderManager.initLoader(5, args, new DeleteTopicCallback(topic));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Topic findLoadedTopic(Topic topic) {
        for (Topic topic2 : loadedTopics) {
            // Null entries and a null argument are skipped rather than compared, so a null topic
            // returns null.
            if (topic2 != null && topic != null && topic2.getId() == topic.getId()) {
                return topic2;
            }
        }
        return null;
    }

    private void removeTopicById(long topicId) {
        for (int i = 0; i < topics.size(); i++) {
            Topic topic = topics.get(i);
            if (topic.getId() == topicId) {
                // Removes only the first match by id in each list; the loop breaks right after
                // removing, so the shifting index does no harm.
                topics.remove(topic);
                break;
            }
        }

        for (int i = 0; i < allTopics2.size(); i++) {
            Topic topic = allTopics2.get(i);
            if (topic.getId() == topicId) {
                allTopics2.remove(topic);
                break;
            }
        }

        topicAdapter.notifyDataSetChanged();
    }

    private boolean isTopicVisible(Topic topic) {
        if (topic == null)
            return false;
        List<TopicImage> imgs = topic.getContent_imgs();
        // True only when the topic has nine or more images, the device is on a non-Wi-Fi
        // connection, and sFirstRunDone is set.
        if (imgs != null && imgs.size() >= 9) {
            if (!NetworkUtils2.isWifiConnected(activity19) &&
                    NetworkUtils2.isNetworkConnected(activity19) && AppApplication.sFirstRunDone) {
                return true;
            }
        }
        return false;
    }

    private void parseActiveDataResult(Result result) {
        String resultJson = result.getRawData();
        // Empty raw data is reported as a failure with the message used for malformed JSON.
        if (StringUtils3.isEmpty(resultJson)) {
            result.setStatus(0);
            result.setMessage(ImageLoader.getErrorMessage(getActivity(), new JsonSyntaxException("")));
        } else {
            try {
                JSONObject object = new JSONObject(resultJson);
                result.setStatus(object.optInt("result"));
                String errorMsg = object.optString("msg");
                String msg = object.optString("errorMsg");
                if (result.getStatus() == 1) {
                    ActiveData data = GsonHelper.getGson().fromJson(resultJson, ActiveData.class);
                    List<ActiveDetailBean> list = data.getData();
                    // A missing list is replaced by an empty one, so a successful result always
                    // carries a non-null list.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    result.setData(list);
                    result.setMessage(errorMsg);
                } else {
                    result.setStatus(0);
                    result.setMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void loadTopicPraisers(Topic topic) {
        // 加载数据
        String url;
        // Clears any earlier loader with id 10 so initLoader runs a new request with these args;
        // without the destroy, initLoader reuses the existing loader and its old URL.
        loadingView.setVisibility(View.VISIBLE);
        mLoaderManager.destroyLoader(10);
        Bundle args = new Bundle();
        String createId = AccountManager.getInstance().getAccount().getPuid();
        url = ApiUrls.choiceCancelUrl(topic.getUuid(), createId);
        args.putString("url", url);
        mLoaderManager.initLoader(10, args, new DimHighlightCallback(topic));
    }

    private void removeFolder(TopicFolder folder) {
        Iterator<TopicFolder> iterator = folders.iterator();
        while (iterator.hasNext()) {
            TopicFolder item = iterator.next();
            // Folders are matched by id, and only the first match is removed; null entries are
            // skipped.
            if (item != null && item.getId() == folder.getId()) {
                iterator.remove();
                break;
            }
        }
    }

    public boolean isDepartmentGroup(Group group) {
        if (group == null)
            return false;
        // Only deptId 10000 counts as a department group; a null group is never one.
        return group.getDeptId() == 10000;
    }

    /**
     * 检查返回数据状态的合法性
     *
     * @param result
     */
    private void checkResultStatus(Result result) {
        DataParser.parseResultStatus(activity19, result);
    }

    private void applyGroupInfo(Result result) {
        if (result.getStatus() == 1) {
            Group group = (Group) result.getData();
            // A null GroupAuth is replaced with an empty one before the group is stored, so
            // adapter and head code can read it.
            if (group.getGroupAuth() == null)
                group.setGroupAuth(new GroupAuth());
            // Only groups with deptId under 9000 are recorded as recent; isDepartmentGroup below
            // checks for exactly 10000.
            if (group.getDeptId() < 9000) {
                RecentManager.getInstance().addGroupRecord(getActivity(), group);
            }
            this.group = group;
            groupLoaded = true;

            topicAdapter.setGroup(this.group);
            // The title shows the group name at top level and the folder name inside a folder.
            if (currentFolder2 == null) {
                showAvatarViewer(this.group.getName());
            } else {
                titleView.setText(currentFolder2.getName());
            }

            refreshButtons();
            updateGroupHead();
            // The topic page is loaded only after the group is set, since each parsed topic is
            // tied to this.group.
            loadTopicPage(false);
        } else {
            // On failure the content view becomes a tap-to-retry target.
            contentView2.setVisibility(View.VISIBLE);
            contentView2.setOnClickListener(new RefreshClickListener(this));
            String msg = result.getMessage();
            ToastUtils2.showMessage(activity19, msg);
        }
    }

    private void handleGroupChatInfo(Result result) {
        loadingView.setVisibility(View.GONE);
        if (result.getStatus() == 1) {
            try {
                // Only the "data" object is read; when it is missing nothing is shared and no
                // message is shown.
                JSONObject data = new JSONObject(result.getRawData().toString()).optJSONObject("data");
                if (data != null) {
                    String chatGroupId = data.optString("groupChatId");
                    String chatGroupName = data.optString("groupname");
                    JSONArray chatLogos = data.optJSONArray("chatLogo");

                    ArrayList<String> chatLogosList = new ArrayList<>();
                    if (chatLogos != null) {
                        for (int i = 0; chatLogos.length() > i; i++)
                            chatLogosList.add(chatLogos.getString(i));
                    }

                    // Sharing is skipped when no chat group id came back.
                    if (!StringUtils3.isBlank(chatGroupId))
                        shareToChat(chatGroupId, chatGroupName, chatLogosList);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils2.showText(activity19, result.getMessage());
        }
    }

    private void handleErrorResult(Result result) {
        loadingView.setVisibility(View.GONE);
        if (result.getStatus() == 1) {
            try {
                JSONObject resultJson = new JSONObject(result.getRawData());
                // getJSONObject throws when "data" is absent; the broad catch only logs it, so no
                // sync starts and no message is shown.
                JSONObject dataJson = resultJson.getJSONObject("data");
                startSyncThread(dataJson.optString("groupChatId"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils2.showText(activity19, result.getMessage());
        }
    }

    /**
     * Guard against repeated taps: a topic whose id is already in allTopics returns at once, so
     * only one praise request per topic is ever started from here. Synchronized because the list
     * check and add must happen as one step.
     */
    private synchronized void sendPraise(Topic topic) {
        for (Topic localTopic : allTopics) {
            if (topic.getId() == localTopic.getId())
                return;
        }
        allTopics.add(topic);

        String createId = AccountManager.getInstance().getAccount().getPuid();
        // Toggles the praise: isPraise 0 means not yet praised, so the add URL is used; any other
        // value sends the cancel URL.
        String url = topic.getIsPraise() == 0
                ? ApiUrls.addPraiseUrl(topic.getUuid(), createId)
                : ApiUrls.cancelPraiseUrl(topic.getUuid(), createId);
        // Loader id 1 is destroyed first so the new URL takes effect; initLoader with a live id
        // would keep the previous request.
        mLoaderManager.destroyLoader(1);
        GroupChangeNotifier.getInstance().notify(true, NotifyFrom.TOPICLIST);
        Bundle args = new Bundle();
        args.putString("url", url);
        mLoaderManager.initLoader(1, args, new PraiseTopicCallback(topic));
    }

    private void openLastReply(Topic topic, boolean handReply) {
        LastReply lastReply = topic.getLastReply();
        // A missing last reply, or reply id 0, opens the topic itself instead of jumping to a
        // reply.
        if (lastReply == null || lastReply.getReplyId() == 0) {
            openTopic(topic);
        } else {
            // The same topic, reply, class item and folder list are given both to the TopicManager
            // bean and to the intent extras.
            TopicArgsBean bean = new TopicArgsBean(group, topic, LIST_TYPE_FOLDER);
            bean.setReplyId(lastReply.getReplyId());
            bean.setCourseGroupClassItem(courseClassItem);
            bean.setFolderlist(folderList);
            TopicManager.getInstance().createBodyIntent(getActivity(), bean);
            Intent bodyIntent = new Intent(activity19, TopicBodyActivity.class);
            Bundle args = new Bundle();
            args.putInt("from", LIST_TYPE_FOLDER);
            args.putString("groupId", group.getId());
            args.putLong("topicId", topic.getId());
            args.putInt("replyId", lastReply.getReplyId());
            args.putParcelable("courseGroupClassInfo", courseClassItem);
            args.putParcelableArrayList("folderlist", folderList);
            bodyIntent.putExtra("args", args);
            startActivityForResult(bodyIntent, REQUEST_EDIT_GROUP);
            refreshInBackground(3);
        }
    }

    private void refreshInBackground(int type) {
        // The background read-record thread runs only with a non-blank search keyword on the
        // normal list type.
        if (StringUtils3.isBlank(searchKeyword)) return;
        if (listType != TopicListFragment2.TYPE_NORMAL) return;

        new Thread(new ReadRecordRunnable(this, type)).start();
    }

    private void parseArrayResult(Result result) {
        String resultJson = result.getRawData();
        if (StringUtils3.isEmpty(resultJson)) {
            result.setStatus(0);
            result.setMessage(ImageLoader.getErrorMessage(getActivity(), new JsonSyntaxException("")));
        } else {
            try {
                JSONObject object = new JSONObject(resultJson);
                result.setStatus(object.optInt("result"));
                String errorMsg = object.optString("msg");
                String msg = object.optString("errorMsg");
                if (result.getStatus() == 1) {
                    Type type = new ResourceListLoader(this).getType();
                    Gson gson = GsonHelper.getGson();
                    // optJSONArray returns null when "data" is missing or not an array; toString
                    // on it then throws a NullPointerException, which the JSONException catch does
                    // not handle.
                    List<?> dataList = gson.fromJson(object.optJSONArray("data").
                            toString(), type);
                    result.setData(dataList);
                    result.setMessage(errorMsg);
                } else {
                    result.setStatus(0);
                    result.setMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isAttachmentOnlyTopic(Topic topic, Attachment attachment) {
        boolean titleEmpty = StringUtils3.isEmpty(topic.getTitle());
        boolean contentEmpty = StringUtils3.isEmpty(topic.getContent());
        boolean hasAttachment = attachment != null;
        // getContent_imgs() must not be null here, unlike in isTopicVisible, which checks it.
        boolean noImages = topic.getContent_imgs().size() == 0;
        return titleEmpty && contentEmpty && noImages && hasAttachment;
    }

    private void clearTopicReadFlag(Topic topic) {
        for (Topic localTopic : topics) {
            if (topic.getId() == localTopic.getId()) {
                localTopic.setAlreadlyRead(0);
                break;
            }
        }
    }

    /**
     * 填充话题
     *
     * @param result
     */
    private void parseTopicList(Result result) {
        String resultJson = result.getRawData();
        if (StringUtils3.isEmpty(resultJson)) {
            result.setStatus(0);
            result.setMessage(ImageLoader.getErrorMessage(getActivity(), new JsonSyntaxException("")));
        } else {
            try {
                JSONObject object = new JSONObject(resultJson);
                result.setStatus(object.optInt("result"));
                if (result.getStatus() == 1) {
                    String errorMsg = object.optString("msg");
                    result.setMessage(errorMsg);
                    JSONObject dataJson = object.optJSONObject("data");
                    // A success flag with no data object is treated as a failure, so callers never
                    // see status 1 without a TopTopicList.
                    if (dataJson == null) {
                        result.setStatus(0);
                        result.setMessage(ImageLoader.getErrorMessage(getActivity(), new JsonSyntaxException("")));
                        return;
                    }
                    Type type = DataParser.type(TopTopicList.class, Topic.class);
                    Gson gson = GsonHelper.getGson();
                    String topic_list = dataJson.toString();
                    TopTopicList data = gson.fromJson(topic_list, type);
                    if (data.getList() == null) {
                        data.setList(new ArrayList<Topic>());
                    }
                    // Every parsed topic is tied to the current group and, when present, the
                    // shared user auth from the response.
                    for (Topic item : data.getList()) {
                        item.setGroup(group);
                        if (data.getUserAuth() != null) {
                            item.setUserAuth(data.getUserAuth());
                        }
                    }
                    result.setData(data);
                } else {
                    result.setStatus(0);
                    result.setMessage(object.optString("errorMsg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.setStatus(0);
                result.setMessage(ImageLoader.getErrorMessage(getActivity(), new JsonSyntaxException("")));
            }
        }
    }

    private void parseTopicOffsetList(Result result) {
        ContextWrapper context = getActivity();
        // With no host activity there is no context for error messages, so the result is marked
        // failed and left otherwise untouched.
        if (context == null) {
            result.setStatus(0);
            return;
        }
        Context applicationContext = context.getApplicationContext();
        try {
            Type type = DataParser.type(TopicOffsetListData.class, Topic.class);
            Gson gson = GsonHelper.getGson();
            String topic_list = result.getRawData();
            TopicOffsetListData data = gson.fromJson(topic_list, type);
            if (data.getResult() == 1) {
                result.setStatus(1);

                // Each missing part of the response is filled with an empty default, so later code
                // can call getUserAuth(), getList() and getFolder_list() without null checks.
                if (data.getData() == null) {
                    TopicOffsetData topics = new TopicOffsetData<Topic>();
                    data.setData(topics);
                }
                if (data.getData().getUserAuth() == null) {
                    data.getData().setUserAuth(new UserAuth());
                }
                if (data.getData().getUserAuth().getGroupAuth() == null) {
                    data.getData().getUserAuth().setGroupAuth(new GroupAuth());
                }
                if (data.getData().getUserAuth().getOperationAuth() == null) {
                    data.getData().getUserAuth().setOperationAuth(new OperationAuth());
                }
                if (data.getData().getUserAuth().getReplyAuth() == null) {
                    data.getData().getUserAuth().setReplyAuth(new ReplyAuth());
                }
                if (data.getData().getList() == null) {
                    data.getData().setList(new ArrayList<Topic>());
                }

                if (data.getData().getFolder_list() == null) {
                    data.getData().setFolder_list(new ArrayList<TopicFolder>());
                }

                result.setData(data);
                result.setMessage(data.getMsg());

                List<Topic> topicList = data.getData().getList();
                boolean isJoined = isGroupJoined();
                for (Topic item : topicList) {
                    item.setGroup(group);
                    item.setUserAuth(data.getData().getUserAuth());
                    // Only for a joined group, a topic created at or after groupUpdateTime by
                    // someone other than the current user gets read flag 1. The creator id is
                    // compared as text, so creator 42 matches uid "42".
                    if (isJoined && item.getCreate_time() >= groupUpdateTime) {
                        if (!AccountManager.getInstance().getAccount().getUid().equals(item.getCreaterId() + ""))
                            item.setAlreadlyRead(1);
                    }
                }

                // Folders get an unread count of 1 when the last update came from another user and
                // is strictly newer than groupUpdateTime; topics above use at-or-after instead.
                List<TopicFolder> list = data.getData().getFolder_list();
                if (isJoined) {
                    for (TopicFolder folder : list) {
                        TopicFolder.LastTopic lastTopic = folder.getLastTopic();
                        if (lastTopic != null && !StringUtils3.isEqual(
                                lastTopic.getLastUpdateUid(),
                                AccountManager.getInstance().getAccount().getUid())) {
                            if (folder.getLastUpdateTime() > groupUpdateTime) {
                                folder.setUnReadCount(1);
                            }
                        }
                    }
                }


            } else {
                result.setStatus(0);
                result.setMessage(data.getErrorMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setStatus(0);
            // Any parse or runtime error sets status 0 with a message built from the caught
            // exception.
            result.setMessage(ImageLoader.getErrorMessage(applicationContext, e));
        }
    }

    private void setTitleText(String title, boolean isFull) {
        // The line limit is set before layout; the listener applies the text once the title has
        // been measured.
        titleView.setMaxLines(2);
        ViewTreeObserver vto = titleView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new EllipsizeLayoutListener(this, isFull, title));
    }

    private void loadTopicsByRange(int startId, int endId) {
        // Loader id 65452 is torn down before reuse so the new startId and endId range is
        // requested rather than the cached one.
        mLoaderManager.destroyLoader(65452);
        String url = ApiUrls.getSubjectRecommendUrl(this.getActivity(), startId + "", endId + "");
        Bundle args = new Bundle();
        args.putString("url", url);
        mLoaderManager.initLoader(65452, args, new JoinGroupCallback(null));
    }

    // ---- accessors for the pieces taken out of this class ----

    public static Group getGroup(TopicListFragment2 owner) {
        return owner.group;
    }

    // ---- moved from TopicListFragment2.2.java ----

    public static final int REQUEST_CREATE_FOLDER = 65447;
    public LiveStatusManager2 topicHelper;
    public View bottomBar;
    public View contentView;
    public ListFooter listFooter;
    public PullToRefreshListView topicListView;
    public OperationAuth operationAuth;
    public List<String> topicIds = new ArrayList<>();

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
                            popup.showToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_Unpin), getString(com.elnoren.mobile.R.string.grouplist_Move), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        } else if (isSpecialType(type)) {
                            // For special types the forward label appears twice in the array. Both
                            // entries reach the same branch in handleAttachmentAction, because
                            // actions are matched by label text.
                            popup.showToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.save_to_cloud), getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_Unpin), getString(com.elnoren.mobile.R.string.grouplist_Move), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        } else {
                            popup.showToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_Unpin), getString(com.elnoren.mobile.R.string.grouplist_Move), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        }
                    } else if (delete) {
                        if (type == 19) {
                            popup.showToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        } else if (isSpecialType(type)) {
                            popup.showToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.save_to_cloud), getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        } else {
                            popup.showToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        }
                    } else if (type != 19) {
                        if (isSpecialType(type)) {
                            popup.showToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.save_to_cloud), getString(com.elnoren.mobile.R.string.grouplist_forward)}, 32);
                        } else {
                            popup.showToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_forward)}, 32);
                        }
                    }
                } else if (topic.getTop() == 0) {
                    if (topSet != 0 && delete && move != 0) {
                        if (type == 19) {
                            popup.showToolbar(activity19, v, new String[]{getString(com.fanzhou.R.string.grouplist_Top), getString(com.elnoren.mobile.R.string.grouplist_Move), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        } else if (isSpecialType(type)) {
                            popup.showToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.save_to_cloud), getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.fanzhou.R.string.grouplist_Top), getString(com.elnoren.mobile.R.string.grouplist_Move), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        } else {
                            popup.showToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.fanzhou.R.string.grouplist_Top), getString(com.elnoren.mobile.R.string.grouplist_Move), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        }
                    } else if (delete) {
                        if (type == 19) {
                            popup.showToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        } else if (isSpecialType(type)) {
                            popup.showToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.save_to_cloud), getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        } else {
                            popup.showToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        }
                    } else if (type != 19 && !isChatCourseAttachment(att)) {
                        if (isSpecialType(type)) {
                            popup.showToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.save_to_cloud), getString(com.elnoren.mobile.R.string.grouplist_forward)}, 32);
                        } else {
                            popup.showToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_forward)}, 32);
                        }
                    }
                }
            } else if (type != 19 && !isChatCourseAttachment(att)) {
                if (isSpecialType(type)) {
                    popup.showToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.save_to_cloud), getString(com.elnoren.mobile.R.string.grouplist_forward)}, 32);
                } else {
                    popup.showToolbar(activity19, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_forward)}, 32);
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

    public static PullToRefreshListView getTopicListView(TopicListFragment2 owner) {
        return owner.topicListView;
    }

    public static CourseGroupClassItem getCourseGroupClass(TopicListFragment2 owner) {
        return owner.courseClassItem;
    }
}
