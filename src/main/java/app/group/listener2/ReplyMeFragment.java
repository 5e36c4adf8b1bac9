/*
 * Shows the current account's received likes in a pull-to-refresh list, loads pages through a
 * LoaderManager and opens a matching screen when an item is tapped. A pull-to-refresh sets
 * refreshing and resets page, and loadPage then builds the praise-list URL and starts a fresh
 * TopicListLoader. ReplyLoaderCallbacks.onLoadFinished merges each result into items, updates
 * totalCount, the title and the footer, and clears refreshing. The fields page, refreshing, items
 * and totalCount are shared by the refresh listener, loadPage and the callbacks. Taps go through
 * dispatchItem, which picks an opener by the item's resource type, and static helpers let code
 * outside the class reach private members.
 */
package app.group.listener2;

import android.app.Activity;
import android.content.Intent;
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
import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.datalist.IntentExtras;
import app.group.listener.TopicManager;
import app.group.reply.TopicListLoader;
import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.TTopicDataList;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.bean.PariseItem;
import com.elnoren.mobile.group.bean.PariseSpecial;
import com.elnoren.mobile.group.bean.PariseSpecialReply;
import com.elnoren.mobile.group.bean.TopicArgsBean;
import com.elnoren.mobile.group.ui.ReplyMeSearcherActivity;
import com.elnoren.mobile.group.ui.TopicBodyActivity;
import com.elnoren.mobile.group.ui.ViewTopicListFooter;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.mobile.notify.ui.NoticeBodyActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.widget.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Satisfies ListLoadHost by handing out its list footer through getLoader.
 */
public class ReplyMeFragment extends BaseFragment implements ListLoadHost {

    /**
     * The single loader id; loadPage destroys and re-creates the loader under this id for every
     * page request.
     */
    public final static int LOADER_REPLY_LIST = 1;
    /**
     * Request code used when opening a topic body; REQUEST_NOTE_BODY and REQUEST_NOTICE_BODY play
     * the same role for notes and notices.
     */
    public final static int REQUEST_TOPIC_BODY = 17;
    public final static int REQUEST_NOTE_BODY = 18;
    public final static int REQUEST_NOTICE_BODY = 19;
    /**
     * Values of the "from" argument; when from equals FROM_REPLY_ME, the title bar is hidden and
     * the empty-state layout never appears.
     */
    public final static int FROM_REPLY_ME = 1;
    public final static int FROM_TOPIC = 2;
    /**
     * Number of records asked for per page in the praise-list URL.
     */
    public final static int PAGE_SIZE = 20;

    public PullToRefreshListView listView;
    public ViewTopicListFooter footer;
    public PariseAdapter adapter;
    /**
     * The list passed to the adapter; onLoadFinished clears it on refresh, appends each page to it
     * and then notifies the adapter.
     */
    public List<PariseItem> items = new ArrayList<>();

    public View loadingView;
    public View reloadView;

    public Button leftButton;
    public TextView titleText;
    public Button rightButton;
    public Button rightButton2;
    public Activity activity;
    /**
     * Holds 0 before a refresh, then the page number from the server's reply; loadPage bumps it by
     * one before each request.
     */
    public int page;
    /**
     * True from a pull-to-refresh until the next load finishes; it makes onLoadFinished replace
     * rather than append rows and re-read totalCount.
     */
    public boolean refreshing;
    /**
     * Total record count from the server; it is read only on refresh and shown in the title when
     * positive.
     */
    public int totalCount;
    /**
     * Read from the arguments in onCreateView before initView, which uses it to choose title-bar
     * and empty-state visibility.
     */
    public int from;
    public String searchContent;
    /**
     * When true, the next onResume pops one back-stack entry and resets the flag.
     */
    public boolean needPop = false;
    /**
     * Taken in onAttach, so it exists before any load starts.
     */
    public LoaderManager mLoaderManager;
    public RelativeLayout emptyLayout;
    public ImageView emptyIcon;
    public TextView emptyText;
    public TextView loadingText;


