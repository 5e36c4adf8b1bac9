/*
 * Shows the user's conversation list, or, when a ChoiceListener is set, a list for picking a
 * conversation, and sends each tapped row to the page its type code selects. Managers and EventBus
 * are set up in onAttach and released in onDetach. Views are bound in onCreateView, and the header
 * views and adapter are built in onActivityCreated. Each resume or time the tab becomes visible
 * reloads through loadConversations and loadConversationsAsync, and uiHandler debounces those
 * reloads. Typing a keyword searches conversations and contacts: contacts come from the local
 * cache plus server pages fetched through a LoaderManager loader. The static methods at the end
 * let the task and listener classes reach private members and state.
 */
package app.chat.group2;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.activity.FragmentLauncher;
import app.api.urls.ApiUrls;
import app.attachment.media.NotificationSettings;
import app.choice.ChoiceHost;
import app.choice.ChoiceListener;
import app.chat.group.ChatManager;
import app.chat.group.ConversationManager;
import app.chat.group.MessageSpeciesManager;
import app.chat.group.NoticeSendAuthManager;
import app.chat.info.event.ContactAddFailedEvent;
import app.chat.event.ConversationChangedEvent;
import app.chat.info.event.ConversationInfoChangedEvent;
import app.chat.info.event.DoubleClickMessageIconEvent;
import app.common.AppConfig;
import app.common.dialog.CustomDialog;
import app.common.util.ImageLoader;
import app.common.view.ViewFinder;
import app.contacts.ContactFlowerLoader;
import app.contacts.ContactManager;
import app.contacts.dao.ContactCache;
import app.contacts.loader.ContactPersonManager;
import app.contacts.loader.AttentionManager;
import app.contacts.ui.ContactsListActivity;
import app.datalist.ExecutorFactory;
import app.datalist.IntentExtras;
import app.email.common.BadgeManager;
import app.misavio.listener.HomeworkFragment;
import app.misavio.listener.HomeworkListFragment;
import app.menu.PopupMenu;
import oa.approval.ApprovalFragment;
import app.oa.schedule.ScheduleNavigator;
import app.search.FragmentStarter;
import app.search.ResultRelayFragment;
import app.theme.ThemeColors;
import core.util.DimensionUtil;

import com.android.common.utils.CommonUtils;
import com.elnoren.core.widget.CircleProgressBar;
import com.elnoren.email.activity.EmailPullHomeActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.MessageSpecies;
import com.elnoren.mobile.chat.bean.ConversationFolder;
import com.elnoren.mobile.chat.manager.ConversationFolderManager;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.chat.ui.ConversationListInFolderActivity;
import com.elnoren.mobile.chat.ui.CourseChatActivity;
import com.elnoren.mobile.chat.ui.CourseMissionListActivity;
import com.elnoren.mobile.chat.ui.CreateConversationFolderActivity;
import com.elnoren.mobile.chat.ui.GroupNameEditActivity;
import com.elnoren.mobile.chat.ui.LargeCourseMessageActivity;
import com.elnoren.mobile.chat.ui.MoveConversationFolderActivity;
import com.elnoren.mobile.chat.widget.ConversationNotificationHeaderView;
import com.elnoren.mobile.misavio.ui.HomeworkListActivity;
import com.elnoren.mobile.group.ui.AtMeActivity;
import com.elnoren.mobile.group.ui.CommentValidateMsgActivity;
import com.elnoren.mobile.group.ui.GroupMessageActivity;
import com.elnoren.mobile.group.ui.ReplyMeAndMyReplyActivity;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.notify.ui.NoticeListActivity;
import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.mobile.search.widget.SearchBar;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.reminder.activity.RemindBoxActivity;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.fanzhou.loader.DataListLoader;
import com.fanzhou.to.TDataList;
import com.fanzhou.widget.CircleImageView;
import com.fanzhou.widget.FragmentTabHost;
import com.fanzhou.widget.PullToRefreshAndLoadListView;
import com.fanzhou.widget.SwipeListView;
import com.fanzhou.widget.SwipeListView2;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pick mode is turned on when setChoiceListener stores a non-null pickerCallback. bindViews and
 * onActivityCreated read that field, so it must be set before the view is created. In pick mode
 * there is no search header, no contacts header, no pull-to-refresh and no long-press menu, and
 * loads need a keyword.
 */
@NBSInstrumented
public class ConversationFragment extends ResultRelayFragment implements View.OnClickListener, ConversationAdapter.ConversationActionCallback, FragmentTabHost.TabPageListener, ThemeColors.ThemeListener, ChoiceHost {
    /**
     * There is one loader id for contact paging. loadContactsPage destroys it before each
     * initLoader, because initLoader would otherwise reuse the existing loader and ignore the new
     * url in args.
     */
    public static final int LOADER_ID = 79;

    /**
     * Used in onActivityResult: a RESULT_OK answer to this request only redraws the adapter.
     */
    public static final int REQUEST_REFRESH = 3; // 请求刷新

    /**
     * The answer to this request carries a parcelable "conversationInfo" and a boolean "in" that
     * chooses the system folder or the root folder.
     */
    public static final int REQUEST_FOLDER_MEMBERSHIP = 4;

    /**
     * Sets the server page size and the next-page number. For example, 45 contacts already fetched
     * gives page 45 / 20 + 1 = 3.
     */
    public static final int PAGE_SIZE = 20; // 每页加载多少条

    public static int listMode = 2;

    /**
     * Both codes are sent to uiHandler. Callers remove any pending copy before sending, so bursts
     * of requests collapse into one message.
     */
    public static final int MSG_REFRESH_LIST = 1; // 刷新列表
    public static final int MSG_REFRESH_UNREAD = 2; // 刷新未读信息

    public static final int DEFAULT_LIMIT = 30;

    /**
     * The key under which openCommentValidateForResult puts the value 1 into the "args" bundle.
     */
    public static final String EXTRA_FROM = "from";

    public static final int MODE_SINGLE = 1;

    /**
     * The request code passed to startActivityForResult when opening the comment validation page.
     */
    public static final int REQUEST_COMMENT_VALIDATE = 65299;

    /**
     * These executors are static, so every instance of the fragment shares them. loadExecutor runs
     * the initial contact refresh and the folder tasks, defaultExecutor runs list loads and cache
     * clearing, and searchExecutor runs keyword searches.
     */
    public static Executor loadExecutor = ExecutorFactory.createBoundedExecutor(3, 3, 6);
    public static Executor defaultExecutor = ExecutorFactory.createDefaultExecutor();
    public static Executor searchExecutor = ExecutorFactory.createQueuedExecutor(16); // 搜索用的

    /**
     * Static, and cleared at the start of every loadConversations call.
     */
    public static boolean reloadPending = false;

    // 会话列表适配器
    public ConversationAdapter adapter;
    /**
     * Shown in onActivityCreated outside pick mode, and themed along with the container.
     */
    public View secondaryLoadingView;
    public View loadingView2;
    public TextView loadingText;
    public View topBar;
    public ImageView toTopButton; // 回到顶部按钮
    public String searchKeyword; // 搜索关键词
    public SearchBar searchBar; // 搜索栏

