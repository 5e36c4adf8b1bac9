/*
 * Shows the current account's reply and like messages in a paged pull-to-refresh list, or the same
 * list filtered by a search keyword when opened from search. Arguments read in onCreateView pick
 * the mode, then views, headers, adapter and listeners are wired in that order and a refresh
 * starts. Every refresh or next-page request goes through loadPage, which rebuilds loader 1 with a
 * URL for the wanted page; the loader's result comes back to showResult, which merges items into
 * replyMeList and sets the footer state. Tapping a row marks it read and routes by business and
 * reply type to a web page, topic, note or notice screen, and screens started for result can
 * report a deletion that removes the row.
 */
package app.group.reply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import app.datalist.IntentExtras;
import app.group.listener.TopicManager;
import app.group.listener2.AsyncLoader2;
import app.group.listener2.UnreadCountTask;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ReplyMe;
import com.elnoren.mobile.group.SubjectReplyMe;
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
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

public class ReplyMeFragment2 extends BaseFragment {

    /**
     * Number of messages requested per page; passed to the list URL in loadPage.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Request codes for screens opened with startActivityForResult; onActivityResult acts only on
     * these four, and only with RESULT_OK.
     */
    public static final int REQUEST_TOPIC = 17;// 话题
    public static final int REQUEST_NOTE = 18;// 笔记
    public static final int REQUEST_NOTICE = 19;// 公告
    public static final int REQUEST_TOPIC_REPLY = 20;// 话题回复
    /**
     * Shares the value 1 with FROM_MESSAGE, so a from argument of 1 is treated as search mode by
     * every check in this class.
     */
    public static final int FROM_SEARCH = 1;

    /**
     * 这里可以处理两种样式,一种反馈和点赞.另一种消息的回复，
     * 因为他们的样式需要相同，所在这里做了判断 1.from判断
     */
    public final static int FROM_MESSAGE = 1;
    /**
     * Mode read from the "from" argument; stays 0 when no arguments were set.
     */
    public int from;

    public Button leftButton;// 左边按钮
    public Button rightButton;// 右边按钮
    public Button rightButton2;// 右边按钮

    public PullToRefreshListView listView;
    public ReplyMeAdapter adapter;
    public TextView readCountView;// 显示已读人数
    public View headerContainerView;// 已读条容器
    public ImageView noDataImage;
    public TextView noDataTipView;
    public TextView titleView;// 标题
    public TextView loadingTextView;
    public String searchContent;
    public RelativeLayout noListTipView;
    public View loadingView;
    public View reloadView;
    public ViewTopicListFooter footerView;
    public Context context;
    public View searchBarView;// 搜索框
    public View replyHeaderView;
    // 判断是否需要显示头部,当来自搜索的时候不显示
    public boolean showTopBar = true;

    /**
     * True while a pull-to-refresh is in flight: showResult then replaces the list instead of
     * appending, and a failure leaves page unchanged. It is cleared in showResult only if the list
     * view still reports refreshing.
     */
    public boolean isRefresh;

    /**
     * Rows handed to the adapter in setupList; code here changes this list and then calls
     * adapter.notifyDataSetChanged().
     */
    public ArrayList<ReplyMe> replyMeList = new ArrayList<>();
    public LoaderManager mLoaderManager;
    /**
     * Last page number requested or confirmed by the server; 0 means the next loadPage asks for
     * page 1.
     */
    public int page = 0;

