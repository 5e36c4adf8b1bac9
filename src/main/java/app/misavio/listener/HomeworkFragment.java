/*
 * Shows a paged list of exam tasks for the current account and acts on single entries.
 * onActivityCreated builds the list and adapter, then calls loadExams, which starts a loader whose
 * URL offset comes from fetchedCount. ExamLoaderCallbacks appends each page, filters it by the
 * optional keyword and updates the footer and the empty tip. Removing, cancelling and opening an
 * entry each start a background task, and the static accessors give other classes in the package
 * access to the fragment's private state. onCreateView must run before onActivityCreated, because
 * the views it finds are used there.
 */
package app.misavio.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.HomeworkInfo;
import com.elnoren.mobile.group.ui.ViewTopicListFooter;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TDataListOld;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.search.BaseFragment;
import app.chat.group2.LoadingStateListener;
import app.common.config.ApiCallbackHost;
import app.common.config.ApiUrls;
import app.course.attach.ApiDataLoader;
import app.common.util.ToastUtils2;
import app.common.image.ImageLoader;

/**
 * 作业
 */
@NBSInstrumented
public class HomeworkFragment extends BaseFragment implements View.OnClickListener,
        LoadingStateListener, HomeworkAdapter.HomeworkActionListener {
    /**
     * Page length sent to the server and used both for the offset and for the end-of-list check: a
     * page shorter than 20 turns load-more off.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * The single loader id, used to init, to destroy and to check in onCreateLoader.
     */
    public static final int LOADER_ID_LIST = 40;
    public List<HomeworkInfo> homeworkList;
    public SwipeListView listView;
    public String pUid;
    public HomeworkAdapter adapter;
    public int pageCount;
    public LoaderManager mLoaderManager;

    /**
     * Static, so every instance sends the same type value in the request URL.
     */
    public static String examType = "exam";

    /**
     * Optional title filter read from the "kw" argument; when it is null or empty nothing is
     * filtered.
     */
    public String keyword;
    public View topBar;
    /**
     * Last value in the list URL; it starts at 1, while the offset is computed separately from
     * pageCount.
     */
    public int currentPage = 1;
    // Number of items the server has returned, counted before any keyword filter.
    private int fetchedCount;

    //set关键词
    public static String setSearchKeyword(String keyword) {
        // Writes the static field that onActivityResult passes to searchHomework, so the value is
        // shared by all instances.
        searchKeyword = keyword;
        return searchKeyword;
    }

    public static HomeworkFragment newInstance(Bundle args) {
        HomeworkFragment fragment = new HomeworkFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 获取数据
     */
    private void loadExams() {
        // initLoader reuses an existing loader with the same id and ignores new arguments, so the
        // old one is destroyed first to make the new URL take effect.
        mLoaderManager.destroyLoader(LOADER_ID_LIST);
        Bundle args = new Bundle();
        // Stays 0 when nothing has been fetched, for example on the first load or after the reload
        // in onActivityResult.
        pageCount = 0;

        if (fetchedCount > 0) {
            // Integer division gives the number of full pages already fetched, so 45 items give
            // page 2 and an offset of 40. The count is taken before the keyword filter, so
            // removed items do not lower it.
            pageCount = fetchedCount / PAGE_SIZE;
        }

        // The full loading view appears only for the first page; later pages rely on the list
        // footer, and onLoadFinished hides the view again in every case.
        if (pageCount == 0) {
            loadingView.setVisibility(View.VISIBLE);
            loadingText.setText(getString(R.string.something_xuexitong_loaddingandwait));
        }
        // The format arguments are, in order, 0, the account id, the type, the page size, the
        // offset and currentPage; after 20 fetched items the offset is 1 * 20 = 20.
        String url = String.format(ApiUrls.taskMsgDetailUrl(), 0, pUid,
                examType, PAGE_SIZE, pageCount * PAGE_SIZE, currentPage);
        args.putString("url", url);

        mLoaderManager.initLoader(LOADER_ID_LIST, args, new ExamLoaderCallbacks());
    }

    public Handler handler = new Handler();
    /**
     * Handed to every ApiDataLoader that the callbacks create.
     */
    public ApiCallbackHost.AdapterListener topicListener = new JsonResponseListener(this);

    /**
     * Builds the list loader and merges its result into homeworkList.
     */
    private class ExamLoaderCallbacks implements
            LoaderManager.LoaderCallbacks<TDataListOld<HomeworkInfo>> {
        @Override
        public Loader<TDataListOld<HomeworkInfo>> onCreateLoader(int id,
                                                                   Bundle args) {
            if (id == LOADER_ID_LIST) {
                return new ApiDataLoader<HomeworkInfo>(getActivity(), args,
                        HomeworkInfo.class, false, topicListener);
            }
            // Any other id gets no loader.
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TDataListOld<HomeworkInfo>> loader, TDataListOld<HomeworkInfo> data) {
            // Destroyed as soon as its data is in, so no finished loader stays registered under
            // the id until the next loadExams.
            mLoaderManager.destroyLoader(LOADER_ID_LIST);
            footer.onLoadComplete();
            // A failed result leaves the list unchanged and only shows a toast.
            if (data.isResult()) {
                List<HomeworkInfo> retLst = data.getData();
                if (retLst != null) {

                    // Results are appended; a reload through onActivityResult clears
                    // homeworkList first.
                    fetchedCount += retLst.size();
                    homeworkList.addAll(retLst);

                    // Scans the whole list backwards so that removing index i never shifts an
                    // entry not yet checked; entries kept by an earlier pass are checked again and
                    // stay.
                    if (!TextUtils.isEmpty(keyword)) {
                        for (int i = homeworkList.size() - 1; i >= 0; i--) {
                            HomeworkInfo info = homeworkList.get(i);
                            String title = info.getTitle();
                            // A null title counts as no match.
                            if (title == null || !title.contains(keyword)) {
                                homeworkList.remove(i);
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                    // The decision uses the page size before filtering: 20 returned items keep
                    // load-more on even if the filter removed all of them.
                    if (retLst.size() < PAGE_SIZE) {
                        footer.setLoadMoreState(false, false);
                    } else {
                        footer.setLoadMoreState(true, false);
                    }
                    // Here true shows the no-list tip layout.
                    if (homeworkList.isEmpty()) {
                        setLoading(true);
                    }
                }
            } else {
                ToastUtils2.showToast(getActivity(), "获取考试列表失败！");
            }

            // Reached on both success and failure.
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public void onLoaderReset(Loader<TDataListOld<HomeworkInfo>> loader) {

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Any arguments bundle, even one without "kw", hides the top bar.
            keyword = args.getString("kw");
            topBar.setVisibility(View.GONE);
        }
        mLoaderManager = getLoaderManager();
        // A fresh list and counter make the first loadExams ask for offset 0.
        homeworkList = new ArrayList<>();
        fetchedCount = 0;
        adapter = new HomeworkAdapter(getActivity(), homeworkList);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new HomeworkItemClickListener(this));
        listView.setOpenLongClickMod(false);
        // Read before loadExams because the URL needs it.
        pUid = AccountManager.getInstance().getCurrentAccount().getPuid();
        loadExams();
    }

    public static int requestCode = 222;
    public static String searchKeyword;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Search result: runs the search with the static keyword set through setSearchKeyword.
        if (requestCode == HomeworkFragment.requestCode
                && (resultCode == getActivity().RESULT_OK)) {
            searchHomework(searchKeyword);

        } else if (requestCode == 26744
                && (resultCode == getActivity().RESULT_OK)) {
            // Clearing the list and the counter makes loadExams restart at offset 0 instead of
            // appending after the old entries.
            homeworkList.clear();
            fetchedCount = 0;
            adapter.notifyDataSetChanged();
            loadExams();
        }
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the whole handler.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btnLeft:
                getActivity().finish();
                break;
            case R.id.btnRight:
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public ViewTopicListFooter footer;
    public View loadingContainer;
    public TextView loadingText;
    public View loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homework, null);
        initViews(view);
        return view;
    }

    private void initViews(View v) {
        ((TextView) v.findViewById(R.id.tvTitle)).setText(R.string.course_exam);
        // Top bar from another resource package; onActivityCreated hides it when arguments are
        // present.
        topBar = v.findViewById(com.fanzhou.R.id.top);

        listView = (SwipeListView) v.findViewById(R.id.listView);
        noListTipLayout = (ViewGroup) v.findViewById(R.id.vg_no_list_tip);
        footer = new ViewTopicListFooter(getActivity());

        // Pull-to-refresh is off; more pages come through the scroll and footer listeners.
        listView.setPullRefreshEnabled(false);
        listView.addFooterView(footer);
        listView.setOnScrollListener(new ScrollLoadListener(this));
        footer.setTopicListFooterListener(new TopicFooterListener(this));
        listView.setSwipeMode(SwipeListView.SWIPE_MODE);

        loadingView = v.findViewById(R.id.viewLoading);
        loadingContainer = v.findViewById(R.id.loadingView);
        loadingText = (TextView) v.findViewById(R.id.tvLoading);

        Button btnLeft = (Button) v.findViewById(R.id.btnLeft);
        btnLeft.setVisibility(View.VISIBLE);
        Button btnRight = (Button) v.findViewById(R.id.btnRight);
        btnLeft.setOnClickListener(this);

        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(this);

        btnRight.setBackgroundResource(com.fanzhou.R.drawable.icon_group_add);

        searchButton = (Button) v.findViewById(R.id.btnRight2);
        searchButton.setOnClickListener(new ButtonClickListener(this));
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setBackgroundResource(com.fanzhou.R.drawable.ic_topic_search);

        // Both right-hand buttons end up hidden, while their listeners and backgrounds stay set.
        btnRight.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);

    }

    public static ImageLoader helper = ImageLoader.getInstance();

    public Button searchButton;
    public ViewGroup noListTipLayout;

    private void searchHomework(String keyword) {
        // The keyword goes both to the task's constructor and to execute.
        new StatusLoadTask(this, keyword).execute(keyword);
    }

    public static int unusedRequestCount;

    private void resetHomework(HomeworkInfo status) {
        // Runs for onRemove: closes any swiped-open row, then starts DeleteHomeworkTask with the
        // account id and the entry id as strings.
        listView.closeOpenedItems();
        new DeleteHomeworkTask(this, status).execute(
                AccountManager.getInstance().getCurrentAccount().getPuid(),
                status.getId() + "");
    }

    private void openHomeworkTask(HomeworkInfo homeworkInfo) {
        // The loading container is shown before ExamCheckTask starts, which gets the task ref id,
        // course id and class id as strings.
        loadingContainer.setVisibility(View.VISIBLE);
        new ExamCheckTask(this, homeworkInfo).execute(
                homeworkInfo.getTaskrefid(),
                homeworkInfo.getCourseId() + "",
                homeworkInfo.getClassid() + "");
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            noListTipLayout.setVisibility(View.VISIBLE);
        } else {
            noListTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRemove(HomeworkInfo homeworkInfo) {
        resetHomework(homeworkInfo);
    }

    private void removeHomework(HomeworkInfo status) {
        // Runs for onDelete: the same closing step as resetHomework, but it starts
        // CancelReminderTask.
        listView.closeOpenedItems();
        new CancelReminderTask(this, status).execute(
                AccountManager.getInstance().getCurrentAccount().getPuid(),
                status.getId() + "");
    }

    @Override
    public void onDelete(HomeworkInfo status) {
        removeHomework(status);
    }

    // ---- accessors for the pieces taken out of this class ----

    public static HomeworkAdapter getAdapter(HomeworkFragment owner) {
        return owner.adapter;
    }

    public static int getCurrentPage(HomeworkFragment owner) {
        return owner.currentPage;
    }

    public static ViewTopicListFooter getFooter(HomeworkFragment owner) {
        return owner.footer;
    }

    public static Handler getHandler(HomeworkFragment owner) {
        return owner.handler;
    }

    public static List<HomeworkInfo> getHomeworkList(HomeworkFragment owner) {
        return owner.homeworkList;
    }

    public static View getLoadingContainer(HomeworkFragment owner) {
        return owner.loadingContainer;
    }

    public static int getPageCount(HomeworkFragment owner) {
        return owner.pageCount;
    }

    public static String getPuid(HomeworkFragment owner) {
        return owner.pUid;
    }

    public static ApiCallbackHost.AdapterListener getTopicListener(HomeworkFragment owner) {
        return owner.topicListener;
    }

    /**
     * Lets other classes start a list load; the offset still comes from fetchedCount.
     */
    public static void loadExamsFor(HomeworkFragment owner) {
        owner.loadExams();
    }

    public static void openHomework(HomeworkFragment owner, HomeworkInfo homeworkInfo) {
        // Goes through openHomeworkTask, so the loading container is shown first.
        owner.openHomeworkTask(homeworkInfo);
    }
}
