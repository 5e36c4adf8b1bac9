/*
 * Holds the home page's LiveData streams. Each load attaches a repository LiveData as a source of
 * the matching mediator, using an observer object built from this view model and that source. It
 * also opens resources, sending one category id down a download or app-info path and all others to
 * a folder helper. pageState carries the page number, cache flag and recommend switch between
 * calls; it is released and nulled in onCleared, so methods that use it fail after that.
 */
package com.elnoren.mobile.study.home.homepage.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.net.resource.Resource2;
import app.resource.ui.ResourceUtils2;
import app.resource.ui.FolderHelper;
import recommend.repo.remote.RecommendApi;
import recommend.repo.remote.ResourceLogRepository;
import app.home.homepage.fragment.HomePageFragment;
import app.home.homepage.fragment.HomeResourceList;
import app.home.livedata.observer.CommonUseObserver;
import app.home.livedata.observer.RecentUseObserver;
import app.home.livedata.observer.ListResultObserver;
import app.home.livedata.observer.RecommendDataObserver;
import app.home.livedata.observer.RecommendCountObserver;
import app.home.livedata.observer.RecommendAdsObserver;
import app.cache.recent.RecentRecordRepository;
import app.downloadcenter.adapter.manager.DownloadManager2;
import app.common.util.StringUtils3;
import app.recent.sync.RecentManager;
import app.downloadcenter.adapter.DownloadActions;
import app.main.util.DensityUtils;

