/*
 * Shows a group's topic list in an Android fragment. Loaders fetch the group detail, the praise
 * state and pages of topics, and the results are parsed and merged into shared lists that a
 * TopicSubListAdapter draws. topics holds the listed topics in page order, allTopics2 holds pinned
 * copies, and folders and folderList hold folder entries; most steps edit these lists and then
 * call notifyDataSetChanged and updateEmptyState. Screens started with startActivityForResult
 * report edits, deletions, pin changes and folder moves back through onActivityResult, keyed by
 * request code, which patches the lists in place or reloads through loadTopicPage. Listeners built
 * with this fragment are registered in onAttach and reach its state through the static accessors.
 */
package app.group.listener2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.contacts.ContactManager;
import app.core.mobile.ReaderUrls;
import app.account.verify.BindPhoneHelper;
import app.choice.ChoiceHost;
import app.datalist.IntentExtras;
import app.flower.detail.FlowerHelper;
import app.chat.forward.ForwardHelper;
import app.group.reply.GroupEventAdapter;
import app.group.reply.TopicEventAdapter;
import app.group.topic.ui.TopicFolderManager;
import app.group.listener.GroupNavigator;
import app.group.listener.TopicManager;
import app.live.ui.LiveStatusManager2;
import app.note.forward.NoteBookManager;
import ui.popup.GsonHelper;
import app.common.util.StringUtils3;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.chat.ui.CreateChatOrAddMemberActivity;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupPraise;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.UserAuth;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.ui.GroupMemberActivity;
import com.elnoren.mobile.group.ui.TopicSearchActivity;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;
import com.elnoren.mobile.group.ui.ViewTopicListFooter;
import com.elnoren.mobile.group.ui.ViewTopicListHead;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.SelPersonInfo;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.ListFooter;
import com.fanzhou.widget.PullToRefreshListView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import android.support.v4.app.FragmentManager;
import app.api.urls.ApiUrls;
import app.group.reply.ContactChangeNotifier;
import app.group.reply.GroupChangeNotifier;
import app.group.topic.ui.FolderKeys;
import app.common.util.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.support.v4.content.Loader;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import app.choice.ChoiceListener;
import app.common.dialog.CustomDialog;
import app.common.util.ToastUtils2;
import com.elnoren.mobile.group.GroupAnnouncement;
import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.group.TopTopicList;
import com.elnoren.mobile.group.ui.TopicBodyActivity;
import com.elnoren.mobile.group.ui.TopicListInFolderActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.scholarship.ui.BookDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import java.lang.reflect.Type;
import org.json.JSONObject;

/**
 * A fragment that extends AvatarPickerFragment, whose aspectX, aspectY and outputSize fields
 * onAttach sets, and takes a ChoiceListener through setChoiceListener.
 */