    /**
     * Created in onActivityCreated and handed to the adapter. onRemoveConversation and
     * updateKeyword change this same object with clear and addAll rather than replacing it.
     */
    public List<ConversationInfo> conversations; // 会话列表
    /**
     * Not created in this class. buildContactConversations accepts null here, but addSearchResult,
     * filterConversations and addSearchResultsFor write to it directly.
     */
    public List<ConversationInfo> searchResults; // 本地搜索结果

    public ContactCache contactManager; // 联系人缓存
    public ConversationManager conversationManager; // 会话管理器
    public MessageSpeciesManager messageManager;
    public ConversationFolderManager folderManager;
    /**
     * Appended to the displayed list in onRemoveConversation but kept out of the list saved to the
     * cache.
     */
    public List<ConversationInfo> extraConversations;
    /**
     * The total count the server reported for the current contact search. ContactLoaderCallbacks
     * compares it with searchedContacts to decide whether more pages remain.
     */
    public int totalContactCount; // 联系人总数

    // 主线程消息处理器
    public Handler uiHandler;

    public View container;
    /**
     * Built lazily by getContactEntry.
     */
    public ConversationInfo contactEntry;
    /**
     * Non-null means pick mode. openConversation also tells it to record the current keyword.
     */
    public ChoiceListener pickerCallback;
    public List<FriendFlowerData> flowerDataList;
    public FragmentActivity activity;
    public AttentionManager personLoader;
    /**
     * The contacts entry header built in onActivityCreated. showNotificationHeader removes it and
     * adds it again so it stays below the notification header.
     */
    public View headerView;
    public LoaderManager mLoaderManager;

    public SwipeListView2 listView; // 会话列表
    public TextView titleText;
    public Button leftButton;
    public Button rightButton;
    public ViewGroup noListTipLayout;
    public TextView noDataArrow;
    public TextView noDataTip;
    public View searchFooter;
    public View searchMoreView; // 搜索整个通讯录的View
    public CircleProgressBar progressBar;

    // 已合并的联系人列表
    public List<ContactPersonInfo> contactCache = new ArrayList<>();

    // 分页搜索到的联系人列表
    public List<ContactPersonInfo> searchedContacts = new ArrayList<>();

    /**
     * Set by onPause and onPageHidden and cleared by onResume and onPageShown. While it is set,
     * requestAccountsPermission does nothing.
     */
    public boolean isPaused = false; // 是否暂停显示
    public boolean isSearchMode = false; // 是否正在搜索
    /**
     * loadConversationsAsync reads this flag and lastRefreshTime to defer loads. Neither is
     * written in this class.
     */
    public boolean isRefreshing = false; // 是否正在刷新
    public long lastRefreshTime = 0L; // 上一次刷新时间
    /**
     * Cleared by the first loadConversations, so the pick-mode footer setup runs only once.
     */
    public boolean firstResume = true; // 是否第一次加载
    /**
     * Blocks a second contact page request while one is in flight. onLoadFinished clears it
     * whether or not the load succeeded.
     */
    public boolean isLoadingContacts = false; // 是否正在搜索通讯录
    /**
     * Keeps showNotificationHeader from adding more than one header.
     */
    public boolean notificationHeaderAdded = false;

    // 应用主题
    private void applyTheme() {
        rightButton.setCompoundDrawablesWithIntrinsicBounds(ThemeColors.getThemedResource(activity, R.drawable.toolbar_add), 0, 0, 0);
        searchBar.applyThemeMode(ThemeColors.getThemeMode());
        container.setBackgroundResource(ThemeColors.getThemedResource(activity, R.color.background));
        secondaryLoadingView.setBackgroundResource(ThemeColors.getThemedResource(activity, R.color.background));
        topBar.setBackgroundResource(ThemeColors.getThemedResource(activity, com.fanzhou.R.drawable.top_toolbar_bg));
        titleText.setTextColor(ThemeColors.getThemedColor(activity, R.color.CommentTextColor));
        listView.setThemeMode(ThemeColors.getThemeMode());
    }

    // 通讯录入口条目，首次使用时创建
    private ConversationInfo getContactEntry() {
        if (contactEntry == null) {
            contactEntry = new ConversationInfo();
            contactEntry.setType(13);
            try {
                contactEntry.setTitle(getString(com.fanzhou.R.string.pcenter_message_Contacts));
            } catch (Exception e) {
                e.printStackTrace();
            }
            contactEntry.setImageResourse(R.drawable.ic_contact);
        }
        return contactEntry;
    }

