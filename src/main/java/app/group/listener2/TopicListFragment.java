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
import app.core.mobile.choice.ChoiceHost;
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

/**
 * Fragment listing the topics and topic folders of one group. Most fields are public and paired
 * with static accessors so that the listener and callback classes built with this fragment can
 * read and drive its state.
 */
@NBSInstrumented
public class TopicListFragment
        extends AvatarPickerFragment
        implements ChoiceHost {

    class LiveStatusCallback implements LiveStatusManager2.LiveStatusListener {
        public LiveStatusCallback() {
        }

        @Override
        public void onUpdate() {
            // Live status changes only alter how existing rows render, so a redraw of the adapter
            // is enough; no reload is started.
            getTopicAdapter(TopicListFragment.this).notifyDataSetChanged();
        }
    }

    public class RefreshHandler extends Handler {

        public static final int MSG_REFRESH = 0;

        /**
         * Handles refresh messages posted to this fragment's handler. Only MSG_REFRESH is acted
         * on; any other message code is ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    getTopicAdapter(TopicListFragment.this).notifyDataSetChanged();
                    getTopicAdapter(TopicListFragment.this).notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Request codes, loader ids and list modes. Loader ids must stay distinct within the
     * fragment's LoaderManager, or one load would replace another's callbacks.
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
    public static final int PAGE_SIZE = 20;
    public static final String HIDE_RIGHT_KEY = "hideRight";
    /**
     * Menu labels start with built-in defaults and are static and mutable; loadLocalizedNames
     * overwrites some of them from resources, and since they are static the new text applies to
     * every instance.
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
    public Group group;
    public boolean isFirstLoad;
    public View rootView;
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
    public int listType;
    public FlowerHelper creatorMenu;
    public View listContainer;
    public LinearLayout headerContainer;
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
    public TopicFolder currentFolder;
    public TopicFolder createFolder;
    public ArrayList<Topic> topics = new ArrayList<>();
    public ArrayList<Topic> loadedTopics = new ArrayList<>();
    public ArrayList<Topic> filteredTopics = new ArrayList<>();
    public List<Topic> allTopics = new ArrayList<>();
    public boolean hideRight = false;
    public List<Topic> allTopics2 = new ArrayList<>();
    /**
     * The list starts in display mode 3 until the loaded data changes it.
     */
    public List<String> topicIds = new ArrayList<>();
    public int displayMode = 3;
    public RefreshHandler handler = new RefreshHandler();
    public boolean isEditMode = false;
    public ArrayList<TopicFolder> folders = new ArrayList<>();
    // only folders, without notes and the load-more item
    public ArrayList<TopicFolder> folderList = new ArrayList<>();
    /**
     * Page counter for paged loading; PAGE_SIZE gives the number of topics asked for per page.
     */
    public int pageIndex = 0;
    public ArrayList<Topic> needFlushTopics = new ArrayList<>();
    /**
     * -1 means no message id has been set yet.
     */
    public int msgId = -1;
    public LiveStatusCallback liveStatusCallback = new LiveStatusCallback();
    public boolean needRefresh = false;
    public int loadedCount = 0;
    public String filterText = "";
    /**
     * Listener objects are created once per fragment instance and hold a reference back to it;
     * each takes this fragment as its only link to the list state.
     */
    public TopicFolderManager.FolderSelectCallback folderSelectListener = new FolderSelectListener(this);
    public TopicFolderManager.FolderResultCallback folderResultListener = new FolderResultListener(this);
    public TopicSubListAdapter.ItemOperateListener itemOperateListener = new TopicItemListener(this);
    public TopicSubListAdapter.FolderActionListener subActionListener = new TopicFolderActionListener(this);
    public boolean firstLoad = true;
    public GroupEventAdapter groupNotifyListener = new GroupNotifyListener(this);
    public TopicEventAdapter topicPraiseListener = new TopicPraiseListener(this);
    public DataLoader.OnCompleteListener loadCompleteListener = new GroupDataLoadCompleteListener(this);
    public TopicSubListAdapter.TopicEventListener subEventListener = new TopicAdapterCallback(this);
    public TopicManager.UnreadListener browseObserver = new ShowPicChangeListener(this);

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
     * A topic may be added only when operation rights have been loaded and their add value is
     * exactly 1; missing rights count as no.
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
     * Switches between the list and the empty layout. For TYPE_NORMAL an empty topic list always
     * shows the empty layout. For other types, folders alone keep the list visible; the empty text
     * is refreshed only when both topics and folders are empty.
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
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public static void callLoadFolderTopics(TopicListFragment fragment) {
        fragment.loadFolderTopics();
    }

    /**
     * Groups that pass canCheckGroup get a share confirmation first; any other group forwards the
     * current folder at once.
     */
    private void onTopicEntryClicked() {
        if (canCheckGroup(group)) {
            showShareConfirm();
        } else {
            openTopicFolderForward();
        }
    }

    public static void callLoadMoreTopics(TopicListFragment fragment) {
        fragment.loadMoreTopics();
    }

    /**
     * Builds a resource for the note root folder. The cfid of -1 is set both on the resource and
     * on the folder info kept as JSON content, so the two must stay equal.
     */
    private Resource buildRootResource() {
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

    /**
     * Any earlier members loader is destroyed first, so initLoader starts a fresh request with the
     * new bundle instead of reusing cached results.
     */
    private void loadGroupMembers() {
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
     * Returns with the loading view still shown when the account has no puid, because no request
     * is made to hide it again.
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

    /**
     * Source type 7 marks the group itself as the forwarded item.
     */
    private void openGroupForward() {
        SourceData sourceData = new SourceData();
        sourceData.setSourceType(7);
        sourceData.setGroup(group);
        ForwardHelper.forward(activity, sourceData);

    }

    public static Activity getHostActivity(TopicListFragment fragment) {
        return fragment.activity;
    }

    /**
     * Source type 47 marks a topic folder as the forwarded item; currentFolder may be null at the
     * group root.
     */
    private void openTopicFolderForward() {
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
        // The folder id is formed by prefixing "circleId" to the group id, e.g. group 42 gives
        // "circleId42".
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
        if (currentFolder == null) {
            groupUpdateTime = GroupManager.getInstance(activity).getLastUpdateTime(activity,
                    AccountManager.getInstance().getCurrentAccount().getUid(), group.getId());
        } else {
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
        if (groupUpdateTime == 0L) {
            groupUpdateTime = System.currentTimeMillis();
        }
    }

    public static List getAllTopics2(TopicListFragment fragment) {
        return fragment.allTopics2;
    }

    /**
     * Builds the option list for the header menu. Null user rights give an empty list. Creating a
     * folder is offered by group right or by a course rule other than 0. Forwarding is offered
     * only if there are topics, or if at least one folder holds a count above 0.
     */
    private List<String> buildMenuOptions() {
        List<String> options = new ArrayList<String>();
        if (this.userAuth == null || userAuth.getGroupAuth() == null) {
            return options;
        }
        if (userAuth.getGroupAuth().getAddTopicFolder() == 1) {
            options.add(MENU_CREATE_FOLDER);
        } else {
            if (this.courseClassItem != null
                    && this.courseClassItem.getRule() != 0) {
                options.add(MENU_CREATE_FOLDER);
            }
        }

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

    /**
     * Collects the creator puid of each topic in list order. Duplicates and null values are kept
     * as they are.
     */
    private List<String> collectCreatorPuids() {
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

    /**
     * The search screen gets the group, the current folder and the folder list, which holds
     * folders only. Class data is passed only when the fragment was opened with it.
     */
    private void openTopicSearch() {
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

        // Starts a chat with the whole group pre-selected as the only member entry; chatCreateFrom
        // 1 tells the target screen where the request came from.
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

    /**
     * Topic creation goes through the phone binding check only for members (status 1); for
     * non-members nothing happens.
     */
    private void checkGroupJoin() {
        if (group.getStatus_join() == 1) {//已经加入小组
            BindPhoneHelper bindPhoneHelper = new BindPhoneHelper();
            bindPhoneHelper.checkMustBindPhone(getContext(), this, new TopicCreateActionListener(this));
        }
    }

    public static GroupPraise getGroupPraise(TopicListFragment fragment) {
        return fragment.groupPraise;
    }

    private void openGroupMembers() {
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
        Resource rs = buildRootResource();
        GroupNavigator.openGroupResource(getActivity(), group, rs, 0, 64172);
    }

    public static void callRefreshButtons(TopicListFragment fragment) {
        fragment.refreshButtons();
    }

    /**
     * Read only while editing, or whenever the user has not joined the group.
     */
    private boolean isReadOnly() {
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

    /**
     * The icon changes only for isPraise 0 or 1; any other value leaves the last icon in place
     * while the count still updates.
     */
    private void refreshPraiseView() {
        if (groupPraise == null) {
            return;
        }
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
        listFooter.setOnLoadMoreListener(new LoadMoreListener(this));
        topicListView.setOnScrollListener(new ReplyScrollListener(this));
    }

    private void loadLocalizedNames() {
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
        // The header shows for members, or for any group that does not require checking (isCheck
        // other than 1). It is never hidden again here.
        if (group != null && (group.getStatus_join() == 1 || this.group.getIsCheck() != 1)) {
            topicListHead.setGroupData(this.group);
            topicListHead.setVisibility(View.VISIBLE);
        }
    }

    private void initTopicListHead() {
        topicListHead = new ViewTopicListHead(activity);
        topicListHead.setOnCateItemClickListener(new CateItemClickListener(this));
        topicListHead.setVisibility(View.GONE);
    }

    private boolean isAllEmpty() {
        return this.topics.isEmpty() && this.allTopics2.isEmpty()
                && this.folders.isEmpty();
    }

    public static TopicFolder getCurrentFolder(TopicListFragment fragment) {
        return fragment.currentFolder;
    }

    /**
     * This load uses the platform's getLoaderManager and the "url" key instead of mLoaderManager
     * and "apiUrl", and reports to CreateTopicCallback.
     */
    private void loadSubFolders() {
        LoaderManager lm = getLoaderManager();
        lm.destroyLoader(LOADER_ID_FOLDER);
        loadingView.setVisibility(View.VISIBLE);

        Bundle bundle = new Bundle();
        String apiUrl = ReaderUrls.circleGroupChatUrl(AccountManager.getInstance().getCurrentAccount().getPuid(),
                group.getId());
        bundle.putString("url", apiUrl);
        lm.initLoader(LOADER_ID_FOLDER, bundle, new CreateTopicCallback());
    }

    public static void callForwardTopic(TopicListFragment fragment, Topic topic) {
        fragment.forwardTopic(topic);
    }

    /**
     * Notice lists ask for the topic count and need a non-null sinfo, so an empty one is replaced
     * with "" before the URL is built. Other list types ask for circle details. The secondary
     * content stays hidden until the load finishes.
     */
    private void loadGroupDetail() {
        LoaderManager lm = getLoaderManager();
        lm.destroyLoader(LOADER_ID_CIRCLE);

        contentView2.setVisibility(View.GONE);
        contentView2.setOnClickListener(null);

        String apiUrl;
        Bundle bundle = new Bundle();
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

    /**
     * The popup helper is created on first use and then reused, so its callback is set only once.
     */
    private void showCreatorPopup() {
        if (creatorMenu == null) {
            creatorMenu = new FlowerHelper(getActivity(), mLoaderManager);
            creatorMenu.setCallback(new GroupLoadCompleteListener(this));
        }
        creatorMenu.load(collectCreatorPuids());
    }

    public static CourseGroupClassItem getCourseClassItem(TopicListFragment fragment) {
        return fragment.courseClassItem;
    }

    /**
     * Loads folder topics with a fresh loader each time, since any earlier one with the same id is
     * destroyed first.
     */
    private void loadTopicsPage() {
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

    public static void setGroup(TopicListFragment owner, Group value) {
        owner.group = value;
    }
}
