package app.study.main.group.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.api.urls.ApiUrls;
import app.chat.event.RedPacketEvent;
import chat.text.PacketMessageFactory;
import app.study.main.choice.ChoiceHost;
import app.flower.detail.FlowerHelper;
import app.study.main.group.ContactChangeListener;
import app.group.reply.ContactChangeNotifier;
import app.study.main.group.GroupChangeListener;
import app.group.reply.GroupChangeNotifier;
import app.group.event.GroupRefreshEvent2;
import app.group.topic.ui.TopicFolderManager;
import app.group.listener.GroupNavigator;
import app.group.listener.GroupSelectorLauncher;
import app.group.listener.TopicManager;
import app.study.main.live.LiveStatusManager;
import app.notice.ui.NoticeListFragment;
import app.clearcache.ui.CurrentUserAuthManager;
import app.common.dialog.CustomDialog;
import com.elnoren.mobile.StudyBuildConfig;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.group.AttMission;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.ui.ContainerFragmentActivity;
import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.elnoren.mobile.group.ui.ViewTopicListHead;
import com.elnoren.mobile.main.Model.CurrentUserAuth;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.SelPersonInfo;
import com.fanzhou.loader.Result;
import com.fanzhou.widget.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists a group's topics and folders and handles the group's menu actions.
 */
@NBSInstrumented
public class TopicListFragment2 extends TopicBaseFragment implements ChoiceHost {

    /**
     * Request and result codes are kept below 65536 so they fit in the 16 bits a fragment may use
     * for a request code.
     */
    public static final int CODE_DELETE_TOPIC = 65446;
    public static final int CODE_EDIT_TOPIC = 65330;
    public static final int REQUEST_CREATE_TOPIC = 65298;
    public static final int CODE_REPLY = 65447;

    /**
     * These labels are plain statics so they can be swapped for localized text at runtime; the
     * menu is matched against the current values.
     */
    public static String MENU_GROUP_CHAT = "一键群聊";
    public static String noticeLabel = "发通知";
    public static String signInLabel = "发签到";
    public static String MENU_GROUP_SETTING = "小组设置";
    public static String MENU_SETTING = "小组管理";
    public static String MENU_GROUP_INFO = "小组详情";
    public static String MENU_CREATE_FOLDER = "建文件夹";
    public static String MENU_FORWARD = "转发";
    public static String MENU_RESOURCE_MANAGE = "资料管理";
    public static String MENU_ACTIVITY_MANAGE = "活动管理";
    public static String MENU_GROUP_CHAT_SMALL = "小组群聊";
    public static String MENU_SEND_CHAT = "发群聊";
    public static final int TYPE_ALL = 0;
    public static String MENU_GROUP_STATS = "小组统计";
    public static final int TYPE_NORMAL = 1;
    public static String MENU_STATS = "统计";
    public static final int STATE_LOADING = 2;
    public static final int TYPE_PINNED = 3;
    public static final int LIST_TYPE_NOTICE = 5;
    public static final int LIST_TYPE_SIGN_IN = 7;
    public static final int TYPE_OTHER = 8;
    public static final int LIST_TYPE_FOLDER = 9;
    public static final int TYPE_FOLDER_ITEM = 10;
    public static final int FROM_GROUP_LIST = 1;
    public static final int REQUEST_EDIT_GROUP = 65185;
    public static final int FROM_CHAT = 7;
    public static final int REQUEST_DELETE = 65026;
    public static final int FROM_CHAT_GROUP = 8;
    public static final int REQUEST_GROUP_INFO_DETAIL = 65027;
    public static final int FROM_MESSAGE = 9;
    public static final int FROM_FOLDER = 10;