    /**
     * Only the header slots of the currently laid-out children are compared with searchBar.
     * getChildAt counts visible children, so the method returns -1 when the search bar is scrolled
     * out of view or absent.
     */
    private int findSearchHeaderIndex() {
        for (int i = 0; i < listView.getHeaderViewsCount(); i++) {
            if (listView.getChildAt(i) == searchBar) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Runs only while the list exists and the page is not paused. If the permission is granted, it
     * syncs conversations and then matches phone contacts into a list load task. If it is refused,
     * nothing happens.
     */
    private void requestAccountsPermission() {
        if (listView == null) {
            return;
        }
        if (!isPaused) {
            new RxPermissions(this).request("android.permission.GET_ACCOUNTS").subscribe(granted -> {
                if (granted) {
                    syncConversations();
                    conversationManager.matchPhoneContacts(new ConversationListLoadTask(this));
                }
            });
        }
    }

    /**
     * Turns load-more back on before syncing, so a list marked as exhausted can page again after
     * the sync.
     */
    private void syncConversations() {
        PullToRefreshAndLoadListView listView = this.listView;
        if (listView == null) {
            return;
        }
        listView.setHasMoreData(true);
        conversationManager.syncConversations(new ConversationSyncCallback(this));
    }

    private void resetHookReserved() {
    }

    // 打开通信录
    private void openContacts() {
        // Reached both from the type 13 entry and from the btnRight2 button.
        Bundle args = new Bundle();
        args.putInt(IntentExtras.extraFrom, IntentExtras.code17);
        FragmentLauncher.startFragment(getContext(), ContactsListActivity.class, args);
    }

    private void openGroupMessages() {
        Intent group = new Intent(activity, GroupMessageActivity.class);
        startActivity(group);
    }

    private void openMessageCenter() {
        ScheduleNavigator.openScheduleList(getContext());
    }

    private void openHomeworkList() {
        Intent intent = new Intent(activity, HomeworkListActivity.class);
        intent.putExtra("type", HomeworkFragment.examType);
        startActivity(intent);
    }

    private void openNoticeList() {
        Intent intent = new Intent(activity, NoticeListActivity.class);
        intent.putExtra("autoSend", true);
        startActivity(intent);
    }

    private void openCourseMissionList() {
        Intent intent = new Intent(activity, CourseMissionListActivity.class);
        startActivity(intent);
    }

    private void openSubmittedHomeworkList() {
        Intent intent = new Intent(activity, HomeworkListActivity.class);
        intent.putExtra("type", HomeworkListFragment.workType);
        startActivity(intent);
    }

    /**
     * Scans from one row above the first visible position toward the end and stops at the first
     * conversation with unread messages that is not muted. Muting applies only to types 1, 2 and
     * 11. For example, with 2 headers, first visible position 5 and the first unmuted unread row
     * at index 6, the scan starts at 4 and selects position 2 + 6 = 8. If none is found, it jumps
     * to position 0.
     */
    private void scrollToNextUnread() {
        if (conversations.isEmpty()) {
            return;
        }
        int headerViewsCount = listView.getHeaderViewsCount();
        int conversationsSize = conversations.size();
        int startIndex = listView.getFirstVisiblePosition() - 1;
        boolean stopFlag = false;
        int i = startIndex;
        while (i < conversationsSize) {
            if (i >= 0) {
                ConversationInfo conversationInfo = conversations.get(i);
                if (conversationInfo.getUnReadCount() > 0) {
                    int type = conversationInfo.getType();
                    // 免打扰的会话跳过
                    if (type == 2 || type == 1 || type == 11) {
                        // The first argument is true for types 2 and 11 and false for type 1.
                        boolean muted = ConversationManager.isMuted(type != 1, conversationInfo.getId());
                        if (muted) {
                            i++;
                            continue;
                        }
                    }
                    stopFlag = true;
                    startIndex = i;
                    break;
                }
            }
            i++;
        }
        if (!stopFlag) {
            startIndex = -1;
        }
        if (startIndex < 0) {
            listView.setSelection(0);
            return;
        }
        int position = headerViewsCount + startIndex;
        listView.setSelection(position);
    }

    // 打开置顶会话排序页
    private void openSortConversationPage() {
        // Iterates over a copy, so changes to conversations during the loop cannot throw
        // ConcurrentModificationException.
        ArrayList<ConversationInfo> timeParcelableList = new ArrayList<>();
        List<ConversationInfo> list = new ArrayList<>(conversations);
        for (ConversationInfo c : list) {
            // 筛选置顶的会话
            if (c.getTop() >= 0) {
                timeParcelableList.add(c);
            }
        }
        Intent intent = new Intent(activity, SortConversationFragment.class);
        intent.putParcelableArrayListExtra("listSortConversation", timeParcelableList);
        FragmentStarter.startFragment(getContext(), intent);
    }

    /**
     * Called from onAttach. The task is queued on the shared loadExecutor, so it runs off the main
     * thread.
     */
    private void loadInitialData() {
        loadExecutor.execute(new ContactRefreshTask(this));
    }

    /**
     * adapter exists only after onActivityCreated, so task callbacks that arrive earlier are
     * ignored instead of crashing.
     */
    private void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The unread count for this entry's id is cleared right after the page is started, not when it
     * is closed.
     */
    private void openAtMePage(ConversationInfo info) {
        Intent intent = new Intent(activity, AtMeActivity.class);
        startActivity(intent);
        messageManager.clearNoRead(info.getId());
    }

    /**
     * Any non-null bundle makes onActivityCreated hide the top bar.
     */
    public static ConversationFragment newInstance(Bundle bundle) {
        ConversationFragment f = new ConversationFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Without course info nothing opens. An empty chat id opens the large-course message page, and
     * otherwise the course chat opens.
     */
    private void openCourseInfo(ConversationInfo info) {
        ChatCourseInfo courseInfo = info.getChatCourseInfo();
        if (courseInfo == null)
            return;
        if (TextUtils.isEmpty(courseInfo.getChatid())) {
            Intent intent = new Intent(activity, LargeCourseMessageActivity.class);
            intent.putExtra("chatCourseInfo", courseInfo);
            startActivity(intent);
            return;
        }
        openCourseChatPage(courseInfo);
    }

    /**
     * The unread count is cleared by message species type, not by id, and only when there is
     * something unread.
     */
    private void openSystemWebPage(ConversationInfo info) {
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("useClientTool", 1);
        intent.putExtra("title", " ");
        intent.putExtra("url", ApiUrls.rankListUrl());
        startActivity(intent);

        if (info.getUnReadCount() > 0) {
            int type = info.getType();
            int noReadType = ConversationInfo.convertToMessageSpeciesType(type);
            messageManager.clearNoReadByType(noReadType);
        }
    }

    /**
     * Requests the page after those already held in searchedContacts, so pages follow one another
     * without a separate page counter. The loader is destroyed first so initLoader builds a new
     * one for the new url.
     */
    private void loadContactsPage(String keywords) {
        if (isLoadingContacts) {
            return;
        }
        isLoadingContacts = true;
        mLoaderManager.destroyLoader(LOADER_ID);
        int nextPage = searchedContacts.size() / PAGE_SIZE + 1; // 下一页
        String url = ApiUrls.searchUserWithCntUrl(keywords, nextPage, PAGE_SIZE);
        Bundle args = new Bundle();
        args.putString("url", url);
        mLoaderManager.initLoader(LOADER_ID, args, new ContactLoaderCallbacks());
    }

    /**
     * When the local cache returns more than 500 matches, those are returned alone. Otherwise,
     * type-1 contacts from ContactManager that match the keyword are tagged type 14. The ones not
     * already among the local matches are appended after them. For example, local matches [A, B]
     * and type-1 matches [B, C] give [A, B, C]. The timings go to the log only.
     */
    private List<ContactPersonInfo> searchContacts(String keywords) {
        long startTime = System.currentTimeMillis();
        List<ContactPersonInfo> searchResult = contactManager.search(keywords);

        // 超过500人直接使用本地搜索结果
        List<ContactPersonInfo> allResult = new ArrayList<>();
        if (searchResult.size() > 500) {
            allResult.addAll(searchResult);
        } else {
            long searchTime1 = System.currentTimeMillis();
            Log.i("ConversationFragment", "searchTime1:" + (searchTime1 - startTime));

            List<ContactPersonInfo> cloneSearchList = new ArrayList<>();
            if (searchResult != null) {
                cloneSearchList.addAll(searchResult);
            }
            List<ContactPersonInfo> noeGetList = ContactManager.getInstance(getContext()).getContactsByType(1);
            long searchTime2 = System.currentTimeMillis();
            Log.i("ConversationFragment", "searchTime2:" + (searchTime2 - searchTime1));

            List<ContactPersonInfo> extraMatches = new ArrayList<>();
            for (ContactPersonInfo noeGet : noeGetList) {
                if (noeGet.isSearchResult(keywords)) {
                    noeGet.setType(14);
                    // Uses ContactPersonInfo.equals. Removing the found item means a second equal
                    // entry in noeGetList is treated as new.
                    int index = cloneSearchList.indexOf(noeGet);
                    if (index < 0) {
                        extraMatches.add(noeGet);
                    } else {
                        cloneSearchList.remove(index);
                    }
                }
            }
            startTime = System.currentTimeMillis();
            Log.i("ConversationFragment", "searchTime3:" + (startTime - searchTime2));
            if (searchResult != null) {
                allResult.addAll(searchResult);
            }
            allResult.addAll(extraMatches);
        }
        Log.i("ConversationFragment", "searchTime4:" + (System.currentTimeMillis() - startTime));
        return allResult;
    }

    /**
     * Loads the next contact page for the keyword, hides the search-more footer and binds
     * load-more to the same keyword, so scrolling fetches further pages of this search.
     */
    private void startSearch(String keywords) {
        isSearchMode = true;

        listView.setHasMoreData(true);
        loadContactsPage(keywords);

        searchMoreView.setVisibility(View.GONE);
        listView.setLoadFooterState(false, null);
        listView.setLoadNextPageListener(new ContactListLoadMoreListener(this, keywords));
    }

    private void openLoginInfo(String uid) {
        Intent intent = new Intent(activity, LoginInfoActivity.class);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    /**
     * The system folder entry is appended to the list returned by getConversations before
     * matching, so it can match the keyword too. With no conversations, searchResults is left
     * untouched and no system entry is built.
     */
    private void filterConversations(String keywords) {
        List<ConversationInfo> conversationInfos = conversationManager.getConversations();
        if (conversationInfos.isEmpty()) {
            return;
        }
        ConversationInfo systemInfo = folderManager.buildSystemInfo(conversationInfos, pickerCallback == null);
        if (systemInfo != null) {
            conversationInfos.add(systemInfo);
        }
        for (ConversationInfo bean : conversationInfos) {
            addIfMatches(searchResults, bean, keywords);
        }
    }

    /**
     * The first call for a keyword starts the contact search. Later calls show the load footer. If
     * nothing is loading and the list is empty, they show the no-result tip, otherwise they hide
     * it. Each call ends by fetching attention states with an empty list.
     */
    private void refreshSearchResults(String keywords) {
        if (!isSearchMode) {
            listView.setLoadFooterState(false, null);
            startSearch(keywords);
        } else {
            listView.setLoadFooterState(true, null);
            if (listView.isLoading() || !conversations.isEmpty()) {
                noDataTip.setVisibility(View.GONE);
            } else {
                noListTipLayout.setVisibility(View.VISIBLE);
                noDataArrow.setVisibility(View.GONE);
                noDataTip.setText(com.fanzhou.R.string.common_no_search_result);
                noDataTip.setVisibility(View.VISIBLE);
            }
        }
        personLoader.fetchAttentionStates(null, new ArrayList(), new AdapterRefreshTask2(this));
    }

    public void clearUnreadBadge() {
        BadgeManager.getInstance(activity).clear();
    }

    public void refreshMessageState() {
        messageManager.refreshSpecies();
    }

    /**
     * A long press opens the settings of the list it is on; the message list itself has none, so
     * the press goes on to the sort page. The folder list overrides this.
     */
    public boolean openSettingsPage() {
        return false;
    }

    /**
     * Opens the conversation search page and always returns true.
     */
    public boolean openSearchPage() {
        Intent intent = new Intent(activity, ConversationSearchFragment.class);
        intent.putExtra(IntentExtras.extraFrom, IntentExtras.code17);
        FragmentStarter.startFragment(getContext(), intent);
        return true;
    }

    public void openEmailHome() {
        startActivity(new Intent(activity, EmailPullHomeActivity.class));
    }

    // 按当前搜索关键词重新加载会话列表
    public void reloadWithKeyword() {
        loadConversationsAsync(searchKeyword);
    }

    /**
     * Only isPaused changes. The lifecycle is untouched, so hidden tabs skip the permission flow.
     */
    @Override
    public void onPageHidden() {
        isPaused = true;
    }

    @Override
    public void onPageShown() {
        isPaused = false;
    }

    /**
     * The order matters here. conversations must exist before the adapter is built. The search
     * header is added before the contacts header so it sits above it. The existing long-click
     * listener is read before it is replaced, so the new one can hand presses on to it.
     * conversationManager.reload runs only after the adapter is attached.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        conversations = new ArrayList<ConversationInfo>();

        if (getArguments() != null) {
            topBar.setVisibility(View.GONE);
        }
        if (pickerCallback == null) {
            addSearchHeader();
            headerView = LayoutInflater.from(activity).inflate(R.layout.header_common_use2, null);
            TextView textView = headerView.findViewById(R.id.tv_content);
            textView.setText(getString(R.string.message_contact));

            CircleImageView iconCiv = headerView.findViewById(com.fanzhou.R.id.iv_icon);
            iconCiv.setImageResource(R.drawable.ic_message_contact);
            headerView.setOnClickListener(new ClearClickListener(this));
            addHeaderView(headerView);
        }
        adapter = new ConversationAdapter(activity, conversations);
        adapter.setActionCallback(this);
        adapter.setAttentionManager(personLoader); // 联系人加载管理器
        if (pickerCallback != null) {
            adapter.setPickMode(true);
        }

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ConversationItemClickListener2(this));
        AdapterView.OnItemLongClickListener superOnItemLongClickListener = listView.getOnItemLongClickListener();
        if (pickerCallback == null) {
            listView.setOnItemLongClickListener(new ConversationLongClickListener(this, superOnItemLongClickListener));
            listView.setOpenLongClickMod(true);
            listView.setHasMoreData(true);
            listView.setLoadFooterState(true, null);
            listView.setOnScrollListener(new ListScrollVisibilityListener(this));
        }

        topBar.setOnClickListener(new ScrollToTopClickListener2(this));

        if (pickerCallback == null) {
            secondaryLoadingView.setVisibility(View.VISIBLE);
        }

        titleText.setText(R.string.message_receive_data_message);

        conversationManager.reload();

        NoticeSendAuthManager.getInstance(activity).fetchAuthInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REFRESH) {
            if (resultCode == Activity.RESULT_OK) {
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_FOLDER_MEMBERSHIP) {
            // A missing result or conversation changes nothing. With "in" true the conversation
            // goes to the system folder and the list reloads. With false it goes to the root
            // folder without a reload here.
            if (resultCode == Activity.RESULT_OK && data != null) {
                ConversationInfo c = data.getParcelableExtra("conversationInfo");
                boolean in = data.getBooleanExtra("in", false);
                if (c == null) {
                    return;
                }
                if (in) {
                    folderManager.moveInfoToSystemFolder(c);
                    reloadWithKeyword();
                } else {
                    folderManager.moveInfoToRootFolder(c);
                }
            }
        }

    }

    /**
     * Managers and uiHandler are created before EventBus registration and the initial load,
     * because subscribers and tasks use them at once. cancelAll removes every notification this
     * app has posted.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = getActivity();
        mLoaderManager = getLoaderManager();

        contactManager = ContactCache.getInstance(activity);
        conversationManager = ConversationManager.getInstance(activity);
        messageManager = new MessageSpeciesManager(activity);
        personLoader = new AttentionManager(getContext());
        initFolderManager();

        NotificationManager manager = (NotificationManager) this.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();

        uiHandler = new ActivityMessageHandler(this);

        EventBus.getDefault().register(this);

        loadInitialData();
    }

    /**
     * No branch returns early, so the instrumentation exit call always pairs with the enter call.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.btnRight) { // 右上角+号菜单
            showMorePopup(v);

        } else if (v == leftButton) {

            activity.onBackPressed();
        } else if (v == toTopButton) {
            listView.setSelection(0);
        } else if (v.getId() == R.id.btnRight2) {
            openContacts();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * searchBar is inflated before bindViews, which sets its click listener. The search footer is
     * only inflated here and is added to the list by loadConversations in pick mode.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_message_merge, null);

        searchBar = (SearchBar) inflater.inflate(R.layout.search_bar_normal, null);
        searchBar.setMode(ThemeColors.getThemeMode());

        bindViews(contentView);
        searchFooter = inflater.inflate(com.fanzhou.R.layout.item_footer_conversation_search, null);
        searchMoreView = searchFooter.findViewById(com.fanzhou.R.id.vSearchMore);
        return contentView;
    }

    /**
     * Undoes the ThemeColors.register done in bindViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeColors.unregister(this);
    }

    /**
     * Undoes onAttach: it drops the pending load task, leaves EventBus and releases the attention
     * loader.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        conversationManager.setLoadTask((AsyncTask) null);

        EventBus.getDefault().unregister(this);
        personLoader.release();
    }

    /**
     * Ignored unless this fragment is the one the user can see, so only the visible tab scrolls.
     */
    @Subscribe
    public void onDoubleClickMessageIcon(DoubleClickMessageIconEvent event) {
        if (getUserVisibleHint()) {
            scrollToNextUnread();
        }
    }

    /**
     * Remove then send collapses repeated events into one pending list refresh.
     */
    @Subscribe
    public void onLoadPersonFinished(ContactAddFailedEvent event) {
        uiHandler.removeMessages(MSG_REFRESH_LIST);
        uiHandler.sendEmptyMessage(MSG_REFRESH_LIST);
    }

    /**
     * Closes any row left swiped open, so it is not shown open on return.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        listView.closeOpenedItems();
    }

    /**
     * Every resume reloads the list with the current keyword and may add the notification header.
     */
    @Override
    public void onResume() {
        super.onResume();

        isPaused = false;

        loadConversations(searchKeyword);
        showNotificationHeader();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Becoming visible reloads with the current keyword and fetches notice send permission again.
     */
    @Override
    public void onVisibilityChange(boolean isVisible) {
        if (isVisible) {
            loadConversations(searchKeyword);
            NoticeSendAuthManager.getInstance(activity).fetchAuthInfo();
        }
    }

    /**
     * Each call clears the pending flag, logs out the chat manager, clears the folder cache in the
     * background, refreshes message species and clears the badge. Then it starts the background
     * message fetch and loads the list. Folders are fetched again only when the static folder list
     * is null.
     */
    public void loadConversations(String keywords) {
        reloadPending = false;
        ChatManager.getInstance(activity).logout();
        removeFolderIds(activity);
        if ((pickerCallback != null) && firstResume) {
            listView.setPullRefreshEnabled(false);
            listView.addFooterView(searchFooter);
            listView.refreshFooterState();
        }
        refreshMessageState();
        clearUnreadBadge();
        messageManager.fetchInBackground(); // 刷新消息

        if (ConversationFolderManager.itemList == null) {
            folderManager = ConversationFolderManager.getInstance(activity);
            folderManager.loadFoldersFromServer();
        }

        loadConversationsAsync(keywords);

        if (firstResume) {
            firstResume = false;
            findSearchHeaderIndex();
        }
    }

    /**
     * Returns without any deferral when images are loading or the view is gone. For example, a
     * call 150 ms after the last refresh is within 300 ms, so one MSG_REFRESH_LIST is scheduled
     * 200 ms later, replacing any pending one. In pick mode an empty keyword loads nothing. The
     * default title is read here, on the calling thread, and handed to the task.
     */
    public void loadConversationsAsync(String keywords) {
        if (ImageLoader.isLoadingImage(getContext())) {
            return;
        }
        if (listView == null) {
            return;
        }

        // 正在刷新或距上次刷新不足300ms时，延迟200ms再刷新
        if (isRefreshing || System.currentTimeMillis() - lastRefreshTime < 300) {
            uiHandler.removeMessages(MSG_REFRESH_LIST);
            uiHandler.sendEmptyMessageDelayed(MSG_REFRESH_LIST, 200);
            return;
        }
        if (pickerCallback != null) {
            if (TextUtils.isEmpty(keywords)) {
                return;
            }
        }
        String defaultTitle = getString(R.string.message_other_people_use);
        new ConversationLoadTask(this, keywords, defaultTitle).executeOnExecutor(defaultExecutor);
    }

    /**
     * Runs on the posting thread, which need not be the main thread, so the UI work goes through
     * uiHandler. EventBus allows cancelling delivery only from a POSTING-mode handler while the
     * event is being delivered. The cancel here keeps lower-priority subscribers from receiving
     * the event outside pick mode, and the try only logs a failure.
     */
    @Subscribe(priority = 10, threadMode = ThreadMode.POSTING)
    public void updateConversation(ConversationChangedEvent event) {
        uiHandler.post(new InitRunnable(this));
        // 非选择模式下拦截事件，不再向后传递
        if (pickerCallback == null) {
            try {
                EventBus.getDefault().cancelEventDelivery(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Waits 500 ms, restarted on each event, so a burst of info changes triggers one unread
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateConversationInfo(ConversationInfoChangedEvent event) {
        uiHandler.removeMessages(MSG_REFRESH_UNREAD);
        uiHandler.sendEmptyMessageDelayed(MSG_REFRESH_UNREAD, 500L);
    }

    /**
     * Must run before the contacts header is added so the search bar is the first header.
     */
    public void addSearchHeader() {
        searchBar.setSearchText(getString(R.string.pcenter_message_search));

        listView.addHeaderView(searchBar);
    }

    // 显示通知提示
    public void showNotificationHeader() {
        if (notificationHeaderAdded || pickerCallback != null || NotificationSettings.isNotificationEnabled(getContext())) {
            return;
        }

        ConversationNotificationHeaderView view = new ConversationNotificationHeaderView(getContext());
        listView.addHeaderView(view);

        notificationHeaderAdded = true;
        // 把通讯录入口重新添加到通知提示之后
        if (headerView != null) {
            listView.removeHeaderView(headerView);
            addHeaderView(headerView);
        }
        view.actionView.setOnClickListener(new RemoveHeaderListener(this, view));

        view.closeView.setOnClickListener(new HideHeaderListener(this, view));
    }

    public void openGroupNameEdit() {
        Intent intent = new Intent(activity, GroupNameEditActivity.class);
        startActivity(intent);
    }

    @Override
    public void onThemeChanged() {
        applyTheme();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Also called by loadConversations whenever the static folder list is null.
     */
    public void initFolderManager() {
        folderManager = ConversationFolderManager.getInstance(activity);
        folderManager.loadFoldersFromServer();
    }

    /**
     * The extras go inside a nested "args" bundle. Unread counts are cleared by species type right
     * after the page is started.
     */
    private void openCommentValidateForResult(ConversationInfo info) {
        Intent intent = new Intent(getActivity(), CommentValidateMsgActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_FROM, 1);
        bundle.putInt("unReadAttachCount", info.getUnReadCount());
        intent.putExtra("args", bundle);
        startActivityForResult(intent, REQUEST_COMMENT_VALIDATE);
        if (info.getUnReadCount() > 0) {
            messageManager.clearNoReadByType(ConversationInfo.convertToMessageSpeciesType(info.getType()));
        }
    }

    private void openReplyMe(ConversationInfo info) {
        Intent intent = new Intent(activity, ReplyMeAndMyReplyActivity.class);
        intent.putExtra("isShowTopBar", true);
        startActivity(intent);
        if (info.getUnReadCount() > 0) {
            messageManager.clearNoReadByType(ConversationInfo.convertToMessageSpeciesType(info.getType()));
        }
    }

    private void openApproval(ConversationInfo info) {
        Intent intent = new Intent(activity, ApprovalFragment.class);
        FragmentStarter.startFragment(getContext(), intent);
    }

    /**
     * Folder rows (type 21) must carry a FolderCache tag. The system message folder reloads
     * through loadFolderCache, and other folders through loadFolderContent. Any other row is
     * marked read in the IM client only if a conversation with that id exists, and only then does
     * the list reload.
     */
    @Override
    public void onMarkAsRead(ConversationInfo info) {
        if (info.getType() == 21) {
            ConversationFolderManager.FolderCache folderCache = (ConversationFolderManager.FolderCache) info.getTagObj();
            if ("SYSTEM_MSG_FOLDER".equals(info.getId())) {
                loadFolderCache(folderCache);
            } else {
                loadFolderContent(folderCache);
            }
        } else {
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(info.getId());
            if (conversation != null) {
                conversationManager.markAsRead(conversation);
                reloadWithKeyword();
            }
        }
    }

    /**
     * A folder row opens folder editing, but only if it has a FolderCache tag. Any other row opens
     * the move dialog with current folder id "0". The swiped row is closed in both cases.
     */
    @Override
    public void onEditFolder(ConversationInfo info) {
        if (info.getType() == 21) {
            ConversationFolderManager.FolderCache folderCache = (ConversationFolderManager.FolderCache) info.getTagObj();
            if (folderCache != null) {
                Intent intent = new Intent(activity, CreateConversationFolderActivity.class);
                intent.putExtra("conversationFolder", folderCache.folder);
                startActivity(intent);
            }
            listView.closeOpenedItems();
        } else {
            Intent intent = new Intent(activity, MoveConversationFolderActivity.class);
            intent.putExtra("conversationInfo", info);
            intent.putExtra("curFolderId", "0");
            startActivity(intent);
            listView.closeOpenedItems();
        }
    }

    /**
     * Inserts at index 0 so the entry is listed first.
     */
    public void addSearchResult(ConversationInfo info) {
        searchResults.add(0, info);
    }

    /**
     * Types 1, 2 and 11 update through ChatManager. A folder (type 21) hands off to folderManager
     * with a callback and returns without closing the row or reloading. Every other type only
     * closes the swiped row and reloads.
     */
    public void updateConversationState(ConversationInfo info) {
        if (info.getType() != 1 && info.getType() != 2 && info.getType() != 11) {
            if (info.getType() == 21) {
                folderManager.updateFolderState(info.getId(), new FolderUpdateCallback(this));
                return;
            }
        } else {
            ChatManager.updateConversationState(getContext(), info.getId());
        }
        listView.closeOpenedItems();
        reloadWithKeyword();
    }

    // 按会话类型打开对应页面
    public void openConversation(ConversationInfo info) {
        if (CommonUtils.isFastClick(1000L)) {
            return;
        }
        if (!TextUtils.isEmpty(searchKeyword)) {
            ChoiceListener callback = this.pickerCallback;
            if (callback != null) {
                callback.recordInputKeyword();
            }
        }
        int type = info.getType();
        if (type == 3) {
            openNoticeList();
        } else if (type == 1 || type == 17) {
            Intent intent = new Intent(activity, ChattingActivity.class);
            intent.putExtra("imUsername", info.getId());
            intent.putExtra(IntentExtras.extraFrom, IntentExtras.code17);
            startActivity(intent);
        } else if (type == 2) {
            Intent intent = new Intent(activity, ChattingActivity.class);
            intent.putExtra("imGroupName", info.getId());
            intent.putExtra(IntentExtras.extraFrom, IntentExtras.code17);
            startActivity(intent);
        } else if (type == 4) {
            openSubmittedHomeworkList();
        } else if (type == 6) {
            openHomeworkList();
        } else if (type == 7) {
            openGroupMessages();
        } else if (type == 8 || type == 16 || type == 27 || type == 28 || type == 29) {
            openLoginInfo(info.getId());
        } else if (type == 9) {
            openAtMePage(info);
        } else if (type == 10) {
            openMessageSpeciesDetail(info);
        } else if (type == 11) {
            openCourseInfo(info);
        } else if (type == 12) {
            openReplyMe(info);
        } else if (type == 13) {
            openContacts();
        } else if (type == 14) {
            openSystemWebPage(info);
        } else if (type == 15) {
            openEmailHome();
        } else if (type == 18) {
            openCommentList(info);
        } else if (type == 20) {
            openMessageSpeciesList(info);
        } else if (type == 21) {
            openConversationFolder(((ConversationFolderManager.FolderCache) info.getTagObj()).folder);
        } else if (type == 22) {
            startActivity(new Intent(activity, RemindBoxActivity.class));
        } else if (type == 23) {
            openCourseMissionList();
        } else if (type == 24) {
            openCommentValidateForResult(info);
        } else if (type == 25) {
            openApproval(info);
        } else if (type == 26) {
            openMessageCenter();
        }
        reloadWithKeyword();
    }

    /**
     * Does nothing unless the row carries a MessageSpecies as its second tag.
     */
    private void openMessageSpeciesList(ConversationInfo info) {
        MessageSpecies species = (MessageSpecies) info.getTagObj2();
        if (species == null) {
            return;
        }
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("useClientTool", species.getToolbarType());
        intent.putExtra("title", "");
        intent.putExtra("url", species.getMessageListUrl());
        startActivity(intent);
    }

    /**
     * Folders and conversations get different confirmation texts and different delete listeners.
     * Nothing is deleted until the positive button is pressed.
     */
    @Override
    public void onDeleteRequested(ConversationInfo info) {
        if (info.getType() == 21) {
            String message = getString(R.string.comment_delete_folder_message);
            new CustomDialog(activity).setMessage(message)
                    .setNegativeButton(getString(R.string.comment_cancle), null)
                    .setPositiveButton(getString(R.string.common_delete), new DeleteFolderListener(this, info)).show();
            return;
        }
        new CustomDialog(activity).setMessageRes(R.string.conversation_delete)
                .setNegativeButton(getString(R.string.comment_cancle), null)
                .setPositiveButton(getString(R.string.common_delete), new ConversationDeleteListener2(this, info)).show();
    }

    /**
     * Needs searchBar already inflated. Pull-to-refresh is enabled only outside pick mode.
     * applyTheme runs after all views are found, then the fragment registers for theme changes.
     */
    private void bindViews(View view) {
        titleText = findView(view, R.id.tvTitle);
        titleText.setText(activity.getResources().getString(R.string.message_communication));
        topBar = findView(view, com.fanzhou.R.id.top);
        listView = findView(view, R.id.lvMessage);
        noListTipLayout = findView(view, R.id.vg_no_list_tip);
        noDataArrow = findView(view, R.id.v_no_data_arrow);
        noDataTip = findView(view, R.id.tv_no_data_tip);
        container = findView(view, R.id.contaier);
        listView.setSwipeMode(SwipeListView.SWIPE_MODE);
        secondaryLoadingView = view.findViewById(R.id.viewLoading);
        loadingView2 = view.findViewById(R.id.viewLoading2);
        toTopButton = findView(view, R.id.to_top);
        loadingText = findView(loadingView2, R.id.tvLoading);
        leftButton = findView(view, R.id.btnLeft);
        leftButton.setVisibility(View.GONE);
        rightButton = findView(view, R.id.btnRight);
        leftButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        if (pickerCallback == null) {
            listView.enablePullRefresh();
            listView.setOnRefreshListener(new ConversationRefreshListener(this));
        }
        searchBar.setOnClickListener(new OpenConversationSearchListener(this));
        toTopButton.setOnClickListener(this);
        progressBar = findView(view, R.id.pbLoadingTitle);
        progressBar.setVisibility(View.VISIBLE);
        applyTheme();
        ThemeColors.register(this);
    }

    public void addHeaderView(View view) {
        listView.addHeaderView(view);
    }

    /**
     * The return type is inferred from the assignment target, so no cast is written at the call
     * site. A wrong target type fails at run time.
     */
    public <T extends View> T findView(View view, int id) {
        return ViewFinder.find(view, id);
    }

    private void openConversationFolder(ConversationFolder folder) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("folder", folder);
        Intent intent = new Intent(activity, ConversationListInFolderActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The removed item is matched by reference. Type 17 rows are dropped before the cache is
     * saved, and extraConversations are added back only for display. For example, list [A type 1,
     * B type 17, C type 2] with C removed saves [A] to the cache and shows [A] plus the extras.
     */
    @Override
    public void onRemoveConversation(ConversationInfo info) {
        listView.closeOpenedItems();
        conversationManager.deleteConversation(info);
        List<ConversationInfo> list = new ArrayList<>();
        for (int i = 0; i < conversations.size(); i++) {
            ConversationInfo conversation = conversations.get(i);
            if (conversation.getType() != 17 && conversation != info) {
                list.add(conversation);
            }
        }
        conversationManager.updateCache(list);
        List<ConversationInfo> extras = extraConversations;
        if (extras != null) {
            list.addAll(extras);
        }
        conversations.clear();
        conversations.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private void openCourseChatPage(ChatCourseInfo courseInfo) {
        Intent intent = new Intent(activity, CourseChatActivity.class);
        intent.putExtra(IntentExtras.extraFrom, IntentExtras.code17);
        intent.putExtra("chatCourseInfo", courseInfo);
        // Concatenation turns the chat id into a String extra.
        intent.putExtra("imGroupName", "" + courseInfo.getChatid());
        startActivity(intent);
    }

    /**
     * Every keyword change leaves search mode and unbinds load-more. A non-empty keyword starts a
     * conversation search on searchExecutor. An empty one clears the contact caches and the list
     * and re-enables load-more.
     */
    @Override
    public void updateKeyword(String keywords) {
        searchKeyword = keywords;
        isSearchMode = false;
        listView.setLoadNextPageListener(null);
        listView.setHasMoreData(false);
        noDataTip.setVisibility(View.GONE);
        noListTipLayout.setVisibility(View.GONE);
        searchMoreView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(keywords)) {
            new ConversationSearchTask(this, keywords).executeOnExecutor(searchExecutor);
            searchFooter.setOnClickListener(new GroupInfoClickListener(this));
        } else {
            contactCache.clear();
            searchedContacts.clear();
            conversations.clear();
            listView.setHasMoreData(true);
            listView.resetLoadMore();
            adapter.notifyDataSetChanged();
        }
    }

    private void openMessageSpeciesDetail(ConversationInfo info) {
        Bundle extras = new Bundle();
        extras.putString("messageSpeciesId", info.getId());
        extras.putString("title", info.getTitle());
        Intent intent = new Intent(activity, MessageMergeFragment.class);
        intent.putExtras(extras);
        FragmentStarter.startFragment(getContext(), intent);
    }

    /**
     * Only person rows, types 1 and 17, open a profile. Other avatars do nothing.
     */
    @Override
    public void onAvatarClicked(ConversationInfo info) {
        if (info.getType() == 1 || info.getType() == 17) {
            openLoginInfo(info.getId());
        }
    }

    /**
     * Runs the cache clearing task on defaultExecutor.
     */
    private void removeFolderIds(Context context) {
        new CacheClearTask(this).executeOnExecutor(defaultExecutor);
    }

    /**
     * A null folder, a null list or an empty list starts no task.
     */
    public void loadFolderCache(ConversationFolderManager.FolderCache folderCache) {
        if (folderCache == null || folderCache.conversionInfoList == null || folderCache.conversionInfoList.isEmpty()) {
            return;
        }
        new FolderConversationIdsTask(this, folderCache).executeOnExecutor(loadExecutor);
    }

    /**
     * Null entries are skipped rather than tested.
     */
    private void addIfMatches(List<ConversationInfo> results, ConversationInfo bean, String keywords) {
        if (bean == null) {
            return;
        }
        if (matchesKeyword(bean, keywords)) {
            results.add(bean);
        }
    }

    /**
     * An empty keyword matches everything. Otherwise the title must contain the keyword,
     * case-sensitively, so "Lab" matches "Physics Lab" but not "physics lab". A null title never
     * matches a non-empty keyword.
     */
    private boolean matchesKeyword(ConversationInfo bean, String keywords) {
        if (!TextUtils.isEmpty(keywords) && (bean.getTitle() == null || !bean.getTitle().contains(keywords))) {
            return false;
        }
        return true;
    }

    /**
     * Each contact's uid must be non-null, since equals is called on it. The uid check is a nested
     * loop, so the cost grows with page size times cache size.
     */
    private void addContacts(List<ContactPersonInfo> contacts) {
        searchedContacts.addAll(contacts);

        for (ContactPersonInfo contact : contacts) {
            boolean matched = false;
            for (ContactPersonInfo c : contactCache) {
                if (contact.getUid().equals(c.getUid())) {
                    matched = true;
                    break;
                }
            }

            if (!matched) {
                contact.setType(11);
                contactCache.add(contact);
            }
        }
    }

    private void openCommentList(ConversationInfo info) {
        Intent intent = new Intent(activity, CommentValidateMsgActivity.class);
        startActivity(intent);
        int type = info.getType();
        if (info.getUnReadCount() > 0) {
            messageManager.clearNoReadByType(ConversationInfo.convertToMessageSpeciesType(type));
        }
    }

    /**
     * The conversation option is listed first only when AppConfig enables it, so the menu has two
     * or three items. The negative offsets move the drop-down 4 dp left and 6 dp up from the
     * button.
     */
    public void showMorePopup(View view) {
        String[] moreItems;
        if (AppConfig.showConversationOption) {
            moreItems = new String[]{getString(R.string.pcenter_message_conversation), getString(R.string.public_new_folder), getString(com.fanzhou.R.string.common_batch_edit)};
        } else {
            moreItems = new String[]{getString(R.string.public_new_folder), getString(com.fanzhou.R.string.common_batch_edit)};
        }
        new PopupMenu()
                .setItems(Arrays.asList(moreItems))
                .setBackground(getResources().getDrawable(com.fanzhou.R.mipmap.cl_toolbar_menu_background_r20dp))
                .setOnMenuItemClickListener(new ConversationMenuClickListener(this))
                .showAsDropDown(rightButton, -DimensionUtil.dpToPx(getContext(), 4.0f), -DimensionUtil.dpToPx(getContext(), 6.0f), Gravity.BOTTOM | Gravity.END);
    }

    @Override
    public void onOpenSortPage(ConversationInfo info) {
        openSortConversationPage();
        // Called after the sort page is started.
        listView.closeOpenedItems();// 关闭滑动列表
    }

    @Override
    public void onValidateFriend(ConversationInfo conversationInfo, boolean inAddContact) {
        // The last argument is the negation of inAddContact.
        ValidateFriendActivity.start(getActivity(), 3, conversationInfo.getId(), !inAddContact);
    }

    @Override
    public void onFolderSelected(ConversationFolder folder) {
        openConversationFolder(folder);
    }

    /**
     * A null folder, a null list or an empty list starts no task.
     */
    public void loadFolderContent(ConversationFolderManager.FolderCache folderCache) {
        if (folderCache == null || folderCache.conversionInfoList == null || folderCache.conversionInfoList.isEmpty()) {
            return;
        }
        new FolderConversationsLoadTask(this, folderCache).executeOnExecutor(loadExecutor);
    }

    // 将联系人转换为会话，已在搜索结果中的单聊会话跳过
    private List<ConversationInfo> buildContactConversations(List<ContactPersonInfo> conversationInfos) {
        List<String> searchResultIds = new ArrayList<String>();
        if (searchResults != null && !searchResults.isEmpty()) {
            for (int i = 0; i < searchResults.size(); i++) {
                ConversationInfo conv = searchResults.get(i);
                int type = conv.getType();
                if (type == 1) {
                    searchResultIds.add(conv.getId());
                }
            }
        }

        List<ConversationInfo> data = new ArrayList<ConversationInfo>();
        for (int i = 0; i < conversationInfos.size(); ++i) {
            ContactPersonInfo info = conversationInfos.get(i);

            if (searchResultIds.contains(info.getUid())) {
                continue;
            }

            ConversationInfo conv = conversationManager.createConversation(info);
            if (conv != null) {
                data.add(conv);
            }
        }
        return data;
    }

    /**
     * Must be called before onCreateView, because bindViews and onActivityCreated read the field.
     */
    @Override
    public void setChoiceListener(ChoiceListener callback) {
        this.pickerCallback = callback;
    }

    /**
     * Collects every conversation id and asks ContactFlowerLoader to load flower data for them
     * into a list load task. A null or empty list does nothing.
     */
    public void markConversationsRead(List<ConversationInfo> conversations) {
        if (conversations == null || conversations.isEmpty()) {
            return;
        }
        List<String> uidList = new ArrayList<>();
        for (int i = 0; i < conversations.size(); i++) {
            ConversationInfo info = conversations.get(i);
            uidList.add(info.getId());
        }
        if (uidList.isEmpty()) {
            return;
        }
        ContactFlowerLoader loader = new ContactFlowerLoader(activity);
        loader.setUids(uidList);
        loader.loadFlowers(new ContactListLoadTask(this));
    }

    @Override
    public void onListEmpty() {

    }

    @Override
    public void onItemSelected(ConversationInfo conversation) {

    }

    /**
     * Handles results from the single contact-page loader. Each finished load destroys the loader
     * so the next page builds a fresh one.
     */
    private final class ContactLoaderCallbacks implements LoaderManager.LoaderCallbacks<TDataList<ContactPersonInfo>> {
        public ContactLoaderCallbacks() {
        }

        @Override
        public void onLoadFinished(Loader<TDataList<ContactPersonInfo>> loader, TDataList<ContactPersonInfo> result) {
            mLoaderManager.destroyLoader(LOADER_ID);

            // Cleared before the result check, so a failed page does not block later requests.
            isLoadingContacts = false;

            // Only result code 1 updates the data. For example, with a total of 45, pages of 20,
            // 20 and 5 bring searchedContacts to 45, and load-more turns off.
            if (result.getResult() == 1) {
                totalContactCount = result.getData().getAllCount();
                addContacts(result.getData().getList());

                reloadWithKeyword();

                if (searchedContacts.size() >= totalContactCount) {
                    listView.setHasMoreData(false);
                } else {
                    listView.setHasMoreData(true);
                }
            }
        }

        @Override
        public Loader<TDataList<ContactPersonInfo>> onCreateLoader(int id, Bundle args) {
            // Any other id gets null.
            if (id == LOADER_ID) {
                return new DataListLoader<ContactPersonInfo>(activity, args, ContactPersonInfo.class, false);
            }
            return null;
        }

        @Override
        public void onLoaderReset(Loader<TDataList<ContactPersonInfo>> loader) {
        }
    }

    // ---- accessors for the pieces taken out of this class ----

    public static ContactPersonManager getContactLoader(ConversationFragment owner) {
        // These static helpers let the separate task and listener classes call private methods and
        // read fields of a given fragment.
        return ContactPersonManager.getInstance(owner.activity);
    }

    public static List<ConversationInfo> getExtraConversations(ConversationFragment owner) {
        return owner.extraConversations;
    }

    public static MessageSpeciesManager getMessageManager(ConversationFragment owner) {
        return owner.messageManager;
    }

    public static ImageView getToTopButton(ConversationFragment owner) {
        return owner.toTopButton;
    }

    public static void setExtraConversations(ConversationFragment owner, List<ConversationInfo> value) {
        owner.extraConversations = value;
    }

    public static void loadContactsFor(ConversationFragment owner, String keywords) {
        owner.loadContactsPage(keywords);
    }

    public static void filterConversationsFor(ConversationFragment owner, String keywords) {
        owner.filterConversations(keywords);
    }

    public static List<ConversationInfo> buildContactConversationsFor(ConversationFragment owner, List<ContactPersonInfo> contacts) {
        return owner.buildContactConversations(contacts);
    }

    public static boolean isSearchModeFor(ConversationFragment owner) {
        return owner.isSearchMode;
    }

    public static void requestAccountsFor(ConversationFragment owner) {
        owner.requestAccountsPermission();
    }

    public static void syncConversationsFor(ConversationFragment owner) {
        owner.syncConversations();
    }

    public static void refreshSearchFor(ConversationFragment owner, String keywords) {
        owner.refreshSearchResults(keywords);
    }

    public static List<FriendFlowerData> getFlowerList(ConversationFragment owner) {
        return owner.flowerDataList;
    }

    public static void setCachedFlowers(ConversationFragment owner, List<?> flowers) {
        // Unchecked cast: element types are not checked here, so a list of another type fails only
        // when an element is read.
        owner.flowerDataList = (List<FriendFlowerData>) flowers;
    }

    public static void openContactsFor(ConversationFragment owner) {
        owner.openContacts();
    }

    public static void startSearchFor(ConversationFragment owner, String keywords) {
        owner.startSearch(keywords);
    }

    public static void refreshAdapter(ConversationFragment owner) {
        owner.notifyAdapterChanged();
    }

    public static void openSortConversationFor(ConversationFragment owner) {
        owner.openSortConversationPage();
    }

    public static List<ContactPersonInfo> searchContactsFor(ConversationFragment owner, String keywords) {
        return owner.searchContacts(keywords);
    }

    /**
     * Appends each result that passes the keyword check to the owner's searchResults. Null entries
     * are skipped.
     */
    public static void addSearchResultsFor(ConversationFragment owner, List<ConversationInfo> results, String keywords) {
        for (ConversationInfo bean : results) {
            owner.addIfMatches(owner.searchResults, bean, keywords);
        }
    }

    /**
     * True once the fragment has no activity, its activity is finishing, or it is detached.
     */
    public boolean isFinishing() {
        return getActivity() == null || getActivity().isFinishing() || isDetached();
    }
}
