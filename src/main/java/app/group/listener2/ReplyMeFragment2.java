/*
 * onAttach keeps the activity and the loader manager; onCreateView reads "from" and
 * "searchContent" and builds the list in initView, whose startRefresh sets off the first load.
 * Loads come from RefreshListener or loadNextPage into loadReplyList, which builds the next page's
 * URL, and ReplyLoaderCallbacks merges each page into replyList, the list the adapter shows. Reply
 * taps reach handleReplyClick through listener classes in this package, and it opens a web page, a
 * topic, a note, a notice or a group discussion according to the reply's kind. onActivityResult
 * removes rows that the opened page reports as deleted and starts a background delete of the
 * matching message.
 */
package app.group.listener2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.datalist.IntentExtras;
import app.group.listener.TopicManager;
import app.group.reply.TopicListLoader;
import app.search.BaseFragment;
import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ReplyMe;
import com.elnoren.mobile.group.SubjectReplyMe;
import com.elnoren.mobile.group.TTopicDataList;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.bean.TopicArgsBean;
import com.elnoren.mobile.group.ui.PariseListActivity;
import com.elnoren.mobile.group.ui.ReplyMeSearcherActivity;
import com.elnoren.mobile.group.ui.TopicBodyActivity;
import com.elnoren.mobile.group.ui.ViewTopicListFooter;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.mobile.notify.ui.NoticeBodyActivity;
import com.elnoren.mobile.search.widget.SearchBar;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.widget.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment listing replies to the current account, either as a normal list with a search bar and a
 * praise header, or, when "from" is FROM_SEARCH, as search results with keyword highlighting and
 * no header.
 */
public class ReplyMeFragment2 extends BaseFragment {
    /**
     * Each request code has its own branch in onActivityResult: topic bodies, notes, notices and
     * group discussions.
     */
    public static final int REQUEST_TOPIC_BODY = 17;
    public static final int REQUEST_NOTE = 18;
    public static final int REQUEST_NOTICE = 19;
    public static final int REQUEST_TOPIC_REPLY = 20;

    public static final int FROM_SEARCH = 1;
    /**
     * LOADER_REPLY and FROM_SEARCH share the value 1 but belong to different namespaces: one is a
     * loader id, the other a launch mode read from the "from" argument.
     */
    public static final int LOADER_REPLY = 1;
    public static final int LOADER_HEADER = 2;
    /**
     * Rows asked for per page, sent in the list URL.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Cleared after the single pop it asks for in onResume.
     */
    public boolean needPopBack = false;
    public Button rightButton2;
    public Button rightButton;

    public Button leftButton;
    public TextView titleView;

    /**
     * The adapter is built on this same list object, so changes made here appear after
     * notifyDataSetChanged.
     */
    public List<ReplyMe> replyList;
    public ViewTopicListFooter footer;
    /**
     * Replaced on every successful refresh, so its reply listener is attached again through
     * setAdapterCallback.
     */
    public GroupMenuHandler adapter;

    /**
     * Set in onAttach and used for inflating, intents, sizes and strings.
     */
    public Activity activity;
    public LoaderManager mLoaderManager;

    public PullToRefreshListView listView;
    public View loadingView;
    public View reloadView;
    public TextView loadingText;
    public RelativeLayout noListTipLayout;
    public TextView noDataText;
    public ImageView noDataImage;
    public View headerView;
    public View headerDivider;
    public TextView readCountView;
    public View searchHeaderView;
    /**
     * Set by RefreshListener, read by the load callbacks to replace rows rather than append them,
     * and cleared once each result is handled.
     */
    public boolean refreshing;
    /**
     * 0 when the argument is absent, which selects the normal list mode.
     */
    public int from;
    /**
     * Sent with every list request, null or not; in search mode it also drives the highlighting
     * and fetchTopicInfo.
     */
    public String searchContent;
    /**
     * Taken from the first page of a refresh only.
     */
    public int totalCount;
    /**
     * Number of the last page received, 0 before any load; loadReplyList turns it into the page to
     * request.
     */
    public int pageIndex;