    /**
     * Builds the fragment with its arguments; readArguments later reads "from", "searchContent"
     * and "isShowTopBar" from this bundle.
     */
    public static ReplyMeFragment2 newInstance(Bundle args) {
        ReplyMeFragment2 fragment = new ReplyMeFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The static accessors and forwarders below let objects holding only a fragment reference
     * reach its views, adapter, search text and private actions.
     */
    public static ViewTopicListFooter getFooterView(ReplyMeFragment2 fragment) {
        return fragment.footerView;
    }

    public static TextView getReadCountView(ReplyMeFragment2 fragment) {
        return fragment.readCountView;
    }

    public static ReplyMeAdapter getAdapter(ReplyMeFragment2 fragment) {
        return fragment.adapter;
    }

    public static Context getHostContext(ReplyMeFragment2 fragment) {
        return fragment.context;
    }

    public static String getSearchContent(ReplyMeFragment2 fragment) {
        return fragment.searchContent;
    }

    /**
     * With page above 0 loadPage requests page + 1; with page 0 it requests page 1.
     */
    public static void requestNextPage(ReplyMeFragment2 fragment) {
        fragment.loadPage();
    }

    /**
     * The row's avatar and name are those of the topic creator, so the profile opened is his.
     */
    public static void openUser(ReplyMeFragment2 fragment, int position) {
        // Positions outside replyMeList are ignored, and rows without a topic open nothing.
        if (position < 0 || position >= fragment.replyMeList.size()) {
            return;
        }
        ReplyMe replyMe = fragment.replyMeList.get(position);
        if (replyMe.getTopic() != null) {
            fragment.openUserInfo(replyMe.getTopic().getCreater_id());
        }
    }

    /**
     * This forwarder and checkReplyLogin run the same login-gated open path.
     */
    public static void openReplyMe(ReplyMeFragment2 fragment, ReplyMe replyMe) {
        fragment.checkLoginThenOpen(replyMe);
    }

    public static void checkReplyLogin(ReplyMeFragment2 fragment, ReplyMe replyMe) {
        fragment.checkLoginThenOpen(replyMe);
    }

    public static void openSpecialPageFor(ReplyMeFragment2 fragment, ReplyMe replyMe) {
        fragment.openSpecialPage(replyMe);
    }

    public static void handleReplyClick(ReplyMeFragment2 fragment, ReplyMe replyMe) {
        fragment.handleReplyItem(replyMe);
    }

    /**
     * Stores the host context and loader manager before onCreateView runs; initView, setupList and
     * loadPage all depend on these two fields.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        mLoaderManager = getLoaderManager();
    }

    /**
     * Order matters: readArguments sets from and showTopBar used by initView, setupList needs the
     * views found by initView, and bindListeners needs the adapter and footer that setupList
     * creates. startRefresh runs last, once the refresh listener that resets page and calls
     * loadPage is bound.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        readArguments();

        View v = inflater.inflate(R.layout.fragment_replyme_list, null);
        initView(v);
        setupList();
        bindListeners();

        listView.startRefresh();
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive after the fragment is detached are dropped before touching views or
        // the list.
        if (!isAdded()) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TOPIC
                || requestCode == REQUEST_NOTE
                || requestCode == REQUEST_NOTICE
                || requestCode == REQUEST_TOPIC_REPLY) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing intent or missing extras are ignored; only a bundle carrying isDelete
                // true changes the list.
                if (data == null) return;
                Bundle bundle = data.getExtras();
                if (bundle == null) return;
                handleActivityResult(bundle);
            }
        }
    }

    // 初始化view
    private void initView(View v) {

        // Even with showTopBar true, search mode hides the title bar, while the buttons are still
        // looked up and wired.
        if (showTopBar) {//从搜索过来的点击不显示title
            if (from == FROM_SEARCH) {
                v.findViewById(R.id.viewTitleBar).setVisibility(View.GONE);
            } else {
                v.findViewById(R.id.viewTitleBar).setVisibility(View.VISIBLE);
            }
            leftButton = (Button) v.findViewById(R.id.btnLeft);
            titleView = (TextView) v.findViewById(R.id.tvTitle);
            titleView.setText(getResources().getString(R.string.message_reply));
            rightButton2 = (Button) v.findViewById(R.id.btnRight2);
            rightButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_go_group_info), null, null, null);
            rightButton = (Button) v.findViewById(R.id.btnRight);
            // Both right buttons start hidden and nothing in this class shows them.
            rightButton2.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            ClickListener listener = new ClickListener();
            leftButton.setOnClickListener(listener);
            rightButton2.setOnClickListener(listener);
            rightButton.setOnClickListener(listener);
        } else {
            // With the top bar off, leftButton, rightButton, rightButton2 and titleView stay null.
            v.findViewById(R.id.viewTitleBar).setVisibility(View.GONE);

        }
        listView = (PullToRefreshListView) v.findViewById(R.id.lvReply);
        reloadView = v.findViewById(R.id.viewReload);
        reloadView.setVisibility(View.GONE);
        noListTipView = (RelativeLayout) v.findViewById(R.id.rl_no_list_tip);
        noDataImage = (ImageView) v.findViewById(R.id.iv_no_data_tip);
        noDataTipView = (TextView) v.findViewById(R.id.tv_no_data_tip);
        // The empty-list tip text depends on the mode.
        if (from == FROM_SEARCH) {
            noDataTipView.setText(com.fanzhou.R.string.common_no_search_result);
        } else {
            noDataTipView.setText(getString(R.string.no_conversation_message));
        }
        noDataImage.setVisibility(View.GONE);
        loadingView = v.findViewById(R.id.viewLoading);
        loadingTextView = (TextView) loadingView.findViewById(R.id.tvLoading);

        // The header is inflated with the stored context, so initView must run after onAttach.
        replyHeaderView = LayoutInflater.from(context).inflate(R.layout.view_valudate_attachhead, null);
        readCountView = (TextView) replyHeaderView.findViewById(R.id.tvReadCount);
        headerContainerView = replyHeaderView.findViewById(R.id.rlContener);
        TextView tv = (TextView) replyHeaderView.findViewById(com.fanzhou.R.id.tvTag);
        tv.setText(getString(R.string.pcenter_myreply_receive_like));

        readCountView.setVisibility(View.GONE);
        // The header stays hidden until showResult reveals it after a successful load outside
        // search mode.
        replyHeaderView.setVisibility(View.GONE);
    }

    /**
     * Outside search mode the list gets two headers, the search bar and the like header, and the
     * unread like count is fetched; in search mode the adapter gets the keyword instead and no
     * headers are added. The footer added last shows the no-more hint.
     */
    private void setupList() {
        listView.resetHeader();
        adapter = new ReplyMeAdapter(context, replyMeList);
        adapter.setReplyMode(true);
        if (from != FROM_SEARCH) {//如果是搜索过来的就不加搜索框，和点赞头布局了
            searchBarView = LayoutInflater.from(context).inflate(R.layout.search_bar_normal, null);
            SearchBar searchBar = (SearchBar) searchBarView.findViewById(com.fanzhou.R.id.searchBar);
            searchBar.setContainerColor(Color.parseColor("#f9f9f9"));
            searchBar.setCenterContainerResource(R.drawable.search_bg_night_bg_write);
            searchBarView.setOnClickListener(new ClickListener());
            listView.addHeaderView(searchBarView);
            listView.addHeaderView(replyHeaderView);
            loadReadCount();
        } else {
            adapter.setKeyword(searchContent);
        }
        listView.setAdapter(adapter);

        footerView = new ViewTopicListFooter(context);
        footerView.setNoMoreText(getString(R.string.public_list_no_more_hint));
        listView.addFooterView(footerView);
    }

    private void bindListeners() {
        ClickListener listener = new ClickListener();
        reloadView.setOnClickListener(listener);
        replyHeaderView.setOnClickListener(listener);
        headerContainerView.setOnClickListener(listener);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(scrollListener);
        listView.setOnRefreshListener(new RefreshListener());
        footerView.setTopicListFooterListener(footerListener);
        adapter.setReplyActionListener(adapterListener);
    }

    /**
     * Returns false and leaves the field defaults (from 0, searchContent null, showTopBar true)
     * when no arguments were set; the caller ignores the result.
     */
    private boolean readArguments() {
        Bundle args = getArguments();
        if (null == args) {
            return false;
        }
        from = args.getInt("from");
        searchContent = args.getString("searchContent");
        showTopBar = getArguments().getBoolean("isShowTopBar", true);
        return true;
    }

    /**
     * Computes the next page, builds the list URL for the current account and restarts loader 1
     * with it. Example: on refresh page is 0, so page 1 is requested; after showResult stores page
     * 1, the next call requests page 2.
     */
    private void loadPage() {

        int screenWidth = DisplayUtils.getScreenWidth(context);
        // The width passed to the URL is a third of the screen width minus 36dp: on a 1080px
        // screen at density 3, (1080 - 108) / 3 = 324.
        int indBitWith = DisplayUtils.dp2px(context, 36.0f);
        // initLoader reuses an existing loader with the same id and ignores new args, so loader 1
        // is destroyed first for the new URL to take effect.
        mLoaderManager.destroyLoader(1);
        Bundle args = new Bundle();
        if (page <= 0) {
            page = 1;
        } else {
            page++;
        }
        String url = ApiUrls.getReadCountUrl(AccountManager.getInstance().getCurrentAccount().getUid(), 6, searchContent, (screenWidth - indBitWith) / 3, page, PAGE_SIZE);
        args.putString("apiUrl", url);
        // Hides the reload button and the empty tip while the request is pending.
        reloadView.setVisibility(View.GONE);
        noListTipView.setVisibility(View.GONE);
        mLoaderManager.initLoader(1, args, new LoaderCallback());
    }

    /**
     * Each listener object receives this fragment when the fragment is constructed; bindListeners
     * attaches them to the views.
     */
    public ReplyMeAdapter.ReplyActionListener adapterListener = new ReplyMeActionListener(this);

    public DataLoader.OnCompleteListener loadCompleteListener = new ReplyListLoadListener(this);

    // 监听尾部刷新更多事件
    public ViewTopicListFooter.TopicListFooterListener footerListener = new TopicFooterListener(this);

    // 监听滚到最后自动刷新
    public AbsListView.OnScrollListener scrollListener = new TopicListScrollListener(this);

    // 监听条目点击事件
    public AdapterView.OnItemClickListener itemClickListener = new ReplyMeItemClickListener2(this);

    //<editor-fold desc="功能业务方法.">
    private void removeMessage(int msgId) {
        // Removes only the first row with a matching msgId; the break stops the loop right after
        // remove(i) shifts later indices, so any duplicates stay.
        for (int i = 0; i < replyMeList.size(); i++) {
            ReplyMe replyMe = replyMeList.get(i);
            if (replyMe.getMsgId() == msgId) {
                replyMeList.remove(i);
                deleteMessage(replyMe.getMsgId());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * A msgId of 0 starts no thread; any other id starts a background MarkReadRunnable for it.
     */
    private void deleteMessage(int msgId) {
        if (msgId == 0) {
            return;
        }
        Thread thread = new Thread(new MarkReadRunnable(this, msgId));
        thread.start();// 执行一个清理任务
    }

    /**
     * 打开用户信息的方法
     */
    private void openUserInfo(int uid) {
        Intent loginInfoIntent = new Intent(context, LoginInfoActivity.class);
        // The uid is sent as a string extra.
        loginInfoIntent.putExtra("uid", uid + "");
        context.startActivity(loginInfoIntent);
    }

    /**
     * 加载点赞数量
     */
    private void loadReadCount() {
        //异步显示已读人数
        String uid = AccountManager.getInstance().getCurrentAccount().getPuid();
        // Uses the account's puid, whereas the list URL uses uid.
        String readCountUrl = ApiUrls.unreadPraiseCountUrl(uid);
        UnreadCountTask unreadTask = new UnreadCountTask(readCountUrl, context);
        unreadTask.setCallback(new GroupCountCallback(this));
        // The result is delivered to a GroupCountCallback holding this fragment.
        unreadTask.execute();
    }

    private void openSearcher() {
        // Opens the search screen with an empty args bundle.
        Intent search = new Intent(context, ReplyMeSearcherActivity.class);
        Bundle bundle = new Bundle();
        search.putExtra("args", bundle);
        startActivity(search);
    }

    private void openPraiseList() {
        Intent search = new Intent(context, PariseListActivity.class);
        startActivity(search);
        // Hides the count badge as soon as the like list is opened.
        if (readCountView != null) {
            readCountView.setVisibility(View.GONE);
        }
    }

    /**
     * 打开公告
     */
    private void openNotice(ReplyMe replyMe) {
        // Rows without a notice open nothing; the screen is started for REQUEST_NOTICE, whose OK
        // result may carry isDelete and msgId back to onActivityResult.
        if (replyMe.getNotice() == null) {
            return;
        }
        Intent intent = new Intent(context, NoticeBodyActivity.class);
        intent.putExtra("noticeId", replyMe.getNoticeId());
        intent.putExtra("replyId", replyMe.getId());
        intent.putExtra("msgId", replyMe.getMsgId());
        intent.putExtra(IntentExtras.extraFrom, IntentExtras.code29);
        startActivityForResult(intent, REQUEST_NOTICE);
    }

    /**
     * 打开专题页面
     */
    private void openSpecialPage(ReplyMe replyMe) {
        // Rows without special data open nothing; others open the special's URL, titled with its
        // course name, in the common web viewer without a result code.
        SubjectReplyMe special = replyMe.getSpecial();
        if (special == null) {
            return;
        }
        WebViewerParams params = new WebViewerParams();
        params.setUrl(special.getOpenUrl());
        params.setTitle(special.getCourseName());
        params.setUseClientTool(2);
        params.setShowCloseBtnOnForwardPage(1);

        Intent intent = new Intent(context, WebAppCommonViewer.class);
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    /**
     * 打开笔记
     */
    private void openNoteReply(ReplyMe replyMe) {
        // Rows without a note open nothing; the note screen gets the current account uid plus
        // note, reply and message ids and is started for REQUEST_NOTE.
        if (replyMe.getNote() == null) {
            return;
        }
        Intent intent = new Intent(context, ShowNoteActivity.class);
        intent.putExtra("uId", AccountManager.getInstance().getCurrentAccount().getUid());
        intent.putExtra("noteId", replyMe.getNoteCid());
        intent.putExtra("replyId", replyMe.getId());
        intent.putExtra("msgId", replyMe.getMsgId());
        intent.putExtra("from", IntentExtras.code29);
        startActivityForResult(intent, REQUEST_NOTE);
    }

    /**
     * Returns early when the row has no circle; otherwise topic and group ids from the row go both
     * to TopicManager and, as the same values, into the args bundle, and the screen is started for
     * REQUEST_TOPIC.
     */
    private void openTopicReply(ReplyMe replyMe) {
        if (replyMe.getCircle() == null) {
            return;
        }
        Topic topic = new Topic();
        topic.setId(replyMe.getTopic().gettId());
        Group group = new Group();
        group.setId(replyMe.getCircle().getcId() + "");
        TopicArgsBean argsBean = new TopicArgsBean(group, topic, 3);
        argsBean.setMsgId(replyMe.getMsgId());
        argsBean.setReplyId(replyMe.getReplyId());
        argsBean.setShowFrom(true);
        // TopicManager keeps the arguments; the explicit intent below starts the topic screen.
        TopicManager.getInstance().putTopicArgs(getActivity(), argsBean);

        Intent intent = new Intent(context, TopicBodyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from", 3);
        bundle.putString("groupId", replyMe.getCircle().getcId() + "");
        bundle.putLong("topicId", replyMe.getTopic().gettId());
        bundle.putInt("replyId", replyMe.getReplyId());
        bundle.putInt("msgId", replyMe.getMsgId());
        bundle.putBoolean("showFrom", true);
        intent.putExtra("args", bundle);
        startActivityForResult(intent, REQUEST_TOPIC);
    }

    /**
     * Same path as openTopicReply but with from 6, the circle name added, no reply id, and
     * REQUEST_TOPIC_REPLY as the request code.
     */
    private void openCircleTopic(ReplyMe replyMe) {
        if (replyMe.getCircle() == null) {
            return;
        }
        Topic topic = new Topic();
        topic.setId(replyMe.getTopic().gettId());
        Group group = new Group();
        group.setId(replyMe.getCircle().getcId() + "");
        group.setName(replyMe.getCircle().getcName() + "");
        TopicArgsBean argsBean = new TopicArgsBean(group, topic, 6);
        argsBean.setMsgId(replyMe.getMsgId());
        argsBean.setShowFrom(true);


        TopicManager.getInstance().putTopicArgs(getActivity(), argsBean);

        Intent intent = new Intent(context, TopicBodyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from", 6);
        bundle.putString("groupId", replyMe.getCircle().getcId() + "");
        bundle.putString("groupName", replyMe.getCircle().getcName() + "");
        bundle.putLong("topicId", replyMe.getTopic().gettId());
        bundle.putInt("msgId", replyMe.getMsgId());
        bundle.putBoolean("showFrom", true);
        intent.putExtra("args", bundle);
        startActivityForResult(intent, REQUEST_TOPIC_REPLY);

    }

    /**
     * Uses the reply id as the topic id and the special's circle id as the group id, with from 10
     * and no showFrom flag.
     */
    private void openSpecialTopic(ReplyMe replyMe) {

        if (replyMe.getSpecial() == null) {
            return;
        }
        SubjectReplyMe special = replyMe.getSpecial();

        Topic topic = new Topic();
        topic.setId(replyMe.getReplyId());
        Group group = new Group();
        group.setId(special.getCircleId() + "");
        TopicArgsBean argsBean = new TopicArgsBean(group, topic, 10);
        argsBean.setMsgId(replyMe.getMsgId());
        argsBean.setReplyId(replyMe.getReplyId());

        TopicManager.getInstance().putTopicArgs(getActivity(), argsBean);

        Bundle bundle = new Bundle();
        bundle.putString("groupId", special.getCircleId() + "");
        bundle.putLong("topicId", replyMe.getReplyId());
        bundle.putInt("replyId", replyMe.getReplyId());
        bundle.putInt("msgId", replyMe.getMsgId());
        bundle.putInt("from", 10);
        Intent intent = new Intent(context, TopicBodyActivity.class);
        intent.putExtra("args", bundle);
        startActivityForResult(intent, REQUEST_TOPIC_REPLY);

    }

    /**
     * Marks an unread row read in the background, then opens by type. A bizType of 1 opens webUrl
     * in the web viewer and returns before recordReplyAction, and an empty webUrl opens nothing.
     * Otherwise replyType picks the screen, e.g. 2 opens the note and 4 the circle topic; an
     * unknown type opens nothing but still records action 15.
     */
    private void handleReplyItem(ReplyMe replyMe) {
        if (replyMe.getIsRead() == 0) {
            AsyncLoader2 loader = new AsyncLoader2();
            loader.setListener(new NoticeReadCallback(this, replyMe));
            loader.loadInBackground(AccountManager.getInstance().getCurrentAccount().getUid(), replyMe.getMsgId());
        }
        if (replyMe.getBizType() == 1) {
            if (replyMe.getWebUrl().isEmpty()) {
                return;
            }
            WebViewerParams params = new WebViewerParams();
            params.setUrl(replyMe.getWebUrl());
            params.setUseClientTool(3);
            Intent intent = new Intent(context, WebAppViewerActivity.class);
            intent.putExtra("webViewerParams", params);
            startActivity(intent);
            return;
        }

        int replyType = replyMe.getReplyType();
        //如果请求没有返回replyType就默认为1
        if (replyType == 0) {
            replyType = 1;
        }
        switch (replyType) {
            case 1:
                openTopicReply(replyMe);
                break;
            case 2:
                openNoteReply(replyMe);
                break;
            case 3:
                openNotice(replyMe);
                break;
            case 4:
                openCircleTopic(replyMe);
                break;
            case 5:
                openSpecialTopic(replyMe);
                break;
            default:
                break;
        }
        recordReplyAction(15);
    }

    /**
     * Wraps the row in a ReplyMeOperation and hands it with this fragment to
     * AccountManager.runWhenLoggedIn.
     */
    private void checkLoginThenOpen(ReplyMe replyMe) {
        AccountManager.getInstance().runWhenLoggedIn(this, new ReplyMeOperation(this, replyMe));
    }

    private void recordReplyAction(int action) {
        // Records only when a search keyword is present and from is 1.
        if (StringUtils3.isBlank(searchContent) || from != 1) {
            return;
        }
        // The update runs on a new thread with the application context, this fragment and the
        // action code.
        final Context applicationContext = context.getApplicationContext();
        Thread thread = new Thread(new RecordCountUpdater(this, applicationContext, action));
        thread.start();
    }
    //</editor-fold>

    //<editor-fold desc="UI 展示方法">
    private void showResult(Result result) {
        footerView.stopLoading();
        if (result.getStatus() == 1) {
            ListData listData = (ListData) result.getData();
            page = listData.getPage();
            if (from != FROM_SEARCH) {
                if (replyHeaderView != null) {
                    replyHeaderView.setVisibility(View.VISIBLE);
                }
            }
            List data = listData.getList();
            // Clearing only on success keeps the old rows visible when a refresh fails.
            if (isRefresh) {
                replyMeList.clear();
            }
            if (data != null) {
                replyMeList.addAll(data);
            }
            adapter.notifyDataSetChanged();
            if (replyMeList.size() > 0) {
                noListTipView.setVisibility(View.GONE);
            } else {
                noListTipView.setVisibility(View.VISIBLE);
            }
            // The footer's first flag is true only while pages remain; the second is true only
            // when no pages remain and the list is non-empty. Example: page 3 of pageCount 3 with
            // rows gives (false, true); page 1 of 3 gives (true, false).
            if (page >= listData.getPageCount()) {
                if (replyMeList.isEmpty()) {
                    footerView.setLoadState(false, false);
                } else {
                    footerView.setLoadState(false, true);
                }
            } else {
                footerView.setLoadState(true, false);
            }
        } else {
            // A failed next-page load steps page back so the same page is requested again.
            if (!isRefresh) {
                page--;
            }
            reloadView.setVisibility(View.VISIBLE);
            String msg = result.getMessage();
            if (StringUtils3.isEmpty(msg)) {
                msg = context.getString(R.string.exception_data_get_error);
            }
            ToastUtils2.showText(getActivity(), msg);
        }
        // isRefresh is reset here only when the control is still refreshing.
        if (listView.isRefreshing()) {
            isRefresh = false;
            listView.onRefreshComplete();
        }
    }
    //</editor-fold>

    //<editor-fold desc="辅助类">
    @NBSInstrumented
    private final class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // Dispatches by view id: the left button backs out of the host activity, reload
            // restarts the refresh, the search bar id opens search and the like header container
            // opens the like list.
            int i = view.getId();
            if (i == R.id.btnLeft) {
                getActivity().onBackPressed();

            } else if (i == R.id.viewReload) {
                reloadView.setVisibility(View.GONE);
                listView.startRefresh();

            } else if (i == com.fanzhou.R.id.searchBar) {
                openSearcher();

            } else if (i == R.id.rlContener) {
                openPraiseList();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Resets page to 0 so loadPage requests page 1, and sets isRefresh so showResult replaces the
     * list.
     */
    private final class RefreshListener implements PullToRefreshListView.OnRefreshListener {
        @Override
        public void onRefresh() {
            isRefresh = true;
            page = 0;
            loadPage();
        }
    }

    /**
     * Only deletions are handled, so a result with isDelete false changes nothing; a msgId absent
     * from the extras reads as 0.
     */
    private void handleActivityResult(Bundle extras) {
        boolean isDelete = extras.getBoolean("isDelete", false);//判断是删除还是更新
        if (isDelete) {
            int msgId = extras.getInt("msgId");
            removeMessage(msgId);
        }
    }

    //</editor-fold>

    //<editor-fold desc="UI  回调处理.">
    private class LoaderCallback implements LoaderManager.LoaderCallbacks<Result> {
        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }

        /**
         * Each loader gets the args bundle holding apiUrl, plus loadCompleteListener.
         */
        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(context, args);
            loader.setOnCompleteListener(loadCompleteListener);
            return loader;
        }

        /**
         * The finished loader is destroyed at once so the next loadPage builds a fresh one; only
         * results from id 1 reach showResult.
         */
        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            int loaderId = loader.getId();
            mLoaderManager.destroyLoader(loaderId);
            if (loaderId == 1) {
                showResult(result);
            }
        }
    }
    //</editor-fold>

}
