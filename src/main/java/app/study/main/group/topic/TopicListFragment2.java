/*
 * Shows the topics and folders of one group, or of one folder inside it, and runs what a user can
 * do there: open, pin, highlight, move, delete or praise a topic, manage folders, and reach the
 * group's chat, notices and settings. onCreateView reads the group, folder and list type from the
 * arguments, initView builds the list, and loadGroupDetail asks for the group on loader 2;
 * applyGroupInfo stores the answer and loadTopics asks for a page on loader 1, which
 * parseTopicOffsetList parses in the background and onTopicListLoaded shows. Server requests run
 * on LoaderManager ids that are destroyed before a new request starts, so a fresh argument bundle
 * takes effect. The lists topics, allTopics2, folders and topicIds are handed to the adapter once
 * and then changed in place, each change followed by notifyDataSetChanged. Listener classes in
 * other files reach the private members through the static forwarding methods.
 */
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
import android.content.ContextWrapper;
import android.view.ViewTreeObserver;
import app.check.CheckHelper;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.recent.sync.RecentManager;
import ui.popup.GsonHelper;
import com.elnoren.mobile.AppApplication;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.group.LastReply;
import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.ReplyAuth;
import com.elnoren.mobile.group.TopTopicList;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.UserAuth;
import com.elnoren.mobile.group.bean.ActiveData;
import com.elnoren.mobile.group.bean.ActiveDetailBean;
import com.elnoren.mobile.group.bean.TopicArgsBean;
import com.elnoren.mobile.group.module.TopicOffsetData;
import com.elnoren.mobile.group.module.TopicOffsetListData;
import com.elnoren.mobile.group.ui.TopicBodyActivity;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;
import com.fanzhou.loader.DataParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import java.lang.reflect.Type;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.DialogInterface;
import app.chat.forward.ForwardHelper;
import app.common.dialog.DialogManager;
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
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import app.search.BaseFragment;
import app.group.listener2.AvatarPickerFragment;
import app.group.listener2.TextListTask;
import app.group.listener2.EllipsizeLayoutListener;
import app.group.listener2.ReadRecordRunnable;
import app.group.listener2.TopicFolderDialogClickListener;
import app.group.listener2.ResourceListLoader;
import app.group.listener2.RefreshClickListener;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import app.common.util.StringUtils;
import app.widget.TextMenuPopup;
import app.contacts.ContactManager;
import app.group.topic.ui.FolderKeys;
import app.core.main.notice.NoticeSource;
import app.mobile.web.api.urls.WebApiUrls;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.GroupPraise;
import com.elnoren.mobile.group.ui.GroupInfoActivity;
import com.elnoren.mobile.group.ui.GroupMissionActivity;
import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;
import com.elnoren.mobile.group.ui.ViewTopicListFooter;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.fanzhou.scholarship.ui.BookDetailActivity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.view.Gravity;
import app.group.reply.TopicPoster;
import group.topic.cache.FolderReadStore;
import app.mobile.main.page.ChoiceListener;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.fanzhou.loader.SimpleData;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import android.support.v4.app.FragmentActivity;
import app.group.reply.LabelCount;
import app.mobile.main.group.TopicChangeNotifier;
import app.account.verify.UserNameGuard;
import com.elnoren.mobile.group.GroupPraiseResult;
import com.elnoren.mobile.group.PraiseResult;
import com.elnoren.mobile.group.ResponseResult;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import app.group.listener2.ActionClickListener5;
import app.group.listener2.DialogDismissListener2;
import app.group.listener2.LoginRequiredSpan;
import app.core.main.group.topiclist.NewTopicClickListener;
import app.group.listener2.ReplyCallbackAdapter;
import app.group.listener2.ReplyClickListener6;
import app.group.listener2.ScrollToTopRunnable;
import app.core.main.group.topiclist.ShareConfirmListener;
import app.group.listener2.SingleImageClickListener;
import app.group.listener2.TextLongClickListener;
import app.group.listener2.TextSizeWatcher;
import app.group.listener2.TopicActionClickListener2;
import app.group.listener2.TopicActionListener2;
import app.group.listener2.TopicFolderActionListener;
import app.group.listener2.TaskResultCallback;
import app.group.listener2.PopupDismissListener3;
import app.mobile.main.group.topic.ReloadClickListener;
import app.mobile.main.group.topic.TopicChoiceClickListener;
import app.group.listener2.TopicDeleteClickListener;
import app.group.listener2.TopicMenuClickListener;
import app.group.listener2.AttachmentPickListener2;
import app.group.listener2.TopicPopupClickListener;
import app.group.listener2.GroupJoinHelper;
import app.group.listener2.TopicDeleteListener;
import app.group.listener2.TopicDeleteListener2;
import app.group.listener2.DialogDismissListener4;
import app.group.listener2.GroupNameDialogListener;
import app.group.listener2.GroupApplyCallback;
import app.group.listener2.DismissDialogListener2;
import app.group.listener2.AdapterRefreshTask2;
import app.group.listener2.GroupJoinCallback;
import app.group.listener2.GroupFetchThread;
import app.group.listener2.JoinGroupThread;
import app.group.listener2.ReplyClickListener5;
import app.group.listener2.TopicAdapterCallback;


/**
 * Lists a group's topics and folders and handles the group's menu actions.
 */
@NBSInstrumented
public class TopicListFragment2 extends AvatarPickerFragment implements ChoiceHost, app.mobile.main.page.ChoiceHost {

    /**
     * Request codes for startActivityForResult; 65447 here is the same number as
     * REQUEST_CREATE_FOLDER and the code openCreateCircle uses when it creates a folder, so a
     * result handler cannot tell those two apart by code.
     */
    public static final int CODE_DELETE_TOPIC = 65446;
    public static final int CODE_EDIT_TOPIC = 65330;
    public static final int REQUEST_CREATE_TOPIC = 65298;
    public static final int CODE_REPLY = 65447;

    /**
     * The menu labels are static and not final: loadLocalizedNames overwrites three of them from
     * string resources on every view creation, and both buildMenuOptions (which adds them) and
     * dispatchMenuAction (which compares against them) read the current values, so the two stay in
     * step as long as no one changes a label between building and clicking a menu.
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
    /**
     * These values are compared with listType, the "from" argument. Several share a number: 9 is
     * LIST_TYPE_FOLDER, TYPE_FOLDER and TYPE_LAST, and 10 is TYPE_FOLDER_ITEM and FROM_FOLDER, so
     * a list type is decided by its number whichever name a caller uses.
     */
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
    /**
     * 65185 is also REQUEST_GROUP_EDIT and the literal code openTopicBody uses, and openLastReply
     * passes this constant, so both ways of opening a topic come back under one request code.
     */
    public static final int REQUEST_EDIT_GROUP = 65185;
    public static final int FROM_CHAT = 7;
    public static final int REQUEST_DELETE = 65026;
    public static final int FROM_CHAT_GROUP = 8;
    public static final int REQUEST_GROUP_INFO_DETAIL = 65027;
    public static final int FROM_MESSAGE = 9;
    public static final int FROM_FOLDER = 10;

