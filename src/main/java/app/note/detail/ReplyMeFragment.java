/*
 * Shows the user's replies as a paged list loaded through a LoaderManager loader, with
 * pull-to-refresh, a footer for further pages and an empty-list tip. Refresh resets pageIndex so
 * page 1 replaces the list; other loads request the next page and append. Tapping an item opens a
 * topic, note, notice, circle or subject screen by reply type. When a screen opened for result
 * reports a deletion, the reply is dropped locally and its message is marked read on a new thread.
 * Opened with from == FROM_SEARCH, the search header is left out, the adapter gets searchContent,
 * and clicks are reported as search hits.
 */
package app.note.detail;

import app.group.reply.ReplyMeAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import app.group.listener2.AsyncLoader2;
import app.group.reply.TopicListLoader;
import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ReplyMe;
import com.elnoren.mobile.group.SubjectReplyMe;
import com.elnoren.mobile.group.TTopicDataList;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.bean.TopicArgsBean;
import com.elnoren.mobile.group.ui.TopicBodyActivity;
import com.elnoren.mobile.group.ui.ViewTopicListFooter;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.note.ui.MyReplySearcherActivity;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.mobile.notify.ui.NoticeBodyActivity;
import com.elnoren.mobile.search.widget.SearchBar;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.widget.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ReplyMeFragment extends BaseFragment{

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    public static final int REQUEST_TOPIC_BODY = 17;
    public static final int REQUEST_NOTE = 18;
    public static final int REQUEST_NOTICE = 19;
    /**
     * Value of the "from" argument that marks a list opened from search.
     */
    public static final int FROM_SEARCH = 1;
    public static final int PAGE_SIZE = 20;
    /**
     * Only one loader uses this id at a time, because loadPage destroys it before creating a new
     * one.
     */
    public static final int FROM_LOADER_ID = 1;

    //标题栏
    public Button leftButton, rightButton;
    public Button rightButton2;
    public TextView titleView;
    public Activity activity;
    //内容视图
    public PullToRefreshListView listView;
    public ReplyMeAdapter adapter;
    public ViewTopicListFooter footer;
    public RelativeLayout noListTip;
    public ImageView noDataIcon;
    public TextView noDataText;

    public View searchHeader;
    public View loadingView;
    public TextView loadingText;
    public View reloadView;
    public int from;
    public List<ReplyMe> replies;
    //搜索条件
    public String searchContent;
    /**
     * Last page number loaded; 0 before any load or right after a refresh starts.
     */
    public int pageIndex;
    /**
     * True from onRefresh until onLoadFinished; makes a successful load replace the list and a
     * failed one keep pageIndex.
     */
    public boolean refreshing;
    public LoaderManager mLoaderManager;
    public int allCount;//条目数量

    /**
     * When true, the next onResume pops one back stack entry, if any, and clears the flag.
     */
    public boolean popOnResume = false;

    public static ReplyMeFragment newInstance(Bundle args) {
        ReplyMeFragment replyMeFragment = new ReplyMeFragment();
        replyMeFragment.setArguments(args);
        return replyMeFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Kept for loadPage and the loader callbacks.
        mLoaderManager = getLoaderManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) return null;
        // Guests are sent to login and backed out; returning null skips initView, so the view
        // fields stay null.
        if (AccountManager.getInstance().isGuest()) {
            AccountManager.getInstance().goToLogin();
            activity.onBackPressed();
            return null;
        }
        // from and searchContent must be read before initView, which branches on from.
        Bundle args = getArguments();
        if (args != null) {
            from = args.getInt("from");
            searchContent =args.getString("searchContent");
        }
        View rootView = inflater.inflate(R.layout.fragment_replyme_list, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        boolean isShowTopBar = true;
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getBoolean defaults to false, so args without "isShowTopBar" hide the title
            // bar; it shows only when there are no args or the key is true.
            isShowTopBar = args.getBoolean("isShowTopBar");
        }
        if (isShowTopBar) {
            view.findViewById(R.id.viewTitleBar).setVisibility(View.VISIBLE);
            leftButton = view.findViewById(R.id.btnLeft);
            leftButton.setOnClickListener(new ClickHandler());
            titleView = view.findViewById(R.id.tvTitle);
            titleView.setText("我的回复");
            rightButton2 = view.findViewById(R.id.btnRight2);
            rightButton2.setOnClickListener(new ClickHandler());
            rightButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_go_group_info), null, null, null);
            rightButton = view.findViewById(R.id.btnRight);
            rightButton.setOnClickListener(new ClickHandler());
            // Both right buttons get listeners but start hidden.
            rightButton2.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.viewTitleBar).setVisibility(View.GONE);
        }

        listView = view.findViewById(R.id.lvReply);
        listView.setup();
        listView.setOnItemClickListener(new ReplyMeItemClickListener(ReplyMeFragment.this));
        // The search bar is added as a list header only outside search mode.
        if (from != FROM_SEARCH) {
            searchHeader = LayoutInflater.from(activity).inflate(R.layout.search_bar_normal, null);
            SearchBar searchBar = searchHeader.findViewById(com.fanzhou.R.id.searchBar);
            searchBar.setContainerColor(Color.parseColor("#f9f9f9"));
            searchBar.setCenterContainerResource(R.drawable.search_bg_night_bg_write);
            searchHeader.setOnClickListener(new ClickHandler());
            listView.addHeaderView(searchHeader);
        }
        footer = new ViewTopicListFooter(activity);
        footer.setNoMoreText(getString(R.string.public_list_no_more_hint));
        listView.addFooterView(footer);
        listView.setOnRefreshListener(new RefreshListener());
        listView.setOnScrollListener(new ScrollLoadListener(ReplyMeFragment.this));
        footer.setTopicListFooterListener(new FooterLoadCallback(ReplyMeFragment.this));

        reloadView = view.findViewById(R.id.viewReload);
        reloadView.setVisibility(View.GONE);
        reloadView.setOnClickListener(new ClickHandler());

        // Starts empty; a refresh in onLoadFinished replaces both the list and the adapter.
        replies = new ArrayList<>();
        adapter = new ReplyMeAdapter(activity, replies);
        if (from == FROM_SEARCH) {
            adapter.setSearchContent(searchContent);
        }
        listView.setAdapter(adapter);
        noListTip = view.findViewById(R.id.rl_no_list_tip);
        noDataIcon = view.findViewById(R.id.iv_no_data_tip);
        noDataText = view.findViewById(R.id.tv_no_data_tip);
        noDataIcon.setVisibility(View.GONE);
        noDataText.setText(getString(R.string.no_conversation_message));
        // Runs after the refresh listener and adapter are in place.
        listView.startRefresh();

        loadingView = view.findViewById(R.id.viewLoading);
        loadingText = loadingView.findViewById(R.id.tvLoading);
    }


    /**
     * Matches the string id against replyId turned into text, e.g. 42 matches "42"; only the first
     * match is removed, its message marked read and the adapter notified.
     */
    private void removeReplyById(int replyId){
        for (int k = 0; k < replies.size(); k++) {
            ReplyMe reply = replies.get(k);
            if (TextUtils.equals(reply.getId(), String.valueOf(replyId))) {
                replies.remove(k);
                //更改该条信息的已读状态
                markMsgRead(reply.getMsgId());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(popOnResume){
            FragmentManager fm = getFragmentManager();
            if ( fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
            }
            popOnResume = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Topic body results match on the integer getReplyId(), while note and notice results go
        // through handleResultBundle, which matches the string getId().
        if(requestCode == REQUEST_TOPIC_BODY && resultCode == Activity.RESULT_OK){
            if(data == null) return;
            Bundle bundle = data.getExtras();
            if(bundle == null) return;
            // A result without "isDelete" changes nothing.
            boolean isDelete = bundle.getBoolean("isDelete",false);
            if(isDelete){
                // A missing "replyId" reads as 0.
                int replyId = bundle.getInt("replyId");
                for (int k = 0; k < replies.size(); k++) {
                    ReplyMe reply = replies.get(k);
                    if (reply.getReplyId() == replyId) {
                        replies.remove(k);
                        //更改该条信息的已读状态
                        markMsgRead(reply.getMsgId());
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        } else if(requestCode == REQUEST_NOTE && resultCode == Activity.RESULT_OK){
            if(data == null) return;
            Bundle bundle = data.getExtras();
            if(bundle == null) return;
            handleResultBundle(bundle);
        } else if(requestCode == REQUEST_NOTICE && resultCode == Activity.RESULT_OK){
            if(data == null) return;
            Bundle bundle = data.getExtras();
            if(bundle == null) return;
            handleResultBundle(bundle);
        }
    }

    private void handleResultBundle(Bundle bundle){
        boolean isDelete = bundle.getBoolean("isDelete",false);
        if(isDelete){
            int replyId = bundle.getInt("replyId");
            removeReplyById(replyId);
        }
    }

    @NBSInstrumented
    private final class ClickHandler implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int id = v.getId();
            if (id == R.id.btnLeft) {
                getActivity().onBackPressed();
            } else if (id == R.id.viewReload) {
                reloadView.setVisibility(View.GONE);
                listView.startRefresh();
            } else if (id == com.fanzhou.R.id.searchBar) {
                startSearchActivity();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Sets refreshing and resets pageIndex to 0 so loadPage requests page 1 and onLoadFinished
     * replaces the list.
     */
    private final class RefreshListener implements PullToRefreshListView.OnRefreshListener {
        @Override
        public void onRefresh() {
            refreshing = true;
            pageIndex = 0;
            loadPage();
        }
    }

    private void startSearchActivity() {
        Intent intent = new Intent(activity, MyReplySearcherActivity.class);
        Bundle args = new Bundle();
        intent.putExtra("args", args);
        startActivity(intent);
    }

    /**
     * Requests the page after pageIndex, or page 1 when pageIndex is 0; e.g. after a refresh 0
     * becomes 1, and after the server reports page 2 the next call asks for page 3.
     */
    private void loadPage() {
        //屏幕宽度
        final int screenWidth = (DisplayUtils.getScreenWidth(activity));
        final int gridViewWidth = screenWidth - DisplayUtils.dp2px(activity, 12 + 12 + 6 + 6);
        final int itemWidth = gridViewWidth / 3;
        // initLoader reuses an existing loader with the same id and ignores the new bundle, so the
        // old one is destroyed first to make the new URL take effect.
        mLoaderManager.destroyLoader(FROM_LOADER_ID);
        Bundle bundle = new Bundle();
        pageIndex = pageIndex > 0 ? pageIndex + 1 : 1;
        // searchContent goes into the URL whether or not the list was opened from search.
        String url = ApiUrls.buildMyReplysUrl(AccountManager.getInstance().getAccount().getUid(), searchContent, pageIndex, PAGE_SIZE);
        bundle.putString("url", url);
        // The reload view and empty tip stay hidden while a load is running.
        reloadView.setVisibility(View.GONE);
        noListTip.setVisibility(View.GONE);
        mLoaderManager.initLoader(FROM_LOADER_ID, bundle, new ReplyLoaderCallbacks());
    }

    private class ReplyLoaderCallbacks implements LoaderManager.LoaderCallbacks<TTopicDataList<ReplyMe>> {

        @Override
        public Loader<TTopicDataList<ReplyMe>> onCreateLoader(int id, Bundle args) {
            // Any other id gets no loader.
            if (id == FROM_LOADER_ID) {
                return new TopicListLoader<ReplyMe>(getActivity(), args,ReplyMe.class,false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TTopicDataList<ReplyMe>> loader, TTopicDataList<ReplyMe> result) {
            // Destroyed as soon as a result arrives, so the next loadPage starts a fresh loader.
            mLoaderManager.destroyLoader(FROM_LOADER_ID);
            footer.loadComplete();

            if (result.getResult() == 1) {
                // Uses the server's page number, so the next loadPage asks for the one after it.
                pageIndex = result.getData().getPage();
                // On refresh, allCount is updated and a new list and adapter are installed, so the
                // clear below runs on an empty list.
                if (replies == null || refreshing) {
                    allCount = result.getData().getAllCount();
                    replies = new ArrayList<>();
                    adapter = new ReplyMeAdapter(activity, replies);
                    if (from == FROM_SEARCH)
                        adapter.setSearchContent(searchContent);
                    listView.setAdapter(adapter);
                }
                List<ReplyMe> list = result.getData().getList();
                // A null page list leaves replies as they are, but the empty tip and footer still
                // update.
                if (list != null) {
                    if (refreshing) replies.clear();
                    replies.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                if (replies.size() > 0) {
                    noListTip.setVisibility(View.GONE);
                } else {
                    noListTip.setVisibility(View.VISIBLE);
                }

                // The last page is reached when page >= pageCount, e.g. page 3 of 3; the footer's
                // second argument is true only if replies are shown.
                if (result.getData().getPage() >= result.getData().getPageCount()) {
                    if (replies.isEmpty()) {
                        footer.updateState(false, false);
                    } else {
                        footer.updateState(false, true);
                    }
                } else {
                    footer.updateState(true, false);
                }
            } else {
                // A failed next-page load steps pageIndex back so the same page is requested again.
                if (!refreshing) {
                    pageIndex--;
                }
                // With replies already shown, a failure only shows a toast; the reload view
                // appears only for an empty list.
                if (replies == null || replies.size() <= 0) {
                    reloadView.setVisibility(View.VISIBLE);
                }

                String msg = result.getErrorMsg();
                if (StringUtils3.isEmpty(msg)) {
                    // Fallback text when the server sends no error message.
                    msg = activity.getString(R.string.exception_data_get_error);;
                }
                ToastUtils2.showText(getActivity(), msg);
            }
            // Reset after success and failure alike, and the pull indicator is closed.
            refreshing = false;
            if (listView.isRefreshing()) listView.onRefreshComplete();
        }

        @Override
        public void onLoaderReset(Loader<TTopicDataList<ReplyMe>> loader) {

        }
    }


    private void markMsgRead(int msgId) {
        // Id 0 is skipped; otherwise ClearRecordTask runs on its own thread.
        if (msgId == 0) return;
        new Thread(new ClearRecordTask(this, msgId)).start();
    }


    /**
     * Nothing opens without a circle. Builds a TopicArgsBean with from 3 for TopicManager, then
     * starts TopicBodyActivity for result with the same values under "args", so a deletion there
     * returns as REQUEST_TOPIC_BODY.
     */
    private void openTopicReply(final ReplyMe reply) {
        if (reply.getCircle() == null) return;
        Topic topic = new Topic();
        topic.setId(reply.getTopic().gettId());
        Group group = new Group();
        group.setId("" + reply.getCircle().getcId());
        TopicArgsBean argsBean = new TopicArgsBean(group, topic, 3);
        argsBean.setShowFrom(true);
        argsBean.setReplyId(reply.getReplyId());
        TopicManager.getInstance().createBodyIntent(getActivity(), argsBean);

        Intent intent = new Intent(activity, TopicBodyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from", 3);
        bundle.putString("groupId", reply.getCircle().getcId() + "");
        bundle.putLong("topicId", reply.getTopic().gettId());
        bundle.putInt("replyId", reply.getReplyId());
        bundle.putBoolean("showFrom", true);
        intent.putExtra("args", bundle);
        startActivityForResult(intent, REQUEST_TOPIC_BODY);
    }

    /**
     * Like openTopicReply but with from 6 and the circle name, and started without a result, so a
     * deletion there is not reported back to this list.
     */
    private void openCircleReply(final ReplyMe reply) {
        if (reply.getCircle() == null) return;
        Topic topic = new Topic();
        topic.setId(reply.getTopic().gettId());
        Group group = new Group();
        group.setId("" + reply.getCircle().getcId());
        group.setName("" + reply.getCircle().getcName());
        TopicArgsBean argsBean = new TopicArgsBean(group, topic, 6);
        argsBean.setShowFrom(true);
        argsBean.setReplyId(reply.getReplyId());
        TopicManager.getInstance().createBodyIntent(getActivity(), argsBean);

        Intent intent = new Intent(activity, TopicBodyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from", 6);
        bundle.putString("groupId", reply.getCircle().getcId() + "");
        bundle.putString("groupName", reply.getCircle().getcName() + "");
        bundle.putLong("topicId", reply.getTopic().gettId());
        bundle.putInt("replyId", reply.getReplyId());
        bundle.putBoolean("showFrom", true);
        intent.putExtra("args", bundle);
        startActivity(intent);
    }

    /**
     * 记录点击内容
     */
    private void reportSearchHit(int dataId) {
        // Reports only in search mode with non-blank searchContent, on a new thread.
        if (StringUtils3.isBlank(searchContent) || from != FROM_SEARCH) return;
        new Thread(new RecordViewedRunnable(this, dataId)).start();
    }

    /**
     * Adds to offsets each case-insensitive match start of word, spaces removed, in tag from
     * lastIndex on, recursing from one past each match. E.g. tag "abcab", word "a b": "AB" found
     * at 0, then at 3, then none, so offsets gets [0, 3]. It stops when there is no match or the
     * match starts at the last character.
     */
    public static List<Integer> findAllIndices(String tag, String word, int lastIndex, List<Integer> offsets) {
        String fixedWord = word.replaceAll(" ", "").toUpperCase();
        String upperTag = tag.toUpperCase();
        int index = upperTag.indexOf(fixedWord, lastIndex);
        if (index >= 0) offsets.add(index);
        if (index < 0 || index == tag.length() - 1) return offsets;
        return findAllIndices(upperTag, fixedWord, index + 1, offsets);
    }

    /**
     * An unread reply is marked read in the background through AsyncLoader2 and ReplyReadCallback,
     * while the matching screen opens at once.
     */
    private void handleReplyClick(ReplyMe replyMe) {
        if (replyMe.getIsRead() == 0) {
            AsyncLoader2 asyncLoader = new AsyncLoader2();
            asyncLoader.setListener(new ReplyReadCallback(this, replyMe));
            asyncLoader.loadInBackground(AccountManager.getInstance().getAccount().getUid(), replyMe.getMsgId());
        }
        int replyType = replyMe.getReplyType();
        //没有replyType时按话题回复处理
        if (replyType == 0) replyType = 1;
        if (replyType == 1) {
            openTopicReply(replyMe);
        } else if (replyType == 2) {
            // A null note, notice or subject returns before reportSearchHit, and an unknown type
            // opens nothing but is still reported.
            if (replyMe.getNote() == null) return;
            Intent intent = new Intent(activity, ShowNoteActivity.class);
            intent.putExtra("uId", AccountManager.getInstance().getAccount().getUid());
            intent.putExtra("noteId", replyMe.getNoteCid());
            intent.putExtra("replyId", replyMe.getId());
            intent.putExtra("from", IntentExtras.code29);
            startActivityForResult(intent, REQUEST_NOTE);
        } else if (replyType == 3) {
            if (replyMe.getNotice() == null) return;
            Intent intent = new Intent(activity, NoticeBodyActivity.class);
            intent.putExtra("noticeId", replyMe.getNoticeId());
            intent.putExtra("replyId", replyMe.getId());
            intent.putExtra(IntentExtras.extraFrom, IntentExtras.code29);
            startActivityForResult(intent, REQUEST_NOTICE);
        } else if (replyType == 4) {
            openCircleReply(replyMe);
        } else if (replyType == 5) {
            if (replyMe.getSpecial() == null) return;
            SubjectReplyMe subject = replyMe.getSpecial();
            Topic topic = new Topic();
            topic.setId(replyMe.getTopic().gettId());
            Group group = new Group();
            group.setId("" + subject.getCircleId());
            // Subject replies use from 10, with the group id taken from the subject's circle id.
            TopicArgsBean argsBean = new TopicArgsBean(group, topic, 10);
            argsBean.setReplyId(replyMe.getReplyId());
            TopicManager.getInstance().createBodyIntent(getActivity(), argsBean);

            Bundle bundle = new Bundle();
            bundle.putString("groupId", "" + subject.getCircleId());
            bundle.putLong("topicId", replyMe.getTopic().gettId());
            bundle.putInt("replyId", replyMe.getReplyId());
            bundle.putInt("from", 10);
            Intent intent = new Intent(activity, TopicBodyActivity.class);
            intent.putExtra("args", bundle);
            startActivityForResult(intent, REQUEST_TOPIC_BODY);
        }
        reportSearchHit(22);
    }

    public void openLoginInfo(int fromUID) {
        Intent intent = new Intent(activity, LoginInfoActivity.class);
        // The uid is passed as a string extra.
        intent.putExtra("uid", "" + fromUID);
        startActivity(intent);
    }

    /**
     * Static accessors give other classes in the package access to this fragment's fields and
     * private methods.
     */
    public static ReplyMeAdapter getAdapter(ReplyMeFragment f) {
        return f.adapter;
    }
    public static Activity getHostActivity(ReplyMeFragment f) {
        return f.getActivity();
    }
    public static String getSearchContent(ReplyMeFragment f) {
        return f.searchContent;
    }

    /**
     * Leaves pageIndex and refreshing as they are, so it loads the next page and appends.
     */
    public static void reloadPage(ReplyMeFragment fragment) {
        fragment.loadPage();
    }

    public static ViewTopicListFooter getFooterView(ReplyMeFragment fragment) {
        return fragment.footer;
    }

    public static void handleReply(ReplyMeFragment fragment, ReplyMe replyMe) {
        fragment.handleReplyClick(replyMe);
    }
}