    public Activity activity;
    public LiveStatusManager liveStatusManager;
    public Bundle arguments;
    public Group group;
    public boolean refreshing;
    public View emptyView;
    public View searchBar;
    public TextView titleView;
    public CourseGroupClassItem courseClassItem;
    public TopicFolder parentFolder;
    public View searchHeader;
    public int folderCount;
    public PullToRefreshListView topicListView;
    public View contentView;
    public boolean needRefresh;
    public boolean newCreate;
    public RelativeLayout bottomLayout;
    public String searchKeyword;
    public int listType;
    public FlowerHelper flowerHelper;
    public View loadingView;
    public RelativeLayout bottomLayout2;
    public LoaderManager mLoaderManager;
    public ViewTopicListHead topicListHead;
    public TopicFolder currentFolder;
    public ArrayList<Topic> topics = new ArrayList<>();
    public ArrayList<Topic> loadedTopics = new ArrayList<>();
    public ArrayList<Topic> filteredTopics = new ArrayList<>();
    public boolean isEditMode = false;
    public List<Topic> allTopics = new ArrayList<>();
    public List<String> menuLabels = new ArrayList<>();
    public int imageColumns = 3;
    public boolean hideRight = false;
    public ArrayList<TopicFolder> folders = new ArrayList<>();
    public ArrayList<TopicFolder> folderList = new ArrayList<>();
    public int pageIndex = 0;
    /**
     * -1 means no message id was given; joinGroup skips loading topics around a message in that
     * case.
     */
    public int msgId = -1;
    public boolean isAdmin = false;
    public TopicFolderManager.FolderListener folderChangeListener = new FolderChangeHandler(this);
    public TopicFolderManager.TopicListener topicChangeListener = new TopicChangeHandler(this);
    public boolean firstLoad = true;
    public ContactChangeListener contactChangeListener = new ContactChangeHandler(this);
    public GroupChangeListener groupChangeListener = new GroupChangeHandler(this);
    public TopicManager.UnreadListener unreadListener = new UnreadChangeHandler(this);

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A logged-out session ends the host activity before any arguments are read; returning
        // null means no view is created.
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            getActivity().finish();
            return null;
        }
        // Every later step reads from these arguments, so missing arguments close the activity at
        // once.
        arguments = getArguments();
        if (arguments == null) {
            getActivity().finish();
            return null;
        }
        // The activity is needed to reach the auth manager; only role 1 marks the user as admin,
        // and any other role or a null auth leaves isAdmin false.
        if (isAdded()) {
            CurrentUserAuth currentAuth = CurrentUserAuthManager.getInstance(getActivity()).getCurrentAuth();
            if (currentAuth != null && currentAuth.getRole() == 1) {
                isAdmin = true;
            }
        }
        // The group may arrive under either "group" or "groupInfo"; the first non-null value wins,
        // and a notice list replaces it entirely a few lines below.
        group = (Group) arguments.getParcelable("group");
        if (group == null) {
            group = (Group) arguments.getParcelable("groupInfo");
        }
        hideRight = arguments.getBoolean("hideRight", false);
        newCreate = arguments.getBoolean("newCreate");
        currentFolder = (TopicFolder) arguments.getParcelable("folder");
        courseClassItem = (CourseGroupClassItem) arguments.getParcelable("courseGroupClassInfo");
        // The folder list and count are only meaningful inside a folder; at the group's top level
        // both keep their defaults.
        if (currentFolder != null) {
            ArrayList folderlist = arguments.getParcelableArrayList("folderlist");
            if (folderlist != null) {
                folderList.clear();
                folderList.addAll(folderlist);
            }
            folderCount = currentFolder.getCount();
        }

        // "from" picks the list type and defaults to 0 (TYPE_ALL) when absent; msgId defaults to 0
        // here, not to the field's -1.
        listType = arguments.getInt("from", 0);
        msgId = arguments.getInt("msgId");
        parentFolder = (TopicFolder) arguments.getParcelable("parentFolder");
        // A notice list builds a bare Group from the resource arguments instead of using a passed
        // one, so only id, stype and sinfo are set on it.
        if (listType == LIST_TYPE_NOTICE) {
            group = new Group();
            group.setId(arguments.getString("groupInfo4Res"));
            int stype = arguments.getInt("resourceType", 0);
            group.setStype(stype);
            String sinfo = arguments.getString("resourceEntry");
            // A missing resource entry becomes an empty string so the group never carries a null
            // sinfo.
            if (sinfo == null) {
                sinfo = "";
            }
            group.setSinfo(sinfo);
        }

        // Without a group nothing below can run, so the fragment backs out before inflating any
        // view.
        if (group == null) {
            Toast.makeText(activity, "未获取到参数", Toast.LENGTH_SHORT).show();
            activity.onBackPressed();
            return null;
        }
        // Menu and permission checks read the group's auth object, so an empty GroupAuth is put in
        // place to keep later reads from hitting null.
        if (group.getGroupAuth() == null) {
            group.setGroupAuth(new GroupAuth());
        }
        View view = inflater.inflate(com.elnoren.mobile.R.layout.fragment_topic_list, container, false);
        // The search header is inflated without a parent because it is attached later as a list
        // header; it starts hidden.
        searchHeader = inflater.inflate(com.elnoren.mobile.R.layout.search_bar_normal_parent, null);
        searchBar = searchHeader.findViewById(com.fanzhou.R.id.searchBar);
        searchBar.setOnClickListener(new ClickListener(null));
        searchBar.setVisibility(View.GONE);
        // Views must exist before the localized labels are loaded, so this order is kept.
        initView(view);
        loadLocalizedNames();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing here pairs with pause in onPause and resume in onResume; all three assume
        // liveStatusManager was set up during view creation.
        liveStatusManager.release();
        // The EventBus registration ends with the fragment, so @Subscribe handlers stop receiving
        // events after this.
        EventBus.getDefault().unregister(this);
        GroupSelectorLauncher.getInstance().clearLoadListener();
        TopicFolderManager.getInstance().removeTopicListener(topicChangeListener);
        TopicFolderManager.getInstance().removeFolderListener(folderChangeListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // These observers are dropped on detach rather than on destroy, so they stop firing as
        // soon as the fragment leaves its activity.
        ContactChangeNotifier.getInstance().unregisterObserver(contactChangeListener);
        GroupChangeNotifier.getInstance().unregisterObserver(groupChangeListener);
        TopicManager.getInstance().removeUnreadListener(unreadListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        liveStatusManager.pause();
    }

    @Subscribe
    public void onRefreshData(GroupRefreshEvent2 event) {
        // Events can arrive while the host is closing; they are ignored then.
        if (isFinishing()) {
            return;
        }
        if (event.getAction() == "all") {
            topicListView.startRefresh();
        } else if (event.getAction() != "topic_and_folder") {
            List<Topic> allTopics = this.allTopics;
            if (allTopics != null && !allTopics.isEmpty()) {
                for (Topic topic : this.allTopics) {
                    if (!topic.isActiveTopic()) {
                        continue;
                    }
                    // Only the first attachment of an active topic is checked for the matching
                    // activity id.
                    Attachment attachment = (Attachment) topic.getAttachment().get(0);
                    if (attachment == null) {
                        continue;
                    }
                    AttMission attMission = attachment.getAtt_mission();
                    if (attMission != null && !StringUtils3.isBlank(attMission.getAid())
                            && attMission.getAid().equals(event.getAction())) {
                        // The first match marks the topic as unread and refreshes the adapter on
                        // the UI thread, since events may be posted from another thread; later
                        // topics are not checked.
                        topic.setAlreadlyRead(0);
                        activity.runOnUiThread(new AdapterRefreshTask2(this));
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Leaving edit mode on resume pops one back-stack entry, if any, so the list returns to
        // normal mode.
        if (isEditMode) {
            FragmentManager fm = getFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
            }
            isEditMode = false;
        }
        liveStatusManager.resume();
    }

    @Subscribe
    public void openRedPacket(RedPacketEvent event) {
        Context context = event.getContext();
        Activity activity = this.activity;
        // Contexts are compared by identity, not by equality.
        if (context == activity) {
            PacketMessageFactory.openRedPacket(activity, event.getPacket());
        }
    }

    public ArrayList<Topic> getLoadedTopics() {
        return loadedTopics;
    }

    public ArrayList<Topic> getFilteredTopics() {
        return filteredTopics;
    }

    public Group getGroup() {
        return group;
    }

    /**
     * Only status_join 1 counts as joined; a null group counts as not joined.
     */
    public boolean isGroupJoined() {
        return group != null && group.getStatus_join() == 1;
    }

    public boolean isNewCreate() {
        return newCreate;
    }

    /**
     * Matches the tapped label against the menu constants; an unknown label does nothing.
     * MENU_SETTING and MENU_GROUP_INFO both open the group info, and both stats labels open
     * statistics.
     */
    private void dispatchMenuAction(String label) {
        if (StringUtils3.isEqual(label, MENU_GROUP_CHAT)) {
            openCreateChat();
        } else if (StringUtils3.isEqual(label, noticeLabel)) {
            openCreateNotice();
        } else if (StringUtils3.isEqual(label, MENU_CREATE_FOLDER)) {
            openCreateFolder(true, currentFolder);
        } else if (StringUtils3.isEqual(label, MENU_GROUP_SETTING)) {
            openProfileEditor();
        } else if (StringUtils3.isEqual(label, MENU_SETTING)) {
            openGroupInfo();
        } else if (StringUtils3.isEqual(label, MENU_RESOURCE_MANAGE)) {
            GroupNavigator.openGroupResourceFromTopic(getActivity(), group.getId(), group.getBbsid(), 0, 64172);
        } else if (StringUtils3.isEqual(label, MENU_ACTIVITY_MANAGE)) {
            openMissionPage();
        } else if (StringUtils3.isEqual(label, MENU_GROUP_INFO)) {
            openGroupInfo();
        } else if (StringUtils3.isEqual(label, MENU_GROUP_CHAT_SMALL)) {
            openGroupChat(group.getGroupChatId());
        } else if (StringUtils3.isEqual(label, signInLabel)) {
            openSignIn();
        } else if (StringUtils3.isEqual(label, MENU_SEND_CHAT)) {
            sendGroupChat();
        } else if (StringUtils3.isEqual(label, MENU_GROUP_STATS) || StringUtils3.isEqual(label, MENU_STATS)) {
            openStatistics();
        } else if (StringUtils3.isEqual(label, MENU_FORWARD)) {
            forwardGroup();
        }
    }

    /**
     * An empty url opens nothing; otherwise the url is shown in a web viewer titled with the
     * notice heading.
     */
    private void openNoticePage(String url) {
        if (StringUtils3.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        params.setTitle(getString(com.elnoren.mobile.R.string.head_notice));
        params.setUseClientTool(1);
        intent.putExtra("webViewerParams", params);
        activity.startActivity(intent);
    }

    private void showAddMemberDialog(String groupName) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageResId(com.elnoren.mobile.R.string.groupchat_addMember_tip)
                .setOkButton(com.elnoren.mobile.R.string.add_member, new GroupNameDialogListener(this, groupName))
                .setCancelButton(com.elnoren.mobile.R.string.btn_no, new DismissDialogListener2(this, dialog));
        dialog.show();
    }

    /**
     * Any earlier upload loader with the same id is destroyed first so initLoader starts a fresh
     * request with this entity instead of reusing the old loader.
     */
    private void uploadIntroduceImage(String path) {
        mLoaderManager.destroyLoader(65316);
        loadingView.setVisibility(View.VISIBLE);
        String url = ApiUrls.updateCircleUrl();
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", url);
        MultipartEntity entity = buildRequestEntity();
        // The picked image file is added to the request entity as "introduce_imgs".
        entity.addPart("introduce_imgs", new FileBody(new File(path)));
        mLoaderManager.initLoader(65316, bundle, new TopicLoaderCallbacks(entity));
    }

    /**
     * The static access methods below let helper classes outside this one call its private
     * members.
     */
    public static void accessShowTopicMenu(TopicListFragment2 fragment, View view, View anchor, Topic topic) {
        fragment.showTopicMenu(view, anchor, topic);
    }

    public static void accessUpdateGroupHead(TopicListFragment2 fragment) {
        fragment.updateGroupHead();
    }

    public static void accessJoinGroup(TopicListFragment2 fragment, String joinSource) {
        fragment.joinGroup(joinSource);
    }

    public static void accessDispatchMenuAction(TopicListFragment2 fragment, String label) {
        fragment.dispatchMenuAction(label);
    }

    public static void accessHandleTopicRemoved(TopicListFragment2 fragment, Topic topic) {
        fragment.handleTopicRemoved(topic);
    }

    public static void accessRequestSetTop(TopicListFragment2 fragment, Topic topic) {
        fragment.requestSetTop(topic);
    }

    public static void accessOpenTopic(TopicListFragment2 fragment, Topic topic) {
        fragment.openTopic(topic);
    }

    public static void accessUpdateTopic(TopicListFragment2 fragment, Topic topic) {
        fragment.updateTopic(topic);
    }

    public static void accessDeleteTopic(TopicListFragment2 fragment, Topic topic) {
        fragment.deleteTopic(topic);
    }

    public static void accessHandleTopicClick(TopicListFragment2 fragment, Topic topic) {
        fragment.handleTopicClick(topic);
    }

    public static Topic accessFindTopic(TopicListFragment2 fragment, Topic topic) {
        return fragment.findTopic(topic);
    }

    public static void accessRefreshTopic(TopicListFragment2 fragment, Topic topic) {
        fragment.refreshTopic(topic);
    }

    public static void accessMarkAlreadyRead(TopicListFragment2 fragment, Topic topic) {
        fragment.markAlreadyRead(topic);
    }

    /**
     * Only an isCheck value of 1 counts; a null group counts as false.
     */
    private boolean isCheckRequired(Group group) {
        return group != null && group.getIsCheck() == 1;
    }

    /**
     * Adding members needs addMem == 1 on the group's auth; a null group or auth counts as false.
     */
    private boolean canAddMember(Group group) {
        return group != null && group.getGroupAuth() != null && group.getGroupAuth().getAddMem() == 1;
    }

    /**
     * Loads topics for the group after checking its id is a positive integer; an empty,
     * non-numeric or non-positive id shows "group does not exist" and stops.
     */
    private void loadTopicPage(boolean showLoading) {
        try {
            if (StringUtils3.isEmpty(group.getId()) || Integer.parseInt(group.getId()) <= 0) {
                ToastUtils2.showToast(activity, "小组不存在");
                if (StudyBuildConfig.DEBUG) {
                    Log.d("TopicSubListFragment", "Group ID:" + group.getId());
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.showToast(activity, "小组不存在");
            if (StudyBuildConfig.DEBUG) {
                Log.d("TopicSubListFragment", "Group ID:" + group.getId());
            }
            return;
        }
        contentView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        if (showLoading) {
            loadingView.setVisibility(View.VISIBLE);
        }

        int itemWidth = (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 36.0f)) / 3;
        // Any type but 1 reloads from the first page when nothing is loaded yet or a refresh is
        // pending; otherwise loading continues from the current state.
        if (listType != 1 && (topics.isEmpty() || needRefresh)) {
            loadTopicsFirstPage();
        } else {
            loadTopics();
        }
    }

    /**
     * The notice list is tagged with "circleId" plus the group id; when the right button is shown,
     * the group is also passed as the only receiver, and the receiver cannot be changed.
     */
    private void openNoticeList(boolean showRightBtn) {
        Intent intent = new Intent(activity, ContainerFragmentActivity.class);
        intent.putExtra("class", NoticeListFragment.class.getName());
        Bundle outBundle = new Bundle();
        String tag = "circleId" + group.getId();
        outBundle.putString("tag", tag);
        outBundle.putBoolean("showRightBtn", showRightBtn);
        intent.putExtra("data", outBundle);
        if (showRightBtn) {
            Bundle bundle = new Bundle();
            SelPersonInfo selPersonInfo = new SelPersonInfo();
            ArrayList<Group> list = new ArrayList<>();
            list.add(group);
            selPersonInfo.list_group.addAll(list);
            bundle.putParcelable("selPersonInfo", selPersonInfo);
            bundle.putBoolean("canChangeReceiver", false);
            bundle.putString("tag", tag);
            intent.putExtra("extraArgs", bundle);
        }
        activity.startActivity(intent);
    }

    private void startLoadThread(String id) {
        new TopicLoadThread(this, id).start();
    }

    private void startGroupFetchThread(String id) {
        new GroupFetchThread(this, id).start();
    }

    /**
     * A missing flower helper yields null instead of a lookup.
     */
    private UserFlower getUserFlower(String uid) {
        FlowerHelper helper = flowerHelper;
        if (helper == null) {
            return null;
        }
        return helper.getUserFlower(uid);
    }

    /**
     * The fragment's own arguments are reused as the chat extras, so the group name is written
     * into them and stays there afterwards.
     */
    private void openGroupChat(String groupName) {
        Intent intent = new Intent(activity, ChattingActivity.class);
        arguments.putString("imGroupName", groupName);
        intent.putExtras(arguments);
        activity.startActivity(intent);
    }

    /**
     * Does nothing when the user has already joined (status_join 1).
     */
    private void joinGroup(String joinSource) {
        if (group.getStatus_join() != 1) {
            // From a folder list, joining is replaced by loading topics around msgId; -1 means no
            // message, so nothing is loaded.
            if (listType == LIST_TYPE_FOLDER) {
                int id = msgId;
                if (id != -1) {
                    loadTopicsByRange(id, 1);
                }
            } else {
                // Other lists start a join request that shows its prompt on the empty view.
                GroupJoinHelper joinHelper = GroupJoinHelper.create(activity, group, mLoaderManager, 4);
                joinHelper.setJoinCallback(new GroupJoinCallback(this));
                joinHelper.applyJoin(emptyView, joinSource, new GroupApplyCallback(this));
            }
        }
    }

    @Override
    public void onChoose(String type) {
        selectType(type);
    }

    /**
     * A chosen type becomes the search keyword and forces the next load to start over; the loading
     * view shows only on the first choice.
     */
    public void selectType(String type) {
        searchKeyword = type;
        needRefresh = true;
        if (firstLoad) {
            loadingView.setVisibility(View.VISIBLE);
        }
        firstLoad = false;
        // The "richtest" type also opens the topic editor for this group, passing the current
        // folder if any and a width 24dp narrower than the screen.
        if (!TextUtils.isEmpty(searchKeyword) && searchKeyword.equals("richtest")) {
            Intent intent = new Intent(getActivity(), CreateTopicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("groupInfo", group);
            TopicFolder currentFolder = this.currentFolder;
            if (currentFolder != null) {
                bundle.putParcelable("folder", currentFolder);
            }
            bundle.putInt("maxW", DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dp2px(getActivity(), 24.0f));
            intent.putExtra("args", bundle);
            startActivity(intent, bundle);
        }
        loadTopics();
    }

    /**
     * A null or empty title becomes an empty string.
     */
    public void setGroupTitle(String text) {
        if (StringUtils3.isEmpty(text)) {
            text = "";
        }
        int from = listType;
        // Only list types 7, 8 and 4 get the "[小组] " prefix at text size 17; every other type
        // shows the plain title.
        if (from != LIST_TYPE_SIGN_IN && from != 8 && from != 4) {
            setTitleText(text, false);
            return;
        }
        titleView.setTextSize(17.0f);
        String str2 = "[小组] " + text;
        SpannableString spannableString = new SpannableString(str2);
        int length = str2.length();
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(activity, 13.0f)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTitleText(spannableString.toString(), true);
    }

    public static void accessAddTopic(TopicListFragment2 fragment, Topic topic) {
        fragment.addTopic(topic);
    }

    public static void accessOpenFolder(TopicListFragment2 fragment, TopicFolder folder) {
        fragment.openFolder(folder);
    }

    /**
     * Returns the value it sets so a caller can use the assignment as an expression.
     */
    public static boolean accessSetNeedRefresh(TopicListFragment2 fragment, boolean needRefresh) {
        fragment.needRefresh = needRefresh;
        return needRefresh;
    }

    public static void accessRemoveTopic(TopicListFragment2 fragment, Topic topic) {
        fragment.removeTopic(topic);
    }

    public static void accessHandleGroupResult(TopicListFragment2 fragment, Result result) {
        fragment.handleGroupResult(result);
    }

    public static void accessHandleTopicResult(TopicListFragment2 fragment, Result result) {
        fragment.handleTopicResult(result);
    }

    public static void accessHandleDeleteResult(TopicListFragment2 fragment, Result result) {
        fragment.handleDeleteResult(result);
    }

    public static void accessHandleJoinResult(TopicListFragment2 fragment, Result result) {
        fragment.handleJoinResult(result);
    }

    public static void accessHandleMoveResult(TopicListFragment2 fragment, Result result) {
        fragment.handleMoveResult(result);
    }

    public static void accessHandleFlowerResult(TopicListFragment2 fragment, Result result) {
        fragment.handleFlowerResult(result);
    }

    public static void accessHandleUploadResult(TopicListFragment2 fragment, Result result) {
        fragment.handleUploadResult(result);
    }

    public static void accessHandleTopResult(TopicListFragment2 fragment, Result result) {
        fragment.handleTopResult(result);
    }

    /**
     * Ids are compared with ==, and only the first match is marked read.
     */
    private void markAlreadyRead(Topic topic) {
        for (Topic item : allTopics) {
            if (topic.getId() == item.getId()) {
                item.setAlreadlyRead(0);
                break;
            }
        }
    }

    /**
     * Loader 7 is destroyed before it is started again so every set-top request runs fresh instead
     * of returning the last result; the url carries the topic id and the current user's uid.
     */
    private void requestSetTop(Topic topic) {
        loadingView.setVisibility(View.VISIBLE);
        mLoaderManager.destroyLoader(7);
        Bundle bundle = new Bundle();
        bundle.putString("url", ApiUrls.getTopSetUrl(topic.getId(), AccountManager.getInstance().getCurrentAccount().getUid()));
        mLoaderManager.initLoader(7, bundle, new SetTopCallback(topic));
    }

    /**
     * The group is the only receiver of the new notice; the tag, when requested, ties the notice
     * to this group's list. The result comes back under request code 65298, the same value as
     * REQUEST_CREATE_TOPIC.
     */
    private void startCreateNotice(boolean withTag) {
        SelPersonInfo selPersonInfo = new SelPersonInfo();
        ArrayList list = new ArrayList();
        list.add(group);
        selPersonInfo.list_group.addAll(list);
        Intent intent = new Intent(activity, CreateNoticeActivity2.class);
        intent.putExtra("selPersonInfo", selPersonInfo);
        intent.putExtra("canChangeReceiver", false);
        if (withTag) {
            intent.putExtra("tag", "circleId" + group.getId());
        }
        startActivityForResult(intent, 65298);
    }

    public static void accessOpenAttachment(TopicListFragment2 fragment, View view, Topic topic, Attachment attachment) {
        fragment.openAttachment(view, topic, attachment);
    }

    public static void accessOpenNoticePage(TopicListFragment2 fragment, String url) {
        fragment.openNoticePage(url);
    }

    public static void accessEditTopic(TopicListFragment2 fragment, Topic topic) {
        fragment.editTopic(topic);
    }

    public static void accessHandleFolderResult(TopicListFragment2 fragment, Result result) {
        fragment.handleFolderResult(result);
    }

    public static void accessShowAddMemberDialog(TopicListFragment2 fragment, String groupName) {
        fragment.showAddMemberDialog(groupName);
    }

    public static void accessOpenGroupChat(TopicListFragment2 fragment, String groupName) {
        fragment.openGroupChat(groupName);
    }

    public static void accessStartLoadThread(TopicListFragment2 fragment, String id) {
        fragment.startLoadThread(id);
    }
}
