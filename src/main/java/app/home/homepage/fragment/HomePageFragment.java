/*
 * Home screen: a pull-to-refresh swipe list whose header, ads, common and recent records and paged
 * recommendations live in the view model's page state, the same object the adapter reads. The
 * fragment starts loads on the view model; observer classes in this package write each LiveData
 * result into the page state and call notifyDataSetChanged, while listener classes route taps,
 * swipes and dialog buttons back through the static accessors. onCreate must build the view model
 * before onCreateView, since initView gives its page state and download manager to the adapter and
 * observeData subscribes before loadInitialData starts the first requests.
 */
package app.home.homepage.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.activity.TracedFragment;
import app.common.dialog.CustomDialog;
import app.location.WebViewerLauncher;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.LoadMoreFooter;
import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.study.home.homepage.bean.RecommendAds;
import com.elnoren.mobile.study.home.homepage.bean.RecommendCount;
import com.elnoren.mobile.study.home.homepage.bean.RecommendData;
import com.elnoren.mobile.study.home.homepage.ui.HomePageFloatButton;
import com.elnoren.mobile.study.home.homepage.ui.HomePageHeader;
import com.elnoren.mobile.study.home.homepage.ui.HomePageSwipeRecyclerView;
import com.elnoren.mobile.study.home.homepage.viewmodel.HomePageViewModel;
import com.elnoren.mobile.study.record.ui.CommonRecordSortActivity;
import com.elnoren.mobile.study.record.ui.RecentRecordActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