    /**
     * Built with this fragment at construction and attached to the adapter only after initView has
     * created the adapter.
     */
    public PariseAdapter.PariseActionListener adapterListener = new PraiseItemListener(this);

    public ReplyMeFragment() {
    }

    /**
     * The args may carry "from", "searchContent" and "isShowTopBar".
     */
    public static ReplyMeFragment newInstance(Bundle args) {
        ReplyMeFragment fragment = new ReplyMeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The stored activity is the context for intents, the footer and the adapter.
        this.activity = activity;
        mLoaderManager = getLoaderManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nowhere to attach a view, so nothing is inflated.
        if (null == container) {
            return null;
        }
        // A logged-out user is sent to login and the host activity is closed; returning null here
        // skips initView, so every view field stays null.
        if (AccountManager.getInstance().needLogin()) {
            AccountManager.getInstance().goToLogin();
            activity.finish();
            return null;
        }
        Bundle bundle = getArguments();
        // from must be set before initView runs, because initView reads it.
        if (bundle != null) {
            from = bundle.getInt("from");
            searchContent = bundle.getString("searchContent");
        }
        View view = inflater.inflate(R.layout.fragment_replyme_list, container, false);
        initView(view);
        // Must run after initView, because that is where the adapter is created.
        registerAdapterListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pops at most one entry, and only when the stack is not empty; a resume with an empty
        // stack just clears the flag.
        if (needPop) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            }
            needPop = false;
        }

    }

    private void initView(View view) {
        // The title bar shows unless isShowTopBar is false. Even then it stays hidden when from
        // equals FROM_REPLY_ME, although its buttons are still looked up and bound.
        boolean showTitleBar = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            showTitleBar = bundle.getBoolean("isShowTopBar", true);
        }
        if (showTitleBar) {
            if (from != FROM_REPLY_ME) {
                View titleBarView = view.findViewById(R.id.viewTitleBar);
                titleBarView.setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.viewTitleBar).setVisibility(View.GONE);
            }
            leftButton = view.findViewById(R.id.btnLeft);
            leftButton.setOnClickListener(new ReplyClickListener());
            titleText = view.findViewById(R.id.tvTitle);
            // totalCount is still 0 at this point, so the title shows no count suffix until a
            // refresh returns one.
            refreshTitle();
            rightButton2 = view.findViewById(R.id.btnRight2);
            rightButton2.setOnClickListener(new ReplyClickListener());
            rightButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_go_group_info), null, null, null);
            rightButton = (Button) view.findViewById(R.id.btnRight);
            rightButton.setOnClickListener(new ReplyClickListener());
            // Both right buttons get click listeners but remain hidden.
            rightButton2.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        } else {
            View titleBarView = view.findViewById(R.id.viewTitleBar);
            titleBarView.setVisibility(View.GONE);
        }

        listView = view.findViewById(R.id.lvReply);
        listView.setup();
        listView.setOnItemClickListener(new ReplyItemClickListener(this));
        footer = new ViewTopicListFooter(activity);
        footer.setNoMoreHint(getString(R.string.public_list_no_more_hint));
        // The footer is added before setAdapter below, an order that older ListView versions
        // require.
        listView.addFooterView(footer);
        listView.setOnRefreshListener(new RefreshListener());
        listView.setOnScrollListener(new ListScrollListener4(this));
        footer.setTopicListFooterListener(new FooterLoadMoreListener(this));

        reloadView = view.findViewById(R.id.viewReload);
        reloadView.setVisibility(View.GONE);
        reloadView.setOnClickListener(new ReplyClickListener());

        // The adapter is built over items, the same list that onLoadFinished fills.
        adapter = new PariseAdapter(activity, items);
        listView.setAdapter(adapter);

        emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_no_list_tip);
        emptyIcon = (ImageView) view.findViewById(R.id.iv_no_data_tip);
        emptyText = (TextView) view.findViewById(R.id.tv_no_data_tip);
        // Only the text of the empty-state layout is used; its icon stays hidden.
        emptyIcon.setVisibility(View.GONE);
        emptyText.setText(getString(R.string.message_no_like_message));

        // Starts the first load; reloadView, emptyLayout and adapter, which the load path touches,
        // are all assigned above this call.
        listView.startRefresh();

        loadingView = view.findViewById(R.id.viewLoading);
        loadingText = (TextView) loadingView.findViewById(R.id.tvLoading);
    }


    private void registerAdapterListener() {
        adapter.setListener(adapterListener);
    }

    /**
     * Opens the search screen with an empty args bundle.
     */
    private void openSearcher() {
        Intent intent = new Intent(activity, ReplyMeSearcherActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("args", bundle);
        startActivity(intent);
    }

    /**
     * With totalCount 12, the title reads the like-count string followed by "(12)"; a count of 0
     * or less shows the string alone.
     */
    private void refreshTitle() {
        if (titleText == null) {
            return;
        }
        if (totalCount <= 0) {
            titleText.setText(getString(R.string.pcenter_myreply_receive_like_count));
        } else {
            titleText.setText(getString(R.string.pcenter_myreply_receive_like_count) + "(" + totalCount + ")");
        }
    }

    void handleItemClick(PariseItem item) {
        dispatchItem(item);
    }

    /**
     * Chooses an opener by the item's resource type, and a type with no branch here does nothing.
     * Each opener returns early when the object it needs is missing.
     */
    private void dispatchItem(PariseItem item) {
        if (item.getResourceType() == 30001) {
            openTopicReply(item);
        } else if (item.getResourceType() == 30003) {
            openNote(item);
        } else if (item.getResourceType() == 30002) {
            openTopicReplyItem(item);
        } else if (item.getResourceType() == 30004) {
            openNoteReply(item);
        } else if (item.getResourceType() == 30005) {
            openNotice(item);
        } else if (item.getResourceType() == 30006) {
            openNoticeReply(item);
        } else if (item.getResourceType() == 30007) {
            openSpecial(item);
        } else if (item.getResourceType() == 30008) {
            openSpecialReply(item);
        }
    }

    /**
     * Opens the note and passes the item's own id as replyId.
     */
    private void openNote(PariseItem item) {
        if (item.getNote() == null) {
            return;
        }
        Intent intent = new Intent(activity, ShowNoteActivity.class);
        intent.putExtra("uId", AccountManager.getInstance().getAccount().getUid());
        intent.putExtra("noteId", item.getNote().getCid());
        intent.putExtra("replyId", item.getId());
        startActivityForResult(intent, REQUEST_NOTE_BODY);
    }


    /**
     * Needs both the note and its reply. It passes the reply's id and marks the origin with
     * IntentExtras.code29 under the plain "from" key.
     */
    private void openNoteReply(PariseItem item) {
        Note note = item.getNote();
        if (note == null) {
            return;
        }
        if (item.getNoteReply() == null) {
            return;
        }
        Intent intent = new Intent(activity, ShowNoteActivity.class);
        intent.putExtra("uId", AccountManager.getInstance().getAccount().getUid());
        intent.putExtra("noteId", note.getCid());
        intent.putExtra("replyId", item.getNoteReply().getId());
        intent.putExtra("from", IntentExtras.code29);
        startActivityForResult(intent, REQUEST_NOTE_BODY);
    }

    private void openNotice(PariseItem item) {
        if (item.getNotice() == null) {
            return;
        }
        Intent intent = new Intent(activity, NoticeBodyActivity.class);
        intent.putExtra("noticeId", item.getNotice().getId());
        startActivityForResult(intent, REQUEST_NOTICE_BODY);
    }

    /**
     * Same as openNotice, but also passes the liked reply's id and the code29 origin, this time
     * under the IntentExtras.extraFrom key.
     */
    private void openNoticeReply(PariseItem item) {
        if (item.getNotice() == null) {
            return;
        }
        if(item.getNoticeReply() ==null){
            return;
        }
        Intent intent = new Intent(activity, NoticeBodyActivity.class);
        intent.putExtra("noticeId", item.getNotice().getId());
        intent.putExtra("replyId", item.getNoticeReply().getId());
        intent.putExtra(IntentExtras.extraFrom, IntentExtras.code29);
        startActivityForResult(intent, REQUEST_NOTICE_BODY);
    }

    /**
     * Opens the special's URL in the shared web viewer, titled with the special's name.
     */
    private void openSpecial(PariseItem item) {
        PariseSpecial special = item.getSpecial();
        if (special == null) {
            return;
        }
        WebViewerParams webViewerParams = new WebViewerParams();
        webViewerParams.setUrl(special.getOpenUrl());
        webViewerParams.setTitle(special.getName());
        webViewerParams.setUseClientTool(2);
        webViewerParams.setShowCloseBtnOnForwardPage(1);
        Intent intent = new Intent(activity, WebAppCommonViewer.class);
        intent.putExtra("webViewerParams", webViewerParams);
        startActivity(intent);
    }

    private void openSpecialReply(PariseItem item) {
        PariseSpecialReply specialReply = item.getSpecialReply();
        if (specialReply == null) {
            return;
        }
        // The circle id is turned into a string by concatenation, and the second and third
        // arguments are passed as null.
        Intent intent = TopicBodyFragment.createIntent(activity, "" + specialReply.getCircleId(), null, null, specialReply.getId());
        startActivity(intent);
    }

    /**
     * Requires the circle, the topic and the topic reply; the topic screen opens with from set to
     * 3 and the reply's id as replyId.
     */
    private void openTopicReplyItem(PariseItem item) {
        if (item.getCircle() == null || item.getTopic() == null || item.getTopicReply() == null) {
            return;
        }
        Topic topic = new Topic();
        topic.setId(item.getTopic().getId());
        Group g = new Group();
        g.setId("" + item.getCircle().getId());

        TopicArgsBean bean = new TopicArgsBean(g, topic, 3);

        bean.setReplyId(item.getTopicReply().getId());
        bean.setShowFrom(true);

        TopicManager.getInstance().createBodyIntent(getActivity(), bean);

        Intent intent = new Intent(activity, TopicBodyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("groupId", "" + item.getCircle().getId());
        bundle.putLong("topicId", item.getTopic().getId());
        try {
            bundle.putInt("replyId", item.getTopicReply().getId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        bundle.putInt("from", 3);
        bundle.putBoolean("showFrom", true);
        intent.putExtra("args", bundle);
        startActivityForResult(intent, REQUEST_TOPIC_BODY);
    }

    /**
     * Like openTopicReplyItem, but for a liked topic: the item's own id, parsed as an int, becomes
     * replyId, and from is 2.
     */
    private void openTopicReply(PariseItem item) {
        if (item.getCircle() == null || item.getTopic() == null) {
            return;
        }
        Topic topic = new Topic();
        topic.setId(item.getTopic().getId());
        Group g = new Group();
        g.setId("" + item.getCircle().getId());

        TopicArgsBean bean = new TopicArgsBean(g, topic, 3);

        // A non-numeric id leaves replyId unset on the bean instead of aborting, and the screen
        // still opens.
        try {
            bean.setReplyId(Integer.parseInt(item.getId()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        bean.setShowFrom(true);

        TopicManager.getInstance().createBodyIntent(getActivity(), bean);

        Intent intent = new Intent(activity, TopicBodyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("groupId", "" + item.getCircle().getId());
        bundle.putLong("topicId", item.getTopic().getId());
        // The same parse runs again; on failure the bundle simply lacks replyId.
        try {
            bundle.putInt("replyId", Integer.parseInt(item.getId()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        bundle.putInt("from", 2);
        bundle.putBoolean("showFrom", true);
        intent.putExtra("args", bundle);
        startActivityForResult(intent, REQUEST_TOPIC_BODY);
    }

    /**
     * Static entry point so code outside the class can open a user's login-info screen by puid.
     */
    public static void openLoginInfo(ReplyMeFragment fragment, String puid) {
        fragment.openLoginInfo(puid);
    }

    private void openLoginInfo(String puid) {
        Intent intent = new Intent(activity, LoginInfoActivity.class);
        intent.putExtra("puid", puid);
        startActivity(intent);
    }

    private void loadPage() {
        int w = (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(activity, 36.0F)) / 3;

        // initLoader reuses a loader that already exists under the same id, so the old one is
        // destroyed first to make the new URL take effect.
        mLoaderManager.destroyLoader(LOADER_REPLY_LIST);

        Bundle loaderArgs = new Bundle();
        // Example: a refresh sets page to 0, so page 1 is requested; after the server answers page
        // 1, the next call requests page 2.
        page = page <= 0 ? 1 : page + 1;
        loaderArgs.putString("url", ApiUrls.buildPraiseListUrl(AccountManager.getInstance().getAccount().getPuid(), page, PAGE_SIZE));
        // Hides the reload and empty-state views while the request is pending; onLoadFinished
        // shows one of them again if needed.
        reloadView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        mLoaderManager.initLoader
                (LOADER_REPLY_LIST, loaderArgs, new ReplyLoaderCallbacks());
    }


    /**
     * Builds the list loader and folds each result into the fragment's shared paging state.
     */
    private class ReplyLoaderCallbacks implements LoaderManager.LoaderCallbacks<TTopicDataList<PariseItem>> {

        @Override
        public Loader<TTopicDataList<PariseItem>> onCreateLoader(int id, Bundle args) {
            // Only LOADER_REPLY_LIST is handled; any other id yields null.
            switch (id) {
                case LOADER_REPLY_LIST:
                    return new TopicListLoader<>
                            (getActivity(), args, PariseItem.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TTopicDataList<PariseItem>> loader, TTopicDataList<PariseItem> data) {
            // Destroyed as soon as a result arrives, so each later loadPage starts a new loader.
            getLoaderManager22().destroyLoader(LOADER_REPLY_LIST);
            footer.onLoadComplete();
            String errorMessage = null;
            // A result of 1 counts as success; any other value goes to the error branch.
            if (data.getResult() == 1) {
                // page follows the page number the server reports, not the one that was requested.
                page = data.getData().getPage();
                // items is never null here, so totalCount and the title change only on refresh.
                if (items == null || refreshing) {
                    totalCount = data.getData().getAllCount();
                    refreshTitle();
                }
                List<PariseItem> records = data.getData().getList();
                if (records != null) {
                    // On refresh, the old rows are dropped just before the new ones are added, so
                    // a null records list leaves the previous rows in place.
                    if (refreshing) {
                        items.clear();
                    }
                    items.addAll(records);
                    adapter.notifyDataSetChanged();
                }
                if (items.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    // When from equals FROM_REPLY_ME, the empty-state layout stays hidden even
                    // when the list is empty.
                    if (getFrom() != FROM_REPLY_ME) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Example: page 3 of pageCount 3 with 45 items gives setLoadState(false, true);
                // the same last page with no items gives (false, false); page 2 of 3 gives (true,
                // false).
                if (data.getData().getPage() >= data.getData().getPageCount()) {
                    if (items.isEmpty()) {
                        footer.setLoadState(false, false);
                    } else {
                        footer.setLoadState(false, true);
                    }
                } else {
                    footer.setLoadState(true, false);
                }
            } else {
                // A failed next-page load steps page back so the same page is requested again.
                if (!refreshing) {
                    // Example: with page at 2, loadPage moved it to 3; a failure returns it to 2,
                    // so the next load asks for 3 again. A failed refresh keeps the 1 that
                    // loadPage set.
                    page--;
                }
                // The reload view appears only when nothing is listed, so an error after earlier
                // pages leaves those rows visible.
                if (items == null || items.size() <= 0) {
                    reloadView.setVisibility(View.VISIBLE);
                }
                errorMessage = data.getErrorMsg();
                // Falls back to a generic error string when the server sends none.
                if (StringUtils3.isEmpty(errorMessage)) {
                    errorMessage = getHostActivity().getString(R.string.exception_data_get_error);
                }
                ToastUtils2.show(getActivity(), errorMessage);
            }
            // Cleared on both branches, so the next load appends unless a new refresh starts.
            refreshing = false;
            // Closes the pull-to-refresh header only if it is showing.
            if (getListView().isRefreshing()) {
                getListView().onRefreshComplete();
            }
        }

        @Override
        public void onLoaderReset(Loader<TTopicDataList<PariseItem>> loader) {
        }
    }


    @NBSInstrumented
    private final class ReplyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The enter and exit calls bracket the handler for NBS action tracing.
            NBSActionInstrumentation.onClickEventEnter(v, this);

            final int Id = v.getId();
            if (Id == R.id.btnLeft) {
                getActivity().onBackPressed();
            }
            else if (Id == R.id.viewReload) {
                // Hides the reload view and starts a new refresh.
                reloadView.setVisibility(View.GONE);
                listView.startRefresh();
            } else if (Id == com.fanzhou.R.id.searchBar) {
                openSearcher();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    private final class RefreshListener implements PullToRefreshListView.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Setting page to 0 makes loadPage request page 1, and refreshing makes onLoadFinished
            // replace the list.
            refreshing = true;
            page = 0;
            loadPage();
        }
    }

    /**
     * Collects every start index of keyword in text, ignoring case and spaces in keyword, beginning at
     * fromIndex. For example, "abab" with "B" from 0 gives [1, 3]. Recursion depth grows with the number
     * of matches.
     */
    public static List<Integer> findIndices(String text, String keyword, int fromIndex, List<Integer> lastIndices) {
        int index;
        keyword = keyword.replaceAll(" ", "").toUpperCase();// 获取搜索内容字符
        String upperText = text.toUpperCase();
        index = upperText.indexOf(keyword, fromIndex);
        if (index >= 0) {
            lastIndices.add(index);// 储存标记字符位置
        }
        // A match at the final character ends the search, since no later start position remains.
        if (index < 0 || index == text.length() - 1) {// 停找规则(1.当前未寻找到该字符;2.当前为文本最后一位)
            return lastIndices;
        }
        // Searching resumes one past the match, so overlapping matches count: "aaa" with "aa"
        // gives [0, 1].
        fromIndex = index + 1;
        // The uppercased text is passed down, and lastIndices is the same list throughout,
        // returned once filled.
        return findIndices(upperText, keyword, fromIndex, lastIndices);// 结果返回
    }

    /**
     * Private accessors read by the loader callbacks.
     */
    private LoaderManager getLoaderManager22() {
        return mLoaderManager;
    }

    private PullToRefreshListView getListView() {
        return listView;
    }

    private Activity getHostActivity() {
        return activity;
    }

    private int getFrom() {
        return from;
    }

    @Override
    public ViewTopicListFooter getLoader() {
        return footer;
    }

    /**
     * Static wrappers let code outside the class reach the footer, item dispatch, click handling,
     * the host activity and page loading.
     */
    public static ViewTopicListFooter getFooter(ReplyMeFragment fragment) {
        return fragment.footer;
    }

    public static void dispatchItemOf(ReplyMeFragment fragment, PariseItem item) {
        fragment.dispatchItem(item);
    }

    public static void handleItemClick(ReplyMeFragment fragment, PariseItem item) {
        fragment.handleItemClick(item);
    }

    public static Activity getHostActivity(ReplyMeFragment fragment) {
        return fragment.activity;
    }

    /**
     * Advances page by one unless it is 0 or less, and leaves refreshing as it is, so the new rows
     * are appended.
     */
    public static void reloadData(ReplyMeFragment fragment) {
        fragment.loadPage();
    }
}
