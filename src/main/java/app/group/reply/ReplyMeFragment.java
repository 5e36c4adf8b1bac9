/*
 * Shows the current account's replies as a pull-to-refresh list, 20 per page, in normal mode or in
 * search mode filtered by searchContent. A refresh resets pageIndex and calls loadNextPage, which
 * builds the API URL and restarts loader 1. applyResult then fills or appends replyMes, updates
 * the adapter, footer and empty tip, and rolls pageIndex back on failure. Tapping a row runs
 * handleReply, which marks the row read and opens its detail screen for a result. A result flagged
 * isDelete removes that row and deletes the message on the server. Package listener classes reach
 * the fragment's state through its static accessors.
 */
package app.group.reply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.search.BaseFragment;
import app.core.main.choice.ChoiceHost;
import app.core.main.choice.ChoiceListener;
import app.datalist.IntentExtras;
import app.group.listener2.AsyncLoader2;
import app.group.listener.TopicManager;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ReplyMe;
import com.elnoren.mobile.group.SubjectReplyMe;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.bean.TopicArgsBean;
import com.elnoren.mobile.group.ui.ReplyMeSearcherActivity;
import com.elnoren.mobile.group.ui.TopicBodyActivity;
import com.elnoren.mobile.group.ui.ViewTopicListFooter;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.mobile.notify.ui.NoticeBodyActivity;
import com.elnoren.mobile.search.widget.SearchBar;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ReplyMeFragment extends BaseFragment implements ChoiceHost {
    /**
     * Id of the only loader; the literal 1 passed to destroyLoader and initLoader and checked in
     * onLoadFinished refers to this same loader.
     */
    public static final int LOADER_REPLY = 1;
    /**
     * Number of replies requested per page in the API URL.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Value of the "from" argument that selects search mode: no title bar, no search header, and
     * the adapter gets searchContent.
     */
    public static final int FROM_SEARCH = 1;
    /**
     * Request codes for the detail screens; onActivityResult acts only on these four. Group topics
     * also report back under REQUEST_SUBJECT.
     */
    public static final int REQUEST_TOPIC = 17;
    public static final int REQUEST_NOTE = 18;
    public static final int REQUEST_NOTICE = 19;
    public static final int REQUEST_SUBJECT = 20;

    public Context context;
    public LoaderManager mLoaderManager;
    /**
     * Read from the arguments; it stays 0 without them, which means normal mode.
     */
    public int from;
    public String searchContent;
    /**
     * True while a pull-to-refresh load is pending. applyResult then clears replyMes before adding
     * rows, so a refresh replaces the list instead of appending to it.
     */
    public boolean isRefreshing;
    public boolean showTopBar;
    /**
     * List handed to the adapter at setup; every change made to it here is followed by
     * adapter.notifyDataSetChanged.
     */
    public ArrayList<ReplyMe> replyMes;
    public ReplyMeAdapter adapter;
    /**
     * Last page loaded, where 0 means none yet. loadNextPage turns any value of 0 or less into 1,
     * and applyResult overwrites it with the page the server reports.
     */
    public int pageIndex;

    public View reloadView;
    public PullToRefreshListView listView;
    public View searchBarView;
    public RelativeLayout noListTipLayout;
    public ImageView noDataIcon;
    public TextView noDataText;
    public View loadingView;
    public TextView loadingText;
    public Button leftButton;
    public TextView titleView;
    public Button groupInfoButton;
    public Button moreButton;

    public ViewTopicListFooter footer;
    /**
     * Listener objects built at construction around this fragment; they reach its fields and
     * private methods through the static accessors below.
     */
    public ReplyMeAdapter.ReplyMeListener adapterListener = new ReplyMeListenerAdapter(this);
    public DataLoader.OnCompleteListener loadCompleteListener = new ReplyMeLoadListener(this);
    public ViewTopicListFooter.TopicListFooterListener footerListener = new FooterLoadMoreListener(this);
    public AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);
    public AdapterView.OnItemClickListener itemClickListener = new ReplyMeItemClickListener(this);

    public ReplyMeFragment() {
        showTopBar = true;
        replyMes = new ArrayList<>();
        pageIndex = 0;
    }

    // Static accessors used by the listener classes of this package.
    public static void deliverResult(ReplyMeFragment fragment, Result result) {
        fragment.applyResult(result);
    }

    public static ViewTopicListFooter getFooter(ReplyMeFragment fragment) {
        return fragment.footer;
    }

    public static View getReloadView(ReplyMeFragment fragment) {
        return fragment.reloadView;
    }

    public static PullToRefreshListView getListView(ReplyMeFragment fragment) {
        return fragment.listView;
    }

    public static void openSearcher(ReplyMeFragment fragment) {
        fragment.openReplySearcher();
    }

    public static Context getHostContext(ReplyMeFragment fragment) {
        return fragment.context;
    }

    public static ReplyMeAdapter getAdapter(ReplyMeFragment fragment) {
        return fragment.adapter;
    }

    public static String getSearchContent(ReplyMeFragment fragment) {
        return fragment.searchContent;
    }

    public static DataLoader.OnCompleteListener getLoadCompleteListener(ReplyMeFragment fragment) {
        return fragment.loadCompleteListener;
    }

    public static LoaderManager getReplyLoaderManager(ReplyMeFragment fragment) {
        return fragment.mLoaderManager;
    }

    public static void requestNextPage(ReplyMeFragment fragment) {
        fragment.loadNextPage();
    }

    public static void showUserProfile(ReplyMeFragment fragment, int uid) {
        fragment.openUserProfile(uid);
    }

    /**
     * Returns the value it assigned, so callers can use it like an assignment expression.
     */
    public static boolean setRefreshing(ReplyMeFragment fragment, boolean refreshing) {
        fragment.isRefreshing = refreshing;
        return refreshing;
    }

    public static int setPageIndex(ReplyMeFragment fragment, int pageIndex) {
        fragment.pageIndex = pageIndex;
        return pageIndex;
    }

    /**
     * onReplyItemClick and dispatchReply both run the same handleReply path.
     */
    public static void onReplyItemClick(ReplyMeFragment fragment, ReplyMe item) {
        fragment.handleReply(item);
    }

    public static void dispatchReply(ReplyMeFragment fragment, ReplyMe item) {
        fragment.handleReply(item);
    }

    /** The user of the row at the position: the creator of its topic. */
    public static void openUserProfileOf(ReplyMeFragment fragment, int position) {
        if (position < 0 || position >= fragment.replyMes.size()) {
            return;
        }
        ReplyMe replyMe = fragment.replyMes.get(position);
        if (replyMe.getTopic() != null) {
            fragment.openUserProfile(replyMe.getTopic().getCreater_id());
        }
    }

    /**
     * Does work only in search mode with non-blank searchContent. The work runs on a new thread
     * and gets the application context, which outlives this screen's context.
     */
    private void prefetchMessages(int displayCount) {
        if (StringUtils3.isBlank(searchContent) || from != FROM_SEARCH) {
            return;
        }

        final Context appContext = context.getApplicationContext();
        Thread updater = new Thread(new ReplyCountUpdater(this, appContext, displayCount));
        updater.start();
    }

    /**
     * Removes only the first reply whose msgId matches, then deletes it on the server and
     * refreshes the adapter; with no match nothing changes. Example: for msgIds [5, 7, 7] and 7,
     * only index 1 is removed.
     */
    private void removeMessage(int msgId) {
        int pos = 0;
        while (pos < replyMes.size()) {
            ReplyMe reply = replyMes.get(pos);
            if (reply.getMsgId() == msgId) {
                replyMes.remove(pos);
                deleteMessageAsync(reply.getMsgId());
                adapter.notifyDataSetChanged();
                return;
            }
            pos++;
        }
    }

    private void deleteMessageAsync(final int msgId) {
        // A msgId of 0 sends no request; the local row has already been removed by removeMessage.
        if (msgId == 0) {
            return;
        }

        Thread thread = new Thread(new DeleteMessageTask(this, msgId));
        thread.start();
    }

    /**
     * onCreateView reads "from", "searchContent" and "isShowTopBar" from these arguments;
     * "isShowTopBar" defaults to true.
     */
    public static ReplyMeFragment newInstance(Bundle args) {
        ReplyMeFragment fragment = new ReplyMeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for building views, intents, loaders and the adapter; it is set before
        // onCreateView uses it.
        this.context = context;
        mLoaderManager = getLoaderManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters. Arguments come first because initView and setupList branch on from
        // and showTopBar. setupList needs listView from initView. bindListeners needs the footer
        // and adapter made by setupList, and the refresh starts last, once its listener is bound.
        readArguments();
        View layout = inflater.inflate(R.layout.fragment_replyme_list, null);
        initView(layout);
        setupList();
        bindListeners();
        listView.startRefresh();
        return layout;
    }

    private void initView(View layout) {
        // The title bar shows only when showTopBar is set and not in search mode. The buttons are
        // still looked up in search mode, and when showTopBar is false they stay null.
        if (showTopBar) {
            if (from != FROM_SEARCH) {
                layout.findViewById(R.id.viewTitleBar).setVisibility(View.VISIBLE);
            } else {
                layout.findViewById(R.id.viewTitleBar).setVisibility(View.GONE);
            }

            leftButton = (Button) layout.findViewById(R.id.btnLeft);
            titleView = (TextView) layout.findViewById(R.id.tvTitle);
            titleView.setText("我的回复");
            groupInfoButton = (Button) layout.findViewById(R.id.btnRight2);
            Drawable groupInfoIcon = getResources().getDrawable(R.drawable.ic_go_group_info);
            groupInfoButton.setCompoundDrawablesWithIntrinsicBounds(groupInfoIcon, null, null, null);
            moreButton = (Button) layout.findViewById(R.id.btnRight);
            // Of the title bar's buttons, only btnLeft is left visible.
            groupInfoButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            leftButton.setOnClickListener(new ToolbarClickListener());
            groupInfoButton.setOnClickListener(new ToolbarClickListener());
            moreButton.setOnClickListener(new ToolbarClickListener());
        } else {
            layout.findViewById(R.id.viewTitleBar).setVisibility(View.GONE);
        }

        listView = (PullToRefreshListView) layout.findViewById(R.id.lvReply);
        reloadView = layout.findViewById(R.id.viewReload);
        reloadView.setVisibility(View.GONE);
        noListTipLayout = (RelativeLayout) layout.findViewById(R.id.rl_no_list_tip);
        noDataIcon = (ImageView) layout.findViewById(R.id.iv_no_data_tip);
        noDataText = (TextView) layout.findViewById(R.id.tv_no_data_tip);
        // The empty-state text depends on the mode: a no-search-result text in search mode,
        // otherwise the no-message text.
        if (from == FROM_SEARCH) {
            noDataText.setText(getString(com.fanzhou.R.string.common_no_search_result));
        } else {
            noDataText.setText(getString(R.string.no_conversation_message));
        }
        noDataIcon.setVisibility(View.GONE);
        loadingView = layout.findViewById(R.id.viewLoading);
        loadingText = (TextView) loadingView.findViewById(R.id.tvLoading);
    }

    private void setupList() {
        listView.init();
        adapter = new ReplyMeAdapter(context, replyMes);
        adapter.setEditable(false);
        // Normal mode gets a search bar header whose click opens the reply searcher. Search mode
        // passes searchContent to the adapter instead.
        if (from != FROM_SEARCH) {
            LayoutInflater inflater = LayoutInflater.from(context);
            searchBarView = inflater.inflate(R.layout.search_bar_normal, null);
            SearchBar searchBar = (SearchBar) searchBarView.findViewById(com.fanzhou.R.id.searchBar);
            searchBar.setContainerColor(Color.parseColor("#f9f9f9"));
            searchBar.setCenterContainerResource(R.drawable.search_bg_night_bg_write);
            searchBarView.setOnClickListener(new ToolbarClickListener());
            listView.addHeaderView(searchBarView);
        } else {
            adapter.setSearchContent(searchContent);
        }

        listView.setAdapter(adapter);
        // applyResult resets this footer and sets its load state after every load.
        footer = new ViewTopicListFooter(context);
        footer.setNoMoreHint(getString(R.string.public_list_no_more_hint));
        listView.addFooterView(footer);
    }

    private void bindListeners() {
        reloadView.setOnClickListener(new ToolbarClickListener());
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(scrollListener);
        listView.setOnRefreshListener(new ReplyRefreshListener());
        footer.setTopicListFooterListener(footerListener);
        adapter.setReplyMeListener(adapterListener);
    }

    /**
     * Without arguments the defaults stay: from 0, searchContent null and showTopBar true.
     */
    private boolean readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return false;
        }

        from = args.getInt("from");
        searchContent = args.getString("searchContent");
        showTopBar = getArguments().getBoolean("isShowTopBar", true);
        return true;
    }

    /**
     * Page numbers start at 1. From a refresh, where pageIndex is 0, this requests page 1;
     * otherwise it requests the page after the current one, e.g. 2 becomes 3.
     */
    private void loadNextPage() {
        // initLoader reuses an existing loader with the same id and ignores new arguments, so
        // loader 1 is destroyed first to make it read the new apiUrl.
        mLoaderManager.destroyLoader(1);
        Bundle args = new Bundle();
        if (pageIndex <= 0) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }

        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        String url = ApiUrls.buildMyReplysUrl(uid, searchContent, pageIndex, PAGE_SIZE);
        args.putString("apiUrl", url);
        // Hides the reload and empty views while the request runs; applyResult shows them again if
        // needed.
        reloadView.setVisibility(View.GONE);
        noListTipLayout.setVisibility(View.GONE);
        mLoaderManager.initLoader(1, args, new ReplyLoaderCallbacks());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from the four detail screens are handled; other results, and results
        // without data or extras, are ignored.
        if ((requestCode != REQUEST_TOPIC && requestCode != REQUEST_NOTE && requestCode != REQUEST_NOTICE &&
                requestCode != REQUEST_SUBJECT) || resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null) return;
        Bundle args = data.getExtras();
        if (args == null) return;

        handleActivityExtras(args);
    }

    private void openUserProfile(int uid) {
        Intent intent = new Intent(context, LoginInfoActivity.class);
        // The uid extra is sent as a string.
        intent.putExtra("uid", uid + "");
        context.startActivity(intent);
    }

    /**
     * Nothing opens when the reply has no notice; the result returns under REQUEST_NOTICE.
     */
    private void openNotice(ReplyMe item) {
        if (item.getNotice() == null) {
            return;
        }

        Intent intent = new Intent(context, NoticeBodyActivity.class);
        intent.putExtra("noticeId", item.getNoticeId());
        intent.putExtra("replyId", item.getId());
        intent.putExtra("msgId", item.getMsgId());
        intent.putExtra(IntentExtras.extraFrom, IntentExtras.fromReplyMe);
        startActivityForResult(intent, REQUEST_NOTICE);
    }

    /**
     * Opens a group topic only when the reply has a circle. It passes group id, topic id, reply
     * id, msgId, showFrom and from code 3 both in the TopicArgsBean given to createBodyIntent and
     * in the "args" bundle of the TopicBodyActivity intent.
     */
    private void openTopic(ReplyMe item) {
        if (item.getCircle() == null) {
            return;
        }

        Topic topic = new Topic();
        topic.setId(item.getTopic().gettId());

        Group group = new Group();
        group.setId(item.getCircle().getcId() + "");

        TopicArgsBean argsBean = new TopicArgsBean(group, topic, 3);
        argsBean.setShowFrom(true);
        argsBean.setMsgId(item.getMsgId());
        argsBean.setReplyId(item.getReplyId());

        TopicManager.getInstance().createBodyIntent(getActivity(), argsBean);

        // This bundle repeats the bean's values, so a change to one needs the same change in the
        // other.
        Intent intent = new Intent(context, TopicBodyActivity.class);
        Bundle args = new Bundle();
        args.putInt("from", 3);
        args.putString("groupId", item.getCircle().getcId() + "");
        args.putLong("topicId", item.getTopic().gettId());
        args.putInt("replyId", item.getReplyId());
        args.putInt("msgId", item.getMsgId());
        args.putBoolean("showFrom", true);
        intent.putExtra("args", args);
        startActivityForResult(intent, REQUEST_TOPIC);
    }

    /**
     * Same flow as openTopic, except that the group id comes from the special's circleId, the from
     * code is 10, showFrom is not set and the result returns under REQUEST_SUBJECT.
     */
    private void openSpecial(ReplyMe item) {
        if (item.getSpecial() == null) {
            return;
        }

        SubjectReplyMe special = item.getSpecial();
        Topic topic = new Topic();
        topic.setId(item.getTopic().gettId());
        Group group = new Group();
        group.setId(special.getCircleId() + "");
        TopicArgsBean argsBean = new TopicArgsBean(group, topic, 10);
        argsBean.setReplyId(item.getReplyId());
        argsBean.setMsgId(item.getMsgId());
        TopicManager.getInstance().createBodyIntent(getActivity(), argsBean);
        Bundle args = new Bundle();
        args.putString("groupId", special.getCircleId() + "");
        args.putLong("topicId", item.getTopic().gettId());
        args.putInt("replyId", item.getReplyId());
        args.putInt("msgId", item.getMsgId());
        args.putInt("from", 10);
        Intent intent = new Intent(context, TopicBodyActivity.class);
        intent.putExtra("args", args);
        startActivityForResult(intent, REQUEST_SUBJECT);
    }

    /**
     * Same flow as openTopic with from code 6, adding the circle name as groupName and leaving out
     * replyId; it also reports under REQUEST_SUBJECT.
     */
    private void openGroupTopic(ReplyMe item) {
        if (item.getCircle() == null) {
            return;
        }

        Topic topic = new Topic();
        topic.setId(item.getTopic().gettId());

        Group group = new Group();
        group.setId(item.getCircle().getcId() + "");
        group.setName(item.getCircle().getcName() + "");

        TopicArgsBean argsBean = new TopicArgsBean(group, topic, 6);
        argsBean.setShowFrom(true);
        argsBean.setMsgId(item.getMsgId());

        TopicManager.getInstance().createBodyIntent(getActivity(), argsBean);

        Intent intent = new Intent(context, TopicBodyActivity.class);
        Bundle args = new Bundle();
        args.putInt("from", 6);
        args.putString("groupId", item.getCircle().getcId() + "");
        args.putString("groupName", item.getCircle().getcName() + "");
        args.putLong("topicId", item.getTopic().gettId());
        args.putInt("msgId", item.getMsgId());
        args.putBoolean("showFrom", true);
        intent.putExtra("args", args);
        startActivityForResult(intent, REQUEST_SUBJECT);
    }

    /**
     * Opens a note only when the reply has one. It uses the current account's uid, getNoteCid as
     * the note id and getId as the reply id.
     */
    private void openNote(ReplyMe item) {
        if (item.getNote() == null) {
            return;
        }

        Intent intent = new Intent(context, ShowNoteActivity.class);
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        intent.putExtra("uId", uid);
        intent.putExtra("noteId", item.getNoteCid());
        intent.putExtra("replyId", item.getId());
        intent.putExtra("msgId", item.getMsgId());
        intent.putExtra("from", IntentExtras.fromReplyMe);
        startActivityForResult(intent, REQUEST_NOTE);
    }

    private void openReplySearcher() {
        Intent intent = new Intent(context, ReplyMeSearcherActivity.class);
        intent.putExtra("args", new Bundle());
        startActivity(intent);
    }

    private void handleReply(ReplyMe item) {
        // Unread replies (isRead 0) are marked read in the background, with ReadStateListener
        // getting the outcome. The screen below opens without waiting for it.
        if (item.getIsRead() == 0) {
            AsyncLoader2 async = new AsyncLoader2();
            async.setListener(new ReadStateListener(this, item));
            String uid = AccountManager.getInstance().getCurrentAccount().getUid();
            async.loadInBackground(uid, item.getMsgId());
        }

        // Type 0 falls back to 1. The types map as 1 topic, 2 note, 3 notice, 4 group topic and 5
        // special, and any other value opens nothing.
        int replyType = item.getReplyType();
        if (replyType == 0) {
            replyType = 1;
        }

        if (replyType == 1) {
            openTopic(item);
        } else if (replyType == 2) {
            openNote(item);
        } else if (replyType == 3) {
            openNotice(item);
        } else if (replyType == 4) {
            openGroupTopic(item);
        } else if (replyType == 5) {
            openSpecial(item);
        }

        // Runs after every tap, but prefetchMessages does work only in search mode with search
        // text.
        prefetchMessages(15);
    }

    private void handleActivityExtras(Bundle args) {
        // Only a result with isDelete true removes a row; a missing msgId reads as 0.
        if (args.getBoolean("isDelete", false)) {
            int msgId = args.getInt("msgId");
            removeMessage(msgId);
        }
    }

    /**
     * One listener for the back button, the reload view and the search bar, told apart by view id;
     * any other id does nothing.
     */
    @NBSInstrumented
    private final class ToolbarClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            int id = view.getId();
            if (id == R.id.btnLeft) {
                getActivity().onBackPressed();
            } else if (id == R.id.viewReload) {
                // A retry hides the reload view and starts a new refresh of the list.
                reloadView.setVisibility(View.GONE);
                listView.startRefresh();
            } else if (id == com.fanzhou.R.id.searchBar) {
                openReplySearcher();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Creates a DataLoader for the apiUrl in args with loadCompleteListener attached, and passes
     * loader 1's result to applyResult.
     */
    private class ReplyLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(context, args);
            loader.setOnCompleteListener(loadCompleteListener);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result data) {
            int id = loader.getId();
            // Destroyed once finished, so the result is not delivered again and the next page gets
            // a new loader.
            mLoaderManager.destroyLoader(id);
            if (id == 1) {
                applyResult(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }

    private final class ReplyRefreshListener implements PullToRefreshListView.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Resetting pageIndex to 0 makes loadNextPage request page 1, and isRefreshing makes
            // applyResult replace the list rather than append.
            isRefreshing = true;
            pageIndex = 0;
            loadNextPage();
        }
    }

    private void applyResult(Result result) {
        footer.reset();
        // Status 1 is success: the reported page becomes pageIndex and rows are added, after a
        // clear when refreshing; the empty tip then follows the list size.
        if (result.getStatus() == 1) {
            ListData listData = (ListData) result.getData();
            pageIndex = listData.getPage();
            List items = listData.getList();
            if (isRefreshing) {
                replyMes.clear();
            }

            if (items != null) {
                replyMes.addAll(items);
            }
            adapter.notifyDataSetChanged();

            if (replyMes.size() > 0) {
                noListTipLayout.setVisibility(View.GONE);
            } else {
                noListTipLayout.setVisibility(View.VISIBLE);
            }

            // All pages are loaded once pageIndex reaches pageCount, e.g. page 3 of 3. The
            // footer's second flag then separates an empty list from a filled one, and otherwise
            // more pages remain.
            if (pageIndex >= listData.getPageCount()) {
                if (replyMes.isEmpty()) {
                    footer.setLoadState(false, false);
                } else {
                    footer.setLoadState(false, true);
                }
            } else {
                footer.setLoadState(true, false);
            }
        } else {
            // On failure the reload view appears and pageIndex steps back, undoing loadNextPage's
            // increment. A failed request for page 4 leaves it at 3, so the next attempt asks for
            // page 4 again.
            reloadView.setVisibility(View.VISIBLE);
            pageIndex--;
            String msg = result.getMessage();
            // Falls back to a generic error text when the result carries no message.
            if (StringUtils3.isEmpty(msg)) {
                msg = context.getString(R.string.exception_data_get_error);
            }
            ToastUtils2.show(getActivity(), msg);
        }

        // isRefreshing is cleared only when the list view reports a refresh in progress, and the
        // refresh indicator is then closed.
        if (listView.isRefreshing()) {
            isRefreshing = false;
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onChoiceCleared() {

    }

    @Override
    public void onChoiceChanged(String id) {
    }

    @Override
    public void setChoiceListener(ChoiceListener listener) {
    }
}