@NBSInstrumented
public class HomePageFragment extends TracedFragment implements SwipeRecyclerView.LoadMoreListener,
        com.yanzhenjie.recyclerview.OnItemClickListener,
        com.yanzhenjie.recyclerview.OnItemMenuClickListener, View.OnClickListener, HomePageAdapter.OnItemActionListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener, com.yanzhenjie.recyclerview.OnItemLongClickListener {

    /**
     * Obtained through ViewModelProviders in onCreate, so it survives configuration changes and is
     * reached by every observer and listener through getViewModel.
     */
    public HomePageViewModel viewModel;
    public SmartRefreshLayout refreshLayout;
    public HomePageSwipeRecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public HomePageHeader header;
    public LoadMoreFooter loadMoreFooter;
    public HomePageAdapter adapter;
    public HomePageFloatButton floatButton;

    /**
     * Both replace a whole list in the page state: the first takes getResourceLogs into the
     * common-use list, the second takes getHotLogs into the recent-use list.
     */
    public Observer<List<ResourceLog>> logsObserver = new LogListRemoveObserver(this);
    public Observer<List<ResourceLog>> logsReplaceObserver = new LogListReplaceObserver(this);

    // 0. 观察广告
    public Observer<List<RecommendAds>> adsObserver = new RecommendAdsObserver(this);

    // 1. 观察推荐数据
    public Observer<RecommendData>
            recommendObserver = new RecommendDataObserver(this);

    // 2. 观察日志
    public Observer<List<ResourceLog>>
            appendLogsObserver = new ResourceLogListObserver(this);
    /**
     * Counts are saved and applied to the page state, loading toggles the header search entry, and
     * scrolling shows or hides the float button.
     */
    public Observer<List<RecommendCount>> countObserver = new RecommendCountObserver(this);
    public Observer<Boolean> loadingObserver = new LoadingStateObserver(this);
    public RecyclerView.OnScrollListener scrollListener = new HomePageScrollListener(this);

    public HomePageHeader.OnHomeHeaderClickListener headerListener = new HomePageHeaderClickListener(this);

    public com.yanzhenjie.recyclerview.SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator(this);

    /**
     * Ads plus the first recommendation page; loadRecommendData gets false here and true only from
     * onLoadMore.
     */
    private void loadRecommend() {
        viewModel.loadRecommendAds();
        viewModel.loadRecommendData(false);
    }

    /**
     * Used when a log observer receives null: the refresh ends as failed only while the page
     * state's cache is invalid, and the recycler's load state is reset in every case.
     */
    private void finishRefreshIfIdle() {
        if (!viewModel.getPageState().isCacheValid()) {
            refreshLayout.finishRefresh(false);
        }
        recyclerView.resetLoadState();
    }

    /**
     * Observers are bound to the fragment, not its view; if onCreateView runs again the same
     * instances are passed with the same owner, which LiveData ignores instead of adding them
     * twice.
     */
    private void observeData() {
        viewModel.getResourceLogs().observe(this, logsObserver);
        viewModel.getHotLogs().observe(this, logsReplaceObserver);
        viewModel.getAds().observe(this, adsObserver);
        viewModel.getRecommendData().observe(this, recommendObserver);
        viewModel.getRecentLogs().observe(this, appendLogsObserver);
        viewModel.getRecommendCounts().observe(this, countObserver);
        viewModel.getLoading().observe(this, loadingObserver);
    }

    // Accessors used by the listener classes of this package.
    public static void invokeTopSign(HomePageFragment fragment, ResourceLog log, int topSign) {
        fragment.applyTopSign(log, topSign);
    }

    public static HomePageAdapter getAdapter(HomePageFragment fragment) {
        return fragment.adapter;
    }

    public static void finishRefresh(HomePageFragment fragment) {
        fragment.finishRefreshIfIdle();
    }

    public static HomePageHeader getHeader(HomePageFragment fragment) {
        return fragment.header;
    }

    public static LinearLayoutManager getLayoutManager(HomePageFragment fragment) {
        return fragment.layoutManager;
    }

    public static HomePageFloatButton getFloatButton(HomePageFragment fragment) {
        return fragment.floatButton;
    }

    public static HomePageViewModel getViewModel(HomePageFragment fragment) {
        return fragment.viewModel;
    }

    public static void appendLogs(HomePageFragment fragment, List<ResourceLog> logs, boolean append) {
        fragment.updateLogs(logs, append);
    }

    /**
     * Starts two requests for the same log: the access check in the given mode, whose TRUE makes
     * ToggleResultObserver reload the hot and common lists, and a detail fetch whose result is
     * ignored. Mode 1 comes from onItemClicked, 0 from the top-sign delete dialog.
     */
    private void applyTopSign(ResourceLog log, int topSign) {
        viewModel.checkResourceAccessByMode(log, topSign).observe(this, new ToggleResultObserver(this, topSign));
        viewModel.fetchResourceDetail(log, topSign).observe(this, new EmptyStringObserver(this));
    }

    /**
     * Merges one page into the page state; appendRecommendLogs reports whether anything changed. A
     * change with pages left keeps loading: on page 1 with recommendations still off it switches
     * them on and asks for the first recommendation page, otherwise it asks for the next page at
     * once. Only an unchanged page or the last one stops the footer and redraws. Example: recent
     * logs arrive (append true) on page 1, updated, more pages, recommendations off, so the flag
     * is set and loadRecommendData(false) runs; its result comes back here with append false.
     */
    private void updateLogs(List<ResourceLog> logs, boolean append) {
        HomeResourceList pageData = viewModel.getPageState();
        boolean updated = viewModel.getPageState().appendRecommendLogs(logs, pageData.isCacheValid());
        if (!pageData.isCacheValid()) {
            refreshLayout.finishRefresh(true);
        }
        if (updated && pageData.hasMorePages()) {
            if (pageData.getCurrentPage() == 1 && !pageData.isRecommendEnabled()) {
                pageData.setRecommendEnabled(true);
                viewModel.loadRecommendData(false);
            } else {
                onLoadMore();
            }
        } else {
            // Only pages from recommendObserver are saved to the view model; recent-log pages are
            // not.
            if (!append) {
                viewModel.saveResourceLogs(logs);
            }
            recyclerView.finishLoading(false, pageData.hasMorePages());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * For logs with topSign 1: confirm calls applyTopSign with mode 0, cancel changes nothing, and
     * both buttons close the open swipe menu.
     */
    private void showTopSignDeleteDialog(com.yanzhenjie.recyclerview.SwipeMenuBridge menuBridge, ResourceLog log) {
        String message;
        CustomDialog dialog = new CustomDialog(getContext());
        message = getString(R.string.something_delete_resource);
        dialog.setMessageText(message);
        dialog.setOkButton(getString(com.elnoren.email.R.string.delete), new TopSignDeleteListener(this, log, menuBridge));
        dialog.setCancelButton(getString(R.string.validate_listview_Cancel), new TopSignCancelListener(this, menuBridge));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * For logs with topSign 0: confirm goes through DeleteRecordListener, whose TRUE result
     * reloads the hot logs; both buttons close the open swipe menu.
     */
    private void showRecordDeleteDialog(com.yanzhenjie.recyclerview.SwipeMenuBridge menuBridge, ResourceLog log) {
        String message;
        CustomDialog dialog = new CustomDialog(getContext());
        message = getString(R.string.something_delete_resource);
        dialog.setMessageText(message);
        dialog.setOkButton(getString(com.elnoren.email.R.string.delete), new DeleteRecordListener(this, log, menuBridge));
        dialog.setCancelButton(getString(R.string.validate_listview_Cancel), new DeleteRecordCancelListener(this, menuBridge));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The refresh layout's own load-more is off; paging is driven by the recycler's auto load-more
     * with the footer as its load-more view, and the footer content starts hidden. The swipe menu
     * creator and item listeners are set before setAdapter, as this list library requires. The
     * adapter gets the page state object itself, so observers that change it only need
     * notifyDataSetChanged.
     */
    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh_home_page);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        floatButton = view.findViewById(R.id.iv_to_top);
        recyclerView = view.findViewById(R.id.rv_home_page);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        header = new HomePageHeader(getContext());
        recyclerView.addHeaderView(header);
        loadMoreFooter = new LoadMoreFooter(getContext());
        recyclerView.addFooterView(loadMoreFooter);
        recyclerView.setLoadMoreView(loadMoreFooter);
        recyclerView.setAutoLoadMore(true);
        loadMoreFooter.hideContent();
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setOnItemClickListener(this);
        recyclerView.setOnItemLongClickListener(this);
        recyclerView.setOnItemMenuClickListener(this);
        adapter = new HomePageAdapter(getContext(), viewModel.getPageState());
        adapter.setDownloadManager(viewModel.getDownloadManager());
        recyclerView.setAdapter(adapter);
    }

    private void createViewModel() {
        viewModel = ViewModelProviders.of(this).get(HomePageViewModel.class);
    }

    /**
     * Recent logs first, then ads and the first recommendation page; updateLogs may chain further
     * recommendation requests as these arrive.
     */
    private void loadInitialData() {
        resetPaging();
        loadRecommend();
    }

    /**
     * The fragment is load-more listener of both recycler and footer, so either path ends in
     * onLoadMore; it is also the adapter's action listener.
     */
    private void bindListeners() {
        refreshLayout.setOnRefreshListener(this);
        floatButton.setOnClickListener(this);
        recyclerView.setLoadMoreListener(this);
        loadMoreFooter.setLoadMoreListener(this);
        adapter.setListener(this);
        header.setOnHomeHeaderClickListener(headerListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void resetPaging() {
        viewModel.loadRecentLogs();
    }

    /**
     * Common-use and hot lists, reloaded on every resume and on pull-to-refresh.
     */
    private void refreshData() {
        viewModel.loadResourceLogs();
        viewModel.loadHotLogs();
    }

    @Override
    public void onRefreshRequested() {
        // Reached from AnimationEndListener; the fast-click check drops requests that follow too
        // closely.
        if (CommonUtils.isFastClick()) {
            return;
        }
        viewModel.refresh();
    }

    @Override
    public void onEnterClicked() {
        Intent intent = new Intent(getActivity(), RecentRecordActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the float button is registered here; it scrolls the list back to the first
        // position.
        if (v.getId() == R.id.iv_to_top) {
            recyclerView.smoothScrollToPosition(0);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        initView(view);
        observeData();
        bindListeners();
        loadInitialData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Recommendations are switched off first, so when the first recommendation page returns
        // through updateLogs on page 1 with changes and pages left, the flag is set again and that
        // page is requested once more.
        viewModel.getPageState().setRecommendEnabled(false);
        refreshData();
        loadRecommend();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs after the first onCreateView, so the common and hot lists are requested on
        // each return to the screen.
        refreshData();
    }

    // Load the next page of recommendations.
    @Override
    public void onLoadMore() {
        viewModel.loadRecommendData(true);
    }

    // Item click.
    @Override
    public void onItemClick(View view, int position) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        // The position is looked up in the page state the adapter also reads; divider rows share
        // the log and ad types and are told apart by cataid, so they open nothing.
        Object item = viewModel.getPageState().getItemAt(position);
        if (item instanceof ResourceLog) {
            ResourceLog log = (ResourceLog) item;
            if (!viewModel.getPageState().isDividerId(log.getCataid())) {
                viewModel.openResource(this, log);
            }
        } else if (item instanceof RecommendAds) {
            RecommendAds recommendAds = (RecommendAds) item;
            if (!viewModel.getPageState().isDividerId(recommendAds.getCataid())) {
                WebViewerLauncher.openWebViewer(getContext(), recommendAds.name, recommendAds.url);
            }
        }
    }

    // Swipe menu item click.
    @Override
    public void onItemClick(com.yanzhenjie.recyclerview.SwipeMenuBridge menuBridge, int adapterPosition) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        Object item = viewModel.getPageState().getItemAt(adapterPosition);
        if (item instanceof ResourceLog) {
            ResourceLog log = (ResourceLog) item;
            // Recommended logs (recommendType 1) get no swipe menu in SwipeMenuCreator and are
            // ignored here too.
            if (log.getRecommendType() == 1) {
                return;
            }
            // topSign 1 and 0 pick different delete dialogs; any other value does nothing.
            if (log.getTopSign() == 1) {
                showTopSignDeleteDialog(menuBridge, log);
            } else if (log.getTopSign() == 0) {
                showRecordDeleteDialog(menuBridge, log);
            }
        }
    }

    @Override
    public void onItemClicked(ResourceLog log) {
        // Called from RecordDeleteClickListener; only topSign 0 logs are switched, in mode 1.
        if (log.getTopSign() == 0) {
            applyTopSign(log, 1);
        }
    }

    // Item long click.
    @Override
    public void onItemLongClick(View view, int adapterPosition) {
        Object item = viewModel.getPageState().getItemAt(adapterPosition);
        // Long press on a topSign 1 log opens the sort screen; anything else is ignored.
        if (item instanceof ResourceLog && ((ResourceLog) item).getTopSign() == 1) {
            CommonRecordSortActivity.start(getContext());
        }
    }
}