@NBSInstrumented
public class TopicListFragment
        extends AvatarPickerFragment
        implements ChoiceHost, DialogOwner {

    /**
     * Handed to LiveStatusManager2 in onAttach; each status update only redraws the rows through
     * the adapter and leaves the topic lists as they are.
     */
    class LiveStatusCallback implements LiveStatusManager2.LiveStatusListener {
        public LiveStatusCallback() {
        }

        @Override
        public void onUpdate() {
            getTopicAdapter(TopicListFragment.this).notifyDataSetChanged();
        }
    }

    /**
     * Built in a field initializer, so its no-argument Handler constructor binds it to the looper
     * of the thread that creates the fragment; onActivityResult also posts a delayed
     * PostGroupEventRunnable through it.
     */
    public class RefreshHandler extends Handler {

        public static final int MSG_REFRESH = 0;

        @Override
        public void handleMessage(Message msg) {
            // Only MSG_REFRESH is acted on; any other message code is ignored.
            switch (msg.what) {
                case MSG_REFRESH:
                    getTopicAdapter(TopicListFragment.this).notifyDataSetChanged();
                    getTopicAdapter(TopicListFragment.this).notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Request codes for startActivityForResult. onActivityResult compares several of them by
     * literal value, so 65450 (CODE_TOP) is also the code openFolder starts with, and 65185
     * (REQUEST_EDIT_GROUP) is the code openTopicBody uses.
     */
    public static final int CODE_DELETE_TOPIC = 65446;
    public static final int CODE_EDIT_TOPIC = 65330;
    public static final int REQ_CREATE_CHAT = 65297;
    public static final int REQUEST_CREATE_TOPIC = 65298;
    public static final int CODE_REPLY = 65447;
    public static final int CODE_SHARE = 65448;
    public static final int CODE_PRAISE = 65449;
    public static final int CODE_TOP = 65450;
    public static final int CODE_MOVE = 65451;
    public static final int REQUEST_PICK_FOLDER = 36928;
    public static final int CODE_REMOVE = 65452;
    /**
     * Loader ids. TopicLoaderCallbacks.onLoadFinished sends ids 1 and 2 to showTopics, 3 to the
     * group detail, 6 to the praise state and 65313 to the header, and any other id only to an
     * error toast.
     */
    public static final int LOADER_ID_BASE = 65313;
    public static final int LOADER_RECENT_TOPICS = 65314;
    public static final int LOADER_FOLDER_TOPICS = 65315;
    public static final int LOADER_SEARCH = 65316;
    public static final int LOADER_ID_JOIN_GROUP = 1;
    public static final int LOADER_ID_CREATE_FOLDER = 2;
    public static final int LOADER_ID_CIRCLE = 3;
    public static final int LOADER_ID_FOLDER = 4;
    public static final int LOADER_ID_SIGNIN = 5;
    public static final int LOADER_ID_PRAISE = 6;
    public static final int LOADER_ID_MEMBERS = 7;
    public static final int LOADER_ID_DELETE_FOLDER = 9;
    /**
     * showTopics keeps load-more on only when a page returns at least this many topics: 20 keeps
     * it enabled, 19 turns it off.
     */
    public static final int PAGE_SIZE = 20;
    public static final String HIDE_RIGHT_KEY = "hideRight";
    /**
     * These labels are not final, so loadLocalizedNames can replace several of them with resource
     * strings; buildMenuOptions and refreshButtons both read the current value, so adding and
     * matching stay consistent.
     */
    public static String MENU_GROUP_CHAT = "\u4e00\u952e\u7fa4\u804a";
    public static String MENU_SEND_NOTICE = "\u53d1\u901a\u77e5";
    public static String MENU_SEND_SIGN_IN = "\u53d1\u7b7e\u5230";
    public static String MENU_GROUP_SETTING = "\u5c0f\u7ec4\u8bbe\u7f6e";
    public static String MENU_SETTING = "\u5c0f\u7ec4\u7ba1\u7406";
    public static String MENU_GROUP_INFO = "\u5c0f\u7ec4\u8be6\u60c5";
    public static String MENU_CREATE_FOLDER = "\u5efa\u6587\u4ef6\u5939";
    public static String MENU_FORWARD_GROUP = "\u8f6c\u53d1\u5c0f\u7ec4";
    public static String MENU_FORWARD = "\u8f6c\u53d1";
    public static String MENU_RESOURCE_MANAGE = "\u8d44\u6599\u7ba1\u7406";
    public static String MENU_ACTIVITY_MANAGE = "\u6d3b\u52a8\u7ba1\u7406";
    public static String MENU_GROUP_CHAT_ROOM = "\u5c0f\u7ec4\u7fa4\u804a";
    public static String MENU_START_GROUP_CHAT = "\u53d1\u7fa4\u804a";
    /**
     * Values for listType. startTopicLoader tests the literal 10 (TYPE_RECENT), while
     * updateEmptyState and onActivityResult test TYPE_NORMAL and the literal 1.
     */
    public static final int TYPE_ALL = 0;
    public static String MENU_GROUP_STATISTICS = "\u5c0f\u7ec4\u7edf\u8ba1";
    public static final int TYPE_NORMAL = 1;
    public static String MENU_STATISTICS = "\u7edf\u8ba1";
    public static final int TYPE_FOLDER = 2;
    public static String ACTION_FORWARD = "\u8f6c\u53d1";
    public static final int TYPE_PINNED = 3;
    public static final int MODE_INIT = 0;
    public static final int TYPE_NOTE = 4;
    public static final int MODE_READY = 1;
    public static final int TYPE_NOTICE = 5;
    public static String OPTION_FORWARD = "\u8f6c\u53d1";
    public static final int TYPE_EXTRA = 6;
    public static String MENU_DELETE = "\u5220\u9664";
    public static final int TYPE_SIGN_IN = 7;
    public static String MENU_TOP = "\u7f6e\u9876";
    public static final int TYPE_OTHER = 8;
    public static String MENU_CANCEL_TOP = "\u53d6\u6d88\u7f6e\u9876";
    public static final int TYPE_LAST = 9;
    public static String MENU_MOVE = "\u79fb\u52a8";
    public static final int TYPE_RECENT = 10;
    public static final int MODE_ALL = 1;
    public static final int REQUEST_EDIT_GROUP = 65185;
    public static final int MODE_LOAD_MORE = 7;
    public static final int REQUEST_DELETE = 65026;
    public static final int MODE_SWIPE = 8;
    public static final int REQUEST_TOPIC_SEARCH = 65027;
    public static final int MODE_EXTRA = 9;
    public static final int REQ_FORWARD = 65028;
    public static final int MODE_RECENT = 10;
    public Activity activity;
    public LiveStatusManager2 topicHelper;
    public Bundle arguments;
    /**
     * Most URLs read this group's id or bbsid, so it must be set before any loader starts; the
     * group detail loader and the results for 65026 and 65451 can replace it.
     */
    public Group group;
    public boolean isFirstLoad;
    public View rootView;
    /**
     * Set by initGroupUpdateTime and passed on to folder screens under the key groupUndateTime in
     * openFolder.
     */
    public long groupUpdateTime;
    public View headerView;
    public View contentView;
    public Button leftButton;
    public View groupHeadView;
    public TextView titleView;
    public NoteBookManager groupApi;
    public Button forwardButton;
    public CourseGroupClassItem courseClassItem;
    public Button createButton;
    public TopicFolder parentFolder;
    public View dividerView;
    public ViewTopicListFooter listFooterView;
    /**
     * Replaced from each parsed topic page that carries one; buildMenuOptions reads its group
     * rights.
     */
    public UserAuth userAuth;
    public ListFooter listFooter;
    public int folderCount;
    public PullToRefreshListView topicListView;
    public PopupWindow popupWindow;
    public TopicSubListAdapter topicAdapter;
    public View contentView2;
    public boolean isFolderMode;
    public boolean groupLoaded;
    public boolean isFirstIn;
    public RelativeLayout bottomLayout;
    public ImageView emptyImage;
    public TextView emptyText;
    public String searchKeyword;
    public GroupPraise groupPraise;
    /**
     * Chooses the URL in startTopicLoader and loadGroupDetail, and how updateEmptyState and the
     * 65185 result treat empty lists and pinned topics.
     */
    public int listType;
    public FlowerHelper creatorMenu;
    public View listContainer;
    public LinearLayout headerContainer;
    /**
     * canAddTopic reads its add flag; while this is null no one may add topics.
     */
    public OperationAuth operationAuth;
    public ImageView groupHeadImage;
    public View loadingView;
    public ImageView folderIcon;
    public RelativeLayout forwardLayout;
    public RelativeLayout headLayout;
    public TextView folderNameView;
    public LinearLayout extraLayout;
    public LoaderManager mLoaderManager;
    public ImageView praiseIcon;
    public TextView praiseCountView;
    public ImageView noteIcon;
    public TextView noteCountView;
    public ViewTopicListHead topicListHead;
    public ContactManager folderStore;
    /**
     * Null at group level; markCurrentRead and initGroupUpdateTime use it to pick between the
     * group's stored time and the folder's.
     */
    public TopicFolder currentFolder;
    public TopicFolder createFolder;
    /**
     * Topics currently listed, in page order; showTopics appends each page and clears the list
     * first when needRefresh is set.
     */
    public ArrayList<Topic> topics = new ArrayList<>();
    public ArrayList<Topic> loadedTopics = new ArrayList<>();
    /**
     * Collects topics that the 65185 and 65449 results report as deleted or moved away.
     */
    public ArrayList<Topic> filteredTopics = new ArrayList<>();
    public List<Topic> allTopics = new ArrayList<>();
    public boolean hideRight = false;
    /**
     * Pinned topics, kept as entries separate from topics; pin results add or remove entries here
     * while the matching entry in topics only has its top flag changed.
     */
    public List<Topic> allTopics2 = new ArrayList<>();
    public List<String> topicIds = new ArrayList<>();
    public int displayMode = 3;
    public RefreshHandler handler = new RefreshHandler();
    /**
     * Set when a quit result arrives while fragments sit on the back stack; isReadOnly then treats
     * the list as read-only.
     */
    public boolean isEditMode = false;
    /**
     * Folder rows listed with the topics; updateEmptyState and buildMenuOptions both decide on
     * whether it is empty and on its counts.
     */
    public ArrayList<TopicFolder> folders = new ArrayList<>();
    // only folders, without notes and the load-more item
    public ArrayList<TopicFolder> folderList = new ArrayList<>();
    public int pageIndex = 0;
    /**
     * Topics whose folder changed; onBackPressed returns them to the caller as needFulsh. The
     * 65450 result empties it after reloading, while the 65449 result only adds to it.
     */
    public ArrayList<Topic> needFlushTopics = new ArrayList<>();
    public int msgId = -1;
    public LiveStatusCallback liveStatusCallback = new LiveStatusCallback();
    /**
     * Read by showTopics: true makes the next page replace topics instead of extending it, and
     * showTopics sets it back to false after clearing.
     */
    public boolean needRefresh = false;
    public int loadedCount = 0;
    public String filterText = "";
    /**
     * Listener objects built with this fragment; onAttach registers them with TopicFolderManager,
     * TopicManager, ContactChangeNotifier and GroupChangeNotifier.
     */
    public TopicFolderManager.FolderListener folderSelectListener = new FolderChangeListener(this);
    public TopicFolderManager.TopicListener folderResultListener = new TopicFolderListener(this);
    public TopicSubListAdapter.TopicActionListener itemOperateListener;
    public TopicSubListAdapter.FolderActionListener subActionListener;
    public boolean firstLoad = true;
    public GroupEventAdapter groupNotifyListener = new GroupNotifyListener(this);
    public TopicEventAdapter topicPraiseListener = new TopicPraiseListener(this);
    /**
     * Attached to every DataLoader that TopicLoaderCallbacks creates.
     */
    public DataLoader.OnCompleteListener loadCompleteListener = new GroupDataLoadCompleteListener(this);
    public TopicSubListAdapter.TopicEventListener subEventListener;
    public TopicManager.UnreadListener browseObserver = new ShowPicChangeListener(this);

    /**
     * Static accessors like this one expose private fields and steps to objects that hold a
     * reference to this fragment, such as the listeners built in the field initializers.
     */
    public static LinearLayout getExtraLayout(TopicListFragment fragment) {
        return fragment.extraLayout;
    }

    public static void callLoadTopics(TopicListFragment fragment) {
        fragment.loadTopics();
    }

    public static Button getCreateButton(TopicListFragment fragment) {
        return fragment.createButton;
    }

    /**
     * True only when operationAuth exists and its add flag equals 1; a null operationAuth or any
     * other flag value means no adding.
     */
    private boolean canAddTopic() {
        OperationAuth oa = this.operationAuth;
        if (oa != null) {
            int type = oa.getAdd();
            if (type == 1) {
                return true;
            }
        }
        return false;
    }

    public static View getLoadingView(TopicListFragment fragment) {
        return fragment.loadingView;
    }

    /**
     * With no topics, a TYPE_NORMAL list always shows the empty layout, while other types show it
     * only when folders is empty too, and then refresh the empty text first. For example, no
     * topics, two folders and listType 0 keep the content visible so the folders can be seen.
     */
    private void updateEmptyState() {
        if (topics.isEmpty()) {
            if (listType == TYPE_NORMAL) {
                contentView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                return;
            }

            if (folders.isEmpty()) {
                updateEmptyText();
                contentView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public static void callLoadFolderTopics(TopicListFragment fragment) {
        fragment.loadFolderTopics();
    }

    private void onTopicEntryClicked() {
        // A group with isCheck 1 goes through the confirm dialog first; any other group forwards
        // the current folder straight away.
        if (canCheckGroup(group)) {
            showShareConfirm();
        } else {
            openTopicFolderForward();
        }
    }

    public static void callLoadMoreTopics(TopicListFragment fragment) {
        fragment.loadMoreTopics();
    }

    private Resource buildRootResource() {
        // Both the resource and its FolderInfo carry cfid -1 and the current uid; the FolderInfo
        // is stored in the resource's content as Gson JSON text, and openResourceChooser hands the
        // result to GroupNavigator.
        Resource rs = new Resource();
        rs.setCfid(-1L);
        rs.setOwner(AccountManager.getInstance().getCurrentAccount().getUid());
        rs.setCataid("100000017");
        // content
        FolderInfo info = new FolderInfo();
        info.setFolderName(getString(R.string.note_root));
        info.setUid(AccountManager.getInstance().getCurrentAccount().getUid());
        info.setCfid(-1L);
        Gson gson = GsonHelper.getGson();
        String content = gson.toJson(info);
        rs.setContent(content);
        return rs;
    }

    public static int getMsgId(TopicListFragment fragment) {
        return fragment.msgId;
    }

    private void loadGroupMembers() {
        // Destroying before initLoader makes each call send a new request, because initLoader on
        // an id that still exists would reuse that loader and its last result.
        mLoaderManager.destroyLoader(LOADER_ID_MEMBERS);
        loadingView.setVisibility(View.VISIBLE);

        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", ReaderUrls.circleGroupChatAutoJoinUrl(AccountManager.getInstance().getCurrentAccount().getPuid(), group.getId()));
        mLoaderManager.initLoader(LOADER_ID_MEMBERS, bundle, new TopicLoaderCallbacks());
    }

    public static void callLoadTopicsPage(TopicListFragment fragment) {
        fragment.loadTopicsPage();
    }

    /**
     * Asks for the group's announcement under loader 65313, whose result only refreshes the header
     * in onLoadFinished; with an empty puid no request is made.
     */
    private void loadFirstPage() {
        loadingView.setVisibility(View.VISIBLE);
        mLoaderManager.destroyLoader(LOADER_ID_BASE);

        String uid = AccountManager.getInstance().getCurrentAccount().getPuid();
        String apiUrl;
        if (StringUtils3.isEmpty(uid)) {
            return;
        }
        Bundle bundle = new Bundle();
        apiUrl = ReaderUrls.createCircleAnnouncementUrl(uid, group.getId());
        bundle.putString("apiUrl", apiUrl);
        mLoaderManager.initLoader(LOADER_ID_BASE, bundle, new TopicLoaderCallbacks());
    }

    public static long getGroupUpdateTime(TopicListFragment fragment) {
        return fragment.groupUpdateTime;
    }

    /**
     * Builds the request body with the current user's id (or puid) and the group id.
     */
    private MultipartEntity buildGroupEntity() {
        MultipartEntity entity = new MultipartEntity();
        try {
            // uid is preferred and puid is sent only when uid is empty, so the body carries
            // exactly one of the two, followed by circleId.
            if (StringUtils3.isEmpty(AccountManager.getInstance().getCurrentAccount().getUid())) {
                entity.addPart("puid", new StringBody(AccountManager.getInstance().getCurrentAccount().getPuid(), Charset.forName("UTF-8")));
            } else {
                entity.addPart("uid", new StringBody(AccountManager.getInstance().getCurrentAccount().getUid(), Charset.forName("UTF-8")));
            }
            entity.addPart("circleId", new StringBody(group.getId(), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return entity;
    }

    public static Bundle getArgumentsBundle(TopicListFragment fragment) {
        return fragment.arguments;
    }

    private void openGroupForward() {
        // SourceData carries type 7 and the whole group to ForwardHelper.
        SourceData sourceData = new SourceData();
        sourceData.setSourceType(7);
        sourceData.setGroup(group);
        ForwardHelper.forward(activity, sourceData);

    }

    public static Activity getHostActivity(TopicListFragment fragment) {
        return fragment.activity;
    }

    private void openTopicFolderForward() {
        // Like openGroupForward but with type 47 and currentFolder, which is null at group level.
        SourceData sd = new SourceData();
        sd.setSourceType(47);
        sd.setGroup(group);
        sd.setTopicFolder(currentFolder);
        ForwardHelper.forward(activity, sd);
    }

    public static LoaderManager getTopicLoaderManager(TopicListFragment fragment) {
        return fragment.mLoaderManager;
    }

    private void loadRecentTopics() {
        loadingView.setVisibility(View.VISIBLE);
        mLoaderManager.destroyLoader(LOADER_RECENT_TOPICS);
        Bundle bundle = new Bundle();
        // The folder key is the text circleId followed by the group id, so an id of 123 gives
        // circleId123; the numeric arguments are passed to myNoticesUrl as they are.
        String fid = "circleId" + group.getId();
        String apiUrl = ReaderUrls.myNoticesUrl(activity, "", 10, "", fid, 30, 1, 20);
        bundle.putString("apiUrl", apiUrl);
        mLoaderManager.initLoader(LOADER_RECENT_TOPICS, bundle, new TopicLoaderCallbacks());

    }

    public static List getAllTopics(TopicListFragment fragment) {
        return fragment.allTopics;
    }

    /**
     * Picks the last update time of the group, or of the current folder when it is newer.
     */
    private void initGroupUpdateTime() {
        // At group level the time comes from GroupManager for the current uid and group.
        if (currentFolder == null) {
            groupUpdateTime = GroupManager.getInstance(activity).getLastUpdateTime(activity,
                    AccountManager.getInstance().getCurrentAccount().getUid(), group.getId());
        } else {
            // Inside a folder, the group time comes from the launch arguments under
            // groupUndateTime, the key openFolder writes, and the folder's stored time wins when
            // it is later: group 1000 and folder 1500 give 1500. Without arguments the field keeps
            // its previous value.
            Bundle bundle = arguments;
            if (bundle != null) {
                groupUpdateTime = bundle.getLong("groupUndateTime");
                long folderUpdateTime = TopicManager.getInstance().getFolderUpdateTime(activity,
                        "" + currentFolder.getId(), AccountManager.getInstance().getCurrentAccount().getUid());
                if (folderUpdateTime > groupUpdateTime) {
                    groupUpdateTime = folderUpdateTime;
                }
            }
        }
        // Bundle.getLong returns 0 for a missing key, so a missing or unstored time ends up as the
        // current time.
        if (groupUpdateTime == 0L) {
            groupUpdateTime = System.currentTimeMillis();
        }
    }

    public static List getAllTopics2(TopicListFragment fragment) {
        return fragment.allTopics2;
    }

    private List<String> buildMenuOptions() {
        List<String> options = new ArrayList<String>();
        // Unknown rights give an empty list, which also hides the forward button in
        // refreshButtons.
        if (this.userAuth == null || userAuth.getGroupAuth() == null) {
            return options;
        }
        // Create-folder is offered when group rights allow it, or otherwise when the course class
        // item has a nonzero rule.
        if (userAuth.getGroupAuth().getAddTopicFolder() == 1) {
            options.add(MENU_CREATE_FOLDER);
        } else {
            if (this.courseClassItem != null
                    && this.courseClassItem.getRule() != 0) {
                options.add(MENU_CREATE_FOLDER);
            }
        }

        // Forward is offered when topics exist, or when none exist but some folder holds items:
        // folder counts 0 and 3 offer it, counts 0 and 0 do not.
        if (topics.isEmpty()) {
            boolean hasFile = false;
            for (int i = 0; i < folders.size(); i++) {
                if (folders.get(i).getCount() > 0) {
                    hasFile = true;
                    break;
                }
            }
            if (hasFile) {
                options.add(MENU_FORWARD);
            }
        } else {
            options.add(MENU_FORWARD);
        }
        return options;
    }

    public static ArrayList getTopics(TopicListFragment fragment) {
        return fragment.topics;
    }

    private List<String> collectCreatorPuids() {
        // One puid per listed topic in list order, duplicates kept, so two topics by the same
        // creator give that puid twice.
        List<String> puids = new ArrayList<String>();
        if (topics == null) {
            return puids;
        }
        Iterator<Topic> it = topics.iterator();
        while (it.hasNext()) {
            puids.add(it.next().getCreate_puid());
        }
        return puids;
    }

    public static int getListType(TopicListFragment fragment) {
        return fragment.listType;
    }

    private void openTopicSearch() {
        // Results come back as 65027 with lists of deleted and changed topics; clazzData, when
        // present, marks the search as coming from a class.
        Intent intent = new Intent(activity, TopicSearchActivity.class);
        Bundle bundle = new Bundle();
        ChatCourseInfo clazzData = (ChatCourseInfo) getArguments().getParcelable("clazzData");
        if (clazzData != null) {
            bundle.putInt(IntentExtras.KEY_FROM, IntentExtras.FROM_CLAZZ);
            bundle.putParcelable("clazzData", clazzData);
        }
        bundle.putParcelable("groupInfo", group);
        bundle.putParcelable("folder", currentFolder);
        bundle.putParcelableArrayList("folderlist", folderList);
        bundle.putParcelable("courseGroupClassInfo", this.courseClassItem);
        intent.putExtra("args", bundle);

        startActivityForResult(intent, REQUEST_TOPIC_SEARCH);
    }

    public static ArrayList getFilteredTopics(TopicListFragment fragment) {
        return fragment.filteredTopics;
    }

    /**
     * 创建一个聊天会话
     */
    private void openCreateChat() {

        // The group is the only selected entry; chatCreateFrom 1 is passed as it is, and the new
        // chat id comes back through request 65297.
        SelPersonInfo select = new SelPersonInfo();
        ArrayList list = new ArrayList<>();
        list.add(group);
        select.list_group.addAll(list);

        Intent i = new Intent(activity, CreateChatOrAddMemberActivity.class);
        Bundle bu = new Bundle();
        bu.putParcelable("selPersonInfo", select);
        bu.putInt("chatCreateFrom", 1);
        i.putExtras(bu);
        startActivityForResult(i, REQ_CREATE_CHAT);
    }

    public static void callUpdateEmptyState(TopicListFragment fragment) {
        fragment.updateEmptyState();
    }

    private void checkGroupJoin() {
        // Non-members get nothing; members first pass the phone-binding check, whose listener
        // takes the next step.
        if (group.getStatus_join() == 1) {//已经加入小组
            BindPhoneHelper bindPhoneHelper = new BindPhoneHelper();
            bindPhoneHelper.checkMustBindPhone(getContext(), this, new TopicCreateActionListener(this));
        }
    }

    public static GroupPraise getGroupPraise(TopicListFragment fragment) {
        return fragment.groupPraise;
    }

    private void openGroupMembers() {
        // Started from the activity without a result; intent_from 44026 is passed as it is.
        Intent intent = new Intent(activity, GroupMemberActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("groupInfo", group);
        bundle.putInt("intent_from", 44026);
        intent.putExtra("args", bundle);
        activity.startActivity(intent);
    }

    public static void callRefreshPraiseView(TopicListFragment fragment) {
        fragment.refreshPraiseView();
    }

    private void openResourceChooser() {
        // The request code 64172 matches no branch of onActivityResult, so that result goes to the
        // superclass.
        Resource rs = buildRootResource();
        GroupNavigator.openGroupResource(getActivity(), group, rs, 0, 64172);
    }

    public static void callRefreshButtons(TopicListFragment fragment) {
        fragment.refreshButtons();
    }

    private boolean isReadOnly() {
        // Read-only while in edit mode or when the user has not joined the group.
        if (isEditMode) {
            return true;
        }
        if (group.getStatus_join() != 1) {
            return true;
        }
        return false;
    }

    public static DataLoader.OnCompleteListener getLoadCompleteListener(TopicListFragment fragment) {
        return fragment.loadCompleteListener;
    }

    private void refreshPraiseView() {
        if (groupPraise == null) {
            return;
        }
        // The count is always written, but the icon changes only for isPraise 0 or 1; any other
        // value leaves the previous icon.
        praiseCountView.setText("" + groupPraise.getPraise_count());
        if (groupPraise.getIsPraise() == 0) {
            praiseIcon.setImageResource(R.drawable.group_unpraise);
        } else if (groupPraise.getIsPraise() == 1) {
            praiseIcon.setImageResource(R.drawable.group_praised);
        }
    }

    public static RefreshHandler getRefreshHandler(TopicListFragment fragment) {
        return fragment.handler;
    }

    private void bindListeners() {
        // Load-more comes from the footer and scroll events from the list view, each through its
        // own listener object.
        listFooter.setOnLoadMoreListener(new LoadMoreListener(this));
        topicListView.setOnScrollListener(new ReplyScrollListener(this));
    }

    private void loadLocalizedNames() {
        // These labels are static, so the resource strings replace them for every instance in the
        // process.
        Resources res = getActivity().getResources();

        MENU_GROUP_CHAT = res.getString(R.string.pcenter_notes_group_topic_groupchat);
        MENU_SEND_NOTICE = res.getString(R.string.pcenter_notes_group_topic_sendNotice);
        MENU_GROUP_SETTING = res.getString(R.string.pcenter_notes_group_topic_groupsetting);
        MENU_GROUP_INFO = res.getString(R.string.pcenter_notes_group_topic_groupinfo);
        MENU_SETTING = res.getString(R.string.pcenter_notes_group_topic_setting);
        MENU_CREATE_FOLDER = res.getString(R.string.pcenter_notes_group_topic_createFolder);
        MENU_FORWARD_GROUP = res.getString(R.string.pcenter_notes_group_topic_forward);
    }

    private void showTopicListHead() {
        Group group = this.group;
        // The header is shown to members, or to anyone when the group does not check members; this
        // method never hides it again.
        if (group != null && (group.getStatus_join() == 1 || this.group.getIsCheck() != 1)) {
            topicListHead.setGroupData(this.group);
            topicListHead.setVisibility(View.VISIBLE);
        }
    }

    private void initTopicListHead() {
        // The header starts hidden until showTopicListHead finds the group visible.
        topicListHead = new ViewTopicListHead(activity);
        topicListHead.setHeadActionListener(new TopicHeadActionListener(this));
        topicListHead.setVisibility(View.GONE);
    }

    private boolean isAllEmpty() {
        // True only when topics, pinned copies and folders are all empty.
        return this.topics.isEmpty() && this.allTopics2.isEmpty()
                && this.folders.isEmpty();
    }

    public static TopicFolder getCurrentFolder(TopicListFragment fragment) {
        return fragment.currentFolder;
    }

    private void loadSubFolders() {
        // Restarts loader 4 with the group chat URL; that id reaches the default branch of
        // onLoadFinished, which only reports a failure message.
        LoaderManager lm = getLoaderManager();
        lm.destroyLoader(LOADER_ID_FOLDER);
        loadingView.setVisibility(View.VISIBLE);

        Bundle bundle = new Bundle();
        String apiUrl = ReaderUrls.circleGroupChatUrl(AccountManager.getInstance().getCurrentAccount().getPuid(),
                group.getId());
        bundle.putString("url", apiUrl);
        lm.initLoader(LOADER_ID_FOLDER, bundle, new TopicLoaderCallbacks());
    }

    public static void callForwardTopic(TopicListFragment fragment, Topic topic) {
        fragment.forwardTopic(topic);
    }

    private void loadGroupDetail() {
        LoaderManager lm = getLoaderManager();
        lm.destroyLoader(LOADER_ID_CIRCLE);

        // The error view is hidden before the request; onLoadFinished shows it again when the
        // result is not a Group.
        contentView2.setVisibility(View.GONE);
        contentView2.setOnClickListener(null);

        String apiUrl;
        Bundle bundle = new Bundle();
        // Notice lists use the topic-count URL, which takes sinfo, so an empty or null sinfo
        // becomes "" before it goes into the URL; other lists use the circle URL with bbsid and
        // puid.
        if (listType == TYPE_NOTICE) {
            if (StringUtils3.isEmpty(group.getSinfo())) {
                group.setSinfo("");
            }
            apiUrl = ReaderUrls.groupTopicCountUrl(group.getId(),
                    AccountManager.getInstance().getCurrentAccount().getUid(),
                    256, group.getStype(), group.getSinfo());
        } else {
            apiUrl = ReaderUrls.getCircleUrl(group.getId(), group.getBbsid(),
                    AccountManager.getInstance().getCurrentAccount().getPuid(), 256);
        }
        bundle.putString("apiUrl", apiUrl);
        lm.initLoader(LOADER_ID_CIRCLE, bundle, new TopicLoaderCallbacks());
    }

    public static Group getGroup(TopicListFragment fragment) {
        return fragment.group;
    }

    private void showCreatorPopup() {
        // Built once and reused; each call loads data for the creators of the topics listed at
        // that moment.
        if (creatorMenu == null) {
            creatorMenu = new FlowerHelper(getActivity(), mLoaderManager);
            creatorMenu.setGroupLoadListener(new GroupLoadCompleteListener(this));
        }
        creatorMenu.loadFlowers(collectCreatorPuids());
    }

    public static CourseGroupClassItem getCourseClassItem(TopicListFragment fragment) {
        return fragment.courseClassItem;
    }

    private void loadTopicsPage() {
        // Loader 65315 falls into the default branch of onLoadFinished, which only toasts a
        // failure message.
        mLoaderManager.destroyLoader(LOADER_FOLDER_TOPICS);

        loadingView.setVisibility(View.VISIBLE);

        Bundle bundle = new Bundle();
        String apiUrl = ReaderUrls.circleFolderTopicsUrl(AccountManager.getInstance().getCurrentAccount().getPuid(),
                group.getId());
        bundle.putString("apiUrl", apiUrl);
        mLoaderManager.initLoader(LOADER_FOLDER_TOPICS, bundle, new TopicLoaderCallbacks());
    }

    public static UserAuth getUserAuth(TopicListFragment fragment) {
        return fragment.userAuth;
    }

    // ---- accessors for the pieces taken out of this class ----

    public static ListFooter getListFooter(TopicListFragment owner) {
        return owner.listFooter;
    }

    public static TopicSubListAdapter getTopicAdapter(TopicListFragment owner) {
        return owner.topicAdapter;
    }

    public static PullToRefreshListView getTopicListView(TopicListFragment owner) {
        return owner.topicListView;
    }

    public static TextView getEmptyView(TopicListFragment owner) {
        return owner.emptyText;
    }

    public static PopupWindow getMenuPopup(TopicListFragment owner) {
        return owner.popupWindow;
    }

    /**
     * Static setter used by holders of the fragment; it replaces the group without refreshing any
     * view.
     */
    public static void setGroup(TopicListFragment owner, Group value) {
        owner.group = value;
    }

    // ---- moved from TopicListFragment.2.java ----

    public static final int LIST_TYPE_NOTICE = 5;
    /**
     * Further list-type values; 9 here differs from TYPE_FOLDER, which is 2.
     */
    public static final int LIST_TYPE_SIGN_IN = 7;
    public static final int LIST_TYPE_FOLDER = 9;

    /**
     * Set in onAttach; markCurrentRead and onTextLongClick use it as their context.
     */
    public Activity activity19;
    public static String noticeLabel = "发通知";
    public static String signInLabel = "发签到";
    /**
     * Folder whose topics startTopicLoader fetches and whose name the title shows; null means
     * group level, sent as folder id 0.
     */
    public TopicFolder currentFolder2;
    public int createdTopicCount = 0;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView, so the fragment receives events only while
        // its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super keeps the pairing balanced when the view is rebuilt and
        // onActivityCreated registers again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result from the topic page opened by openTopicBody. The deleted and updated cases each
        // return early, so only other results reach the reply-count, pin and reload handling
        // below.
        if (requestCode == 65185 && data != null) {
            Bundle args = data.getBundleExtra("args");
            if (args != null) {
                Topic topic = args.getParcelable("topic");
                boolean isDeleted = args.getBoolean("isDeleted");
                boolean isUpdate = args.getBoolean("isUpdate");
                boolean isStrik = args.getBoolean("isStrik");
                List<Topic> folderChangeTopics = args.getParcelableArrayList("moveList");
                boolean isNeedFulsh = args.getBoolean("isFulash");
                args.getParcelableArrayList("folderList");
                if (topic != null) {
                    if (isDeleted) {
                        // The deleted topic is recorded before it is trimmed from the lists.
                        filteredTopics.add(topic);
                        // For every list type except 1, allTopics2 is searched first. A match
                        // there removes the pinned copy, and the topic is then removed from
                        // topics below as well.
                        if (listType != 1) {
                            for (int i = 0; i < allTopics2.size(); i++) {
                                Topic allTopic = allTopics2.get(i);
                                if (topic.getId() == allTopic.getId()) {
                                    // Removing by index and then breaking straight away keeps the
                                    // loop from stepping past a shifted element.
                                    allTopics2.remove(i);
                                    topicAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                        // Every matching entry is removed and each removal lowers the group's
                        // topic count by one, floored at zero: a count of 0 becomes -1 and then 0.
                        for (int i = 0; i < topics.size(); i++) {
                            Topic allTopic = topics.get(i);
                            if (allTopic.getId() == topic.getId()) {
                                topics.remove(i);
                                int topicCount = group.getTopic_Count() - 1;
                                topicCount = topicCount < 0 ? 0 : topicCount;
                                group.setTopic_Count(topicCount);
                                // When the last topic goes, the footer is disabled and the empty
                                // layout is shown directly, without consulting folders as
                                // updateEmptyState would.
                                if (topics.isEmpty()) {
                                    updateFooter(false, false);
                                    contentView.setVisibility(View.GONE);
                                    bottomLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        topicAdapter.notifyDataSetChanged();
                        return;
                    }
                    // Edits are copied field by field onto the listed object and, for a pinned
                    // topic, onto its allTopics2 copy; the adapter redraws only when one of them
                    // was found.
                    if (isUpdate) {
                        boolean found = false;
                        for (Topic t : topics) {
                            if (t.getId() != topic.getId())
                                continue;
                            t.setTitle(topic.getTitle());
                            t.setContent(topic.getContent());
                            t.setContent_imgs(topic.getContent_imgs());
                            t.setAttachment(topic.getAttachment());
                            t.setPhoto(topic.getPhoto());
                            t.setLastReply(topic.getLastReply());
                            t.setReply_count(topic.getReply_count());
                            found = true;
                            break;
                        }
                        if (topic.getTop() == 1) {
                            for (Topic t : allTopics2) {
                                if (t.getId() == topic.getId()) {
                                    t.setTitle(topic.getTitle());
                                    t.setContent(topic.getContent());
                                    t.setContent_imgs(topic.getContent_imgs());
                                    t.setAttachment(topic.getAttachment());
                                    t.setPhoto(topic.getPhoto());
                                    t.setLastReply(topic.getLastReply());
                                    t.setReply_count(topic.getReply_count());
                                    found = true;
                                    break;
                                }
                            }
                        }
                        // Only saved topics (id above 0) are announced to other screens.
                        if (topic.getId() > 0) {
                            ContactChangeNotifier.getInstance().notifyChanged();
                            onTopicChanged(topic);
                        }
                        if (found) {
                            topicAdapter.notifyDataSetChanged();
                        }
                        return;
                    }
                    // Neither deleted nor edited: reply counts always follow the returned topic,
                    // but the read count only grows, so listed 5 and returned 3 stays 5.
                    boolean shouldNotify = false;
                    //是否有回复或阅读数更新
                    for (Topic t : topics) {
                        if (t.getId() == topic.getId()) {
                            if (t.getReply_count() != topic.getReply_count()) {
                                shouldNotify = true;
                            }
                            t.setReply_count(topic.getReply_count());
                            if (topic.getReadPersonCount() > t.getReadPersonCount()) {
                                t.setReadPersonCount(topic.getReadPersonCount());
                                shouldNotify = true;
                            }
                            break;
                        }
                    }

                    // The pinned copy's reply count is synced too, but this alone does not trigger
                    // a redraw.
                    for (Topic t : allTopics2) {
                        if (t.getId() == topic.getId()) {
                            t.setReply_count(topic.getReply_count());
                            break;
                        }
                    }

                    if (isStrik) {
                        // Pinning adds the returned topic to the front of allTopics2 only when it
                        // is listed in topics and not pinned already; a topic missing from topics
                        // is not pinned here.
                        if (topic.getTop() == 1)//置顶
                        {
                            for (int i = 0; i < topics.size(); i++) {
                                Topic t = topics.get(i);
                                if (t.getId() == topic.getId()) {
                                    boolean found = false;
                                    for (int j = 0; j < allTopics2.size(); j++) {
                                        Topic at = allTopics2.get(j);
                                        if (at.getId() == t.getId()) {
                                            found = true;
                                            break;
                                        }
                                    }
                                    if (!found) {
                                        allTopics2.add(0, topic);
                                        t.setTop(1);
                                        topicAdapter.notifyDataSetChanged();
                                        shouldNotify = true;
                                    }
                                    break;
                                }
                            }
                        } else {//取消置顶
                            // In a TYPE_NORMAL list, unpinning only copies the flag onto the
                            // listed topic; other types drop the pinned copy and clear the flag on
                            // the listed entry.
                            if (listType == 1) {
                                for (int i = 0; i < topics.size(); i++) {
                                    Topic t = topics.get(i);
                                    if (t.getId() == topic.getId()) {
                                        t.setTop(topic.getTop());
                                        shouldNotify = true;
                                        break;
                                    }
                                }
                            } else {
                                for (int i = 0; i < allTopics2.size(); i++) {
                                    Topic at = allTopics2.get(i);
                                    if (at.getId() == topic.getId()) {
                                        allTopics2.remove(i);
                                        for (int j = 0; j < topics.size(); j++) {
                                            Topic t = topics.get(j);
                                            if (at.getId() == t.getId()) {
                                                t.setTop(0);
                                                break;
                                            }
                                        }
                                        shouldNotify = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (shouldNotify) {
                        topicAdapter.notifyDataSetChanged();
                        onTopicChanged(topic);
                    }
                    // A reload request starts again from the first page; otherwise topics moved to
                    // another folder leave the lists one by one, each removal redrawing and
                    // rechecking the empty state.
                    if (isNeedFulsh)//需要刷新数据
                    {
                        needRefresh = true;
                        loadTopicPage(true);
                    } else if (folderChangeTopics != null && folderChangeTopics.size() > 0) {
                        for (int i = 0; i < folderChangeTopics.size(); i++) {
                            Topic changedTopic = folderChangeTopics.get(i);
                            removeTopicById(changedTopic.getId());
                        }
                    }
                }
            }
        } else if ((requestCode == 65026 || requestCode == 65451) && data != null) {
            Bundle dataArgs = data.getBundleExtra("data");
            if (dataArgs != null) {
                boolean isQuit = dataArgs.getBoolean("isQuit", false);
                boolean isDataChanged = dataArgs.getBoolean("dataChanged");
                if (isQuit) {
                    FragmentManager fm = getFragmentManager();
                    if (fm.getBackStackEntryCount() > 0) {
                        isEditMode = true;
                    } else {
                        getActivity().finish();
                    }
                }
                Group g = dataArgs.getParcelable("group");
                if (g != null) {
                    group = g;
                    if (currentFolder2 == null) {
                        titleView.setText(group.getName());
                    } else {
                        titleView.setText(currentFolder2.getName());
                    }
                    if (isDataChanged) {
                        // The create button is hidden until the reload's showTopics calls
                        // refreshButtons and decides again.
                        createButton.setVisibility(View.GONE);
                        topicListView.autoRefresh();
                    }
                }
            }
        } else if (requestCode == REQUEST_CREATE_TOPIC && data != null) {
            // A positive TopicId counts as a new topic: the count grows, other screens are told,
            // the read time is saved and PostGroupEventRunnable runs on the handler 800 ms later.
            long topicId = data.getLongExtra("TopicId", 0);
            if (topicId > 0) {
                createdTopicCount++;
                ContactChangeNotifier.getInstance().notifyChanged();
                markCurrentRead();
                handler.postDelayed(new PostGroupEventRunnable(this), 800L);
            }
        } else if (requestCode == 65027 && data != null) {
            // Search results: deletions and edits are applied to a copy of topics, which then
            // replaces the list in one step, while pinned copies are updated in place.
            Bundle dataArgs = data.getBundleExtra("args");
            if (dataArgs != null && topics != null) {
                ArrayList<Topic> deletedTopicList = (ArrayList<Topic>) dataArgs.getSerializable("deletedTopicList");
                ArrayList<Topic> changedTopicList = (ArrayList<Topic>) dataArgs.getSerializable("changedTopicList");
                List<Topic> tempTopicList = new ArrayList<Topic>();
                tempTopicList.addAll(this.topics);
                for (int i = 0; deletedTopicList != null && i < deletedTopicList.size(); i++) {
                    Topic dTopic = deletedTopicList.get(i);
                    for (int p = 0; p < tempTopicList.size(); p++) {
                        if (dTopic.getId() == tempTopicList.get(p).getId()) {
                            tempTopicList.remove(p);
                            break;
                        }
                    }
                    removeTopic(allTopics2, dTopic.getId());//置顶也许删除
                }

                for (int i = 0; changedTopicList != null && i < changedTopicList.size(); i++) {
                    Topic cTopic = changedTopicList.get(i);
                    for (int p = 0; p < tempTopicList.size(); p++) {
                        Topic topic = tempTopicList.get(p);
                        if (cTopic.getId() == topic.getId()) {
                            topic.setReply_count(cTopic.getReply_count());
                            topic.setTitle(cTopic.getTitle());
                            topic.setContent(cTopic.getContent());
                            topic.setContent_imgs(cTopic.getContent_imgs());
                            topic.setChoice(cTopic.getChoice());
                            // The praise count follows the praised flag: 0 to 1 with count 4 gives
                            // 5, and 1 to 0 with count 0 gives -1, floored to 0.
                            if (topic.getIsPraise() == 0 && cTopic.getIsPraise() == 1) {
                                topic.setPraise_count(topic.getPraise_count() + 1);
                            } else if (topic.getIsPraise() == 1 && cTopic.getIsPraise() == 0) {
                                int praiseCount = topic.getPraise_count() - 1;
                                praiseCount = praiseCount < 0 ? 0 : praiseCount;
                                topic.setPraise_count(praiseCount);
                            }
                            topic.setIsPraise(cTopic.getIsPraise());
                            boolean newtop = cTopic.getTop() == 1 ? true : false;
                            boolean oldTop = topic.getTop() == 1 ? true : false;
                            // A newly pinned topic is appended to allTopics2 when absent, unlike
                            // the front insert on the 65185 path; a newly unpinned one loses its
                            // pinned copy.
                            if (newtop && !oldTop) {
                                topic.setTop(1);
                                boolean has = false;
                                for (Topic t : allTopics2) {
                                    if (t.getId() == cTopic.getId()) {
                                        has = true;
                                    }
                                }
                                if (!has) {
                                    allTopics2.add(cTopic);
                                }
                            } else if (!newtop && oldTop) {
                                topic.setTop(0);
                                removeTopic(allTopics2, cTopic.getId());//置顶也许删除
                            }
                            break;
                        }
                    }
                }

                // A second pass gives pinned copies the same text, counts and praise arithmetic;
                // it does not stop at the first match, so every copy with the id is updated.
                for (int i = 0; changedTopicList != null && i < changedTopicList.size(); i++) {
                    Topic cTopic = changedTopicList.get(i);
                    for (int p = 0; p < allTopics2.size(); p++) {
                        Topic topic = allTopics2.get(p);
                        if (cTopic.getId() == topic.getId()) {
                            topic.setReply_count(cTopic.getReply_count());
                            topic.setTitle(cTopic.getTitle());
                            topic.setContent(cTopic.getContent());
                            topic.setContent_imgs(cTopic.getContent_imgs());
                            if (topic.getIsPraise() == 0 && cTopic.getIsPraise() == 1) {
                                topic.setPraise_count(topic.getPraise_count() + 1);
                            } else if (topic.getIsPraise() == 1 && cTopic.getIsPraise() == 0) {
                                int praiseCount = topic.getPraise_count() - 1;
                                praiseCount = praiseCount < 0 ? 0 : praiseCount;
                                topic.setPraise_count(praiseCount);
                            }
                            topic.setIsPraise(cTopic.getIsPraise());
                        }
                    }
                }
                topics.clear();
                topics.addAll(tempTopicList);
                topicAdapter.notifyDataSetChanged();
                // topics already holds its own references, so clearing the temporary list and the
                // returned lists leaves the listed topics intact.
                tempTopicList.clear();
                if (deletedTopicList != null) {
                    deletedTopicList.clear();
                }
                if (changedTopicList != null) {
                    changedTopicList.clear();
                }
            }
        } else if (requestCode == 65028 && resultCode == Activity.RESULT_OK) {
            // A completed forward opens the book page described by the group's sinfo.
            openBookDetail();
        } else if (requestCode == 65446 && resultCode == Activity.RESULT_OK) {
            topicAdapter.notifyDataSetChanged();
        } else if (requestCode == 65451) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle dataArgs = data.getBundleExtra("data");
                if (dataArgs == null)
                    return;
                Group group = dataArgs.getParcelable("group");
                if (group != null) {
                    this.group = group;
                }
            }
        } else if (requestCode == 65297) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle dataArgs = data.getBundleExtra("data");
                if (dataArgs == null)
                    return;
                // A non-blank chat id is stored on the group; a blank one leaves the previous id.
                String chatId = dataArgs.getString("groupChatId");
                if (!StringUtils3.isBlank(chatId)) {
                    group.setGroupChatId(chatId);
                }
            }
        } else if (requestCode == 65447 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // After a reply the list reloads from the first page.
                needRefresh = true;
                loadTopicPage(true);
            }
        } else if (requestCode == 65448 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // folderType 1 reports a renamed folder; ids are compared as text and only the
                    // first match is renamed.
                    int feroder_type = extras.getInt("folderType", 0);
                    if (feroder_type == 1)//修改文件夹名称
                    {
                        TopicFolder folder = extras.getParcelable("topicFolder");
                        if (folder != null) {
                            for (TopicFolder f : folders
                                    ) {
                                if (("" + f.getId()).equals("" + folder.getId())) {
                                    f.setName(folder.getName());
                                    break;
                                }
                            }
                            topicAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } else if (requestCode == 65450 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The folder list is replaced when returned, and the list reloads when the
                    // flag is 1 or any topic needs refreshing; needFlushTopics is emptied
                    // afterwards, so these topics are not returned by onBackPressed.
                    ArrayList<Topic> topics = bundle.getParcelableArrayList("needFulsh");
                    needFlushTopics.addAll(topics);
                    int isNeedFulsh = bundle.getInt("isNeedFulsh", 0);
                    bundle.getInt("folderCreateTopicCount", 0);
                    ArrayList<TopicFolder> folders = bundle.getParcelableArrayList("folderList");
                    if (folders != null) {
                        folderList.clear();
                        folderList.addAll(folders);
                        topicAdapter.notifyDataSetChanged();
                    }
                    if (isNeedFulsh == 1 || needFlushTopics.size() > 0) {
                        needRefresh = true;
                        loadTopicPage(true);
                    }
                    needFlushTopics.clear();
                }
            }
        } else if (requestCode == 65449 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Topic topic = bundle.getParcelable("needFulsh");
                    List<TopicFolder> folders = bundle.getParcelableArrayList("folderList");
                    // The folder list is replaced only when the returned one is longer, e.g. 4
                    // returned against 3 held; the returned topic leaves the lists and is
                    // remembered in needFlushTopics and filteredTopics.
                    if (folders != null && folders.size() > folderList.size()) {
                        folderList.clear();
                        folderList.addAll(folders);
                    }
                    if (topic != null) {
                        removeTopicById(topic.getId());
                        needFlushTopics.add(topic);
                        filteredTopics.add(topic);
                    }
                }
            }
        } else if (requestCode == 36928) {
            if (resultCode == Activity.RESULT_OK) {
                // A folder pick triggers pull-to-refresh of the whole list.
                topicListView.autoRefresh();
            }
        } else {
            // Any other request code goes to the superclass, including its picker results.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void startTopicLoader() {
        // Nothing starts without a group id or while detached, since the page size needs the
        // activity's screen metrics.
        if (StringUtils3.isEmpty(group.getId()))
            return;
        if (getActivity() == null)
            return;
        getLoaderManager().destroyLoader(2);
        contentView2.setVisibility(View.GONE);
        // The size asked for is half of the screen width less 36 dp, in pixels: 1080 px wide with
        // 36 dp at 108 px gives (1080 - 108) / 2 = 486.
        int DEFAULT_PAGE_SIZE = (DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dp2px(getActivity(), 36.0F)) / 2;
        Bundle bundle = new Bundle();
        String url = "";
        int folderId = currentFolder2 == null ? 0 : currentFolder2.getId();
        // Type 10 lists fetch by the folder's uuid, so currentFolder2 must be set for them; other
        // types fetch by folder id, 0 at group level.
        if (listType == 10) {
            String folder_uuid = currentFolder2.getFolder_uuid();
            url = ApiUrls.getFolderTopicListUrl(group.getBbsid(), AccountManager.getInstance().getAccount().getPuid(), DEFAULT_PAGE_SIZE, 0, folder_uuid, FolderKeys.selectKey(courseClassItem, 1));
        } else {
            url = ApiUrls.getTopicListUrl(group.getBbsid(), AccountManager.getInstance().getAccount().getPuid(), "", DEFAULT_PAGE_SIZE, 0, folderId, FolderKeys.selectKey(courseClassItem, 1));
        }
        bundle.putString("apiUrl", url);
        // Loader 2 reaches showTopics, which needs the page already parsed into a TopTopicList.
        getLoaderManager().initLoader(2, bundle, new TopicLoaderCallbacks());
    }

    public void markCurrentRead() {
        // Nothing is saved without currentFolder2; otherwise the time goes to the group's record
        // when currentFolder is null and to the folder's record when it is not.
        if (currentFolder2 == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (currentFolder == null) {
            GroupManager.getInstance(activity19).saveLastUpdateTime(activity19, group.getId(), currentTime);
        } else {
            TopicManager.getInstance().saveReadTime(activity19, "" + currentFolder.getId(), group.getId(), "uid", currentTime);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activity19 = activity;
        // The loader manager and helpers are ready before any view code starts a loader.
        mLoaderManager = getLoaderManager();
        // The observers registered here are the field-initialized listeners, so they act on this
        // instance's lists.
        ContactChangeNotifier.getInstance().registerObserver(groupNotifyListener);
        GroupChangeNotifier.getInstance().registerObserver(topicPraiseListener);
        folderStore = ContactManager.getInstance(activity19);
        groupApi = NoteBookManager.getInstance(activity19);
        topicHelper = new LiveStatusManager2(activity19, liveStatusCallback);
        TopicManager.getInstance().addUnreadListener(browseObserver);
        TopicFolderManager.getInstance().addTopicListener(folderResultListener);
        TopicFolderManager.getInstance().addFolderListener(folderSelectListener);
        // Inherited picker settings are fixed at 72 and 25, with outputSize false.
        aspectX = 72;
        aspectY = 25;

        outputSize = false;
    }

    @Override
    public boolean onBackPressed() {
        // With fragments on the back stack one is popped and false is returned; otherwise changed
        // topics, the created folder, folderList and currentFolder2 go back to the caller as
        // RESULT_OK, the activity finishes and true is returned.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return false;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("needFulsh", needFlushTopics);
        bundle.putParcelable("createfolder", createFolder);
        bundle.putParcelableArrayList("folderList", folderList);
        bundle.putParcelable("readFolder", currentFolder2);
        intent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
        return true;
    }

    public static RefreshHandler getHandler(TopicListFragment owner) {
        return owner.handler;
    }

    // ---- members the taken-out listeners and the moved code call ----

    /**
     * Topics with a praise request in flight, kept so that the same topic is not praised twice.
     */
    public ArrayList<Topic> praiseTopics = new ArrayList<>();
    public View toTopView;
    public ChoiceListener choiceListener;

    @Override
    public void setChoiceListener(ChoiceListener listener) {
        // Stored for ChoiceHost callers; nothing else in this class calls it.
        this.choiceListener = listener;
    }

    /**
     * Loads the topic list again from the first page.
     */
    private void loadTopics() {
        // Setting needRefresh before loading makes showTopics clear the list before adding the
        // first page.
        needRefresh = true;
        loadTopicPage(true);
    }

    public void reloadTopics() {
        // Public route to the same reload, for callers outside the class.
        loadTopics();
    }

    public static void reloadTopics(TopicListFragment fragment) {
        fragment.loadTopics();
    }

    public static void setPageOffset(TopicListFragment fragment, int page) {
        // Stores the page number in pageIndex for callers that track paging.
        fragment.pageIndex = page;
    }

    public static void deleteTopicFromList(TopicListFragment fragment, Topic topic) {
        fragment.removeTopicById(topic.getId());
    }

    public static void showFolderName(TopicListFragment fragment, String name) {
        fragment.folderNameView.setText(name);
    }

    /**
     * The next page is added to the topics already shown, so no refresh is asked for.
     */
    private void loadMoreTopics() {
        needRefresh = false;
        // The footer stays enabled and shows its spinner while the next page loads; showTopics
        // resets it when the page arrives.
        updateFooter(true, true);
        loadTopicPage(false);
    }

    private void loadFolderTopics() {
        loadSubFolders();
    }

    private void loadTopicPage(boolean showLoading) {
        // showLoading only decides the full-screen loading view; the loader starts either way.
        if (showLoading) {
            loadingView.setVisibility(View.VISIBLE);
        }
        startTopicLoader();
    }

    private void updateFooter(boolean needTip, boolean isLoading) {
        // needTip enables load-more, and isLoading chooses between showing and hiding the footer
        // spinner.
        listFooter.setLoadEnable(needTip);
        if (isLoading) {
            listFooter.showLoading();
        } else {
            listFooter.hideLoading();
        }
    }

    /**
     * Members who may add topics get a link that loads the list again; everyone else plain text.
     */
    private void updateEmptyText() {
        // No group means no text change.
        if (group == null) {
            return;
        }
        if (group.getStatus_join() == 1 && canAddTopic()) {
            emptyText.setText(getString(R.string.topiclist_nothing));
        } else {
            emptyText.setText("没有话题");
        }
    }

    private boolean canCheckGroup(Group group) {
        return group != null && group.getIsCheck() == 1;
    }

    public boolean isDepartmentGroup(Group group) {
        // A department group is recognised only by the exact dept id 10000.
        return group != null && group.getDeptId() == 10000;
    }

    /**
     * Sharing a group that checks its members asks first; the confirm button forwards the folder.
     */
    private void showShareConfirm() {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessage("分享后可能会被非本小组人员查看和分享，确定分享吗？");
        dialog.setPositiveButton(R.string.comment_done, new ConfirmDialogClickListener(this))
                .setNegativeButton(R.string.comment_cancle, new DismissDialogClickListener(this, dialog));
        dialog.show();
    }

    public static void refreshFooter(TopicListFragment fragment) {
        // Forwards the current folder directly, without the confirm dialog that
        // onTopicEntryClicked can show.
        fragment.openTopicFolderForward();
    }

    /**
     * The new-topic button shows for members who may add topics; forwarding only when the menu
     * offers it.
     */
    private void refreshButtons() {
        if (group != null && group.getStatus_join() == 1 && canAddTopic()) {
            createButton.setVisibility(View.VISIBLE);
        } else {
            createButton.setVisibility(View.GONE);
        }
        // The menu options are rebuilt on each call just to check for MENU_FORWARD.
        forwardButton.setVisibility(buildMenuOptions().contains(MENU_FORWARD) ? View.VISIBLE : View.GONE);
    }

    private void forwardTopic(Topic topic) {
        SourceData sourceData = new SourceData();
        // SourceData carries type 1 and the single topic to ForwardHelper.
        sourceData.setSourceType(1);
        sourceData.setTopic(topic);
        ForwardHelper.forward(activity, sourceData);
    }

    /**
     * Other screens showing this topic hear of the change.
     */
    private void onTopicChanged(Topic topic) {
        // Tagged TOPICLIST as the source of the change.
        GroupChangeNotifier.getInstance().notifyTopic(topic, NotifyFrom.TOPICLIST);
    }

    private void removeTopicById(long topicId) {
        // Drops the first match from both the list and the pinned copies, then redraws;
        // updateEmptyState switches to the empty layout when the last topic goes and no folders
        // remain.
        removeTopic(topics, topicId);
        removeTopic(allTopics2, topicId);
        topicAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    /**
     * Removes the first topic with the id; the list is left as it is when none matches.
     */
    private void removeTopic(List<Topic> list, long topicId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == topicId) {
                list.remove(i);
                return;
            }
        }
    }

    public static void removeTopic(TopicListFragment fragment, long topicId) {
        fragment.removeTopicById(topicId);
    }

    /**
     * The book is named by the "dxid" and "d" keys of the group's sinfo JSON.
     */
    private void openBookDetail() {
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(group.getSinfo());
            Intent intent = new Intent(activity, BookDetailActivity.class);
            intent.putExtra(BookDetailActivity.KEY_FROM, 7);
            intent.putExtra(BookDetailActivity.KEY_DXID, json.optString("dxid"));
            intent.putExtra(BookDetailActivity.KEY_D, json.optString("d"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The folder opens in its own list; its result comes back as request 65450.
     */
    private void openFolder(TopicFolder folder) {
        Intent intent = new Intent(activity, TopicListInFolderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("group", group);
        bundle.putParcelable("folder", folder);
        bundle.putParcelable("parentFolder", currentFolder);
        bundle.putParcelable("courseGroupClassInfo", courseClassItem);
        // Uses the same key that initGroupUpdateTime reads from its arguments; from carries this
        // list's type.
        bundle.putLong("groupUndateTime", groupUpdateTime);
        bundle.putParcelableArrayList("folderlist", folderList);
        bundle.putInt("from", listType);
        intent.putExtras(bundle);
        startActivityForResult(intent, 65450);
    }

    /**
     * Opens the topic's page; what it changed comes back as request 65185.
     */
    private void openTopicBody(Topic topic) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("topic", topic);
        bundle.putParcelable("groupInfo", group);
        // The folder is passed only when the list is inside one.
        if (currentFolder != null) {
            bundle.putParcelable("folder", currentFolder);
        }
        bundle.putParcelable("courseGroupClassInfo", courseClassItem);
        bundle.putParcelableArrayList("folderlist", folderList);
        Intent intent = new Intent(activity, TopicBodyActivity.class);
        intent.putExtra("args", bundle);
        startActivityForResult(intent, REQUEST_EDIT_GROUP);
    }

    private void openWebPage(String url) {
        // An empty URL opens nothing.
        if (StringUtils3.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        // useClientTool 1 is passed to the viewer as it is.
        params.setUseClientTool(1);
        intent.putExtra("webViewerParams", params);
        activity.startActivity(intent);
    }

    /**
     * Parses the topic page in the loader's thread; every topic is tied to this group.
     */
    private void parseTopicList(Result result) {
        String json = result.getRawData();
        if (StringUtils3.isEmpty(json)) {
            // An empty body fails with status 0 and no message, so showTopics shows no toast.
            result.setStatus(0);
            return;
        }
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(json);
            result.setStatus(object.optInt("result"));
            JSONObject dataJson = object.optJSONObject("data");
            // Only a result of exactly 1 with a data object passes; otherwise errorMsg becomes the
            // message that showTopics toasts.
            if (result.getStatus() != 1 || dataJson == null) {
                result.setStatus(0);
                result.setMessage(object.optString("errorMsg"));
                return;
            }
            Type type = DataParser.type(TopTopicList.class, Topic.class);
            TopTopicList<Topic> data = GsonHelper.getGson().fromJson(dataJson.toString(), type);
            // An absent list becomes empty so that showTopics can always take its size and add it.
            if (data.getList() == null) {
                data.setList(new ArrayList<Topic>());
            }
            for (Topic item : data.getList()) {
                // Each topic gets this group, and the page's user rights when the page has them.
                item.setGroup(group);
                if (data.getUserAuth() != null) {
                    item.setUserAuth(data.getUserAuth());
                }
            }
            result.setData(data);
        } catch (Exception e) {
            e.printStackTrace();
            result.setStatus(0);
        }
    }

    /**
     * A refresh replaces the shown topics; otherwise the page is added after them.
     */
    private void showTopics(Result result) {
        // On failure the footer is switched off, any message is toasted and the empty state is
        // rechecked; the listed topics stay as they were.
        if (result.getStatus() != 1) {
            updateFooter(false, false);
            if (!StringUtils3.isEmpty(result.getMessage())) {
                ToastUtils2.showText(activity, result.getMessage());
            }
            updateEmptyState();
            return;
        }
        TopTopicList<Topic> data = (TopTopicList<Topic>) result.getData();
        // Rights from earlier pages are kept when this page carries none.
        if (data.getUserAuth() != null) {
            userAuth = data.getUserAuth();
        }
        if (needRefresh) {
            topics.clear();
            needRefresh = false;
        }
        topics.addAll(data.getList());
        updateFooter(data.getList().size() >= PAGE_SIZE, false);
        topicAdapter.notifyDataSetChanged();
        updateEmptyState();
        refreshButtons();
    }

    /**
     * Shared by every loader the fragment starts: it builds DataLoaders from the request bundle
     * and routes finished results by loader id.
     */
    private final class TopicLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            // The request bundle, holding the URL, goes straight to DataLoader, and the completion
            // listener is attached to each new loader.
            DataLoader loader = new DataLoader(getActivity(), args);
            loader.setOnCompleteListener(loadCompleteListener);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            int id = loader.getId();
            // Destroyed at once, so the next initLoader with this id loads again.
            getLoaderManager().destroyLoader(id);
            // The loading view is hidden for every id, including loaders that never showed it.
            loadingView.setVisibility(View.GONE);
            switch (id) {
                case 1:
                case 2:
                    showTopics(result);
                    break;
                case LOADER_ID_CIRCLE:
                    // Anything other than a successful Group shows the error view that
                    // loadGroupDetail hid.
                    if (result.getStatus() == 1 && result.getData() instanceof Group) {
                        group = (Group) result.getData();
                        groupLoaded = true;
                        showTopicListHead();
                        refreshButtons();
                    } else {
                        contentView2.setVisibility(View.VISIBLE);
                    }
                    break;
                case LOADER_ID_PRAISE:
                    // A failed praise load leaves the old praise state in place.
                    if (result.getStatus() == 1 && result.getData() instanceof GroupPraise) {
                        groupPraise = (GroupPraise) result.getData();
                        refreshPraiseView();
                    }
                    break;
                case LOADER_ID_BASE:
                    showTopicListHead();
                    break;
                default:
                    // Remaining ids only report a failure that carries a message; successful
                    // results are not read.
                    if (result.getStatus() != 1 && !StringUtils3.isEmpty(result.getMessage())) {
                        ToastUtils2.showText(activity, result.getMessage());
                    }
                    break;
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    public static List<Topic> getPraiseTopics(TopicListFragment fragment) {
        return fragment.praiseTopics;
    }

    public static List<Topic> getFolderTopicsCache(TopicListFragment fragment) {
        return fragment.topics;
    }

    public static List<Topic> getTopTopics(TopicListFragment fragment) {
        return fragment.allTopics2;
    }

    /**
     * At the end of the list the footer stays only when the list is longer than the screen.
     */
    public static void setTwoFlags(TopicListFragment fragment, boolean loadEnable, boolean showLoadedAll) {
        fragment.listFooter.setLoadEnable(loadEnable);
        // loadEnable is always applied, while showLoadedAll can only add the loaded-all footer,
        // never remove it.
        if (showLoadedAll) {
            fragment.listFooter.showLoadedAll();
        }
    }

    public static View getToTopView(TopicListFragment fragment) {
        return fragment.toTopView;
    }

    public static boolean hasCachedTopics(TopicListFragment fragment) {
        return !fragment.topics.isEmpty();
    }

    public static void setRefreshFlag(TopicListFragment fragment, boolean refresh) {
        // Sets the refresh flag and starts the load without the full-screen loading view.
        fragment.needRefresh = refresh;
        fragment.loadTopicPage(false);
    }

    public static void refreshAuthButtons(TopicListFragment fragment) {
        fragment.refreshButtons();
    }

    public static void refreshTopicLayout(TopicListFragment fragment) {
        fragment.showTopicListHead();
    }

    public static void onTopicsLoaded(TopicListFragment fragment, Result result) {
        // Both topic callbacks parse the same way, so the teacher list shares parseTopicList.
        fragment.parseTopicList(result);
    }

    public static void onTeacherTopicsLoaded(TopicListFragment fragment, Result result) {
        fragment.parseTopicList(result);
    }

    public static void onExitResult(TopicListFragment fragment, Result result) {
        // Reads only the status of an exit request into the result.
        DataParser.parseResultStatus(fragment.activity, result);
    }

    /**
     * A parsed announcement goes onto the group; any other result only has its status read.
     */
    public static void onGroupDataLoaded(TopicListFragment fragment, Result result) {
        if (result.getStatus() == 1 && result.getData() instanceof GroupAnnouncement) {
            fragment.group.setAnnouncement((GroupAnnouncement) result.getData());
        } else {
            DataParser.parseResultStatus(fragment.activity, result);
        }
    }

    public static void onInitialLoad(TopicListFragment fragment, Context context, Result result) {
        // Parses the praise result with the context given by the caller rather than the fragment's
        // activity.
        DataParser.parseObject(context, result, GroupPraise.class);
    }

    public static void openFolder(TopicListFragment fragment, TopicFolder folder) {
        fragment.openFolder(folder);
    }

    public static void selectFolder(TopicListFragment fragment, TopicFolder folder) {
        // Selecting a folder opens it, just as openFolder does.
        fragment.openFolder(folder);
    }

    /**
     * The folder's id joins or leaves the adapter's selection.
     */
    public static void setFolderSelected(TopicListFragment fragment, boolean selected, TopicFolder folder) {
        String id = "" + folder.getId();
        // Removing first keeps a single entry when the same folder is selected twice.
        fragment.topicAdapter.selectedIds.remove(id);
        if (selected) {
            fragment.topicAdapter.selectedIds.add(id);
        }
        fragment.topicAdapter.notifyDataSetChanged();
    }

    /**
     * Action 0 opens the folder's settings.
     */
    public static void handleFolderAction(TopicListFragment fragment, TopicFolder folder, int action) {
        // Other action values do nothing.
        if (action == 0) {
            TopicFolderManager.openGroupTopicSetting(fragment.activity, folder, fragment.group);
        }
    }

    public static void refreshNoData(TopicListFragment fragment) {
        fragment.updateEmptyState();
    }

    public static void refreshPraiseState(TopicListFragment fragment) {
        fragment.refreshPraiseView();
    }

    public static void refreshListState(TopicListFragment fragment) {
        fragment.topicAdapter.notifyDataSetChanged();
    }

    public static void refreshHeader(TopicListFragment fragment) {
        fragment.showTopicListHead();
    }

    public static void setHighlightMode(TopicListFragment fragment, boolean on) {
        // Check mode is switched on the adapter, then the rows redraw to show it.
        fragment.topicAdapter.setCheckMode(on);
        fragment.topicAdapter.notifyDataSetChanged();
    }

    public static void refreshOperations(TopicListFragment fragment) {
        fragment.refreshButtons();
    }

    public static void openWebPage(TopicListFragment fragment, String url) {
        fragment.openWebPage(url);
    }

    public static void openTopic(TopicListFragment fragment, Topic topic) {
        fragment.openTopicBody(topic);
    }

    // ---- the topic menu's pieces (another version of TopicListFragment2's) ----

    /** A reply notice's topic opens on its page. */
    public static void showLastReply(TopicListFragment fragment, Topic topic, boolean handReply) {
        fragment.openTopicBody(topic);
    }

    public static void openTopicWithFlag(TopicListFragment fragment, Topic topic, boolean fromList) {
        // Opens the topic page the same way as openTopic.
        fragment.openTopicBody(topic);
    }

    /** The topic is shown as read in the list. */
    public static void markTopicRead(TopicListFragment fragment, Topic topic) {
        // Only the first listed match is marked; the list redraws even when none matches.
        for (Topic t : fragment.topics) {
            if (t.getId() == topic.getId()) {
                t.setAlreadlyRead(0);
                break;
            }
        }
        fragment.topicAdapter.notifyDataSetChanged();
    }

    /** The share confirm's yes starts the group's chat. */
    public static void onDialogConfirmed(TopicListFragment fragment) {
        fragment.openCreateChat();
    }

    /** A long-pressed text is copied. */
    public void onTextLongClick(String text) {
        // Uses activity19, so the fragment must have been attached; the clip has no label.
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity19.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText(null, text));
        ToastUtils2.show(activity19, "已复制");
    }
}