import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.study.home.homepage.bean.RecommendAds;
import com.elnoren.mobile.study.home.homepage.bean.RecommendCount;
import com.elnoren.mobile.study.home.homepage.bean.RecommendData;
import com.elnoren.mobile.webapp.ui.SubjectRedirectActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class HomePageViewModel extends AndroidViewModel {

    public MediatorLiveData<List<ResourceLog>> resourceLogs;
    public MediatorLiveData<List<ResourceLog>> recentLogs;
    public MediatorLiveData<List<ResourceLog>> hotLogs;
    public MediatorLiveData<List<RecommendAds>> ads;
    public MediatorLiveData<List<RecommendCount>> recommendCounts;
    public MediatorLiveData<RecommendData> recommendData;
    public MutableLiveData<Boolean> loading;

    public ResourceLogRepository logRepository;
    public RecommendApi recommendRepository;
    public DownloadManager2 downloadManager;
    public FolderHelper resourceOpener;
    /**
     * Shared paging state: loadRecommendData reads and writes its page number, cache flag and
     * recommend switch, and saveResourceLogs reads the cache flag.
     */
    public HomeResourceList pageState;

    public HomePageViewModel(@NonNull Application application) {
        super(application);
        recentLogs = new MediatorLiveData<>();
        hotLogs = new MediatorLiveData<>();
        ads = new MediatorLiveData<>();
        recommendData = new MediatorLiveData<>();
        resourceLogs = new MediatorLiveData<>();
        recommendCounts = new MediatorLiveData<>();
        loading = new MutableLiveData<>();
        recommendRepository = new RecommendApi();
        logRepository = new ResourceLogRepository(application);
        downloadManager = DownloadManager2.getInstance(application);
        resourceOpener = new FolderHelper();
        pageState = new HomeResourceList();
        pageState.setSpanCount(DensityUtils.getGridSpanCount(application));
    }

    /**
     * These static accessors hand out the mutable mediators, while the getters below expose them
     * only as LiveData.
     */
    public static MediatorLiveData<List<ResourceLog>> resourceLogsOf(HomePageViewModel viewModel) {
        return viewModel.resourceLogs;
    }

    public static MediatorLiveData<List<ResourceLog>> recentLogsOf(HomePageViewModel viewModel) {
        return viewModel.recentLogs;
    }

    public static MediatorLiveData<List<ResourceLog>> hotLogsOf(HomePageViewModel viewModel) {
        return viewModel.hotLogs;
    }

    public static MediatorLiveData<List<RecommendAds>> adsOf(HomePageViewModel viewModel) {
        return viewModel.ads;
    }

    public static MediatorLiveData<List<RecommendCount>> recommendCountsOf(HomePageViewModel viewModel) {
        return viewModel.recommendCounts;
    }

    public static MediatorLiveData<RecommendData> recommendDataOf(HomePageViewModel viewModel) {
        return viewModel.recommendData;
    }

    public static MutableLiveData<Boolean> loadingOf(HomePageViewModel viewModel) {
        return viewModel.loading;
    }

    public static HomeResourceList pageStateOf(HomePageViewModel viewModel) {
        return viewModel.pageState;
    }

    public LiveData<List<ResourceLog>> getResourceLogs() {
        return resourceLogs;
    }

    public LiveData<List<ResourceLog>> getHotLogs() {
        return hotLogs;
    }

    public LiveData<List<RecommendCount>> getRecommendCounts() {
        return recommendCounts;
    }

    public LiveData<RecommendData> getRecommendData() {
        return recommendData;
    }

    public LiveData<List<RecommendAds>> getAds() {
        return ads;
    }

    public LiveData<List<ResourceLog>> getRecentLogs() {
        return recentLogs;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public DownloadManager2 getDownloadManager() {
        return downloadManager;
    }

    public HomeResourceList getPageState() {
        return pageState;
    }

    /**
     * Turns the recommend switch on first, so loadRecommendData may take its page from
     * nextPageIndex. It then fetches ads and a fresh first page rather than the next one.
     */
    public void refresh() {
        pageState.setRecommendEnabled(true);
        loadRecommendAds();
        loadRecommendData(false);
    }

    public void saveResourceLogs(List<ResourceLog> logs) {
        // The flag passed is the inverse of the cache flag: it is true after
        // loadRecommendData(false) and false after loadRecommendData(true).
        logRepository.saveLogs(logs, !pageState.isCacheValid());
    }

    public void saveRecommendCounts(List<RecommendCount> counts) {
        logRepository.saveCounts(counts);
    }

    public void loadResourceLogs() {
        LiveData source = logRepository.loadLogs();
        resourceLogs.addSource(source, new ListResultObserver(this, source));
    }

    public void loadRecentLogs() {
        LiveData source = RecentRecordRepository.getInstance().loadRecords(getApplication(), true);
        recentLogs.addSource(source, new CommonUseObserver(this, source));
    }

    public void loadRecommendAds() {
        LiveData source = recommendRepository.fetchRecommendAds();
        ads.addSource(source, new RecommendAdsObserver(this, source));
    }

    public void loadRecommendCounts(String ids) {
        // When StringUtils3 reports ids as empty, no request is made and recommendCounts keeps its
        // last value.
        if (StringUtils3.isEmpty(ids)) return;
        LiveData source = recommendRepository.fetchSubscribeCounts(ids);
        recommendCounts.addSource(source, new RecommendCountObserver(this, source));
    }

    public void loadRecommendData(final boolean loadMore) {
        // The cache flag mirrors loadMore: true while appending a page, false for a fresh first
        // page.
        pageState.setCacheValid(loadMore);
        // Example: with current page 2, a load-more requests page 3 and a refresh requests page 1.
        // This number is stored before any override below.
        int page = loadMore ? pageState.getCurrentPage() + 1 : 1;
        pageState.setCurrentPage(page);
        // With recommending on, nextPageIndex may replace the request page, and -1 keeps the
        // number computed above. If it returns 5, page 5 is fetched while currentPage stays as
        // stored.
        if (pageState.isRecommendEnabled()) {
            int recPage = pageState.nextPageIndex();
            page = recPage == -1 ? page : recPage;
        }
        LiveData source = recommendRepository.fetchRecommendData(page);
        recommendData.addSource(source, new RecommendDataObserver(this, source, loadMore));
    }

    public void openResource(HomePageFragment host, ResourceLog log) {
        // Only logs whose cataid equals this fixed id take the download or app-info path. A null
        // or different cataid goes to the folder helper.
        if (Objects.equals("100000001", log.getCataid())) {
            DownloadTask task = findDownloadTask(log);
            // An existing download task is opened and added as a recent download. Without a task,
            // the resource is opened as an app only when it yields an AppInfo; otherwise nothing
            // happens.
            if (task != null) {
                DownloadActions.getInstance()
                               .openTask(host.getActivity(), task, downloadManager);
                RecentManager.getInstance().addDownloadRecord(host.getActivity(), task);
            } else {
                Object object = ResourceUtils2.getAppInfoObject(log.getResource());
                if (object instanceof AppInfo) {
                    AppInfo info = (AppInfo) object;
                    Intent intent = new Intent(host.getActivity(), SubjectRedirectActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("appInfo", info);
                    // The AppInfo sits in a Bundle under "appInfo", and that Bundle goes into the
                    // intent under "args", so the receiving screen must read both keys.
                    intent.putExtra("args", bundle);
                    host.getActivity().startActivity(intent);
                    RecentManager.getInstance().syncResource(host.getActivity(), log.getResource());
                }
            }
        } else {
            resourceOpener.openResource(host.getActivity(), host, log.getResource());
        }
    }

    /**
     * Parses the stored resource JSON, takes its "key" field and looks up a download task by the
     * part after the first underscore, or by the whole key when there is no underscore. For
     * example, "x_y_z" gives "y" and "abc" gives "abc". Returns null for empty JSON, an empty key
     * or a parse failure.
     */
    private DownloadTask findDownloadTask(ResourceLog log) {
        String resourceJson = log.getResourceJson();
        if (!StringUtils3.isEmpty(resourceJson)) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(resourceJson);
                String taskKey = jsonObject.optString("key");
                if (!TextUtils.isEmpty(taskKey)) {
                    String[] keys = taskKey.split("_");
                    String key = keys.length > 1 ? keys[1] : keys[0];
                    return downloadManager.getTask(key);
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed, and the method falls through to return null.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Delegates to the recent-record repository's removeRecord with the log and mode and returns
     * its LiveData.
     */
    public LiveData<Boolean> checkResourceAccessByMode(ResourceLog log, int mode) {
        return RecentRecordRepository.getInstance().removeRecord(getApplication(), log, mode);
    }

    /**
     * Delegates to the repository's syncRecord and returns its result stream unchanged.
     */
    public LiveData<Resource2<String>> fetchResourceDetail(ResourceLog log, int mode) {
        return RecentRecordRepository.getInstance().syncRecord(log, mode);
    }

    /**
     * Delegates to the repository's insertRecord for this log.
     */
    public LiveData<Boolean> checkResourceAccess(ResourceLog log) {
        return RecentRecordRepository.getInstance().insertRecord(getApplication(), log);
    }

    public void loadHotLogs() {
        // Feeds hotLogs from queryRecords, while loadRecentLogs feeds recentLogs from loadRecords.
        LiveData source = RecentRecordRepository.getInstance()
                                                .queryRecords(getApplication(), false, 3);
        hotLogs.addSource(source, new RecentUseObserver(this, source));
    }


    @Override
    public void onCleared() {
        super.onCleared();
        // Release runs before the field is nulled. Any later call that reads pageState, such as
        // refresh or saveResourceLogs, would dereference null.
        pageState.release();
        pageState = null;
    }
}