    @NBSInstrumented
    private final class ReplyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // One listener type serves the back button, the reload view and the search bar header,
            // told apart by view id.
            int id = view.getId();
            if (id == R.id.btnLeft) {
                getActivity().onBackPressed();
            } else if (id == R.id.viewReload) {
                // The reload view is hidden and startRefresh sets off a new first-page load.
                reloadView.setVisibility(View.GONE);
                listView.startRefresh();
            } else if (id == com.fanzhou.R.id.searchBar) {
                startSearchActivity();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * A pull to refresh resets pageIndex to 0, so loadReplyList requests page 1 and the list is
     * replaced rather than appended.
     */
    private final class RefreshListener implements PullToRefreshListView.OnRefreshListener {
        @Override
        public void onRefresh() {
            refreshing = true;
            pageIndex = 0;
            loadReplyList();
        }
    }

    private class ReplyLoaderCallbacks implements LoaderManager.LoaderCallbacks<TTopicDataList<ReplyMe>> {
        @Override
        public Loader<TTopicDataList<ReplyMe>> onCreateLoader(int id, Bundle args) {
            // Only the reply id has a loader; any other id gets null.
            if (id == LOADER_REPLY) {
                return new TopicListLoader<ReplyMe>(getActivity(), args, ReplyMe.class,false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TTopicDataList<ReplyMe>> loader, TTopicDataList<ReplyMe> result) {
            // The loader is destroyed once its result is read, so that the next initLoader call
            // with the same id builds a new loader for the new URL instead of redelivering the
            // cached result.
            mLoaderManager.destroyLoader(LOADER_REPLY);
            // The footer's loading state ends before the result is examined, on success and
            // failure alike.
            footer.resetLoading();

            // 1 is the success code; anything else takes the error branch.
            if (result.getResult() == 1) {

                // Storing the server's page number lets loadReplyList ask for page + 1 next time.
                // For example, after page 2 arrives, the next load requests page 3.
                pageIndex = result.getData().getPage();
                // The praise header exists only in normal mode and stays hidden until the first
                // successful page.
                if (from != FROM_SEARCH && headerView != null) {
                    headerView.setVisibility(View.VISIBLE);
                }

                // On a refresh the list and adapter are rebuilt, and totalCount is taken from this
                // first page only.
                if (replyList == null || refreshing) {
                    // For example, an allCount of 57 stays in totalCount until the next refresh,
                    // however many later pages arrive.
                    totalCount = result.getData().getAllCount();
                    replyList = new ArrayList<>();
                    adapter = new GroupMenuHandler(activity, replyList);
                    if (from == FROM_SEARCH) {
                        adapter.setSearchKeyword(searchContent);//产生笔记和课程搜索关键字高亮显示效果
                    }
                    // A new adapter has no reply listener yet, so it is attached before the
                    // adapter is set on the list.
                    setAdapterCallback();
                    listView.setAdapter(adapter);
                }

                // A null page list leaves the rows as they were, while the empty tip and footer
                // checks below still run.
                List<ReplyMe> dataList = result.getData().getList();

                if (dataList != null) {
                    // The list was just recreated, so clearing it again only matters if the
                    // adapter was not rebuilt. The clear keeps the refresh from appending onto old
                    // rows.
                    if (refreshing) {
                        replyList.clear();
                    }
                    // For example, with 20 rows shown and a next page of 20, the list holds 40
                    // after this.
                    replyList.addAll(dataList);
                    adapter.notifyDataSetChanged();
                }

                if (replyList.size() > 0) {
                    noListTipLayout.setVisibility(View.GONE);
                } else {
                    // In search mode an empty result keeps the no-data tip hidden.
                    if (from != FROM_SEARCH) {
                        noListTipLayout.setVisibility(View.VISIBLE);
                    }
                }
                
                // On the last page the footer shows its "no more" text only when rows exist, so an
                // empty list shows no footer text at all.
                if (result.getData().getPage() >= result.getData().getPageCount()) {
                    // For example, page 3 of a pageCount of 3 with 45 rows shown sets (false,
                    // true), while page 2 of 3 sets (true, false).
                    if (replyList.isEmpty()) {
                        footer.setFooterState(false,false);
                    } else {
                        footer.setFooterState(false,true);
                    }
                } else {
                    footer.setFooterState(true,false);
                }
            } else {
                // A failed next-page load steps pageIndex back so the same page is requested again.
                if (!refreshing) {
                    // For example, loadReplyList raised pageIndex from 2 to 3; a failure brings it
                    // back to 2, so the next load asks for page 3 again.
                    pageIndex--;
                }
                // The reload view appears only when nothing is on screen. A failed next-page load
                // keeps the rows already shown and only raises a toast.
                if (replyList == null || replyList.size() <= 0) {
                    reloadView.setVisibility(View.VISIBLE);
                }
                // The server's message is shown when it has one, otherwise a generic error string.
                String errorInfo = result.getErrorMsg();
                if (StringUtils3.isEmpty(errorInfo)) {
                    errorInfo = activity.getString(R.string.exception_data_get_error);
                }
                ToastUtils2.showText(getActivity(), errorInfo);
            }
            // Cleared on both outcomes, so a failed refresh does not make the next page load wipe
            // the list.
            refreshing = false;
            // onRefreshComplete is called only while the list shows its refresh state, so
            // next-page loads leave the list alone.
            if (listView.isRefreshing()) {
                listView.onRefreshComplete();
            }
        }

        @Override
        public void onLoaderReset(Loader<TTopicDataList<ReplyMe>> loader) {
        }
    }

    private void setAdapterCallback() {
        // Called after every adapter rebuild; the listener is given this fragment.
        adapter.setReplyClickListener(new ReplyMeClickListener3(this));
    }

    /**
     * The "from" and "searchContent" fields must already be read from the arguments, because both
     * the title bar and the header setup depend on them.
     */
    private void initView(View rootView) {
        // The title bar is shown when there are no arguments or no "isShowTopBar" entry.
        boolean isShowTopBar = true;
        if (getArguments() != null) {
            isShowTopBar = getArguments().getBoolean("isShowTopBar", true);
        }
        if (isShowTopBar) {
            // In search mode the title bar is hidden even when isShowTopBar is true, though its
            // buttons below are still wired.
            if (from != FROM_SEARCH) {
                View titleBar = rootView.findViewById(R.id.viewTitleBar);
                titleBar.setVisibility(View.VISIBLE);
            } else {
                View titleBar = rootView.findViewById(R.id.viewTitleBar);
                titleBar.setVisibility(View.GONE);
            }
            leftButton = (Button) rootView.findViewById(R.id.btnLeft);
            leftButton.setOnClickListener(new ReplyClickListener());
            titleView = (TextView) rootView.findViewById(R.id.tvTitle);
            titleView.setText(getResources().getString(R.string.message_reply));
            rightButton2 = (Button) rootView.findViewById(R.id.btnRight2);
            rightButton2.setOnClickListener(new ReplyClickListener());
            Drawable arrow = getResources().getDrawable(R.drawable.ic_go_group_info);
            rightButton2.setCompoundDrawablesWithIntrinsicBounds(arrow, null,null,null);
            rightButton = (Button) rootView.findViewById(R.id.btnRight);
            rightButton.setOnClickListener(new ReplyClickListener());
            // Both right buttons get listeners but are hidden, so they take no taps on this
            // screen.
            rightButton2.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        } else {
            View titleBar = rootView.findViewById(R.id.viewTitleBar);
            titleBar.setVisibility(View.GONE);
        }
        listView = (PullToRefreshListView) rootView.findViewById(R.id.lvReply);
        listView.initialize();

        // Row taps go to CourseListFragment2, which is given this fragment.
        listView.setOnItemClickListener(new CourseListFragment2(this));
        if (from != FROM_SEARCH) {
            // The search bar and praise header are list headers, not fixed views, so they scroll
            // with the replies.
            searchHeaderView = LayoutInflater.from(activity).inflate(R.layout.search_bar_normal, null);
            SearchBar searchBar = (SearchBar) searchHeaderView.findViewById(com.fanzhou.R.id.searchBar);
            searchBar.setContainerColor(Color.parseColor("#f9f9f9"));
            searchBar.setCenterContainerResource(com.elnoren.mobile.R.drawable.search_bg_night_bg_write);
            searchHeaderView.setOnClickListener(new ReplyClickListener());
            // Added first, so the search bar sits above the praise header.
            listView.addHeaderView(searchHeaderView);

            initHeaderView();
        }
        footer = new ViewTopicListFooter(activity);

        footer.setNoMoreText(getString(R.string.public_list_no_more_hint));

        listView.addFooterView(footer);
        listView.setOnRefreshListener(new RefreshListener());
        // Scroll events go to ListScrollListener3 and footer taps to TopicFooterListener2, both
        // given this fragment.
        listView.setOnScrollListener(new ListScrollListener3(this));

        footer.setTopicListFooterListener(new TopicFooterListener2(this));

        reloadView = rootView.findViewById(R.id.viewReload);
        // Hidden until a load fails with nothing on screen.
        reloadView.setVisibility(View.GONE);
        reloadView.setOnClickListener(new ReplyClickListener());
        // This starts an empty list and adapter so the first result appends into them.
        // startRefresh below then triggers the first load.
        replyList = new ArrayList<>();

        adapter = new GroupMenuHandler(activity, replyList);
        if (from == FROM_SEARCH) {
            adapter.setSearchKeyword(searchContent);//产生笔记和课程搜索关键字高亮显示效果
        }
        listView.setAdapter(adapter);

        noListTipLayout = (RelativeLayout) rootView.findViewById(R.id.rl_no_list_tip);
        noDataImage = (ImageView) rootView.findViewById(R.id.iv_no_data_tip);
        noDataText = (TextView) rootView.findViewById(R.id.tv_no_data_tip);

        // The empty tip shows its text only, without the image.
        noDataImage.setVisibility(View.GONE);
        noDataText.setText(getString(R.string.no_conversation_message));

        // Started after the adapter and the tip views exist, since the load callbacks use them.
        listView.startRefresh();
        loadingView = rootView.findViewById(R.id.viewLoading);
        loadingText = (TextView) loadingView.findViewById(R.id.tvLoading);

    }

    /**
     * The static accessors below give the listener and task classes in this package this
     * fragment's fields and private methods.
     */
    public static ViewTopicListFooter getFooter(ReplyMeFragment2 fragment) {
        return fragment.footer;
    }

    public static Activity getHostActivity(ReplyMeFragment2 fragment) {
        return fragment.activity;
    }

    public static String getSearchContent(ReplyMeFragment2 fragment) {
        return fragment.searchContent;
    }

    public static GroupMenuHandler getAdapter(ReplyMeFragment2 fragment) {
        return fragment.adapter;
    }

    public static TextView getReadCountView(ReplyMeFragment2 fragment) {
        return fragment.readCountView;
    }

    public static void handleReplyOf(ReplyMeFragment2 fragment, ReplyMe reply) {
        fragment.handleReplyClick(reply);
    }

    public static void fetchTopicInfoOf(ReplyMeFragment2 fragment, int topicId) {
        fragment.fetchTopicInfo(topicId);
    }

    public static void dispatchSubjectReply(ReplyMeFragment2 fragment, SubjectReplyMe subjectReply) {
        fragment.openSubjectReply(subjectReply);
    }

    public static void loadNextPage(ReplyMeFragment2 fragment) {
        fragment.loadReplyList();
    }

    public static void invokePraiseList(ReplyMeFragment2 fragment) {
        fragment.startPraiseActivity();
    }

    /**
     * The caller's bundle becomes the arguments; onCreateView reads "from" and "searchContent"
     * from it and initView reads "isShowTopBar".
     */
    public static ReplyMeFragment2 newInstance(Bundle args){
        ReplyMeFragment2 fragment = new ReplyMeFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    private void startSearchActivity() {
        // The search page gets an empty "args" bundle.
        Intent intent = new Intent(activity,ReplyMeSearcherActivity.class);
        intent.putExtra("args",new Bundle());
        startActivity(intent);
    }

    private void initHeaderView() {
        // Inflated without a parent; the list lays it out as a header.
        headerView = LayoutInflater.from(activity).inflate(R.layout.view_valudate_attachhead, null);

        readCountView = (TextView) headerView.findViewById(R.id.tvReadCount);
        headerDivider = headerView.findViewById(R.id.headerBottomDevider);
        TextView headTitleView = (TextView) headerView.findViewById(com.fanzhou.R.id.tvTag);
        headTitleView.setText(getString(R.string.pcenter_myreply_receive_like));
        // The unread count starts hidden.
        readCountView.setVisibility(View.GONE);

        // A header tap goes to TopicPinClickListener.
        headerView.setOnClickListener(new TopicPinClickListener(this));
        listView.addHeaderView(headerView);
        // Hidden until the first successful reply page arrives.
        headerView.setVisibility(View.GONE);
        // Loaded right away, while the list is still being built.
        loadHeaderData();
    }

    private void loadReplyList() {

        // The 36 dp are taken from the screen width before dividing by three. For example, a 1080
        // px screen with 36 dp at 108 px gives (1080 - 108) / 3 = 324 px, sent to the server as
        // the image width.
        int spacing = DisplayUtils.dp2px(activity,36);
        int imageWidth = (DisplayUtils.getScreenWidth(activity) - spacing) / 3;

        // Any running reply loader is destroyed, so initLoader below builds a new one for the new
        // URL.
        mLoaderManager.destroyLoader(LOADER_REPLY);
        Bundle args = new Bundle();
        // Values of 0 or below mean first page. For example, 0 gives 1 and 3 gives 4.
        pageIndex = pageIndex <= 0 ? 1 : (pageIndex + 1);

        // The URL carries the current account's uid, the keyword, the computed image width, the
        // page number and PAGE_SIZE.
        args.putString("url", ApiUrls.getReplyMeListUrl(
                AccountManager.getInstance().getCurrentAccount().getUid()
                ,6
                ,searchContent
                ,imageWidth
                ,pageIndex
                ,PAGE_SIZE));
        // reload
        reloadView.setVisibility(View.GONE);
        // Both the reload view and the empty tip stay hidden while the request is out.
        noListTipLayout.setVisibility(View.GONE);

        // A new callbacks object is passed each time, and the result arrives in onLoadFinished.
        mLoaderManager.initLoader(LOADER_REPLY, args, new ReplyLoaderCallbacks());
    }

    private void loadHeaderData() {
        mLoaderManager.destroyLoader(LOADER_HEADER);
        Bundle params = new Bundle();

        // The praise unread count is keyed by the account's puid, not its uid.
        String url = ApiUrls.getPraiseUnreadCountUrl(AccountManager.getInstance().getCurrentAccount().getPuid());

        params.putString("url", url);
        // This uses LOADER_REPLY, not LOADER_HEADER, so it takes over the reply loader slot with
        // the unread-count URL, and its result passes through the reply callbacks. The unread
        // count itself comes from UnreadCountTask below.
        mLoaderManager.initLoader(LOADER_REPLY, params, new ReplyLoaderCallbacks());

        // The same URL is fetched by UnreadCountTask, whose result goes to UnreadCountListener
        // with this fragment.
        UnreadCountTask task = new UnreadCountTask(url, activity);
        task.setCallback(new UnreadCountListener(this));
        task.execute();
    }

    private void startPraiseActivity() {
        startActivity(new Intent(activity, PariseListActivity.class));
        // The unread count is hidden as soon as the praise list is opened.
        readCountView.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null container yields no view. A logged-out account backs out of the screen before any
        // loading starts.
        if (container == null) {
            return null;
        }
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            activity.onBackPressed();
            return null;
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt returns 0 when "from" is missing, which selects the normal list.
            from = arguments.getInt("from");
            searchContent = arguments.getString("searchContent");
        }

        View rootView = inflater.inflate(R.layout.fragment_replyme_list, container, false);
        // initView runs after from and searchContent are set, as it requires.
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are looked at, and each branch returns quietly when data or extras are
        // missing.
        if (requestCode == REQUEST_TOPIC_BODY && resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            Bundle bundle = data.getExtras();
            if (bundle == null)
                return;
            boolean isDeleted = bundle.getBoolean("isDelete", false);
            if (isDeleted) {
                int replyId = bundle.getInt("replyId");
                // The topic body result is matched on getReplyId, while REQUEST_TOPIC_REPLY below
                // matches the same "replyId" extra against getMsgId. This follows what each opener
                // put into the "replyId" extra.
                for (int i = 0; i < replyList.size(); i++) {
                    ReplyMe replyMe = replyList.get(i);
                    if (replyMe.getReplyId() == replyId) {
                        // Only the first matching row is removed; the method returns right after,
                        // so the removal never shifts a later index.
                        replyList.remove(i);
                        // The removed row's msgId, not the matched id, goes to deleteMessage.
                        deleteMessage(replyMe.getMsgId());
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }

        } else if (requestCode == REQUEST_NOTE && resultCode == Activity.RESULT_OK) {//笔记返回
            if (data == null) return;
            Bundle bundle = data.getExtras();
            if (bundle == null)
                return;
            // Notes and notices share handleResultBundle, which matches "replyId" against
            // getReplyId.
            handleResultBundle(bundle);
        } else if (requestCode == REQUEST_NOTICE && resultCode == Activity.RESULT_OK) {//通知返回
            if (data == null) return;
            Bundle bundle = data.getExtras();
            if (bundle == null)
                return;
            handleResultBundle(bundle);
        } else if (requestCode == REQUEST_TOPIC_REPLY && resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            Bundle bundle = data.getExtras();
            if (bundle == null)
                return;
            boolean isDeleted = bundle.getBoolean("isDelete", false);
            if (isDeleted) {
                int replyId = bundle.getInt("replyId");
                for (int i = 0; i < replyList.size(); i++) {
                    ReplyMe replyMe = replyList.get(i);
                    if (replyMe.getMsgId() == replyId) {
                        replyList.remove(i);
                        deleteMessage(replyMe.getMsgId());
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set elsewhere to request that one back stack entry be popped the next time this fragment
        // is resumed.
        if (needPopBack) {
            // The pop runs at most once per request, and only when the back stack has an entry.
            FragmentManager fm = getFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
            }
            needPopBack = false;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The loader manager is captured at attach time because onCreateView starts loading
        // through it.
        mLoaderManager = getLoaderManager();
    }


    /**
     * 仅在搜索模式且有搜索内容时，在后台线程中处理该话题
     */
    private void fetchTopicInfo(int topicId) {

        // The background update runs only in search mode with a non-blank keyword.
        if (!StringUtils3.isBlank(searchContent) && from == FROM_SEARCH) {
            // ReadCountUpdater gets this fragment and the topic id and runs on its own thread.
            new Thread(new ReadCountUpdater(this,topicId)).start();
        }
    }

    /**
     * Matches on getReplyId, removes only the first match and deletes its message by msgId.
     */
    private void removeReplyById(int id){
        for (int i = 0; i < replyList.size(); i++) {
            ReplyMe replyMe = replyList.get(i);
            if (replyMe.getReplyId() == id) {
                replyList.remove(i);
                deleteMessage(replyMe.getMsgId());
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    private void deleteMessage(int msgId){
        // A message id of 0 means there is no server message to delete, so no thread is started.
        if(msgId == 0)return;
        // The delete runs on a new thread, so the list updates without waiting for it.
        SyncPuidTask syncPuidTask = new SyncPuidTask(this,msgId);
        new Thread(syncPuidTask).start();
    }

    public void openUserInfo(int uid) {
        Intent intent = new Intent(activity, LoginInfoActivity.class);
        // The uid is passed as a string extra.
        intent.putExtra("uid", "" + uid);
        startActivity(intent);
    }


    private void openTopicBody(ReplyMe reply) {
        // The reply is ignored when it has no circle, because the group id comes from it. getTopic
        // is assumed to be non-null.
        if (reply.getCircle() == null) return;
        Topic topic = new Topic();
        topic.setId(reply.getTopic().gettId());
        Group group = new Group();
        // The circle id is made into a string for the group.
        group.setId(reply.getCircle().getcId() + "");

        // The topic is opened in mode 10 through TopicManager and, separately, in "from" 3 through
        // TopicBodyActivity, whose result returns as REQUEST_TOPIC_BODY.
        TopicArgsBean args = new TopicArgsBean(group,topic,10);
        // The topic arguments carry the msgId as reply id, while the bundle below carries
        // getReplyId, which is what the REQUEST_TOPIC_BODY branch matches.
        args.setReplyId(reply.getMsgId());
        args.setShowFrom(true);
        TopicManager.getInstance().createBodyIntent(getActivity(),args);

        Intent intent = new Intent(activity, TopicBodyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from", 3);
        bundle.putString("groupId", (reply.getCircle().getcId() + ""));
        bundle.putLong("topicId", reply.getTopic().gettId());
        bundle.putInt("replyId", reply.getReplyId());
        bundle.putBoolean("showFrom", true);
        intent.putExtra("args", bundle);
        startActivityForResult(intent, REQUEST_TOPIC_BODY);
    }

    private void openGroupTopic(ReplyMe reply) {
        if (reply.getCircle() == null) return;
        Topic topic = new Topic();
        topic.setId(reply.getTopic().gettId());
        Group group = new Group();
        group.setId(reply.getCircle().getcId() + "");
        // String concatenation turns a null circle name into the text "null".
        group.setName(reply.getCircle().getcName() + "");

        TopicArgsBean args = new TopicArgsBean(group,topic,6);
        args.setReplyId(reply.getMsgId());
        args.setShowFrom(true);
        TopicManager.getInstance().createBodyIntent(getActivity(),args);

        Intent intent = new Intent(activity, TopicBodyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from", 6);
        bundle.putString("groupId", (reply.getCircle().getcId() + ""));
        bundle.putString("groupName", (reply.getCircle().getcName() + ""));
        bundle.putLong("topicId", reply.getTopic().gettId());
        // The "replyId" extra is the msgId here, which is why the REQUEST_TOPIC_REPLY branch
        // compares against getMsgId.
        bundle.putInt("replyId", reply.getMsgId());
        bundle.putBoolean("showFrom", true);
        intent.putExtra("args", bundle);
        startActivityForResult(intent, REQUEST_TOPIC_REPLY);
    }

    /**
     * This collects every position of searchStr in s, ignoring case and with spaces removed from
     * searchStr. Matches may overlap, because the search resumes at index + 1. It recurses once
     * per match, so a very large number of matches can deepen the stack.
     */
    public static List<Integer> searchIndexes(String s, String searchStr, int start,List<Integer> indexes) {
        // For example, s "abcabc" with searchStr "b c" becomes "BC" in "ABCABC"; matches at 1 and
        // 4 are added, the search from 5 finds none, and [1, 4] is returned.
        searchStr = searchStr.replaceAll(" ", "");
        searchStr = searchStr.toUpperCase();
        s = s.toUpperCase();

        // indexes is filled in place and also returned, so a caller can pass an empty list and
        // read either one.
        int index = s.indexOf(searchStr, start);
        if (index >= 0) {
            indexes.add(index);
        }
        // The search stops when a match starts at the last character, since no later start
        // position remains.
        if (index >= 0 && index != s.length() - 1) {
            return searchIndexes(s, searchStr, index + 1,indexes);
        }
        return indexes;
    }

    private void handleReplyClick(ReplyMe reply) {

        // An unread reply is marked read in the background while navigation carries on.
        if (reply.getIsRead() == 0) {//未读消息
            AsyncLoader2 task = new AsyncLoader2();
            task.setListener(new ReplyReadListener(this,reply));
            // The read mark uses the account uid and the reply's msgId; ReplyReadListener gets
            // this fragment and the reply.
            task.loadInBackground(AccountManager.getInstance().getCurrentAccount().getUid(), reply.getMsgId());
        }
        // Business type 1 opens only its web URL. An empty URL does nothing, and a null URL is not
        // checked.
        if (reply.getBizType() == 1) {
            if (reply.getWebUrl().isEmpty()) {
                return;
            }
            WebViewerParams params = new WebViewerParams();
            params.setUrl(reply.getWebUrl());
            params.setUseClientTool(3);
            Intent intent = new Intent(activity, WebAppViewerActivity.class);
            intent.putExtra("webViewerParams", params);
            activity.startActivity(intent);
            return;
        }

        int replyType = reply.getReplyType();

        // A reply type of 0 is treated as a topic reply.
        if (replyType == 0) {
            replyType = 1;
        }

        // Types 1 and 0 open the topic body, 2 a note, 3 a notice and 4 a group discussion; any
        // other type does nothing.
        if (replyType == 1) {
            openTopicBody(reply);
        } else if (replyType == 2) {//笔记
            // A reply without a note object is ignored, though the id sent below comes from
            // getNoteCid.
            if (reply.getNote() == null)
                return;

            Intent i = new Intent(activity, ShowNoteActivity.class);
            i.putExtra("uId", AccountManager.getInstance().getCurrentAccount().getUid());
            i.putExtra("noteId", reply.getNoteCid());
            // The note page gets the reply's getId as "replyId"; its result comes back under
            // REQUEST_NOTE.
            i.putExtra("replyId", reply.getId());
            i.putExtra("from", IntentExtras.code29);
            startActivityForResult(i, REQUEST_NOTE);
        } else if (replyType == 3) {//通知
            if (reply.getNotice() == null)
                return;

            Intent intent = new Intent(activity, NoticeBodyActivity.class);
            intent.putExtra("noticeId", reply.getNoticeId());
            intent.putExtra("replyId", reply.getId());
            intent.putExtra(IntentExtras.extraFrom, IntentExtras.code29);

            // The notice page's result comes back under REQUEST_NOTICE and goes through
            // handleResultBundle.
            startActivityForResult(intent, REQUEST_NOTICE);

        } else if (replyType == 4) {//讨论
            openGroupTopic(reply);
        }
    }

    /**
     * Opens the subject reply's URL in the web viewer with the course name as title; nothing is
     * checked for null here.
     */
    private void openSubjectReply(SubjectReplyMe subjectReply) {
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(1);
        params.setUrl(subjectReply.getOpenUrl());
        params.setTitle(subjectReply.getCourseName());
        params.setShowCloseBtnOnForwardPage(1);
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        activity.startActivity(intent);
    }

    private void handleResultBundle(Bundle bundle) {
        // Nothing is removed unless the returned extras flag a deletion.
        boolean isDeleted = bundle.getBoolean("isDelete", false);
        if (isDeleted) {
            int replyId = bundle.getInt("replyId");
            removeReplyById(replyId);
        }
    }

}