    /**
     * Wraps topicHelper; onPause, onResume and onDestroy pass the lifecycle on to it, and
     * onCreateView builds it before any early return so those calls always have an object.
     */
    public LiveStatusManager liveStatusManager;
    /**
     * The argument bundle read once in onCreateView. openGroupChat writes "imGroupName" into this
     * same bundle before handing all of it to the chat screen, and openTopicBody copies all of it
     * into the topic body's bundle, so keys added later travel on.
     */
    public Bundle arguments;
    /**
     * Starts as the parcel from the arguments and is replaced by the server's copy in
     * applyGroupInfo. Many methods read it without a null check, so they may run only after
     * onCreateView has returned a view.
     */
    public Group group;
    public boolean refreshing;
    public View emptyView;
    public View searchBar;
    public TextView titleView;
    public CourseGroupClassItem courseClassItem;
    public TopicFolder parentFolder;
    public View searchHeader;
    /**
     * Topic count of the opened folder, taken from the folder argument; stays 0 at the top level.
     */
    public int folderCount;
    public PullToRefreshListView topicListView;
    public View contentView;
    /**
     * When true, loadTopics clears lastMarker so the first page is asked for, and
     * onTopicListLoaded replaces the list instead of appending. onTopicListLoaded sets it back to
     * false at its end, on success and on failure alike.
     */
    public boolean needRefresh;
    /**
     * Set from the "newCreate" argument; showCreatorPopup clears it after opening the menu once.
     */
    public boolean newCreate;
    public RelativeLayout bottomLayout;
    /**
     * Sent as the search term of the topic list URL. selectType sets it, but loadTopics empties it
     * whenever listType is not TYPE_NORMAL, so it reaches the server only in the search list.
     */
    public String searchKeyword;
    /**
     * The "from" argument, 0 when absent. Value 1 (TYPE_NORMAL) is the search list: no headers, no
     * pull-to-refresh listener, folders go to folderList instead of folders, and the title shows
     * the keyword.
     */
    public int listType;
    public FlowerHelper flowerHelper;
    public View loadingView;
    public RelativeLayout bottomLayout2;
    public LoaderManager mLoaderManager;
    public ViewTopicListHead topicListHead;
    public TopicFolder currentFolder;
    /**
     * The main list the adapter shows. onTopicListLoaded appends the next page or replaces it on
     * refresh; addTopic puts new topics first.
     */
    public ArrayList<Topic> topics = new ArrayList<>();
    /**
     * Copies kept by id: updateTopicInList replaces an entry with the same id or appends;
     * findLoadedTopic looks topics up here.
     */
    public ArrayList<Topic> loadedTopics = new ArrayList<>();
    public ArrayList<Topic> filteredTopics = new ArrayList<>();
    public boolean isEditMode = false;
    /**
     * Used by sendPraise as the set of topics whose praise request has not answered yet: a topic
     * already in it blocks a second request, and PraiseTopicCallback takes it out when the answer
     * arrives. onRefreshData and markAlreadyRead also search it by id.
     */
    public List<Topic> allTopics = new ArrayList<>();
    public List<String> menuLabels = new ArrayList<>();
    public int imageColumns = 3;
    public boolean hideRight = false;
    /**
     * Folders shown by the adapter at the top level; onTopicListLoaded fills it for every list
     * type but the search list.
     */
    public ArrayList<TopicFolder> folders = new ArrayList<>();
    /**
     * Folders of the group passed on to topic bodies and child folder screens; comes from the
     * "folderlist" argument, or from each page when listType is 1.
     */
    public ArrayList<TopicFolder> folderList = new ArrayList<>();
    public int pageIndex = 0;
    /**
     * -1 means no message id. onCreateView overwrites it with getInt("msgId"), which gives 0 when
     * the key is absent.
     */
    public int msgId = -1;
    /**
     * Set in onCreateView when the current auth has role 1; buildMenuOptions then offers the chat,
     * notice and setting entries, and showTopicPopup offers delete.
     */
    public boolean isAdmin = false;
    /**
     * These five listener objects are made once per fragment, so the same instances that
     * bindListeners registers are the ones onDestroy and onDetach remove.
     */
    public TopicFolderManager.FolderListener folderChangeListener = new FolderChangeHandler(this);
    public TopicFolderManager.TopicListener topicChangeListener = new TopicChangeHandler(this);
    /**
     * selectType shows the loading view only while this is true, that is on its first call.
     */
    public boolean firstLoad = true;
    public ContactChangeListener contactChangeListener = new ContactChangeHandler(this);
    public GroupChangeListener groupChangeListener = new GroupChangeHandler(this);
    public TopicManager.UnreadListener unreadListener = new UnreadChangeHandler(this);

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The live tracker is made first: pause and destroy release it even when the view is never
        // made below.
        topicHelper = new LiveStatusManager2(activity, new GroupUpdateListener());
        liveStatusManager = new LiveStatusManager(topicHelper);
        // A logged-out user gets no screen: the operate callback is reset, the activity finishes
        // and no view is returned; only the two live trackers above have been made by then.
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            getActivity().finish();
            return null;
        }
        arguments = getArguments();
        if (arguments == null) {
            getActivity().finish();
            return null;
        }
        // The role check needs an attached fragment because CurrentUserAuthManager is asked with
        // getActivity().
        if (isAdded()) {
            CurrentUserAuth currentAuth = CurrentUserAuthManager.getInstance(getActivity()).getCurrentAuth();
            if (currentAuth != null && currentAuth.getRole() == 1) {
                isAdmin = true;
            }
        }
        // Callers use either key: openFolder passes "group", while the topic and notice screens
        // use "groupInfo".
        group = (Group) arguments.getParcelable("group");
        if (group == null) {
            group = (Group) arguments.getParcelable("groupInfo");
        }
        hideRight = arguments.getBoolean("hideRight", false);
        newCreate = arguments.getBoolean("newCreate");
        currentFolder = (TopicFolder) arguments.getParcelable("folder");
        courseClassItem = (CourseGroupClassItem) arguments.getParcelable("courseGroupClassInfo");
        // The folder list and count only matter inside a folder; at the top level folderList stays
        // empty until a search page fills it.
        if (currentFolder != null) {
            ArrayList folderlist = arguments.getParcelableArrayList("folderlist");
            if (folderlist != null) {
                folderList.clear();
                folderList.addAll(folderlist);
            }
            folderCount = currentFolder.getCount();
        }

        listType = arguments.getInt("from", 0);
        msgId = arguments.getInt("msgId");
        parentFolder = (TopicFolder) arguments.getParcelable("parentFolder");
        // The notice list type ignores any group parcel and builds a bare Group from the resource
        // arguments: the id from "groupInfo4Res", stype defaulting to 0, and sinfo forced to ""
        // when absent so later string use needs no null check.
        if (listType == LIST_TYPE_NOTICE) {
            group = new Group();
            group.setId(arguments.getString("groupInfo4Res"));
            int stype = arguments.getInt("resourceType", 0);
            group.setStype(stype);
            String sinfo = arguments.getString("resourceEntry");
            if (sinfo == null) {
                sinfo = "";
            }
            group.setSinfo(sinfo);
        }

        // Without a group nothing can load; a toast is shown, back is pressed and no view is
        // returned.
        if (group == null) {
            Toast.makeText(activity, "未获取到参数", Toast.LENGTH_SHORT).show();
            activity.onBackPressed();
            return null;
        }
        // A default GroupAuth lets canAddMember, buildMenuOptions and updateGroupHead read rights
        // without a null check.
        if (group.getGroupAuth() == null) {
            group.setGroupAuth(new GroupAuth());
        }
        View view = inflater.inflate(com.elnoren.mobile.R.layout.fragment_topic_list, container, false);
        // The search header is inflated and hidden but not added to the list here; its search bar
        // opens the topic search through ClickListener.
        searchHeader = inflater.inflate(com.elnoren.mobile.R.layout.search_bar_normal_parent, null);
        searchBar = searchHeader.findViewById(com.fanzhou.R.id.searchBar);
        searchBar.setOnClickListener(new ClickListener());
        searchBar.setVisibility(View.GONE);
        // Must be set before initView, whose last steps call loadGroupDetail on this manager.
        mLoaderManager = getLoaderManager();
        // contactManager and dividerView must exist before initView, which hands contactManager to
        // the adapter and adds dividerView as a list header.
        contactManager = ContactManager.getInstance(activity);
        dividerView = new View(activity);
        initView(view);
        // Runs after initView, so labels read by the first menu build (which happens only once a
        // page has loaded) already carry the translated text.
        loadLocalizedNames();
        return view;
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations bindListeners made on the event bus and the folder manager, and
        // releases the live tracker; onDetach undoes the other three.
        super.onDestroy();
        liveStatusManager.release();
        EventBus.getDefault().unregister(this);
        GroupSelectorLauncher.getInstance().clearLoadListener();
        TopicFolderManager.getInstance().removeTopicListener(topicChangeListener);
        TopicFolderManager.getInstance().removeFolderListener(folderChangeListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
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
        // Events can arrive after the activity started finishing; nothing is touched then.
        if (isFinishing()) {
            return;
        }
        // "all" starts a pull refresh and "topic_and_folder" does nothing; any other action is
        // taken as an activity id whose topic should change.
        if (event.getAction() == "all") {
            topicListView.startRefresh();
        } else if (event.getAction() != "topic_and_folder") {
            List<Topic> allTopics = this.allTopics;
            if (allTopics != null && !allTopics.isEmpty()) {
                // Only the first active topic whose mission aid equals the action is changed: its
                // flag is set to 0, the adapter refresh is posted to the UI thread (the event may
                // be delivered elsewhere) and the search stops.
                for (Topic topic : this.allTopics) {
                    if (!topic.isActiveTopic()) {
                        continue;
                    }
                    // An active topic is expected to carry its mission on its first attachment;
                    // get(0) throws on an empty attachment list.
                    Attachment attachment = topic.getAttachment().get(0);
                    if (attachment == null) {
                        continue;
                    }
                    AttMission attMission = attachment.getAtt_mission();
                    if (attMission != null && !StringUtils3.isBlank(attMission.getAid())
                            && attMission.getAid().equals(event.getAction())) {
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
        // Edit mode is left on resume: one back-stack entry is popped if there is any, and the
        // flag cleared.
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
        // An event made for another context is ignored, so only the screen whose activity raised
        // it opens the red packet.
        if (context == activity) {
            PacketMessageFactory.openRedPacket(activity, event.getPacketData());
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

    public boolean isGroupJoined() {
        // Joined means status_join is exactly 1; a missing group counts as not joined.
        return group != null && group.getStatus_join() == 1;
    }

    public boolean isNewCreate() {
        return newCreate;
    }

    private void dispatchMenuAction(String label) {
        // Labels are matched against the current static texts. MENU_SETTING and MENU_GROUP_INFO
        // both open openGroupInfo, both statistics labels open the same web page, and a label that
        // matches nothing is ignored.
        if (StringUtils3.isEqual(label, MENU_GROUP_CHAT)) {
            openCreateChat();
        } else if (StringUtils3.isEqual(label, noticeLabel)) {
            openCreateNotice();
        } else if (StringUtils3.isEqual(label, MENU_CREATE_FOLDER)) {
            openCreateCircle(true, currentFolder);
        } else if (StringUtils3.isEqual(label, MENU_GROUP_SETTING)) {
            openProfileEditor();
        } else if (StringUtils3.isEqual(label, MENU_SETTING)) {
            openGroupInfo();
        } else if (StringUtils3.isEqual(label, MENU_RESOURCE_MANAGE)) {
            // The resource page opens with the group id, its board id, 0 and the fixed code 64172
            // as passed here.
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

    private void openNoticePage(String url) {
        // An empty URL opens nothing.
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

    private void uploadIntroduceImage(String path) {
        // Loader 65316 is made by TopicLoaderCallbacks with the multipart entity; its answer is
        // parsed by parseStatusResult and reaches handleIntroResult through the static
        // handleDeleteResult.
        mLoaderManager.destroyLoader(65316);
        loadingView.setVisibility(View.VISIBLE);
        String url = ApiUrls.updateCircleUrl();
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", url);
        // The image is added to the base form of uid, puid and group id as the "introduce_imgs"
        // part.
        MultipartEntity entity = buildRequestEntity();
        entity.addPart("introduce_imgs", new FileBody(new File(path)));
        mLoaderManager.initLoader(65316, bundle, new TopicLoaderCallbacks(entity));
    }

    /**
     * The static access methods from here on let listener and callback classes in other files call
     * private members; each one only forwards, so the real work is in the method it names.
     */
    public static void accessShowTopicMenu(TopicListFragment2 fragment, View view, View anchor, Topic topic) {
        fragment.showTopicPopup(view, anchor, topic);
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
        fragment.removeTopicById(topic.getId());
    }

    public static void accessRequestSetTop(TopicListFragment2 fragment, Topic topic) {
        fragment.requestSetTop(topic);
    }

    public static void accessOpenTopic(TopicListFragment2 fragment, Topic topic) {
        fragment.openTopic(topic);
    }

    public static void accessUpdateTopic(TopicListFragment2 fragment, Topic topic) {
        fragment.updateTopicInList(topic);
    }

    public static void accessDeleteTopic(TopicListFragment2 fragment, Topic topic) {
        fragment.deleteTopic(topic);
    }

    public static void accessHandleTopicClick(TopicListFragment2 fragment, Topic topic) {
        fragment.handleTopicClick(topic);
    }

    public static Topic accessFindTopic(TopicListFragment2 fragment, Topic topic) {
        return fragment.findLoadedTopic(topic);
    }

    public static void accessRefreshTopic(TopicListFragment2 fragment, Topic topic) {
        fragment.refreshTopic(topic);
    }

    public static void accessMarkAlreadyRead(TopicListFragment2 fragment, Topic topic) {
        fragment.markAlreadyRead(topic);
    }

    private boolean isCheckRequired(Group group) {
        // Only the value 1 of isCheck means the group checks its members; sendGroupChat and
        // createGroupChat read it.
        return group != null && group.getIsCheck() == 1;
    }

    private boolean canAddMember(Group group) {
        // Adding members needs the group's addMem right set to 1; the menu and the more-button
        // layout depend on it.
        return group != null && group.getGroupAuth() != null && group.getGroupAuth().getAddMem() == 1;
    }

    private void loadTopicPage(boolean showLoading) {
        try {
            // The group id must be a positive integer: "0" or "-3" fail the test, and a non-number
            // such as "abc" throws NumberFormatException, which the catch turns into the same
            // toast, so no page is requested for a bad id.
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
        // contentView is the reload view after bindListeners, so hiding it also hides any earlier
        // reload prompt.
        contentView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        if (showLoading) {
            loadingView.setVisibility(View.VISIBLE);
        }

        int itemWidth = (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 36.0f)) / 3;
        // Outside the search list, an empty list or a pending refresh starts from the first page;
        // otherwise loadTopics continues from lastMarker, the next page.
        if (listType != 1 && (topics.isEmpty() || needRefresh)) {
            loadTopicsFirstPage();
        } else {
            loadTopics();
        }
    }

    private void openNoticeList(boolean showRightBtn) {
        Intent intent = new Intent(activity, ContainerFragmentActivity.class);
        intent.putExtra("class", NoticeListFragment.class.getName());
        Bundle outBundle = new Bundle();
        // The notice tag is "circleId" plus the group id; the same form is used by
        // openCreateNotice and startCreateNotice, so notices of one group share one tag.
        String tag = "circleId" + group.getId();
        outBundle.putString("tag", tag);
        outBundle.putBoolean("showRightBtn", showRightBtn);
        intent.putExtra("data", outBundle);
        // The extra arguments that fix the receiver to this group are only added when the list
        // offers the button to write a notice.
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

    private UserFlower getUserFlower(String uid) {
        FlowerHelper helper = flowerHelper;
        // Without a flower helper there is no flower for any user and null is returned.
        if (helper == null) {
            return null;
        }
        return helper.getUserFlower(uid);
    }

    private void openGroupChat(String groupName) {
        Intent intent = new Intent(activity, ChattingActivity.class);
        // The name goes into the shared arguments bundle, and all of it becomes the chat's extras.
        arguments.putString("imGroupName", groupName);
        intent.putExtras(arguments);
        activity.startActivity(intent);
    }

    private void joinGroup(String joinSource) {
        // Nothing happens for a user who has already joined. In the folder list type a message id
        // other than -1 is sent as a range request on loader LOADER_JOIN_GROUP; any other list
        // type joins through GroupJoinHelper on loader id 4.
        if (group.getStatus_join() != 1) {
            if (listType == LIST_TYPE_FOLDER) {
                int id = msgId;
                if (id != -1) {
                    loadTopicsByRange(id, 1);
                }
            } else {
                GroupJoinHelper joinHelper = GroupJoinHelper.create(activity, group, mLoaderManager, 4);
                joinHelper.setCallback(new GroupJoinCallback(this));
                joinHelper.join(emptyView, joinSource, new GroupApplyCallback(this));
            }
        }
    }

    @Override
    public void onChoose(String type) {
        selectType(type);
    }

    public void selectType(String type) {
        // The chosen type becomes the search term and forces the first page; as loadTopics clears
        // the term outside the search list, the type only filters the search list.
        searchKeyword = type;
        needRefresh = true;
        if (firstLoad) {
            loadingView.setVisibility(View.VISIBLE);
        }
        firstLoad = false;
        // The "richtest" type opens the topic editor as well; maxW is the screen width less 24dp,
        // for example 1080 px at density 3 gives 1080 - 72 = 1008.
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

    public void setGroupTitle(String text) {
        if (StringUtils3.isEmpty(text)) {
            text = "";
        }
        int from = listType;
        // List types 7 (LIST_TYPE_SIGN_IN), 8 and 4 show the title with the "[小组] " prefix at 17sp
        // and the full-title mode; others show the plain name.
        if (from != LIST_TYPE_SIGN_IN && from != 8 && from != 4) {
            setTitleText(text, false);
            return;
        }
        titleView.setTextSize(17.0f);
        String groupTitle = "[小组] " + text;
        SpannableString spannableString = new SpannableString(groupTitle);
        int length = groupTitle.length();
        // The span covers the first 5 characters, the length of the "[小组] " prefix.
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(activity, 13.0f)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTitleText(spannableString.toString(), true);
    }

    public static void accessAddTopic(TopicListFragment2 fragment, Topic topic) {
        fragment.addTopic(topic);
    }

    public static void accessOpenFolder(TopicListFragment2 fragment, TopicFolder folder) {
        fragment.openFolder(folder);
    }

    public static boolean accessSetNeedRefresh(TopicListFragment2 fragment, boolean needRefresh) {
        // Returns the value it was given, so a caller can use the assignment in an expression.
        fragment.needRefresh = needRefresh;
        return needRefresh;
    }

    public static void accessRemoveTopic(TopicListFragment2 fragment, Topic topic) {
        fragment.removeTopicById(topic.getId());
    }

    public static void accessHandleGroupResult(TopicListFragment2 fragment, Result result) {
        fragment.applyGroupInfo(result);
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
        fragment.handleIntroResult(result);
    }

    public static void accessHandleTopResult(TopicListFragment2 fragment, Result result) {
        fragment.handleTopResult(result);
    }

    private void markAlreadyRead(Topic topic) {
        // Only the first topic with the same id in allTopics gets its flag set to 0.
        for (Topic item : allTopics) {
            if (topic.getId() == item.getId()) {
                item.setAlreadlyRead(0);
                break;
            }
        }
    }

    private void requestSetTop(Topic topic) {
        // Pinning runs on loader 7 with SetTopCallback, which sets the topic's top state once the
        // server agrees; the URL carries the topic id and the current account's uid.
        loadingView.setVisibility(View.VISIBLE);
        mLoaderManager.destroyLoader(7);
        Bundle bundle = new Bundle();
        bundle.putString("url", ApiUrls.getTopSetUrl(topic.getId(), AccountManager.getInstance().getCurrentAccount().getUid()));
        mLoaderManager.initLoader(7, bundle, new SetTopCallback(topic));
    }

    private void startCreateNotice(boolean withTag) {
        // The notice's receivers are fixed to this group; withTag adds the group's "circleId" tag,
        // and the result comes back under REQUEST_CREATE_TOPIC.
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
        startActivityForResult(intent, REQUEST_CREATE_TOPIC);
    }

    public static void accessOpenAttachment(TopicListFragment2 fragment, View view, Topic topic, Attachment attachment) {
        // Only the attachment is used; the view and topic are accepted for the caller's signature.
        fragment.openAttachment(attachment);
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
    /**
     * 9 here repeats LIST_TYPE_FOLDER and TYPE_FOLDER.
     */
    public static final int TYPE_LAST = 9;
    public View contentView2;
    /**
     * Made in initView over allTopics2, topics, folders and topicIds; those lists must be changed
     * in place, since replacing one would leave the adapter on the old object.
     */
    public TopicSubListAdapter topicAdapter;

    public int folderCount2 = 0;

    /**
     * Time of the user's last visit. parseTopicOffsetList and handleFolderResult flag topics
     * created at or after it by other users, and folders updated after it.
     */
    public long groupUpdateTime;
    /**
     * Second list given to the adapter; handleFolderResult replaces its contents, SetTopCallback
     * puts newly pinned topics at its front and CancelTopCallback takes them out.
     */
    public List<Topic> allTopics2 = new ArrayList<>();
    /**
     * Built with the fragment, so it is bound to the looper of the thread that builds the
     * fragment.
     */
    public RefreshHandler handler = new RefreshHandler();
    /**
     * Becomes true once applyGroupInfo has stored a server copy of the group.
     */
    public boolean groupLoaded;

    /**
     * 处理修改小组封面的返回结果
     *
     * @param result
     */
    private void handleIntroResult(Result result) {
        // The loading view shown by uploadIntroduceImage is hidden first, whatever the outcome.
        loadingView.setVisibility(View.GONE);
        if (result.getStatus() == 1) {
            try {
                JSONObject resultJson = new JSONObject(result.getRawData());
                JSONObject dataJson = resultJson.optJSONObject("data");
                // introduceImgList arrives as a JSON string inside "data" and is parsed a second
                // time with the list type from TextListTask.
                String lists = dataJson.optString("introduceImgList");
                Gson gson = new Gson();
                List listsData = gson.fromJson(lists, new TextListTask(this).getType());
                if (listsData != null) {
                    // The cover list is replaced in place, and the head redrawn; any parse error
                    // is swallowed and leaves the old covers shown.
                    group.getIntroduceImgList().clear();
                    group.getIntroduceImgList().addAll(listsData);
                    updateGroupHead();
                }
            } catch (Exception e) {
            }

        } else {
            String msg = result.getMessage();
            // The server's message is shown when present, otherwise a fixed failure text.
            if (StringUtils3.isEmpty(msg)) {
                msg = "抱歉，小组封面修改失败~~(>_<)~~，请稍后再试";
            }
            ToastUtils2.showText(activity, msg);
        }

    }

    private void openTopic(Topic topic) {
        openTopicBody(topic, true);
    }

    private boolean isChatCourseAttachment(Attachment att) {
        // A chat course attachment is type 15 whose course has type 1; showContextMenu then offers
        // no forward or save entry.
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
        // The attachment is only opened through CheckHelper's callback, once the check it runs has
        // answered.
        CheckHelper.check(getContext(), new OpenAttachmentCallback(this, att));
    }

    private void markTopicRead(Topic topic) {
        // Only the copy held in topics is changed, not the object passed in; openTopicBody needs
        // this for pinned topics, whose list copy is what the row shows.
        for (Topic localTopic : topics) {
            if (localTopic.getId() == topic.getId()) {
                localTopic.setAlreadlyRead(0);
                break;
            }
        }
    }

    private void loadTopicDetail(Topic topic) {
        // Cancels a pin: loader 7 is destroyed, and the request runs on loader 8 with
        // CancelTopCallback, which destroys 8 when the answer comes.
        loadingView.setVisibility(View.VISIBLE);
        mLoaderManager.destroyLoader(7);
        Bundle args = new Bundle();
        String url = ApiUrls.cancelTopic(topic.getId(), AccountManager.getInstance().getAccount().getUid());
        args.putString("url", url);
        mLoaderManager.initLoader(8, args, new CancelTopCallback(topic));
    }

    private void deleteTopic(Topic topic) {
        // A blank group id sends no request.
        if (StringUtils3.isBlank(group.getId()))
            return;
        try {
            // Loader 5 with DeleteTopicCallback; any exception while building the URL, for example
            // from a missing account, is only printed and no request starts.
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
            // A null on either side never matches, so a null topic returns null.
            if (topic2 != null && topic != null && topic2.getId() == topic.getId()) {
                return topic2;
            }
        }
        return null;
    }

    private void removeTopicById(long topicId) {
        // The first topic with the id is removed from topics and from allTopics2; loadedTopics and
        // folders are left as they are.
        for (int i = 0; i < topics.size(); i++) {
            Topic topic = topics.get(i);
            if (topic.getId() == topicId) {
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
        // True when the topic has 9 or more images and the device is on a connected network that
        // is not Wi-Fi, after the first run is done; for example 9 images on mobile data ask
        // first, the same on Wi-Fi open directly.
        if (imgs != null && imgs.size() >= 9) {
            if (!NetworkUtils2.isWifiConnected(activity) &&
                    NetworkUtils2.isNetworkConnected(activity) && AppApplication.sFirstRunDone) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the loader thread for loader 3. An empty body becomes status 0 with a generic
     * message; "result" 1 yields the activity list (an empty one when "data" holds none) with
     * "msg" as message, any other value status 0 with "errorMsg"; a JSONException is only printed
     * and leaves the result as the loader made it.
     */
    private void parseActiveDataResult(Result result) {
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
                    ActiveData data = GsonHelper.getGson().fromJson(resultJson, ActiveData.class);
                    List<ActiveDetailBean> list = data.getData();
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
        loadingView.setVisibility(View.VISIBLE);
        mLoaderManager.destroyLoader(10);
        Bundle args = new Bundle();
        String createId = AccountManager.getInstance().getAccount().getPuid();
        // The URL cancels the highlight (choiceCancelUrl); loader 10 and DimHighlightCallback set
        // choice to 0 when the server agrees.
        url = ApiUrls.choiceCancelUrl(topic.getUuid(), createId);
        args.putString("url", url);
        mLoaderManager.initLoader(10, args, new DimHighlightCallback(topic));
    }

    private void removeFolder(TopicFolder folder) {
        Iterator<TopicFolder> iterator = folders.iterator();
        while (iterator.hasNext()) {
            TopicFolder item = iterator.next();
            // Only the first folder with the id is removed, through the iterator so the loop stays
            // valid.
            if (item != null && item.getId() == folder.getId()) {
                iterator.remove();
                break;
            }
        }
    }

    public boolean isDepartmentGroup(Group group) {
        if (group == null)
            return false;
        // A department group has deptId exactly 10000; it gets no forward entry and, joined
        // without the add right, no more button.
        return group.getDeptId() == 10000;
    }

    /**
     * 检查返回数据状态的合法性
     *
     * @param result
     */
    private void checkResultStatus(Result result) {
        DataParser.parseResultStatus(activity, result);
    }

    private void applyGroupInfo(Result result) {
        if (result.getStatus() == 1) {
            // Loader 2's answer was parsed into a Group by DataParser.parseObject in the
            // background, so the data is that Group.
            Group group = (Group) result.getData();
            if (group.getGroupAuth() == null)
                group.setGroupAuth(new GroupAuth());
            // Only groups with deptId below 9000 are recorded as recent.
            if (group.getDeptId() < 9000) {
                RecentManager.getInstance().addGroupRecord(getActivity(), group);
            }
            this.group = group;
            groupLoaded = true;

            // The adapter holds the group object, so it must be handed the new one; the old object
            // is no longer updated.
            topicAdapter.setGroup(this.group);
            if (currentFolder == null) {
                setGroupTitle(this.group.getName());
            } else {
                titleView.setText(currentFolder.getName());
            }

            refreshButtons();
            updateGroupHead();
            // Loading topics waits for the group, so the buttons and title fit the server's rights
            // before the first page arrives.
            loadTopicPage(false);
        } else {
            // On failure the reload view stays clickable to try again and the message is shown.
            contentView2.setVisibility(View.VISIBLE);
            contentView2.setOnClickListener(new RefreshClickListener(this));
            String msg = result.getMessage();
            ToastUtils2.showMessage(activity, msg);
        }
    }

    /**
     * Handles loader 65313 (createGroupChat): a non-blank "groupChatId" with its name and the logo
     * URLs from "chatLogo" is shared to the group as a chat card.
     */
    private void handleGroupChatInfo(Result result) {
        loadingView.setVisibility(View.GONE);
        if (result.getStatus() == 1) {
            try {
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

                    if (!StringUtils3.isBlank(chatGroupId))
                        shareToChat(chatGroupId, chatGroupName, chatLogosList);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils2.showText(activity, result.getMessage());
        }
    }

    /**
     * Handles loader 65314 (openCreateChat): the "groupChatId" of the answer is looked up by
     * GroupFetchThread; a missing "data" object throws and is only printed.
     */
    private void handleErrorResult(Result result) {
        loadingView.setVisibility(View.GONE);
        if (result.getStatus() == 1) {
            try {
                JSONObject resultJson = new JSONObject(result.getRawData());
                JSONObject dataJson = resultJson.getJSONObject("data");
                startGroupFetchThread(dataJson.optString("groupChatId"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils2.showText(activity, result.getMessage());
        }
    }

    private synchronized void sendPraise(Topic topic) {
        // allTopics holds the topics with a praise request in flight, so a second tap on the same
        // topic before the answer sends nothing; the method is synchronized so two taps cannot
        // both pass this check.
        for (Topic localTopic : allTopics) {
            if (topic.getId() == localTopic.getId())
                return;
        }
        allTopics.add(topic);

        String createId = AccountManager.getInstance().getAccount().getPuid();
        // The current praise state picks the URL: not praised (0) adds a praise, any other value
        // cancels it.
        String url = topic.getIsPraise() == 0
                ? ApiUrls.addPraiseUrl(topic.getUuid(), createId)
                : ApiUrls.cancelPraiseUrl(topic.getUuid(), createId);
        // Loader id 11 is destroyed first so the new URL takes effect; initLoader with a live id
        // would keep the previous request.
        mLoaderManager.destroyLoader(11);
        GroupChangeNotifier.getInstance().notify(true, NotifyFrom.TOPICLIST);
        Bundle args = new Bundle();
        args.putString("url", url);
        mLoaderManager.initLoader(11, args, new PraiseTopicCallback(topic));
    }

    private void openLastReply(Topic topic, boolean handReply) {
        LastReply lastReply = topic.getLastReply();
        // Without a last reply, or with reply id 0, the topic opens at its start; otherwise the
        // body opens at that reply.
        if (lastReply == null || lastReply.getReplyId() == 0) {
            openTopic(topic);
        } else {
            TopicArgsBean bean = new TopicArgsBean(group, topic, LIST_TYPE_FOLDER);
            bean.setReplyId(lastReply.getReplyId());
            bean.setCourseGroupClassItem(courseClassItem);
            bean.setFolderlist(folderList);
            TopicManager.getInstance().createBodyIntent(getActivity(), bean);
            Intent bodyIntent = new Intent(activity, TopicBodyActivity.class);
            Bundle args = new Bundle();
            args.putInt("from", LIST_TYPE_FOLDER);
            args.putString("groupId", group.getId());
            args.putLong("topicId", topic.getId());
            args.putInt("replyId", lastReply.getReplyId());
            args.putParcelable("courseGroupClassInfo", courseClassItem);
            args.putParcelableArrayList("folderlist", folderList);
            bodyIntent.putExtra("args", args);
            startActivityForResult(bodyIntent, REQUEST_EDIT_GROUP);
            // Type 3 is passed on to ReadRecordRunnable; refreshInBackground returns early outside
            // the search list.
            refreshInBackground(3);
        }
    }

    private void refreshInBackground(int type) {
        // The record runs only in the search list with a non-blank keyword, on a new thread.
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
                    // "data" must be an array; the list type comes from ResourceListLoader.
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
        // True only for a topic with no title, no text and no images but an attachment;
        // content_imgs must not be null. showContextMenu uses it to offer pin, move and delete on
        // such a topic.
        boolean titleEmpty = StringUtils3.isEmpty(topic.getTitle());
        boolean contentEmpty = StringUtils3.isEmpty(topic.getContent());
        boolean hasAttachment = attachment != null;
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
                    if (dataJson == null) {
                        result.setStatus(0);
                        result.setMessage(ImageLoader.getErrorMessage(getActivity(), new JsonSyntaxException("")));
                        return;
                    }
                    Type type = DataParser.type(TopTopicList.class, Topic.class);
                    Gson gson = GsonHelper.getGson();
                    String topic_list = dataJson.toString();
                    TopTopicList<Topic> data = gson.fromJson(topic_list, type);
                    if (data.getList() == null) {
                        data.setList(new ArrayList<Topic>());
                    }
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
        // A detached fragment has no activity; the result is marked failed without parsing.
        if (context == null) {
            result.setStatus(0);
            return;
        }
        Context applicationContext = context.getApplicationContext();
        try {
            // Runs on the loader thread for loader 1; the whole body is parsed as
            // TopicOffsetListData of topics.
            Type type = DataParser.type(TopicOffsetListData.class, Topic.class);
            Gson gson = GsonHelper.getGson();
            String topic_list = result.getRawData();
            TopicOffsetListData data = gson.fromJson(topic_list, type);
            if (data.getResult() == 1) {
                result.setStatus(1);

                // Every nested part missing from the answer is filled with an empty object, so
                // onTopicListLoaded can read userAuth, operationAuth, the list and the folders
                // without null checks.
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
                    // For a joined user, a topic created at or after groupUpdateTime by someone
                    // else gets flag 1; with groupUpdateTime 1000, a topic at 1000 is flagged and
                    // one at 999 is not.
                    if (isJoined && item.getCreate_time() >= groupUpdateTime) {
                        if (!AccountManager.getInstance().getAccount().getUid().equals(item.getCreaterId() + ""))
                            item.setAlreadlyRead(1);
                    }
                }

                List<TopicFolder> list = data.getData().getFolder_list();
                if (isJoined) {
                    // A folder whose last topic was updated by someone else strictly after
                    // groupUpdateTime gets unread count 1; equal times do not count, unlike
                    // topics.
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
            // Any parse error gives status 0 with a message built from the exception itself.
            result.setStatus(0);
            result.setMessage(ImageLoader.getErrorMessage(applicationContext, e));
        }
    }

    private void setTitleText(String title, boolean isFull) {
        // The text is not set here; it is passed to EllipsizeLayoutListener, which is registered
        // for the view tree's global layout.
        titleView.setMaxLines(2);
        ViewTreeObserver vto = titleView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new EllipsizeLayoutListener(this, isFull, title));
    }

    private void loadTopicsByRange(int startId, int endId) {
        // The range request runs on LOADER_JOIN_GROUP with JoinGroupCallback, which marks the
        // group joined when the answer is 1.
        mLoaderManager.destroyLoader(LOADER_JOIN_GROUP);
        String url = ApiUrls.getSubjectRecommendUrl(this.getActivity(), startId + "", endId + "");
        Bundle args = new Bundle();
        args.putString("url", url);
        mLoaderManager.initLoader(LOADER_JOIN_GROUP, args, new JoinGroupCallback());
    }

    // ---- accessors for the pieces taken out of this class ----

    public static Group getGroup(TopicListFragment2 owner) {
        return owner.group;
    }

    // ---- moved from TopicListFragment2.2.java ----

    public static final int REQUEST_CREATE_FOLDER = 65447;
    /**
     * Made in onCreateView; the adapter and liveStatusManager share it, and updateTopicAttachments
     * feeds it the attachments of each page.
     */
    public LiveStatusManager2 topicHelper;
    public View bottomBar;
    public ListFooter listFooter;
    /**
     * Rights from the last loaded page; null until then, so showTopicPopup, the new-topic button
     * and the folder menu entry stay off before the first page, while showContextMenu reads it
     * without a check.
     */
    public OperationAuth operationAuth;
    /**
     * Segmented words from the last page, cleared and refilled in place because the adapter holds
     * this list.
     */
    public List<String> topicIds = new ArrayList<>();

    public void openUserInfo(String puid) {
        Intent intent = new Intent(activity, LoginInfoActivity.class);
        intent.putExtra("puid", "" + puid);
        // A course in the arguments marks the user page as opened from a course; the result comes
        // back under 65027.
        ChatCourseInfo courseInfo = (ChatCourseInfo) getArguments().getParcelable("clazzData");
        if (courseInfo != null) {
            intent.putExtra(IntentExtras.extraFrom, IntentExtras.fromCourse);
            intent.putExtra("clazzData", courseInfo);
        }
        startActivityForResult(intent, 65027);
    }

    public static void accessProcessId(TopicListFragment2 fragment, long id) {
        fragment.removeTopicById(id);
    }

    public static void accessHandleAttachmentAction(TopicListFragment2 fragment, String action, Attachment attachment, Topic topic) {
        fragment.handleAttachmentAction(action, attachment, topic);
    }

    public static void accessProcessItem(TopicListFragment2 fragment, int position, long id) {
        // The int is passed to updateTopicChoice as the choice value.
        fragment.updateTopicChoice(position, id);
    }

    public static void handleResult(TopicListFragment2 fragment, Result result) {
        // The result is handled as loader 1's, the topic list.
        fragment.onTopicListLoaded(1, result);
    }

    private void forwardTopic(Topic topic) {
        SourceData sourceData = new SourceData();
        // Source type 1 forwards a topic; forwardGroup uses 2 for a group.
        sourceData.setSourceType(1);
        sourceData.setTopic(topic);
        ForwardHelper.forward(activity, sourceData);
    }

    public static void accessHandleTypedResult(TopicListFragment2 fragment, int type, Result result) {
        fragment.onTopicListLoaded(type, result);
    }

    private void handleTopicCountResult(Result result) {
        // Handles loader 7 when it runs with TopicLoaderCallbacks: "allCount" above 0 shows the
        // list, otherwise the empty tip; a body without result 1, or a parse error, only hides the
        // loading view.
        loadingView.setVisibility(View.GONE);
        if (StringUtils3.isEmpty(result.getRawData())) {
            return;
        }
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(result.getRawData());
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
        // The picked image becomes the group's cover.
        uploadIntroduceImage(path);
    }

    public static void applyFolderResult(TopicListFragment2 fragment, Result result, TopicFolder folder) {
        fragment.onDeleteFolderResult(result, folder);
    }

    private void openTopicFolderList(Topic topic) {
        Intent intent = new Intent(getActivity(), TopicFolderListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("topic", topic);
        bundle.putParcelable("group", group);
        bundle.putParcelable("courseGroupClassInfo", courseClassItem);
        // The folder the topic is in goes under "mfolder".
        bundle.putParcelable("mfolder", currentFolder);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Runs on the loader thread for loaders 7 and 65316: "result" becomes the status, and the
     * message comes from "msg" on 1 or "errorMsg" otherwise; an empty body leaves the result
     * unchanged.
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
                result.setMessage(ImageLoader.getErrorMessage(getActivity(), new JsonSyntaxException("")));
            }
        }
    }

    public static void accessHandleContextResult(TopicListFragment2 fragment, Context context, Result result) {
        fragment.parseResponse(context, result);
    }

    /**
     * Shown when deleting a folder answers -1; only the OK button goes on, through
     * TopicFolderDialogClickListener, and the dialog is registered with DialogManager.
     */
    private void showFolderDeleteDialog(TopicFolder folder, String message) {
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

    private void handleFolderResult(Result result) {
        if (result.getStatus() == 1) {
            // Handles loader 65315. A topic created at or after groupUpdateTime whose puid and uid
            // both differ from the current account gets flag 1.
            List<Topic> arrs = ((TopTopicList) result.getData()).getList();
            for (Topic topic : arrs) {
                if (topic.getCreate_time() >= groupUpdateTime && !StringUtils3.isEqual(topic.getCreate_puid(), AccountManager.getInstance().getCurrentAccount().getPuid()) && !StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getUid(), topic.getCreaterId() + "")) {
                    topic.setAlreadlyRead(1);
                }
            }
            // allTopics2 is replaced in place for the adapter, then the main list loads as well.
            allTopics2.clear();
            allTopics2.addAll(arrs);
            topicAdapter.notifyDataSetChanged();
            loadTopics();
            return;
        }
        // On failure a user who has not joined gets the refresh stopped and the content hidden;
        // the bottom bar and footer loading are hidden for everyone.
        if (group.getStatus_join() != 1) {
            if (topicListView.isRefreshing()) {
                topicListView.onRefreshComplete();
            }
            contentView.setVisibility(View.GONE);
        }
        bottomBar.setVisibility(View.GONE);
        listFooter.hideLoading();
        String msg = result.getMessage();
        ToastUtils2.showText(activity, msg);
    }

    private void updateFooter(boolean needTip, boolean isLoading) {
        // needTip both enables loading more and turns the adapter's check mode on or off.
        listFooter.setLoadEnable(needTip);
        if (isLoading) {
            listFooter.showLoading();
        } else {
            listFooter.hideLoading();
        }
        topicAdapter.setCheckMode(needTip);
    }

    private void openTopicBody(Topic topic, boolean fromList) {
        TopicArgsBean bean = new TopicArgsBean(group, topic, 9);
        bean.setCourseGroupClassItem(courseClassItem);
        bean.setFolderlist(folderList);
        bean.setFolder(currentFolder);
        // The topic's arguments are stored in TopicManager as well as sent in the bundle, which
        // copies every fragment argument and adds topic, group, folder, course and folder list.
        TopicManager.getInstance().saveTopicArgs(activity, bean);
        Bundle bundle = new Bundle();
        bundle.putAll(getArguments());
        bundle.putParcelable("topic", topic);
        bundle.putParcelable("groupInfo", group);
        TopicFolder folder = currentFolder;
        if (folder != null) {
            bundle.putParcelable("folder", folder);
        }
        bundle.putParcelable("courseGroupClassInfo", courseClassItem);
        bundle.putParcelableArrayList("folderlist", folderList);
        Intent intent = new Intent(activity, TopicBodyActivity.class);
        intent.putExtra("args", bundle);
        // 65185 is REQUEST_EDIT_GROUP.
        startActivityForResult(intent, 65185);
        // A pinned topic (top 1) clears the flag on its copy in topics; any other clears it on the
        // object passed in.
        if (topic.getTop() == 1) {
            markTopicRead(topic);
        } else {
            topic.setAlreadlyRead(0);
        }
        refreshInBackground(3);
    }

    private int getViewScreenY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    private void loadTopicStatus(Topic topic) {
        loadingView.setVisibility(View.VISIBLE);
        mLoaderManager.destroyLoader(9);
        Bundle bundle = new Bundle();
        // Loader 9 with TopicLoaderCallbacks: its answer is parsed as a GroupAnnouncement and
        // handled by handleAnnouncementResult.
        bundle.putString("url", ApiUrls.getTopicInfoUrl(topic.getUuid(), AccountManager.getInstance().getCurrentAccount().getPuid()));
        mLoaderManager.initLoader(9, bundle, new TopicLoaderCallbacks(topic));
    }

    private void openFolder(TopicFolder folder) {
        // The unread mark is cleared before leaving, so the folder row shows read on return.
        clearUnreadCount(folder);
        Intent intent = new Intent(activity, TopicListInFolderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("group", group);
        bundle.putParcelable("folder", folder);
        bundle.putParcelable("parentFolder", currentFolder);
        bundle.putParcelable("courseGroupClassInfo", courseClassItem);
        // The visit time travels under "groupUndateTime"; updateLastUpdateTime and RefreshListener
        // read the same key, so its spelling must stay as it is.
        bundle.putLong("groupUndateTime", groupUpdateTime);
        bundle.putParcelableArrayList("folderlist", folderList);
        bundle.putInt("from", listType);
        intent.putExtras(bundle);
        startActivityForResult(intent, 65450);
    }

    public void showManyPicsDialog(Topic topic, int position) {
        CustomDialog customDialog = new CustomDialog(activity);
        customDialog.setMessageText(getString(com.elnoren.mobile.R.string.topic_many_pics_dialog_message));
        // The OK button runs TopicDeleteListener with the position and topic; cancel only closes.
        customDialog.setOkButton(getString(com.elnoren.mobile.R.string.topic_many_pics_dialog_sure), new TopicDeleteListener(this, position, topic))
                .setCancelButton(getString(com.elnoren.mobile.R.string.topic_many_pics_dialog_cancle), null);
        customDialog.show();
    }

    private void handleAnnouncementResult(Result result) {
        loadingView.setVisibility(View.GONE);
        if (result.getStatus() == 1) {
            // Loader 9's answer parsed as a GroupAnnouncement; when present it is stored on the
            // group and its URL opened.
            GroupAnnouncement announcement = (GroupAnnouncement) result.getData();
            if (announcement != null) {
                group.setAnnouncement(announcement);
                openNoticePage(announcement.getAnnouncementUrl());
            }
        } else {
            String msg = result.getMessage();
            ToastUtils2.showTip(activity, msg);
        }
    }

    private void openCreateCircle(boolean isCreate, TopicFolder folder) {
        Intent intent = new Intent(activity, TopicCreateFolderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCreate", isCreate);
        bundle.putInt("from", 61217);
        bundle.putParcelable("groupInfo", group);
        bundle.putBoolean("isResFolder", false);
        bundle.putParcelable("courseGroupClassInfo", courseClassItem);
        // Editing passes the folder and returns under 65448; creating passes the current folder's
        // id as root (0 at the top level) and returns under 65447.
        if (!isCreate) {
            bundle.putParcelable("folder", folder);
            intent.putExtras(bundle);
            startActivityForResult(intent, 65448);
        } else {
            TopicFolder parentFolder = currentFolder;
            bundle.putInt("rootFolderId", parentFolder != null ? parentFolder.getId() : 0);
            intent.putExtras(bundle);
            startActivityForResult(intent, 65447);
        }
    }

    private void updateTopicAttachments(List<Topic> topics) {
        for (Topic topic : topics) {
            topicHelper.collectLiveIds(topic.getAttachment());
        }
    }

    private void showContextMenu(View v, Topic topic, Attachment att) {
        if (topic != null && att != null) {
            int topSet = 0;
            // operationAuth is read here without a null check, so this menu needs a loaded page.
            if (operationAuth.getTopSet() == 1) {
                topSet = 1;
            }
            int move = 0;
            if (operationAuth.getAddTopicToFolder() == 1) {
                move = 1;
            }
            boolean delete;
            // Inside a folder (currentFolder set), no delete entry is ever offered. At the top
            // level, the creator can always delete, and anyone else needs either the delete right
            // or the remove-from-folder right.
            if (currentFolder == null) {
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
            // An attachment-only topic may get pin, move and delete entries; a topic with text or
            // images only gets save and forward.
            boolean isDraftEmpty = isAttachmentOnlyTopic(topic, att);
            ToolbarPopup popup = new ToolbarPopup();
            int type = att.getAttachmentType();
            // Type 19 never gets a forward entry, and the special types (29, 18, 38, 26) add save
            // to cloud. For example an unpinned attachment-only topic of type 18, with all three
            // rights, shows save, forward, forward, Top, Move, Delete.
            if (isDraftEmpty) {
                // Only pin states 1 and 0 show a menu; any other value shows none.
                if (topic.getTop() == 1) {
                    if (delete && move != 0 && topSet != 0) {
                        if (type == 19) {
                            popup.showToolbar(activity, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_Unpin), getString(com.elnoren.mobile.R.string.grouplist_Move), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        } else if (isSpecialType(type)) {
                            popup.showToolbar(activity, v, new String[]{getString(com.elnoren.mobile.R.string.save_to_cloud), getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_Unpin), getString(com.elnoren.mobile.R.string.grouplist_Move), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        } else {
                            popup.showToolbar(activity, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_Unpin), getString(com.elnoren.mobile.R.string.grouplist_Move), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        }
                    } else if (delete) {
                        if (type == 19) {
                            popup.showToolbar(activity, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        } else if (isSpecialType(type)) {
                            popup.showToolbar(activity, v, new String[]{getString(com.elnoren.mobile.R.string.save_to_cloud), getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        } else {
                            popup.showToolbar(activity, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        }
                    } else if (type != 19) {
                        if (isSpecialType(type)) {
                            popup.showToolbar(activity, v, new String[]{getString(com.elnoren.mobile.R.string.save_to_cloud), getString(com.elnoren.mobile.R.string.grouplist_forward)}, 32);
                        } else {
                            popup.showToolbar(activity, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_forward)}, 32);
                        }
                    }
                } else if (topic.getTop() == 0) {
                    if (topSet != 0 && delete && move != 0) {
                        if (type == 19) {
                            popup.showToolbar(activity, v, new String[]{getString(com.fanzhou.R.string.grouplist_Top), getString(com.elnoren.mobile.R.string.grouplist_Move), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        } else if (isSpecialType(type)) {
                            popup.showToolbar(activity, v, new String[]{getString(com.elnoren.mobile.R.string.save_to_cloud), getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.fanzhou.R.string.grouplist_Top), getString(com.elnoren.mobile.R.string.grouplist_Move), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        } else {
                            popup.showToolbar(activity, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.fanzhou.R.string.grouplist_Top), getString(com.elnoren.mobile.R.string.grouplist_Move), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        }
                    } else if (delete) {
                        if (type == 19) {
                            popup.showToolbar(activity, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        } else if (isSpecialType(type)) {
                            popup.showToolbar(activity, v, new String[]{getString(com.elnoren.mobile.R.string.save_to_cloud), getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        } else {
                            popup.showToolbar(activity, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_forward), getString(com.elnoren.mobile.R.string.grouplist_Delete)}, 32);
                        }
                    } else if (type != 19 && !isChatCourseAttachment(att)) {
                        if (isSpecialType(type)) {
                            popup.showToolbar(activity, v, new String[]{getString(com.elnoren.mobile.R.string.save_to_cloud), getString(com.elnoren.mobile.R.string.grouplist_forward)}, 32);
                        } else {
                            popup.showToolbar(activity, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_forward)}, 32);
                        }
                    }
                }
            } else if (type != 19 && !isChatCourseAttachment(att)) {
                if (isSpecialType(type)) {
                    popup.showToolbar(activity, v, new String[]{getString(com.elnoren.mobile.R.string.save_to_cloud), getString(com.elnoren.mobile.R.string.grouplist_forward)}, 32);
                } else {
                    popup.showToolbar(activity, v, new String[]{getString(com.elnoren.mobile.R.string.grouplist_forward)}, 32);
                }
            }
            // The listener is set whether or not a toolbar was shown.
            popup.setListener(new AttachmentPickListener2(this, att, topic));
        }
    }

    private void handleAttachmentAction(String action, Attachment attachment, Topic topic) {
        // Each action is matched against a localized string resource. Labels that come from
        // different R classes (com.fanzhou for Top, com.elnoren.mobile for the rest) must stay
        // identical to the ones used when building the menu.
        if (StringUtils3.isEqual(getString(com.elnoren.mobile.R.string.save_to_cloud), action)) {
            // Save to cloud goes through openAttachment and so through CheckHelper first.
            openAttachment(attachment);
        } else if (StringUtils3.isEqual(getString(com.elnoren.mobile.R.string.grouplist_forward), action)) {
            forwardAttachment(attachment, topic);
        } else if (StringUtils3.isEqual(getString(com.elnoren.mobile.R.string.grouplist_Delete), action)) {
            final CustomDialog customDialog = new CustomDialog(activity);
            // The delete confirmation uses inline text instead of string resources. Only the OK
            // button goes on to delete, through TopicDeleteListener2.
            customDialog.setMessageText("删除话题后将无法恢复！\n确认删除？");
            customDialog.setCancelButton("取消", new DialogDismissListener4(this, customDialog));
            customDialog.setOkButton("删除", new TopicDeleteListener2(this, topic));
            customDialog.show();
        } else if (StringUtils3.isEqual(getString(com.fanzhou.R.string.grouplist_Top), action)) {
            // The Top and Unpin actions both send a request first, not a direct state
            // change.
            requestSetTop(topic);
        } else if (StringUtils3.isEqual(getString(com.elnoren.mobile.R.string.grouplist_Unpin), action)) {
            // Unpin runs loadTopicDetail, the cancel-pin request on loader 8.
            loadTopicDetail(topic);
        } else if (StringUtils3.isEqual(getString(com.elnoren.mobile.R.string.grouplist_Move), action)) {
            // Moving opens the folder picker; the move itself happens there.
            openTopicFolderList(topic);
        }
    }

    private void forwardAttachment(Attachment attachment, Topic topic) {
        SourceData sourceData = new SourceData();
        sourceData.setSourceType(1);
        sourceData.setTopic(topic);
        ArrayList<Attachment> attachments = new ArrayList<>();
        // Only the chosen attachment is forwarded, with the topic as its source.
        attachments.add(attachment);
        ForwardHelper.forwardAttachments(activity, 1, sourceData, attachments);
    }

    /**
     * Builds a topic holding only the given attachment, with empty title, text and share URL and
     * the author, counts and images of the original; the same image list object is passed to both
     * the body and the new topic.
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

    public static UserFlower getUserFlower(TopicListFragment2 fragment, String uid) {
        return fragment.getUserFlower(uid);
    }

    public static void showLastReply(TopicListFragment2 fragment, Topic topic, boolean handReply) {
        fragment.openLastReply(topic, handReply);
    }

    public static void openTopicWithFlag(TopicListFragment2 fragment, Topic topic, boolean fromList) {
        fragment.openTopicBody(topic, fromList);
    }

    public static void showAttachmentMenu(TopicListFragment2 fragment, View v, Topic topic, Attachment att) {
        fragment.showContextMenu(v, topic, att);
    }

    public static CourseGroupClassItem getCourseGroupClass(TopicListFragment2 owner) {
        return owner.courseClassItem;
    }
    public static final int STATE_LOADED = 4;
    public static final int TYPE_FOLDER = 9;
    public static final int REQUEST_GROUP_EDIT = 65185;
    public View listContainer;
    public Button leftButton;
    public Button forwardButton;
    public Button createButton;
    public View dividerView;
    public ViewTopicListFooter listFooterView;
    public PopupWindow popupWindow;
    public boolean needLoadGroupTopicList;//可滚动内容为空时，底部显示的内容
    public ImageView emptyImage;//无内容显示
    public TextView emptyText;
    public GroupPraise groupPraise;
    public View groupHeadView;
    public LinearLayout headerContainer;
    public ImageView groupHeadImage;
    public ImageView folderIcon;
    public RelativeLayout forwardLayout;
    public LinearLayout extraLayout;
    public ImageView noteIcon;
    public TextView noteCountView;
    public ImageView emptyIcon;
    public TextView emptyLabel;
    public ContactManager contactManager;
    /**
     * Starts as TYPE_PINNED (3).
     */
    public int displayMode = TYPE_PINNED;
    public ArrayList<Topic> needFlushTopics = new ArrayList<Topic>();
    /**
     * Paging marker from the last page's getLastValue; empty asks for the first page.
     */
    public String lastMarker = "";

    /**
     * Given to the adapter in initView for clicks on topic rows, folder rows and row events.
     */
    public TopicSubListAdapter.TopicActionListener subItemListener = new TopicActionListener2(this);
    public TopicSubListAdapter.FolderActionListener subActionListener = new TopicFolderActionListener(this);
    public TopicSubListAdapter.TopicEventListener subEventListener = new TopicAdapterCallback(this);

    private void loadTopics() {
        if (StringUtils.isEmpty(group.getId())) {
            return;
        }
        // 屏幕宽度减去 36dp 后取一半
        int screenWidth = (DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dpToPx(activity, 36.0F)) / 2;
        // Destroying loader 1 first makes initLoader start a new request with this bundle instead
        // of returning the old one.
        getLoaderManager().destroyLoader(1);
        Bundle params = new Bundle();
        if (needRefresh) {
            lastMarker = "";
        }

        if (listType != TYPE_NORMAL) {
            searchKeyword = "";
        }
        String apiUrl;
        String fId = currentFolder == null ? "" : currentFolder.getId() + "";
        // The folder-item URL needs currentFolder, so this list type may only be used once a
        // folder is set.
        if (listType == TYPE_FOLDER_ITEM) {
            String folderUuid = currentFolder.getFolder_uuid();
            // Page size is 20; this URL needs the folder's uuid, the other one the folder id,
            // empty at the top level.
            apiUrl = ApiUrls.getFolderTopicListUrl(group.getBbsid(), AccountManager.getInstance().getCurrentAccount().getPuid(), searchKeyword, screenWidth, lastMarker, 20, folderUuid, FolderKeys.selectKey(courseClassItem, 1));
        } else {
            apiUrl = ApiUrls.getTopicListUrl(group.getBbsid(), AccountManager.getInstance().getCurrentAccount().getPuid(), searchKeyword, screenWidth, lastMarker, 20, fId, FolderKeys.selectKey(courseClassItem, 1));
        }
        params.putString("apiUrl", apiUrl);
        bottomLayout.setVisibility(View.GONE);
        contentView2.setVisibility(View.GONE);
        contentView2.setOnClickListener(null);
        // Loader 1 is parsed by parseTopicOffsetList and handled by onTopicListLoaded.
        getLoaderManager().initLoader(1, params, new TopicLoaderCallbacks());

    }

    public static TextView getTitleView(TopicListFragment2 fragment) {
        return fragment.titleView;
    }

    private void openRankPage() {
        String url = group.getRankUrl();
        // A group without a rank URL opens nothing.
        if (!StringUtils.isEmpty(url)) {
            WebViewerParams params = new WebViewerParams();
            params.setUrl(url);
            params.setUseClientTool(0);
            Intent intent = new Intent(activity, WebAppViewerActivity.class);
            intent.putExtra("webViewerParams", params);
            activity.startActivity(intent);
        }
    }

    public static boolean isGroupLoaded(TopicListFragment2 fragment) {
        return fragment.groupLoaded;
    }

    private void openBookDetail() {
        String cpi;
        String path;
        try {
            // sinfo must hold JSON with "dxid" and "d"; anything else is only printed and nothing
            // opens.
            JSONObject json = NBSJSONObjectInstrumentation.init(group.getSinfo());
            cpi = json.optString("dxid");
            path = json.optString("d");
            Intent intent = new Intent();
            intent.putExtra(BookDetailActivity.KEY_FROM, 7);
            intent.putExtra(BookDetailActivity.KEY_DXID, cpi);
            intent.putExtra(BookDetailActivity.KEY_D, path);
            intent.setClass(activity, BookDetailActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void callLoadGroupDetail(TopicListFragment2 fragment) {
        fragment.loadGroupDetail();
    }

    private void openMissionPage() {
        Intent intent = new Intent(getActivity(), GroupMissionActivity.class);
        intent.putExtra("groupInfo", group);
        startActivity(intent);
    }

    public static ImageView getFolderIcon(TopicListFragment2 fragment) {
        return fragment.folderIcon;
    }

    /**
     * 打开群聊资料编辑的界面
     */
    private void openProfileEditor() {
        Intent intent = new Intent(activity, GroupProfileEditorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("group", group);
        intent.putExtras(bundle);
        // The editor's result comes back under 65451.
        startActivityForResult(intent, 65451);

    }

    private void initView(View view) {
        folderIcon = (ImageView) view.findViewById(R.id.to_top);
        folderIcon.setOnClickListener(new ClickListener());
        emptyView = view.findViewById(R.id.parentView);
        listContainer = view.findViewById(R.id.viewTitleBar);
        listContainer.setOnClickListener(new ClickListener());

        leftButton = (Button) view.findViewById(R.id.btnLeft);
        leftButton.setOnClickListener(new ClickListener());

        titleView = (TextView) view.findViewById(R.id.tvTitle);
        titleView.addTextChangedListener(new TextSizeWatcher(this));
        titleView.setMaxLines(2);
        forwardButton = (Button) view.findViewById(R.id.btnRight);

        forwardButton.setCompoundDrawablesWithIntrinsicBounds(com.fanzhou.R.drawable.home_menu_left, 0, 0, 0);

        forwardButton.setOnClickListener(new ClickListener());
        forwardButton.setVisibility(View.GONE);

        createButton = (Button) view.findViewById(R.id.btnRight2);
        createButton.setOnClickListener(new ClickListener());
        createButton.setVisibility(View.GONE);
        // The search list shows the keyword as its title and hides the title bar that scrolls to
        // top.
        if (listType == TYPE_NORMAL) {
            //搜索
            titleView.setText(searchKeyword);

            listContainer.setVisibility(View.GONE);
        } else {
            if (group != null && !StringUtils.isBlank(group.getName())) {
                if (currentFolder == null) {
                    setGroupTitle(group.getName());
                } else {
                    titleView.setText(currentFolder.getName());
                }
            }
        }
        topicListView = (PullToRefreshListView) view.findViewById(R.id.lvTopic);
        topicListView.init();
        groupHeadView = View.inflate(activity, R.layout.head_topiclist_img, null);
        headerContainer = (LinearLayout) groupHeadView.findViewById(R.id.llContainer);
        groupHeadImage = (ImageView) groupHeadView.findViewById(R.id.ivGroupHead);
        // Outside the search list the divider heads the list, the group head follows at the top
        // level only, and pull-to-refresh is wired; the search list gets neither.
        if (listType != TYPE_NORMAL) {
            topicListView.addHeaderView(dividerView);
            if (currentFolder == null) {
                topicListView.addHeaderView(groupHeadView);
            }
            topicListView.setOnRefreshListener(new RefreshListener());
        }

        contentView2 = view.findViewById(R.id.viewReload);
        contentView2.setVisibility(View.GONE);
        contentView2.setOnClickListener(new ClickListener());
        // The adapter keeps these list objects; later code must change them in place for rows to
        // follow.
        topicAdapter = new TopicSubListAdapter(activity, allTopics2, topics, folders, contactManager, topicHelper, topicIds);
        topicAdapter.setGroup(group);

        topicAdapter.setTopicActionListener(subItemListener);
        topicAdapter.setFolderListener(subActionListener);
        topicAdapter.setTopicListener(subEventListener);
        topicListView.setAdapter(topicAdapter);
        listFooter = new ListFooter(getActivity());
        topicListView.addFooterView(listFooter);
        // Loading more stays off until onTopicListLoaded knows there is a page.
        updateFooter(false, false);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.rl_no_list_tip);
        emptyImage = (ImageView) view.findViewById(R.id.iv_no_data_tip);
        emptyText = (TextView) view.findViewById(R.id.tv_no_data_tip);
        if (listType == TYPE_NORMAL) {
            emptyImage.setVisibility(View.GONE);
            emptyText.setText(getString(com.fanzhou.R.string.common_no_search_result));
        }
        loadingView = view.findViewById(R.id.pbWait);
        loadingView.setVisibility(View.GONE);
        bottomBar = view.findViewById(R.id.enterLoadding);
        bottomBar.setVisibility(View.VISIBLE);
        // The visit time is set before the first page so new topics can be flagged; then the group
        // loads, and bindListeners assigns progressView and reloadView, which the loader callbacks
        // use.
        updateLastUpdateTime();
        loadGroupDetail();
        bindListeners();
    }

    public static ListFooter getListFooter(TopicListFragment2 fragment) {
        return fragment.listFooter;
    }

    private void showMoreMenu() {

        // The items depend on operationAuth and the group's rights at the time of the call.
        List<String> items = buildMenuOptions();
        TextMenuPopup menu = new TextMenuPopup();
        menu.setItems(activity, items);
        menu.showAtAnchor(forwardButton, 53);
        menu.setItemSelectListener(new ReplyCallbackAdapter(this, menu));
    }

    public static PopupWindow getPopupWindow(TopicListFragment2 fragment) {
        return fragment.popupWindow;
    }

    /**
     * 切换点赞状态
     */
    private synchronized void togglePraise() {
        // No group id, no request.
        if (StringUtils.isEmpty(group.getId())) {
            return;
        }

        // Without praise data nothing is sent; the bar is made clickable again, as ClickListener
        // disabled it.
        if (null == groupPraise) {
            ToastUtils2.showShort(activity, "接口中还没有加点赞的数据噢");
            praiseLayout.setClickable(true);
            return;
        }

        // Destroying loader 1 also drops a topic list request still in flight; the praise runs on
        // 65330, the same number as CODE_EDIT_TOPIC.
        mLoaderManager.destroyLoader(1);
        loadingView.setVisibility(View.VISIBLE);
        // 未点赞时点赞，已点赞时取消
        int mode = groupPraise.getIsPraise() == 0 ? 1 : -1;
        String url = ApiUrls.getGroupPraiseUrl(group.getId(), AccountManager.getInstance().getCurrentAccount().getUid(), mode, 0);

        GroupChangeNotifier.getInstance().notify(true, NotifyFrom.TOPICLIST);

        Bundle params = new Bundle();
        params.putString("url", url);
        mLoaderManager.initLoader(65330, params, new PraiseGroupCallback());
    }

    public static void callRefreshTopicList(TopicListFragment2 fragment) {
        fragment.refreshTopicList();
    }

    private void broadcastGroupSupermarket() {
        Intent broadcast = new Intent();
        broadcast.setAction("com.elnoren.mobile.webapp.ui.WebAppGroupSupermaketFragment");
        activity.sendBroadcast(broadcast);
    }

    public static void callUpdateTopics(TopicListFragment2 fragment) {
        fragment.updateTopics();
    }

    private void broadcastMapViewer() {
        Intent broadcast = new Intent();
        broadcast.setAction("com.elnoren.mobile.webapp.ui.MapWebAppViewerActivity");
        activity.sendBroadcast(broadcast);
    }

    public static void callRefresh(TopicListFragment2 fragment) {
        fragment.refresh();
    }

    private void showJoinConsentDialog() {
        CustomDialog customDialog = new CustomDialog(activity);
        customDialog.setMessage("此群聊需要被邀请人同意才能加入,确定发送群聊？");
        customDialog.setPositiveButton("确定", new DialogDismissListener2(this))
                .setNegativeButton("取消", null).show();
    }

    public static TopicListFragment2 newInstance(Bundle args) {
        TopicListFragment2 fragment = new TopicListFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    public static void callBeforeBack(TopicListFragment2 fragment) {
        fragment.beforeBack();
    }

    private void updateMoreButton() {
        // hideRight from the arguments hides the button in every case.
        if (hideRight) {
            forwardButton.setVisibility(View.GONE);
        } else {
            if (isGroupJoined()) {
                // A joined member with the add-member right gets the menu; when the only item is
                // forward, the button becomes a direct share instead.
                if (canAddMember(group)) {
                    List<String> items = buildMenuOptions();
                    if (items.size() == 1 && StringUtils.isEqual(items.get(0), MENU_FORWARD)) {
                        forwardButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_shared, 0, 0, 0);
                        forwardButton.setOnClickListener(new TopicActionClickListener2(this));
                        forwardButton.setVisibility(View.VISIBLE);
                    } else {
                        forwardButton.setCompoundDrawablesWithIntrinsicBounds(com.fanzhou.R.drawable.home_menu_left, 0, 0, 0);

                        forwardButton.setOnClickListener(new ReplyClickListener5(this));
                        if (!items.isEmpty())
                            forwardButton.setVisibility(View.VISIBLE);
                        else {
                            forwardButton.setVisibility(View.GONE);
                        }
                    }
                } else if (isDepartmentGroup(group) || isAllEmpty()) {
                    forwardButton.setVisibility(View.GONE);
                } else {
                    forwardButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_shared, 0, 0, 0);
                    forwardButton.setOnClickListener(new ReplyClickListener6(this));
                    forwardButton.setVisibility(View.VISIBLE);
                }
            } else {
                // A non-member gets a share button unless the list is empty.
                if (isAllEmpty()) {
                    forwardButton.setVisibility(View.GONE);
                } else {
                    forwardButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_shared, 0, 0, 0);
                    forwardButton.setOnClickListener(new ActionClickListener5(this));
                    forwardButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public static TopicSubListAdapter getTopicAdapter(TopicListFragment2 fragment) {
        return fragment.topicAdapter;
    }

    private void updateNewTopicButton() {
        if (isGroupJoined()) {
            createButton.setText("");
            createButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_new_topic, 0, 0, 0);
            createButton.setBackgroundResource(0);
            // The new-topic button needs a joined user and the add right of the loaded page.
            if (operationAuth != null && operationAuth.getAdd() == 1) {
                createButton.setVisibility(View.VISIBLE);
                createButton.setOnClickListener(new NewTopicClickListener(this));
            } else {
                createButton.setVisibility(View.GONE);
            }
        } else {
            createButton.setVisibility(View.GONE);
        }
    }

    public static void callOnShareClicked(TopicListFragment2 fragment) {
        fragment.onShareClicked();
    }

    private void updateGroupHead() {
        // The head shows only when showPic is 1 and there is at least one cover.
        if (group.getShowPic() == 1) {
            List<String> list = group.getIntroduceImgList();
            if (list != null && !list.isEmpty()) {
                int screenWidth = DisplayUtils.getScreenWidth(getActivity());
                // 头图高度按 72:25 的宽高比计算
                int imgHeight = screenWidth * 25 / 72;

                String url = list.get(0);
                ImageLoader.resizeUrl(url, screenWidth, imgHeight, 2);
                ImageLoader.load(getActivity(), url, groupHeadImage);
                ViewGroup.LayoutParams lp = groupHeadImage.getLayoutParams();
                lp.height = imgHeight;
                groupHeadImage.setLayoutParams(lp);
                groupHeadImage.setOnClickListener(new SingleImageClickListener(this, url));
                // Long press to change the cover needs the modifyShowPic right; a tap opens the
                // image.
                if (group.getGroupAuth().getModifyShowPic() == 1) {
                    groupHeadImage.setOnLongClickListener(new TextLongClickListener(this, url));
                }
                headerContainer.setVisibility(View.VISIBLE);

            } else {
                headerContainer.setVisibility(View.GONE);
            }

        } else {
            headerContainer.setVisibility(View.GONE);
        }
    }

    public static void callOnForwardClicked(TopicListFragment2 fragment) {
        fragment.onForwardClicked();
    }

    private void refreshButtons() {
        // Both buttons read operationAuth and the group, so this is called after each group and
        // page load.
        updateMoreButton();
        updateNewTopicButton();
    }

    public static void callOnMenuClicked(TopicListFragment2 fragment) {
        fragment.onMenuClicked();
    }

    private void updateEmptyText() {
        if (group == null) {
            return;
        }
        // Members who may add topics get the tip with a clickable part; everyone else gets a plain
        // text.
        if (isGroupJoined() && canAddTopic()) {
            String raw = getString(R.string.topiclist_nothing);
            String append = getString(R.string.topiclist_nothing_wirte);
            // The text topiclist_nothing_wirte must appear inside topiclist_nothing: a missing
            // part gives index -1, and setSpan rejects a negative start.
            int start = raw.indexOf(append);
            SpannableString text = new SpannableString(raw);
            text.setSpan(new LoginRequiredSpan(this), start, start + append.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            emptyText.setText(text);
            emptyText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            emptyText.setText("没有话题");
        }
    }

    public static void callShowMoreMenu(TopicListFragment2 fragment) {
        fragment.showMoreMenu();
    }

    private void showShareConfirmDialog() {
        CustomDialog customDialog = new CustomDialog(activity);
        customDialog.setMessage("分享后可能会被非本小组人员查看和分享，确定分享吗？");
        // Confirming runs ShareConfirmListener; cancel only closes.
        customDialog.setPositiveButton(R.string.comment_done, new ShareConfirmListener(this))
                .setNegativeButton(R.string.comment_cancle, null);
        customDialog.show();
    }

    public static String getSearchKeyword(TopicListFragment2 fragment) {
        return fragment.searchKeyword;
    }

    private void openCreateNotice() {
        SelPersonInfo info = new SelPersonInfo();
        ArrayList list = new ArrayList<>();
        list.add(group);
        info.list_group.addAll(list);
        Intent intent = new Intent(getActivity(), CreateNoticeActivity2.class);
        intent.putExtra("selPersonInfo", info);
        intent.putExtra("canChangeReceiver", false);
        intent.putExtra(NoticeSource.KEY, NoticeSource.GROUP);
        // Notices from the menu are tagged with the group and return under REQUEST_PICK_FOLDER
        // (36928).
        intent.putExtra("tag", "circleId" + group.getId());
        startActivityForResult(intent, REQUEST_PICK_FOLDER);
    }

    public static void callLoadTopics(TopicListFragment2 fragment) {
        fragment.loadTopics();
    }

    private void openGroupWebPage() {
        WebViewerParams params = new WebViewerParams();
        // The format gets the group id, puid, uid and 17 in that order.
        params.setUrl(String.format(WebApiUrls.getGroupUrlFormat(), group.getId(), AccountManager.getInstance().getCurrentAccount().getPuid(),
                AccountManager.getInstance().getCurrentAccount().getUid(), 17));
        params.setUseClientTool(1);
        params.setToolbarType(2);
        Intent intent = new Intent(getActivity(), WebAppCommonViewer.class);
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    public static void callScrollToTop(TopicListFragment2 fragment) {
        fragment.scrollToTop();
    }

    private void scrollToTop() {
        ListView view = topicListView;
        if (view != null) {
            int firstVisiblePosition = view.getFirstVisiblePosition();
            int lastVisiblePosition = topicListView.getLastVisiblePosition();
            // A list already at its first row is left as it is.
            if (firstVisiblePosition == 0) {
                return;
            }
            // When the last visible row is past 10, the list jumps to row 10 first, so
            // ScrollToTopRunnable, 20 ms later, covers a short way.
            if (lastVisiblePosition > 10) {
                topicListView.setSelection(10);
            }
            topicListView.postDelayed(new ScrollToTopRunnable(this), 20L);
            if (folderIcon.getVisibility() == View.VISIBLE) {
                folderIcon.setVisibility(View.GONE);
            }
        }
    }

    public static void callOnNewTopicClicked(TopicListFragment2 fragment) {
        fragment.onNewTopicClicked();
    }

    private void openGroupInfo() {
        Intent intent = new Intent(activity, GroupInfoActivity.class);
        Bundle args = new Bundle();
        // Both group info screens use GroupInfoActivity and REQUEST_DELETE; this one passes the
        // group as "group", openGroupInfoDetail as "groupInfo".
        args.putParcelable("group", group);
        intent.putExtra("args", args);
        startActivityForResult(intent, REQUEST_DELETE);
    }

    public static View getContentView2(TopicListFragment2 fragment) {
        return fragment.contentView2;
    }

    private void openGroupInfoDetail() {
        Intent intent = new Intent(activity, GroupInfoActivity.class);
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", group);
        intent.putExtra("args", args);
        startActivityForResult(intent, REQUEST_DELETE);
    }
    /**
     * Ids from this base match the cases of TopicLoaderCallbacks: 65313 group chat, 65314 one-key
     * chat, 65315 folder topics (parsed by parseTopicList), 65316 (LOADER_SEARCH here) is the id
     * uploadIntroduceImage uses.
     */
    public static final int LOADER_ID_BASE = 65313;
    public static final int LOADER_FOLDER_TOPICS = LOADER_ID_BASE + 2;
    public static final int LOADER_SEARCH = LOADER_ID_BASE + 3;
    public static final int LOADER_JOIN_GROUP = 65452;
    public static final int MODE_FOLDER = 2;
    public static final int MODE_CHOOSE = 4;
    public static final int MODE_SEARCH_TOPICS = 5;
    public static final int MODE_TOP_TOPICS = 6;
    public static final int MODE_HIGHLIGHT_TOPICS = 7;
    public static final int REQUEST_PICK_FOLDER = 36928;
    /**
     * 65026 is also REQUEST_DELETE, and 65027 is REQUEST_GROUP_INFO_DETAIL and the code
     * openUserInfo uses.
     */
    public static final int REQUEST_TOPIC_DETAIL = 65026;
    public static final int REQUEST_TOPIC_EDIT = 65027;
    /**
     * progressView is the loading view and reloadView the reload view; bindListeners assigns both,
     * and the callbacks reach them through getLoadingView and getReloadView.
     */
    public View progressView;
    public UserAuth userAuth;
    public View reloadView;

    public static Activity getHostActivity(TopicListFragment2 fragment) {
        return fragment.getActivity();
    }

    public static View getLoadingView(TopicListFragment2 fragment) {
        return fragment.progressView;
    }

    public static LoaderManager getLoaderManagerRef(TopicListFragment2 fragment) {
        return fragment.mLoaderManager;
    }

    public class RefreshHandler extends Handler {
        public static final int MSG_REFRESH = 0;

        @Override
        public void handleMessage(Message msg) {
            // Only MSG_REFRESH is handled; other messages are ignored.
            if (msg.what == MSG_REFRESH) {
                getTopicAdapter(TopicListFragment2.this).notifyDataSetChanged();
                getTopicAdapter(TopicListFragment2.this).notifyDataSetChanged();
            }
        }
    }

    private void saveFolderReadTime(TopicFolder currentFolder, boolean readLastTopic) {
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        // Without a uid nothing is stored.
        if (uid == null) {
            return;
        }
        if (currentFolder != null) {
            // readLastTopic stores the folder's own update time; otherwise the current time, so
            // everything up to now counts as seen.
            if (readLastTopic) {
                TopicManager.getInstance().saveFolderReadTime(
                        activity,
                        "" + currentFolder.getId(), group.getId(), uid,
                        currentFolder.getUpdateTime());
            } else {
                TopicManager.getInstance().saveFolderReadTime(
                        activity,
                        "" + currentFolder.getId(), group.getId(), uid,
                        System.currentTimeMillis());
            }

        }

    }

    /**
     * Serves the loaders that use DataLoader; each constructor keeps what one handler needs (the
     * folder for 6, the multipart entity for 65316), and a fresh instance is made per request.
     */
    private final class TopicLoaderCallbacks implements
            LoaderManager.LoaderCallbacks<Result> {

        public TopicFolder folder;
        public Resource resource;
        public MultipartEntity entity;
        public Topic topic;

        public TopicLoaderCallbacks() {
        }

        public TopicLoaderCallbacks(TopicFolder folder) {
            this.folder = folder;
        }

        public TopicLoaderCallbacks(Resource resource) {
            this.resource = resource;
        }

        public TopicLoaderCallbacks(MultipartEntity entity) {
            this.entity = entity;
        }

        public TopicLoaderCallbacks(Topic topic) {
            this.topic = topic;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            // These ids get a plain DataLoader whose background step is getLoadCompleteListener;
            // any other id gets no loader.
            switch (id) {
                case 1 :
                case 2 :
                case 3 :
                case 6 :
                case 7 :
                case 9 :
                case 65313 :
                case 65314 :
                case 65315 :
                    DataLoader loader = new DataLoader(getActivity(), args);
                    loader.setOnCompleteListener(getLoadCompleteListener(TopicListFragment2.this));
                    return loader;

                case 65316 :
                    // Only 65316 posts the multipart entity, so this instance must be built with
                    // the entity constructor.
                    DataLoader loader1 = new DataLoader(getActivity(), args,
                            entity);
                    loader1.setOnCompleteListener(getLoadCompleteListener(TopicListFragment2.this));
                    return loader1;

                default :
                    break;
            }

            return null;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result data) {

            int loaderId = loader.getId();

            getLoadingView(TopicListFragment2.this).setVisibility(View.GONE);

            // The id is destroyed on finish so the next initLoader with it starts a new request.
            getLoaderManager().destroyLoader(loaderId);

            // Ids map to handlers: 1 topic page, 2 group details, 3 read activities, 6 folder
            // delete, 7 topic count, 9 announcement, 65313 group chat card, 65314 one-key chat,
            // 65315 folder topics, 65316 cover upload.
            switch (loaderId) {
                case 1 :
                    onTopicListLoaded(loader.getId(), data);
                    break;

                case 2 :
                    applyResultStatus(TopicListFragment2.this, data);
                    break;

                case 3 :
                    markActiveTopicsRead(data);
                    break;

                case 6 :
                    onDeleteFolderResult(data, folder);
                    break;

                case 7 :
                    handleTopicResult(TopicListFragment2.this, data);
                    break;

                case 9 :
                    handleNoticeResult(TopicListFragment2.this, data);
                    break;

                case 65313 :
                    handleCreateResult(TopicListFragment2.this, data);
                    break;
                case 65314 :
                    handleTopicResult2(TopicListFragment2.this, data);
                    break;
                case 65315 :
                    handleDeleteResult2(TopicListFragment2.this, data);
                    break;
                case 65316 :
                    handleDeleteResult(TopicListFragment2.this, data);
                    break;
                default :
                    break;
            }

        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /**
     * Removes the first topic with the id and says whether one was found.
     */
    private boolean removeTopic(List<Topic> tl, long topicId) {
        boolean flag = false;
        for (int i = 0; i < tl.size(); i++) {
            if (tl.get(i).getId() == topicId) {
                tl.remove(i);
                flag = true;
                break;
            }
        }
        return flag;
    }

    private void updateTopicInList(Topic topic) {
        boolean flag = false;
        // The topic replaces the entry with its id, or is appended when none has it.
        for (int i = 0; i < loadedTopics.size(); i++) {
            if (loadedTopics.get(i).getId() == topic.getId()) {
                loadedTopics.set(i, topic);
                flag = true;
                break;
            }
        }
        if (!flag) {
            loadedTopics.add(topic);
        }
    }

    private void showTopicPopup(View view, View topView, Topic topic) {
        // Without rights from a loaded page no popup opens.
        if (operationAuth == null) {
            return;
        }

        // The cover view is shown while the popup is up; PopupDismissListener3 receives it for the
        // dismiss.
        topView.setVisibility(View.VISIBLE);

        View popupView = LayoutInflater.from(activity).inflate(R.layout.pw_toolbar_1_group,
                null);

        RelativeLayout rlContent = (RelativeLayout) popupView
                .findViewById(com.fanzhou.R.id.rlContent);
        LinearLayout llItems = (LinearLayout) popupView
                .findViewById(R.id.llItems);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources()
                .getColor(android.R.color.transparent)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupDismissListener3(this, topView));

        // 置顶文章
        boolean isTop = operationAuth.getTopSet() == 1;
        Button btn = (Button) popupView.findViewById(R.id.btn);
        if (isTop) {
            if (topic.getTop() == 1) {
                btn.setText(getString(R.string.pcenter_replyme_Unpin));
            } else {
                btn.setText(getString(R.string.pcenter_replyme_Top));
            }
            btn.setOnClickListener(new TopicMenuClickListener(this, topic));
        } else {
            btn.setVisibility(View.GONE);
        }

        // 文章移到文件夹
        boolean isMove = operationAuth.getAddTopicToFolder() == 1 && !topic.isActiveTopic();

        View vi_dl = null;
        if (isMove) {
            View move = LayoutInflater.from(activity).inflate(R.layout.pw_toolbar_item, null);
            vi_dl = move.findViewById(R.id.show_divler);
            Button btn_move = (Button) move.findViewById(R.id.btn1);
            llItems.addView(move);

            btn_move.setText(getString(R.string.topiclist_code_Move));
            btn_move.setOnClickListener(new TopicPopupClickListener(this, topic));
        }

        // 精选 文章
        boolean isSelected = operationAuth.getAddTopicToFolder() == 1 && !topic.isActiveTopic();
        if (isSelected) {
            View vSelected = LayoutInflater.from(activity).inflate(R.layout.pw_toolbar_item,
                    null);
            Button btnMore = (Button) vSelected.findViewById(R.id.btn1);
            llItems.addView(vSelected);
            if (topic.getChoice() == 1) {
                btnMore.setText(getString(R.string.topiclist_code_Dimmed));
            } else {
                btnMore.setText(getString(R.string.topiclist_code_Highlight));
            }
            btnMore.setOnClickListener(new TopicChoiceClickListener(this, topic));
        }

        // 删除文章
        boolean isDelete = false;
        // Admins and the creator may delete; others need the delete right or the
        // remove-from-folder right.
        if (isAdmin
                || ("" + AccountManager.getInstance().getCurrentAccount().getUid())
                        .equals("" + topic.getCreaterId())) {
            isDelete = true;
        } else {
            isDelete = (operationAuth != null && (operationAuth.getDelete()) == 1)
                    || (operationAuth != null && operationAuth
                            .getDelTopicFromFolder() == 1);
        }

        View vi_dl2 = null;
        if (isDelete) {
            View vDelete = LayoutInflater.from(activity).inflate(R.layout.pw_toolbar_item, null);
            vi_dl2 = vDelete.findViewById(R.id.show_divler);
            Button btn_delete = (Button) vDelete.findViewById(R.id.btn1);
            llItems.addView(vDelete);

            btn_delete.setText(getString(R.string.topiclist_code_Delete));
            btn_delete.setOnClickListener(new TopicDeleteClickListener(this, topic));
        }

        if (isTop == false && isMove == false && isDelete == false) {
            topView.setVisibility(View.GONE);
            return;
        }

        // Bits: 0x100 pin, 0x10 move, 0x1 delete; the highlight entry has no bit of its own.
        int flag = 0;
        if (isTop) {
            flag |= 0x100;
        }
        if (isMove) {
            flag |= 0x10;
        }
        if (isDelete) {
            flag |= 0x1;
        }
        if (flag == 0) {
            return;
        }

        // 处理分割线
        if ((flag | 0x11) == 0x11 && null != vi_dl) {
            vi_dl.setVisibility(View.GONE);
        }

        // Only delete (flag 0x1) hides the delete item's divider, as it is then the only item.
        if ((flag | 0x1) == 0x1 && null != vi_dl2) {
            vi_dl2.setVisibility(View.GONE);
        }

        // Measured with no limits to learn the popup's natural size before placing it.
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = popupView.getMeasuredWidth();
        int contentHeight = popupView.getMeasuredHeight();
        int anchorLocationY = getViewScreenY(topView);
        int _49dp = app.lib.util.ImageLoader.getTitleBarHeight(activity);
        int windowHeight = DisplayUtils.getScreenHeight(activity);
        int anchorHeight = topView.getMeasuredHeight();

        // -1 means the title bar height is not known; 60 px is used instead.
        if (_49dp == -1) {
            _49dp = 60;
        }

        Rect rect = new Rect();
        if (view.getVisibility() == View.VISIBLE) {
            view.getGlobalVisibleRect(rect);
        }
        // The popup's bottom is put at the top of the row's visible rectangle; a hidden row leaves
        // the rectangle at 0.
        int offsetY = -contentHeight + rect.top;

        int offsetX = (DisplayUtils.getScreenWidth(activity) - width) / 2;

        // 上方空间不足时改为向下弹出，下方也不足时垂直居中
        if (anchorLocationY - contentHeight < _49dp) {
            if (windowHeight - anchorLocationY - anchorHeight > contentHeight) {

                rlContent
                        .setBackgroundResource(R.drawable.bg_view_selection_toolbar2_top);
                popupWindow.showAsDropDown(topView, offsetX, 0);
            } else {
                popupWindow
                        .showAtLocation(topView, Gravity.CENTER_VERTICAL, offsetX, 0);
            }
        } else {
            popupWindow.showAtLocation(topView, Gravity.TOP, 0, offsetY);
        }

        // Registered so DialogManager can close it with other dialogs.
        DialogManager.getInstance().add(popupWindow);
    }

    private void updateTopicChoice(int choice, long topicId) {
        for (int i = 0; i < topics.size(); i++) {
            Topic topic = topics.get(i);
            if (topic.getId() != topicId) {
                continue;
            }
            // The topic in topics, its copy in loadedTopics and the entry in allTopics2 all get
            // the new choice, so every list shows the same state.
            topic.setChoice(choice);
            Topic loadedTopic = findLoadedTopic(topic);
            if (loadedTopic != null) {
                loadedTopic.setChoice(choice);
            }
            updateTopicInList(topic);
            topicAdapter.notifyDataSetChanged();
            break;
        }
        for (Topic topic : allTopics2) {
            if (topic.getId() == topicId) {
                topic.setChoice(choice);
                break;
            }
        }
        topicAdapter.notifyDataSetChanged();
    }

    private void showValidateFriend(String uid, boolean validateFlag) {
        // The friend check returns under 65446, the same number as CODE_DELETE_TOPIC.
        ValidateFriendActivity.start(activity, 65446, uid, validateFlag);
    }

    private void deleteFolder(TopicFolder folder, int mode) {
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        mLoaderManager.destroyLoader(6);
        Bundle bundle = new Bundle();
        // Mode goes into the URL; loader 6 is parsed by parseResponse and handled by
        // onDeleteFolderResult.
        bundle.putString("apiUrl", ApiUrls.getDeleteFolderUrl(getActivity(), group.getId(), "" + folder.getId(), mode));
        mLoaderManager.initLoader(6, bundle, new TopicLoaderCallbacks(folder));
        // The folder's read record is removed when the request starts, before the server answers.
        FolderReadStore.getInstance(activity, uid).remove("" + folder.getId());
    }

    private void clearUnreadCount(TopicFolder folder) {
        for (TopicFolder topicFolder : folders) {
            if (topicFolder.getId() == folder.getId()) {
                topicFolder.setUnReadCount(0);
                break;
            }
        }
    }

    private void onDeleteFolderResult(Result result, TopicFolder folder) {
        // Success removes the first folder with the id and updates the empty tip.
        if (result.getStatus() == 1) {
            for (int i = 0; i < folders.size(); i++) {
                if (folders.get(i).getId() == folder.getId()) {
                    folders.remove(i);
                    break;
                }
            }
            topicAdapter.notifyDataSetChanged();
            updateEmptyState();
            ToastUtils2.showText(getActivity(), result.getMessage());
            return;
        }
        // Status 0 only shows the message; -1, which parseResponse gives for result -1, asks the
        // user to agree first; other statuses do nothing.
        if (result.getStatus() == 0) {
            ToastUtils2.showText(getActivity(), result.getMessage());
        } else if (result.getStatus() == -1) {
            showFolderDeleteDialog(folder, result.getMessage());
        }
    }

    public void shareChatGroup(String groupId, String groupName, ArrayList<String> pics) {
        AttChatGroup chatGroup = new AttChatGroup();
        chatGroup.setGroupId(groupId);
        chatGroup.setListPic(pics);
        chatGroup.setGroupName(groupName);
        ArrayList<Attachment> attachments = new ArrayList<Attachment>();
        // The card is published as a topic of this group by the current account, and
        // TaskResultCallback receives the outcome.
        attachments.add(createChatGroupAttachment(chatGroup));
        TopicPoster.create().publishTopic(activity, group,
                AccountManager.getInstance().getCurrentAccount(), attachments,
                new TaskResultCallback(this));
    }

    private Attachment createChatGroupAttachment(AttChatGroup chatGroup) {
        Attachment attachment = new Attachment();
        // The card is attachment type 30 with a mission of atype 37.
        attachment.setAttachmentType(30);
        AttMission mission = new AttMission();
        mission.setAtype(37);
        attachment.setAtt_mission(mission);
        attachment.setAtt_chat_group(chatGroup);
        return attachment;
    }

    // 根据已读的活动列表标记对应的活动话题为已读
    private void markActiveTopicsRead(Result result) {
        boolean changed = false;
        List data;
        // Only a successful, non-empty list changes anything; the adapter refreshes only when a
        // topic changed.
        if (result.getStatus() == 1 && (data = (List) result.getData()) != null && !data.isEmpty()) {
            for (ActiveDetailBean bean : (List<ActiveDetailBean>) data) {
                int activeId = bean.getActiveId();
                // For each read activity the first active topic whose mission aid equals the
                // activity id is changed and the inner search stops.
                for (Topic topic : allTopics2) {
                    if (topic.isActiveTopic()) {
                        AttMission mission = topic.getAttachment().get(0).getAtt_mission();
                        if (mission != null && !StringUtils3.isEmpty(mission.getAid())
                                && mission.getAid().equals("" + activeId)) {
                            topic.setAlreadlyRead(1);
                            changed = true;
                            break;
                        }
                    }
                }
            }
        }
        if (changed) {
            topicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the loader thread for loader 6: result 1 gives status 1 with "msg", -1 gives status
     * -1 with "errorMsg" (the folder still holds topics), anything else status 0; a null context
     * marks failure.
     */
    private void parseResponse(Context context, Result result) {
        if (context == null) {
            result.setStatus(0);
            return;
        }

        Context appContext = context.getApplicationContext();
        try {
            Gson gson = GsonHelper.getGson();
            String json = result.getRawData();
            SimpleData simpleData = null;
            if (gson instanceof Gson) {
                simpleData = NBSGsonInstrumentation.fromJson(gson, json, SimpleData.class);
            } else {
                simpleData = gson.fromJson(json, SimpleData.class);
            }
            if (simpleData != null) {
                if (simpleData.getResult() == 1) {
                    result.setStatus(1);
                    result.setMessage(simpleData.getMsg());
                } else if (simpleData.getResult() == -1) {
                    result.setStatus(-1);
                    result.setMessage(simpleData.getErrorMsg());
                } else {
                    result.setStatus(0);
                    result.setMessage(simpleData.getErrorMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            result.setStatus(0);
            result.setMessage(ImageLoader.getErrorMessage(appContext, e));
        }
    }

    private void onTopicListLoaded(int loaderId, Result result) {
        // The pull refresh ends and the loading view hides whatever the outcome.
        if (topicListView.isRefreshing()) {
            topicListView.onRefreshComplete();
        }
        progressView.setVisibility(View.GONE);
        if (result.getStatus() == 1) {
            TopicOffsetListData listData = (TopicOffsetListData) result.getData();
            TopicOffsetData offsetData = listData.getData();
            List<String> segWords = offsetData.getSegWords();
            // topicIds is refilled in place because the adapter holds it.
            topicIds.clear();
            if (segWords != null) {
                topicIds.addAll(segWords);
            }
            // userAuth and operationAuth are never null here, as parseTopicOffsetList filled them
            // in.
            operationAuth = offsetData.getUserAuth().getOperationAuth();
            userAuth = offsetData.getUserAuth();
            List<Topic> list = offsetData.getList();
            int allCount = offsetData.getAllCount();
            group.setTopic_Count(allCount);
            int lastPage = offsetData.getLastPage();
            // 非刷新且有分页标记时追加，否则替换整个列表
            if (!needRefresh && !StringUtils3.isEmpty(lastMarker)) {
                // For example after a pull refresh needRefresh is true and the list is replaced;
                // with needRefresh false and marker "abc" the page is appended.
                topics.addAll(list);
            } else {
                topics.clear();
                topics.addAll(offsetData.getList());
            }
            lastMarker = offsetData.getLastValue();
            List<TopicFolder> newFolders = offsetData.getFolder_list();
            // The search list stores the folders in folderList, other lists in folders, which the
            // adapter shows.
            if (listType == 1) {
                folderList.clear();
                folderList.addAll(newFolders);
            } else {
                folders.clear();
                folders.addAll(newFolders);
            }
            // On the last page with topics, loading more stays on with the loading shown; an empty
            // non-last page shows "no more"; otherwise loading more stays on without the loading
            // row.
            if (lastPage == 1) {
                if (topics.isEmpty()) {
                    updateFooter(false, false);
                } else {
                    updateFooter(true, true);
                }
            } else if (list.isEmpty()) {
                listFooter.showNoMore();
            } else {
                updateFooter(true, false);
            }
            topicAdapter.notifyDataSetChanged();
            long currentTimeMillis = System.currentTimeMillis();
            bottomLayout.setVisibility(View.VISIBLE);
            // The time just shown is stored as the visit time of the group or of the folder.
            if (currentFolder == null) {
                GroupManager.getInstance(activity).saveLastUpdateTime(activity, group.getId(), currentTimeMillis);
            } else {
                TopicManager.getInstance().saveFolderReadTime(activity, "" + currentFolder.getId(), group.getId(), "uid", currentTimeMillis);
            }
            GroupManager.getInstance(getActivity()).markRead(group.getId());
            updateTopicAttachments(list);
            showCreatorPopup();
            updateEmptyState();
            refreshButtons();
            // The group's update time changes only for a positive value outside the search list.
            if (listData.getData().getUpdate_time() > 0L && listType != 1) {
                group.setLastUpdateTime(listData.getData().getUpdate_time());
            }
        } else {
            // A failure with nothing shown offers the reload view; with topics shown only the
            // message appears.
            if (topics == null || topics.size() <= 0) {
                reloadView.setVisibility(View.VISIBLE);
                reloadView.setOnClickListener(new ReloadClickListener(this));
            }
            String message = result.getMessage();
            String text = StringUtils3.isBlank(message) ? activity.getString(R.string.exception_data_get_error)
                    : message;
            ToastUtils2.show(getActivity(), text);
        }
        // Cleared on both paths, so the next loadTopics continues from lastMarker unless a refresh
        // is asked for again.
        needRefresh = false;
    }

    private boolean isSpecialType(int att_type) {
        // Attachment types 29, 18, 38 and 26 offer save to cloud in showContextMenu.
        return att_type == 29 || att_type == 18 || att_type == 38 || att_type == 26;
    }

    /**
     * The page hooks of the host do nothing here, and back is always allowed.
     */
    @Override
    public void onPageRefresh() {
    }

    @Override
    public void onPageEvent(ChoiceListener listener) {
    }

    @Override
    public boolean canGoBack() {
        return true;
    }

    /**
     * Each live status change refreshes the rows.
     */
    class GroupUpdateListener implements LiveStatusManager2.LiveStatusListener {

        public GroupUpdateListener() {
        }

        @Override
        public void onUpdate() {
            getTopicAdapter(TopicListFragment2.this).notifyDataSetChanged();
        }

    }

    private class JoinGroupCallback implements LoaderManager.LoaderCallbacks<TData<ResponseResult>> {

        @Override
        public Loader<TData<ResponseResult>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case LOADER_JOIN_GROUP:
                    return new DepDataLoader<ResponseResult>(getHostActivity(TopicListFragment2.this), args, ResponseResult.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<ResponseResult>> loader, TData<ResponseResult> data) {
            // The join request marks the group joined on result 1, raises the member count by one,
            // posts a LabelCount with the selected position and 1, refreshes the group list, and
            // reloads the group details, which then load the topics.
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(LOADER_JOIN_GROUP);
            if (data.getResult() == 1) {
                EventBus.getDefault().post(new LabelCount(getSelectedPosition(TopicListFragment2.this) + "", 1));
                getGroup(TopicListFragment2.this).setStatus_join(1);
                getGroup(TopicListFragment2.this).setMem_count(getGroup(TopicListFragment2.this).getMem_count() + 1);
                updateAdapterData(TopicListFragment2.this);
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), "成功加入小组");
                GroupManager.getInstance(getHostActivity(TopicListFragment2.this)).refreshGroups((FragmentActivity) getHostActivity(TopicListFragment2.this), GroupManager.LoadMode.REFRESH);
                refreshAuthButtons(TopicListFragment2.this);
            } else {
                String errorMsg = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = "加载失败";
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<ResponseResult>> loader) {

        }
    }

    private class PraiseGroupCallback implements LoaderManager.LoaderCallbacks<TData<GroupPraiseResult>> {

        @Override
        public Loader<TData<GroupPraiseResult>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case 65330:
                    return new DepDataLoader<GroupPraiseResult>(getHostActivity(TopicListFragment2.this), args, GroupPraiseResult.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<GroupPraiseResult>> loader, TData<GroupPraiseResult> data) {
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(65330);
            getLoadingView(TopicListFragment2.this).setVisibility(View.GONE);
            getPraiseLayout(TopicListFragment2.this).setClickable(true);
            // The message is picked before isPraise flips, so it names the action just done: state
            // 0 means a praise was added; the count comes from the server.
            if (data.getResult() == 1) {
                String msg = data.getMsg();
                if (StringUtils3.isEmpty(msg)) {
                    msg = getPraiseInfo(TopicListFragment2.this).getIsPraise() == 0 ? "亲，点赞成功啦" : "亲，取消赞成功啦";
                }
                getPraiseInfo(TopicListFragment2.this).setIsPraise(getPraiseInfo(TopicListFragment2.this).getIsPraise() == 0 ? 1 : 0);
                getPraiseInfo(TopicListFragment2.this).setPraise_count(data.getData().getCount());
                onPraiseChanged(TopicListFragment2.this);
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), msg);

            } else {
                String errorMsg = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = getPraiseInfo(TopicListFragment2.this).getIsPraise() == 0 ? "亲，点赞失败了" : "亲，取消赞失败了";
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<GroupPraiseResult>> loader) {

        }
    }

    private class DeleteTopicCallback implements LoaderManager.LoaderCallbacks<TData<String>> {
        public Topic topic;

        public DeleteTopicCallback(Topic topic) {
            this.topic = topic;
        }

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case 5:
                    return new DepDataLoader<String>(getHostActivity(TopicListFragment2.this), args, String.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> data) {
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(5);
            getLoadingView(TopicListFragment2.this).setVisibility(View.GONE);
            if (data.getResult() == 1) {

                TopicManager.getInstance().notifyTopicMoved(topic);

                GroupChangeNotifier.getInstance().notifyGroupChanged();
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), data.getMsg());
                // Success lowers the topic count by one and removes the topic from allTopics2 and
                // from topics.
                getGroup(TopicListFragment2.this).setTopic_Count(getGroup(TopicListFragment2.this).getTopic_Count() - 1);
                // 从缓存中删除话题数据
                for (int i = 0; i < getFolderTopicsCache(TopicListFragment2.this).size(); i++) {
                    Topic t = getFolderTopicsCache(TopicListFragment2.this).get(i);
                    if (t.getId() == topic.getId()) {
                        getFolderTopicsCache(TopicListFragment2.this).remove(i);
                        break;
                    }
                }
                // 从置顶缓存中删除话题数据
                for (int i = 0; i < getTopTopics(TopicListFragment2.this).size(); i++) {
                    Topic t = getTopTopics(TopicListFragment2.this).get(i);
                    if (t.getId() == topic.getId()) {
                        getTopTopics(TopicListFragment2.this).remove(i);
                        // A topic removed from topics is moved to filteredTopics, not dropped.
                        getFilteredTopics(TopicListFragment2.this).add(t);
                        break;
                    }
                }
                // 界面
                getTopicAdapter(TopicListFragment2.this).notifyDataSetChanged();
                refreshAfterDelete(TopicListFragment2.this);
            } else {
                String errorMsg = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = "抱歉，话题删除失败~~(>_<)~~，请稍后再试";
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {
        }
    }

    private class CancelTopCallback implements LoaderManager.LoaderCallbacks<TData<String>> {
        public Topic topic;

        public CancelTopCallback(Topic topic) {
            this.topic = topic;
        }

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case 8:
                    return new DepDataLoader<>(getHostActivity(TopicListFragment2.this), args, String.class,
                            false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> data) {
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(8);
            getLoadingView(TopicListFragment2.this).setVisibility(android.view.View.GONE);
            if (data.getResult() == 1) {
                // Outside the search list the topic leaves allTopics2; its entry in topics and the
                // copy in loadedTopics get top 0, and the search list notifies TopicManager.
                topic.setTop(0);
                String msg = data.getMsg();
                if (StringUtils3.isEmpty(msg)) {
                    msg = "取消置顶成功";
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), msg);
                if (getListMode(TopicListFragment2.this) != 1) {
                    for (int i = 0; i < getFolderTopicsCache(TopicListFragment2.this).size(); i++) {
                        Topic t = getFolderTopicsCache(TopicListFragment2.this).get(i);
                        if (t.getId() == topic.getId()) {
                            getFolderTopicsCache(TopicListFragment2.this).remove(i);
                        }
                    }
                }
                Topic t;
                for (int i = 0; i < getTopTopics(TopicListFragment2.this).size(); i++) {
                    t = getTopTopics(TopicListFragment2.this).get(i);
                    if (t.getId() == topic.getId()) {
                        t.setTop(0);
                        Topic mTopic = refreshTopic(TopicListFragment2.this, t);
                        if (mTopic != null) {
                            mTopic.setTop(0);
                        }
                        deleteTopicItem(TopicListFragment2.this, t);
                        if (getListMode(TopicListFragment2.this) == 1) {
                            TopicManager.getInstance().notifyTopicViewed(t);
                        }
                        break;
                    }
                }
                getTopicAdapter(TopicListFragment2.this).notifyDataSetChanged();
            } else {
                String errorMsg = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = "取消置顶失败";
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {
        }
    }

    private class SetTopCallback implements LoaderManager.LoaderCallbacks<TData<String>> {
        public Topic topic;

        public SetTopCallback(Topic topic) {
            this.topic = topic;
        }

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case 7:
                    return new DepDataLoader<>(getHostActivity(TopicListFragment2.this), args, String.class,
                            false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> data) {
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(7);
            getLoadingView(TopicListFragment2.this).setVisibility(View.GONE);
            if (data.getResult() == 1) {
                topic.setTop(1);
                String msg = data.getMsg();
                if (StringUtils3.isEmpty(msg)) {
                    msg = "置顶成功";
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), msg);
                // Outside the search list a newly pinned topic is put first in allTopics2 unless
                // it is there already.
                if (getListMode(TopicListFragment2.this) != 1) {
                    boolean isExists = false;
                    for (Topic t : getFolderTopicsCache(TopicListFragment2.this)) {
                        if (t.getId() == topic.getId()) {
                            isExists = true;
                        }
                    }
                    if (!isExists) {
                        getFolderTopicsCache(TopicListFragment2.this).add(0, topic);
                    }
                }
                Topic t;
                for (int i = 0; i < getTopTopics(TopicListFragment2.this).size(); i++) {
                    t = getTopTopics(TopicListFragment2.this).get(i);
                    if (t.getId() == topic.getId()) {
                        // The entry in topics, and its copy in loadedTopics, get top 1 as well, so
                        // every list shows the pin.
                        t.setTop(1);
                        Topic mTopic = refreshTopic(TopicListFragment2.this, t);
                        if (mTopic != null) {
                            mTopic.setTop(1);
                        }
                        deleteTopicItem(TopicListFragment2.this, t);
                        if (getListMode(TopicListFragment2.this) == 1) {
                            TopicManager.getInstance().notifyTopicAdded(t);
                        }
                        break;
                    }
                }
                getTopicAdapter(TopicListFragment2.this).notifyDataSetChanged();
            } else {
                String errorMsg = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = "置顶失败";
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {
        }
    }

    private class DimHighlightCallback implements LoaderManager.LoaderCallbacks<TData<String>> {

        public Topic topic;

        public DimHighlightCallback(Topic topic) {
            this.topic = topic;
        }

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case 10:
                    return new DepDataLoader<>(getHostActivity(TopicListFragment2.this), args, String.class,
                            false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> data) {
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(10);
            getLoadingView(TopicListFragment2.this).setVisibility(android.view.View.GONE);
            if (data.getResult() == 1) {
                // The choice is set to 0 on the held topic, in every list through
                // updateTopicChoice, and announced through TopicManager.
                topic.setChoice(0);
                runActionById(TopicListFragment2.this, 0, topic.getId());
                TopicManager.getInstance().notifyTopicPinned(topic);
                String msg = data.getMsg();
                if (StringUtils3.isEmpty(msg)) {
                    msg = TopicListFragment2.this.getString(R.string.something_xuexitong_DimHighlightSuccessfully);
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), msg);
            } else {
                String errorMsg = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = TopicListFragment2.this.getString(R.string.something_xuexitong_DimHighlightField);
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {
        }
    }


    private class AddHighlightCallback implements LoaderManager.LoaderCallbacks<TData<String>> {
        public Topic topic;

        public AddHighlightCallback(Topic topic) {
            this.topic = topic;
        }

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case 9:
                    return new DepDataLoader<>(getHostActivity(TopicListFragment2.this), args, String.class,
                            false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> data) {
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(9);
            getLoadingView(TopicListFragment2.this).setVisibility(android.view.View.GONE);
            // Loader 9 here is made by this class with DepDataLoader, not by TopicLoaderCallbacks;
            // success sets choice 1 in every list.
            if (data.getResult() == 1) {
                topic.setChoice(1);
                TopicManager.getInstance().notifyTopicPinned(topic);
                runActionById(TopicListFragment2.this, 1, topic.getId());

                String msg = data.getMsg();
                if (StringUtils3.isEmpty(msg)) {
                    msg = TopicListFragment2.this.getString(R.string.something_xuexitong_AddHighlightSuccessfully);
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), msg);
            } else {
                String errorMsg = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = TopicListFragment2.this.getString(R.string.something_xuexitong_AddHighlightFiled);
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {
        }
    }

    private class CreateTopicCallback implements LoaderManager.LoaderCallbacks<TData<String>> {

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case 4:
                    return new DepDataLoader<String>(getHostActivity(TopicListFragment2.this), args, String.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> data) {
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(4);
            getLoadingView(TopicListFragment2.this).setVisibility(android.view.View.GONE);
            // On success the group is marked joined, its member count raised by one, and the topic
            // editor opened under REQUEST_CREATE_TOPIC.
            if (data.getResult() == 1) {
                getGroup(TopicListFragment2.this).setStatus_join(1);
                getGroup(TopicListFragment2.this).setMem_count(getGroup(TopicListFragment2.this).getMem_count() + 1);
                Intent intent = new Intent(getHostActivity(TopicListFragment2.this), CreateTopicActivity.class);
                Bundle args = new Bundle();
                args.putParcelable("groupInfo", getGroup(TopicListFragment2.this));
                intent.putExtra("args", args);
                startActivityForResult(intent, REQUEST_CREATE_TOPIC);
            } else {
                String errorMsg = data.getErrorMsg();
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
            getLoadingView(TopicListFragment2.this).setVisibility(View.GONE);

        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {

        }
    }

    private class PraiseTopicCallback implements LoaderManager.LoaderCallbacks<TData<PraiseResult>> {

        public Topic topic;// 当前点赞话题

        public PraiseTopicCallback(Topic topic) {
            this.topic = topic;
        }

        @Override
        public Loader<TData<PraiseResult>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case 11:
                    return new DepDataLoader<PraiseResult>(getHostActivity(TopicListFragment2.this), args, PraiseResult.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<PraiseResult>> loader, TData<PraiseResult> data) {
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(11);
            // The topic leaves the in-flight set whatever the answer, so a later tap can send
            // again.
            for (int i = 0; i < getPraiseTopics(TopicListFragment2.this).size(); i++) {
                Topic t = getPraiseTopics(TopicListFragment2.this).get(i);
                if (topic.getId() == t.getId()) {
                    getPraiseTopics(TopicListFragment2.this).remove(i);
                    break;
                }
            }
            if (data.getResult() == 1) {
                // Success flips the praise and moves the count by one, up or down, and tells
                // GroupManager which it was.
                if (topic.getIsPraise() == 0) {
                    topic.setIsPraise(1);
                    topic.setPraise_count(topic.getPraise_count() + 1);
                    GroupManager.getInstance(getHostActivity(TopicListFragment2.this)).notifyTipUpdated(topic.getId());
                } else {
                    topic.setIsPraise(0);
                    topic.setPraise_count(topic.getPraise_count() - 1);
                    GroupManager.getInstance(getHostActivity(TopicListFragment2.this)).notifyTipRemoved(topic.getId());
                }

                getTopicAdapter(TopicListFragment2.this).notifyDataSetChanged();
                deleteTopicItem(TopicListFragment2.this, topic);
                TopicChangeNotifier.getInstance().notifyTopicPraised(topic, NotifyFrom.TOPICLIST);
                TopicManager.getInstance().postFolderUnread(topic.getUuid(), topic.getIsPraise());
            } else {
                String errorMsg = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = "点赞失败";
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
            // Listeners of the list are told on success and failure alike.
            TopicChangeNotifier.getInstance().notifyListChanged(false, NotifyFrom.TOPICLIST);
        }

        @Override
        public void onLoaderReset(Loader<TData<PraiseResult>> loader) {
        }
    }


    private final class RefreshListener implements PullToRefreshListView.OnRefreshListener {

        @Override
        public void onRefresh() {
            // At the top level the visit time is the stored time for this account and group;
            // inside a folder it is the argument time, raised to the folder's own time when that
            // is later.
            if (getCurrentFolder(TopicListFragment2.this) == null) {
                setLastVisitTime(TopicListFragment2.this, GroupManager.getInstance(getHostActivity(TopicListFragment2.this)).getLastUpdateTime(getHostActivity(TopicListFragment2.this), AccountManager.getInstance().getAccount().getUid(), getGroup(TopicListFragment2.this).getId()));
            } else {
                if (getArgsBundle(TopicListFragment2.this) != null) {
                    setLastVisitTime(TopicListFragment2.this, getArgsBundle(TopicListFragment2.this).getLong("groupUndateTime"));
                    long time = TopicManager.getInstance().getFolderUpdateTime(getHostActivity(TopicListFragment2.this), getCurrentFolder(TopicListFragment2.this).getId() + "", AccountManager.getInstance().getAccount().getUid());
                    long flodderLastTime = time;
                    if (flodderLastTime > getLastUpdateTime(TopicListFragment2.this)) {
                        setLastVisitTime(TopicListFragment2.this, flodderLastTime);
                    }
                }
            }
            // A visit time of 0 becomes now, so a first visit flags no topic as new.
            if (getLastUpdateTime(TopicListFragment2.this) == 0)
                setLastVisitTime(TopicListFragment2.this, System.currentTimeMillis());
            setNeedRefresh(TopicListFragment2.this, true);
            // With no topics yet, or no group, the group details load again (and then the topics);
            // otherwise the first page loads directly.
            if (!hasCachedTopics(TopicListFragment2.this) || getGroup(TopicListFragment2.this) == null)
                refreshAuthButtons(TopicListFragment2.this);
            else
                setRefreshFlag(TopicListFragment2.this, false);
        }
    }

    @NBSInstrumented
    private final class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The enter call is paired with the exit call at the end, and with the one before the
            // early return.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            int id = view.getId();
            if (id == R.id.viewTitleBar) {
                callScrollToTop(TopicListFragment2.this);
            } else if (id == R.id.btnLeft) {
                activity.onBackPressed();
            } else if (id == com.fanzhou.R.id.searchBar) {
                refreshTopicsOf(TopicListFragment2.this);
            } else if (id == R.id.viewReload) {
                getReloadView(TopicListFragment2.this).setVisibility(View.GONE);
                getTopicListView(TopicListFragment2.this).refresh();
            } else if (id == R.id.to_top) {
                callScrollToTop(TopicListFragment2.this);
            } else if (id == R.id.tvCreate_bar) {
                // Only joined users with a complete name reach the editor.
                if (getGroup(TopicListFragment2.this).getStatus_join() == 1) {
                    if (!UserNameGuard.checkUserNameComplete(TopicListFragment2.this.getContext(), false)) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    Intent intent = new Intent(getActivity(), CreateTopicActivity.class);
                    Bundle args = new Bundle();
                    args.putParcelable("groupInfo", getGroup(TopicListFragment2.this));
                    args.putParcelable("courseGroupClassInfo", getCourseGroupClass(TopicListFragment2.this));
                    intent.putExtra("args", args);
                    startActivityForResult(intent, REQUEST_CREATE_TOPIC);
                }
            } else if (id == R.id.llPraise_bar) {
                // The praise bar is disabled until the praise answer, or an early return in
                // togglePraise, enables it again.
                getPraiseLayout(TopicListFragment2.this).setClickable(false);
                refreshTopics(TopicListFragment2.this);
            } else if (id == R.id.tvAddGroup) {
                joinGroup(TopicListFragment2.this, (String) null);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    // ---- members the taken-out listeners and callbacks call ----

    /**
     * The menu labels that have a translated text take it, so the menu shows and matches the
     * language of the app.
     */
    private void loadLocalizedNames() {
        noticeLabel = getString(R.string.pcenter_contents_sendNotice);
        MENU_GROUP_SETTING = getString(R.string.header_group_profile_setting);
        MENU_FORWARD = getString(R.string.forward_title);
    }

    /**
     * The form of a group update: who changes it and which group; the caller adds what changes.
     */
    private MultipartEntity buildRequestEntity() {
        MultipartEntity entity = new MultipartEntity();
        try {
            // Each part is sent as UTF-8 text.
            java.nio.charset.Charset utf8 = java.nio.charset.Charset.forName("UTF-8");
            entity.addPart("uid", new org.apache.http.entity.mime.content.StringBody(AccountManager.getInstance().getCurrentAccount().getUid(), utf8));
            entity.addPart("puid", new org.apache.http.entity.mime.content.StringBody(AccountManager.getInstance().getCurrentAccount().getPuid(), utf8));
            entity.addPart("id", new org.apache.http.entity.mime.content.StringBody(group.getId(), utf8));
        } catch (java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Found in bindListeners on the root view; it may be null when the layout has no praise bar.
     */
    public View praiseLayout;

    /**
     * The list reloads from the first page: the paging marker is dropped and the first page asked
     * for.
     */
    private void loadTopicsFirstPage() {
        needRefresh = true;
        loadTopics();
    }

    /**
     * Loads the group's details (auth, cover, name); applyGroupInfo shows them and then loads the
     * topics.
     */
    private void loadGroupDetail() {
        if (StringUtils3.isEmpty(group.getId())) {
            return;
        }
        // Loader 2 is parsed into a Group in the background and handled by applyGroupInfo through
        // applyResultStatus.
        mLoaderManager.destroyLoader(2);
        Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.getCircleUrl(group.getId(), group.getBbsid(),
                AccountManager.getInstance().getCurrentAccount().getPuid(), 0));
        mLoaderManager.initLoader(2, args, new TopicLoaderCallbacks());
    }

    /**
     * The time the user last saw this list: at the top level it is read in the background (the
     * group's stored visit time); inside a folder it is the later of the time the folder list was
     * opened with and the folder's own visit time.
     */
    private void updateLastUpdateTime() {
        if (currentFolder == null) {
            startLoadThread(group.getId());
        } else {
            // For example an argument time of 5000 and a folder time of 7000 give 7000.
            groupUpdateTime = arguments.getLong("groupUndateTime");
            long folderTime = TopicManager.getInstance().getFolderUpdateTime(activity, currentFolder.getId() + "",
                    AccountManager.getInstance().getCurrentAccount().getUid());
            if (folderTime > groupUpdateTime) {
                groupUpdateTime = folderTime;
            }
        }
    }

    /**
     * Registers the listeners this list hears while it lives: the event bus, folder and topic
     * moves, contact and group changes, unread counts, load-more of the footer and the praise bar.
     */
    private void bindListeners() {
        // The three view fields are aliases of loadingView and the reload view; the callbacks
        // reach them through getLoadingView and getReloadView.
        progressView = loadingView;
        reloadView = contentView2;
        contentView = contentView2;
        // Registered only once, though the view may be made again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        TopicFolderManager.getInstance().addTopicListener(topicChangeListener);
        TopicFolderManager.getInstance().addFolderListener(folderChangeListener);
        ContactChangeNotifier.getInstance().registerObserver(contactChangeListener);
        GroupChangeNotifier.getInstance().registerObserver(groupChangeListener);
        TopicManager.getInstance().addUnreadListener(unreadListener);
        // These bars are looked up on the root view, so they may come from the hosting layout; a
        // missing bar is skipped.
        praiseLayout = contentView2.getRootView().findViewById(R.id.llPraise_bar);
        if (praiseLayout != null) {
            praiseLayout.setOnClickListener(new ClickListener());
        }
        View createBar = contentView2.getRootView().findViewById(R.id.tvCreate_bar);
        if (createBar != null) {
            createBar.setOnClickListener(new ClickListener());
        }
        View addGroupBar = contentView2.getRootView().findViewById(R.id.tvAddGroup);
        if (addGroupBar != null) {
            addGroupBar.setOnClickListener(new ClickListener());
        }
    }

    /**
     * The entries of the more menu, by what the user may do in this group.
     */
    private List<String> buildMenuOptions() {
        List<String> items = new ArrayList<>();
        GroupAuth auth = group.getGroupAuth();
        if (auth == null) {
            auth = new GroupAuth();
        }
        // For example an admin outside the search list, in a non-department group without a chat
        // id and before any page load, gets chat, notice, setting, info and forward.
        if (isAdmin || auth.getAddMem() == 1) {
            items.add(MENU_GROUP_CHAT);
            items.add(noticeLabel);
        }
        if (operationAuth != null && operationAuth.getAddTopicToFolder() == 1 && listType != TYPE_NORMAL) {
            items.add(MENU_CREATE_FOLDER);
        }
        if (isAdmin || auth.getModifyShowPic() == 1) {
            items.add(MENU_GROUP_SETTING);
        }
        if (!StringUtils3.isEmpty(group.getGroupChatId())) {
            items.add(MENU_GROUP_CHAT_SMALL);
        }
        // The info entry is always present, so the list is never empty.
        items.add(MENU_GROUP_INFO);
        if (!isDepartmentGroup(group)) {
            items.add(MENU_FORWARD);
        }
        // menuLabels holds a copy of the last menu built.
        menuLabels.clear();
        menuLabels.addAll(items);
        return items;
    }

    /**
     * True when the list shows nothing at all: no pinned topics, no topics and no folders.
     */
    private boolean isAllEmpty() {
        return allTopics2.isEmpty() && topics.isEmpty() && folders.isEmpty() && folderList.isEmpty();
    }

    /**
     * Adding topics needs the add right of the loaded list; before the list is loaded nobody may.
     */
    private boolean canAddTopic() {
        return operationAuth != null && operationAuth.getAdd() == 1;
    }

    /**
     * Shows the empty tip when the list has nothing to show, with the text for this user.
     */
    private void updateEmptyState() {
        if (isAllEmpty()) {
            bottomLayout.setVisibility(View.VISIBLE);
            updateEmptyText();
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Showing the list hides the empty tip; hiding it leaves the tip as it is.
     */
    private void setTopicsVisible(boolean visible) {
        topicListView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Showing the tip also sets its text for this user.
     */
    private void setEmptyVisible(boolean visible) {
        bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            updateEmptyText();
        }
    }

    /**
     * A group just created by this user: the more menu opens once, so the creator sees what the
     * group can do.
     */
    private void showCreatorPopup() {
        // Only while the more button is visible, so the menu has an anchor.
        if (newCreate && isGroupJoined() && forwardButton.getVisibility() == View.VISIBLE) {
            newCreate = false;
            showMoreMenu();
        }
    }

    /**
     * A pinned topic tapped in the list: with many pictures on a metered network the user is asked
     * first, otherwise it opens.
     */
    private void handleTopicClick(Topic topic) {
        if (isTopicVisible(topic)) {
            showManyPicsDialog(topic, 0);
        } else {
            openTopic(topic);
        }
    }

    /**
     * The copy of the topic held in the main list, or null when it is not listed.
     */
    private Topic refreshTopic(Topic topic) {
        for (Topic item : topics) {
            if (item != null && topic != null && item.getId() == topic.getId()) {
                return item;
            }
        }
        return null;
    }

    /**
     * A new topic goes to the top of the list, unless it is listed already.
     */
    private void addTopic(Topic topic) {
        if (topic == null || refreshTopic(topic) != null) {
            return;
        }
        topic.setGroup(group);
        topics.add(0, topic);
        // The group's topic count rises with each added topic.
        group.setTopic_Count(group.getTopic_Count() + 1);
        topicAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    /**
     * Opens the topic editor on this topic; the list loads again when it comes back.
     */
    private void editTopic(Topic topic) {
        Intent intent = new Intent(activity, CreateTopicActivity.class);
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", group);
        args.putParcelable("topic", topic);
        if (currentFolder != null) {
            args.putParcelable("folder", currentFolder);
        }
        args.putParcelable("courseGroupClassInfo", courseClassItem);
        intent.putExtra("args", args);
        // The edit returns under REQUEST_TOPIC_EDIT (65027).
        startActivityForResult(intent, REQUEST_TOPIC_EDIT);
    }

    /**
     * The answer to a request on a topic (delete, move, pin): success shows the server's message
     * and loads the list again; failure only shows the message.
     */
    private void applyActionResult(Result result) {
        loadingView.setVisibility(View.GONE);
        String msg = result.getMessage();
        if (result.getStatus() == 1) {
            if (!StringUtils3.isEmpty(msg)) {
                ToastUtils2.showText(activity, msg);
            }
            refresh();
        } else {
            ToastUtils2.showText(activity, StringUtils3.isEmpty(msg) ? getString(R.string.exception_data_get_error) : msg);
        }
    }

    /**
     * These handlers forward to shared ones: the count handler, or applyActionResult for delete,
     * move and pin answers.
     */
    private void handleTopicResult(Result result) {
        handleTopicCountResult(result);
    }

    private void handleDeleteResult(Result result) {
        applyActionResult(result);
    }

    private void handleMoveResult(Result result) {
        applyActionResult(result);
    }

    private void handleTopResult(Result result) {
        applyActionResult(result);
    }

    /**
     * The answer to a join request: once joined the buttons of a member show and the topics load.
     */
    private void handleJoinResult(Result result) {
        loadingView.setVisibility(View.GONE);
        // Success marks the group joined, updates the buttons and loads the first page.
        if (result.getStatus() == 1) {
            group.setStatus_join(1);
            refreshButtons();
            loadTopicPage(false);
        } else {
            ToastUtils2.showText(activity, result.getMessage());
        }
    }

    /**
     * The flowers of the topics' authors were loaded: the rows show them.
     */
    private void handleFlowerResult(Result result) {
        // Any answer but success changes nothing.
        if (result.getStatus() == 1) {
            topicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * "One-key group chat": makes the group's chat on the server; the answer carries the chat's id,
     * which is then looked up and opened.
     */
    private void openCreateChat() {
        loadingView.setVisibility(View.VISIBLE);
        mLoaderManager.destroyLoader(65314);
        Bundle args = new Bundle();
        // Loader 65314 is parsed by checkResultStatus and handled by handleErrorResult, which
        // starts GroupFetchThread with the chat id.
        args.putString("apiUrl", ApiUrls.createOneKeyGroupUrl(group.getId(), group.getName()));
        mLoaderManager.initLoader(65314, args, new TopicLoaderCallbacks());
    }

    /**
     * "Send group chat": a group that checks its members asks first, as its members must agree to
     * join the chat.
     */
    private void sendGroupChat() {
        if (isCheckRequired(group)) {
            showJoinConsentDialog();
        } else {
            createGroupChat();
        }
    }

    /**
     * Makes the group chat of the group's members; the answer is shared to the group as a chat card.
     */
    private void createGroupChat() {
        loadingView.setVisibility(View.VISIBLE);
        mLoaderManager.destroyLoader(65313);
        Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.circleGroupChatUrl(AccountManager.getInstance().getCurrentAccount().getUid(),
                group.getId(), "groupChatId", isCheckRequired(group) ? "1" : "0"));
        mLoaderManager.initLoader(65313, args, new TopicLoaderCallbacks());
    }

    /**
     * The group chat's card goes to the group as a topic.
     */
    private void shareToChat(String groupChatId, String groupChatName, ArrayList<String> logos) {
        shareChatGroup(groupChatId, groupChatName, logos);
    }

    /**
     * The group's statistics page in the web viewer.
     */
    private void openStatistics() {
        openGroupWebPage();
    }

    /**
     * "Sign in" of the group: a notice that asks its receivers to sign in.
     */
    private void openSignIn() {
        startCreateNotice(true);
    }

    /**
     * Forwards the group to a chat or another group.
     */
    private void forwardGroup() {
        SourceData sourceData = new SourceData();
        // Source type 2 forwards a group; a topic uses 1.
        sourceData.setSourceType(2);
        sourceData.setGroup(group);
        ForwardHelper.forward(activity, sourceData);
    }

    private void onShareClicked() {
        showShareConfirmDialog();
    }

    private void onForwardClicked() {
        forwardGroup();
    }

    private void onMenuClicked() {
        showMoreMenu();
    }

    /**
     * The topic editor for this group (and folder), for a user with a complete name.
     */
    private void onNewTopicClicked() {
        if (!UserNameGuard.checkUserNameComplete(getContext(), false)) {
            return;
        }
        Intent intent = new Intent(activity, CreateTopicActivity.class);
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", group);
        if (currentFolder != null) {
            args.putParcelable("folder", currentFolder);
        }
        args.putParcelable("courseGroupClassInfo", courseClassItem);
        intent.putExtra("args", args);
        startActivityForResult(intent, REQUEST_CREATE_TOPIC);
    }

    /**
     * The list and the group's details load again.
     */
    private void refreshTopicList() {
        needRefresh = true;
        loadGroupDetail();
    }

    /**
     * The topics load again from the first page.
     */
    private void updateTopics() {
        loadTopicsFirstPage();
    }

    private void refresh() {
        loadTopicsFirstPage();
    }

    /**
     * Before the screen closes: the visit time of the group, or of the folder, is stored, so newer
     * topics show as unread next time.
     */
    private void beforeBack() {
        if (currentFolder == null) {
            GroupManager.getInstance(activity).saveLastUpdateTime(activity, group.getId(), System.currentTimeMillis());
        } else {
            saveFolderReadTime(currentFolder, false);
        }
    }

    /**
     * Highlights the topic, or removes the highlight of a highlighted one.
     */
    private void toggleChoice(Topic topic) {
        if (topic.getChoice() == 1) {
            // A highlighted topic (choice 1) has its highlight removed on loader 10; any other
            // gets one on loader 9 with AddHighlightCallback.
            loadTopicPraisers(topic);
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        mLoaderManager.destroyLoader(9);
        Bundle args = new Bundle();
        args.putString("url", ApiUrls.choiceAddUrl(topic.getUuid(), AccountManager.getInstance().getAccount().getPuid()));
        mLoaderManager.initLoader(9, args, new AddHighlightCallback(topic));
    }

    /**
     * A user's name tapped in a row: the user's page.
     */
    public void applyFilter(String uid) {
        openUserInfo(uid);
    }

    /**
     * Forwards to loadTopicDetail, the request that cancels a pin.
     */
    public static void cancelTopTopic(TopicListFragment2 fragment, Topic topic) {
        fragment.loadTopicDetail(topic);
    }

    public static void accessMoveTopic(TopicListFragment2 fragment, Topic topic) {
        fragment.openTopicFolderList(topic);
    }

    public static void accessToggleChoice(TopicListFragment2 fragment, Topic topic) {
        fragment.toggleChoice(topic);
    }

    public static void accessEditFolder(TopicListFragment2 fragment, TopicFolder folder) {
        fragment.openCreateCircle(false, folder);
    }

    /**
     * Deletes the folder; mode 0 deletes an empty one, mode 1 (after the user agreed) one with its
     * topics.
     */
    public static void updateFolderCount(TopicListFragment2 fragment, TopicFolder folder, int mode) {
        fragment.deleteFolder(folder, mode);
    }

    public static void callCreateGroupChat(TopicListFragment2 fragment) {
        fragment.createGroupChat();
    }

    public static UserAuth getUserAuth(TopicListFragment2 fragment) {
        return fragment.userAuth;
    }

    public static TopicFolder getCurrentFolder(TopicListFragment2 fragment) {
        return fragment.currentFolder;
    }

    public static Handler getRefreshHandler(TopicListFragment2 fragment) {
        return fragment.handler;
    }

    public static Bundle getArgsBundle(TopicListFragment2 fragment) {
        return fragment.arguments;
    }

    public static void setLastVisitTime(TopicListFragment2 fragment, long time) {
        fragment.groupUpdateTime = time;
    }

    public static long getLastUpdateTime(TopicListFragment2 fragment) {
        return fragment.groupUpdateTime;
    }

    public static void setNeedRefresh(TopicListFragment2 fragment, boolean needRefresh) {
        fragment.needRefresh = needRefresh;
    }

    /**
     * True when the main list holds at least one topic.
     */
    public static boolean hasCachedTopics(TopicListFragment2 fragment) {
        return !fragment.topics.isEmpty();
    }

    /**
     * Records whether a refresh runs and loads the topics: the next page, or the first one when a
     * refresh was asked for.
     */
    public static void setRefreshFlag(TopicListFragment2 fragment, boolean refreshing) {
        fragment.refreshing = refreshing;
        // The current needRefresh decides between the first and the next page; the flag is only
        // recorded here.
        fragment.loadTopics();
    }

    /**
     * The group's details load again; the buttons follow the rights they bring, then the topics
     * load.
     */
    public static void refreshAuthButtons(TopicListFragment2 fragment) {
        fragment.loadGroupDetail();
    }

    public static Button getCreateButton(TopicListFragment2 fragment) {
        return fragment.createButton;
    }

    /**
     * Once the user has joined, the new-topic and menu buttons follow the member's rights, and a
     * group that has a chat has the user join it in the background.
     */
    public void reloadAfterJoin() {
        // The join callbacks call this; the chat is joined on a separate thread only when the
        // group has a chat id.
        refreshButtons();
        if (!StringUtils3.isEmpty(group.getGroupChatId())) {
            new JoinGroupThread(this, group.getGroupChatId()).start();
        }
    }

    /**
     * The group's chat was joined: the group keeps its id and its details load again.
     */
    public static void reload(TopicListFragment2 fragment, String groupChatId) {
        // The fragment's group gets the chat id before the reload, and applyGroupInfo then
        // replaces the group with the server's copy.
        fragment.group.setGroupChatId(groupChatId);
        fragment.loadGroupDetail();
    }

    /**
     * The folders come with the list's first page, so the list loads again from it.
     */
    public static void loadFolderList(TopicListFragment2 fragment) {
        fragment.loadTopicsFirstPage();
    }

    /**
     * The group's details (counts, rights) load again.
     */
    public static void loadTopicSummary(TopicListFragment2 fragment) {
        fragment.loadGroupDetail();
    }

    public static void refreshTopicLayout(TopicListFragment2 fragment) {
        fragment.updateGroupHead();
    }

    /**
     * Looks in loadedTopics, not in topics, unlike the private refreshTopic(Topic).
     */
    public static Topic refreshTopic(TopicListFragment2 fragment, Topic topic) {
        return fragment.findLoadedTopic(topic);
    }

    /**
     * Replaces or appends the topic in loadedTopics.
     */
    public static void deleteTopicItem(TopicListFragment2 fragment, Topic topic) {
        fragment.updateTopicInList(topic);
    }

    /**
     * These return the live lists; callers change them in place, and the adapter sees the changes.
     */
    public static List<Topic> getFolderTopicsCache(TopicListFragment2 fragment) {
        return fragment.allTopics2;
    }

    public static List<Topic> getTopTopics(TopicListFragment2 fragment) {
        return fragment.topics;
    }

    public static List<Topic> getFilteredTopics(TopicListFragment2 fragment) {
        return fragment.filteredTopics;
    }

    /**
     * Returns allTopics, the set of topics with a praise request in flight.
     */
    public static List<Topic> getPraiseTopics(TopicListFragment2 fragment) {
        return fragment.allTopics;
    }

    public static int getListMode(TopicListFragment2 fragment) {
        return fragment.listType;
    }

    public static void refreshAfterDelete(TopicListFragment2 fragment) {
        fragment.updateEmptyState();
    }

    public static void runActionById(TopicListFragment2 fragment, int choice, long topicId) {
        fragment.updateTopicChoice(choice, topicId);
    }

    public static int getSelectedPosition(TopicListFragment2 fragment) {
        // The "selectedPosition" argument, 0 when missing.
        return fragment.arguments == null ? 0 : fragment.arguments.getInt("selectedPosition", 0);
    }

    public static void updateAdapterData(TopicListFragment2 fragment) {
        fragment.topicAdapter.setGroup(fragment.group);
        fragment.topicAdapter.notifyDataSetChanged();
    }

    public static View getPraiseLayout(TopicListFragment2 fragment) {
        return fragment.praiseLayout;
    }

    public static GroupPraise getPraiseInfo(TopicListFragment2 fragment) {
        return fragment.groupPraise;
    }

    public static void onPraiseChanged(TopicListFragment2 fragment) {
        // The bar shows selected only when isPraise is 1; a missing bar is skipped.
        if (fragment.praiseLayout != null) {
            fragment.praiseLayout.setSelected(fragment.groupPraise.getIsPraise() == 1);
        }
    }

    public static View getReloadView(TopicListFragment2 fragment) {
        return fragment.reloadView;
    }

    /**
     * The search bar: the topic search of this group.
     */
    public static void refreshTopicsOf(TopicListFragment2 fragment) {
        Intent intent = new Intent(fragment.activity, com.elnoren.mobile.group.ui.TopicSearchActivity.class);
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", fragment.group);
        args.putInt("from", TYPE_NORMAL);
        args.putParcelable("courseGroupClassInfo", fragment.courseClassItem);
        intent.putExtra("args", args);
        fragment.startActivity(intent);
    }

    /**
     * Forwards to togglePraise, the group praise.
     */
    public static void refreshTopics(TopicListFragment2 fragment) {
        fragment.togglePraise();
    }

    public static void joinGroup(TopicListFragment2 fragment, String joinSource) {
        fragment.joinGroup(joinSource);
    }

    /**
     * Forwards to openTopic.
     */
    public static void addTopicToTop(TopicListFragment2 fragment, Topic topic) {
        fragment.openTopic(topic);
    }

    /**
     * Forwards to sendPraise, the topic praise.
     */
    public static void showTopicAttachments(TopicListFragment2 fragment, Topic topic) {
        fragment.sendPraise(topic);
    }

    /**
     * Forwards to showValidateFriend.
     */
    public static void setFolderName(TopicListFragment2 fragment, String uid, boolean validateFlag) {
        fragment.showValidateFriend(uid, validateFlag);
    }

    /**
     * Forwards to forwardTopic.
     */
    public static void insertTopic(TopicListFragment2 fragment, Topic topic) {
        fragment.forwardTopic(topic);
    }

    public static void updateTopicStatus(TopicListFragment2 fragment, Topic topic) {
        fragment.updateTopicInList(topic);
    }

    public static void removeTopic(TopicListFragment2 fragment, Topic topic) {
        fragment.removeTopicById(topic.getId());
    }

    public static void showTopicActions(TopicListFragment2 fragment, View view, View coverView, Topic topic) {
        fragment.showTopicPopup(view, coverView, topic);
    }

    /**
     * Parses each loader's answer on the loader thread, by the loader's id, into what its handler
     * reads.
     */
    public static DataLoader.OnCompleteListener getLoadCompleteListener(final TopicListFragment2 fragment) {
        return new DataLoader.OnCompleteListener() {
            @Override
            public void onCompleteInBackground(Context context, int id, Result result) {
                // Runs on the loader's background thread, so these parsers must not touch views.
                // Ids 7 and 65316 share parseStatusResult, and ids 65313, 65314 and any other fall
                // to checkResultStatus.
                switch (id) {
                    case 1:
                        fragment.parseTopicOffsetList(result);
                        break;
                    case 2:
                        DataParser.parseObject(context, result, Group.class);
                        break;
                    case 3:
                        fragment.parseActiveDataResult(result);
                        break;
                    case 6:
                        fragment.parseResponse(context, result);
                        break;
                    case 9:
                        DataParser.parseObject(context, result, GroupAnnouncement.class);
                        break;
                    case 65315:
                        fragment.parseTopicList(result);
                        break;
                    case 7:
                    case 65316:
                        fragment.parseStatusResult(result);
                        break;
                    default:
                        fragment.checkResultStatus(result);
                        break;
                }
            }
        };
    }

    /**
     * Loader 2's group answer goes to applyGroupInfo.
     */
    public static void applyResultStatus(TopicListFragment2 fragment, Result result) {
        fragment.applyGroupInfo(result);
    }

    public static void handleTopicResult(TopicListFragment2 fragment, Result result) {
        fragment.handleTopicCountResult(result);
    }

    public static void handleNoticeResult(TopicListFragment2 fragment, Result result) {
        fragment.handleAnnouncementResult(result);
    }

    /**
     * Loader 65313 goes to handleGroupChatInfo, 65314 to handleErrorResult, 65315 to
     * handleFolderResult.
     */
    public static void handleCreateResult(TopicListFragment2 fragment, Result result) {
        fragment.handleGroupChatInfo(result);
    }

    public static void handleTopicResult2(TopicListFragment2 fragment, Result result) {
        fragment.handleErrorResult(result);
    }

    public static void handleDeleteResult2(TopicListFragment2 fragment, Result result) {
        fragment.handleFolderResult(result);
    }

    /**
     * Loader 65316, the cover upload, goes to handleIntroResult.
     */
    public static void handleDeleteResult(TopicListFragment2 fragment, Result result) {
        fragment.handleIntroResult(result);
    }
}
