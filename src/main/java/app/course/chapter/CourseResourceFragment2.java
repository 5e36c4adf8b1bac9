/*
 * Fragment that lists a course's resources in pages of up to 20, loaded through a LoaderManager
 * DataLoader and shown in a SwipeRecyclerView with a hidden search-bar header and a load-more
 * footer. Each request destroys the old loader and starts a new one built from courseId, rootId,
 * searchKey and pageIndex. Results go through parseLoadResult into the shared resources list,
 * which the adapter displays, and then updateEmptyView. The refreshing, loading and searching
 * flags, together with loadedCount, decide whether the list is cleared, whether another page is
 * requested and which empty message is shown. Taps open web viewers, folder lists or cloud file
 * details.
 */
package app.course.chapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.attachment.media.ListUtils;
import app.dalnetia.DalneTiaUtils;
import app.common.config.ApiUrls;
import app.common.util.StringUtils3;
import app.resource.ui.FolderHelper;
import app.search.BaseFragment;
import app.widget.swipe.ItemClickListener;

import com.elnoren.misavio.aphone.ui.course.CourseResourceDataAdapter;
import com.elnoren.misavio.aphone.ui.course.FolderChildListActivity;
import com.elnoren.misavio.aphone.ui.course.ResourceDataSearchActivity;
import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.app.LoadMoreFooter;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudDetailsActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.YunPan;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.widget.StiffSearchBar;
import com.fanzhou.R;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;

@NBSInstrumented
public class CourseResourceFragment2 extends BaseFragment {

    public static final String TAG = "yd";
    public static final int LOADER_ID = 0;
    /**
     * Expected size of a full page. A page of exactly this size means another page may exist.
     */
    public static final int PAGE_SIZE = 20;

    public SwipeRecyclerView recyclerView;
    public CourseResourceDataAdapter adapter;
    public LoadMoreFooter loadMoreFooter;
    public StiffSearchBar searchBar;
    public TextView emptyView;

    /**
     * One-based page number of the next request. It is reset to 1 by refresh or search and
     * incremented by checkLoadMore.
     */
    public int pageIndex;
    public String courseId;
    public String rootId;
    public String searchKey;
    /**
     * Backing list that the adapter shows. Pages are appended to it, and it is cleared on refresh
     * and on a new search.
     */
    public List<Resource> resources = new ArrayList<>();
    public List<Resource> newResources = new ArrayList<>();
    /**
     * loading blocks overlapping load-more requests, and refreshing makes the next result replace
     * the list. searching and courseMode choose the empty text and the visibility of the search
     * bar.
     */
    public boolean loading, refreshing, searching, courseMode;
    /**
     * Size of the last non-empty page. An empty or failed page leaves it at the previous value.
     */
    public int loadedCount;

    /**
     * Value of the "_from_" field in the last successful response. It is appended to URLs opened
     * by openResource.
     */
    public String fromTag;

    public FolderHelper loadHelper = new FolderHelper();

    public LoadStateListener loadStateListener;

    public ItemClickListener itemClickListener = new ResourceItemClickListener2(this);

    public SwipeRecyclerView.LoadMoreListener loadMoreListener = new ResourceLoadMoreListener(this);


    public CourseResourceFragment2() {
        // Defaults used when no arguments are supplied. onCreate overwrites pageIndex from the
        // arguments.
        this.pageIndex = 1;
        this.courseMode = true;
    }

    public interface LoadStateListener {
        void onLoadStateChanged(boolean empty);
    }

    public static String getTagName() {
        return TAG;
    }

    /**
     * Call this instead of the constructor so the values survive fragment recreation through the
     * argument Bundle.
     */
    public static CourseResourceFragment2 newInstance(String courseId, String rootId, String searchKey, int pageIndex) {
        CourseResourceFragment2 fragment = new CourseResourceFragment2();
        Bundle args = new Bundle();
        args.putInt("pageIndex", pageIndex);
        args.putString("courseId", courseId);
        args.putString("searchKey", searchKey);
        args.putString("rootId", rootId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            pageIndex = args.getInt("pageIndex");
            courseId = args.getString("courseId");
            searchKey = args.getString("searchKey");
            rootId = args.getString("rootId");
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before any
     * loader is created.
     */
    public DataLoader.OnCompleteListener loaderCompleteListener = new ResourceListLoadListener2(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.elnoren.mobile.R.layout.student_course_data_resource_fragment, container, false);

        initViews(rootView);
        // The first page is requested as soon as the view is built.
        loadData();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private void initViews(View rootView) {
        recyclerView = rootView.findViewById(com.elnoren.mobile.R.id.resourceList);
        emptyView = rootView.findViewById(com.elnoren.mobile.R.id.noDataTv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadMoreFooter = new LoadMoreFooter(getActivity());
        // The footer starts hidden. checkLoadMore shows it only once the list is longer than the
        // screen.
        loadMoreFooter.hideContent();
        searchBar = new StiffSearchBar(getContext());
        recyclerView.addHeaderView(searchBar);
        // The search bar is added as a header but stays hidden until updateEmptyView shows it for
        // a non-empty, non-search list.
        searchBar.hide();
        recyclerView.addFooterView(loadMoreFooter);
        recyclerView.setLoadMoreView(loadMoreFooter);
        recyclerView.setAutoLoadMore(true);
        loadMoreFooter.onWaitToLoadMore(loadMoreListener);
        recyclerView.setOnItemClickListener(itemClickListener);
        adapter = new CourseResourceDataAdapter(getActivity(), resources);
        recyclerView.setAdapter(adapter);
        adapter.setResourceActionListener(new ResourceActionListener(this));
        recyclerView.addOnScrollListener(new ResourceScrollListener2(this));
        searchBar.setOnClickListener(new OpenResourceSearchListener(this));
    }


    /**
     * Reloads from page 1. The refreshing flag makes parseLoadResult clear the old items once the
     * new page arrives, and a second call during a refresh is ignored.
     */
    public void onRefresh() {
        if (refreshing) {
            return;
        }
        getLoaderManager().destroyLoader(0);
        Bundle args = new Bundle();
        refreshing = true;
        loadMoreFooter.hideContent();
        pageIndex = 1;
        String apiUrl = ApiUrls.dataListUrl(courseId, rootId, searchKey, pageIndex);
        args.putString("apiUrl", apiUrl);
        getLoaderManager().initLoader(0, args, new ResourceLoaderCallback());
    }



    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    public boolean isResourceEmpty() {
        return ListUtils.isEmpty(resources);
    }

    /**
     * Starts a keyword search from page 1. The list is emptied at once, and the fragment switches
     * to search mode, which changes the empty message and hides the search bar.
     */
    public void reloadWithSearch(String courseId, String rootId, String keyword) {
        this.courseId = rootId;
        this.searchKey = keyword;
        pageIndex = 1;
        resources.clear();
        adapter.notifyDataSetChanged();
        searching = true;
        courseMode = false;
        loadMoreFooter.hideContent();

        getLoaderManager().destroyLoader(LOADER_ID);
        Bundle args = new Bundle();
        String apiUrl = ApiUrls.dataListUrl(rootId, courseId, keyword, pageIndex);
        args.putString("apiUrl", apiUrl);
        getLoaderManager().initLoader(0, args, new ResourceLoaderCallback());
    }

    private class ResourceLoaderCallback implements LoaderManager.LoaderCallbacks<Result> {


        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = null;
            // Only loader id 0 gets a DataLoader. Any other id returns null.
            if (id == 0) {
                loader = new DataLoader(getActivity(), args);
                loader.setOnCompleteListener(loaderCompleteListener);
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result data) {
            // The finished loader is destroyed so that the next initLoader with the same id builds
            // a new loader from new arguments instead of reusing this one.
            getLoaderManager().destroyLoader(loader.getId());
            parseLoadResult(data);

            // Decides whether more pages may exist. For example, 7 items means no more pages,
            // while exactly 20 means another page may follow. A count above 20 changes neither
            // footer nor list state.
            if (loadedCount < PAGE_SIZE) {
                loadMoreFooter.onLoadFinish(false, false);
                recyclerView.loadMoreFinish(false, false);
            } else if (loadedCount == PAGE_SIZE) {
                loadMoreFooter.onLoadFinish(false, true);
                recyclerView.loadMoreFinish(false, true);
            }
            loading = false;
            adapter.notifyDataSetChanged();
            // Clears the refresh state only after the list has been updated, and tells a
            // StudentCourseActivity host to stop its refresh indicator.
            if (refreshing) {
                if (getActivity() instanceof StudentCourseActivity) {
                    ((StudentCourseActivity) getActivity()).onRefreshComplete();
                }
                refreshing = false;
            }

            updateEmptyView();
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }



    /**
     * Two states. While the footer is hidden, this only decides whether to show it. While it is
     * shown, it may request the next page.
     */
    private void checkLoadMore() {
        if (!loadMoreFooter.isShowing()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastCompletedVisibleItem = layoutManager.findLastVisibleItemPosition();
            int firstCompletedVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int itemCount = recyclerView.getAdapter().getItemCount();

            // Shows the footer only when the list has more items than the visible span. For
            // example, with positions 0 to 9 visible the span is 9, so an item count of 12 (12 - 1
            // = 11 > 9) shows it. A last position of -1 means nothing is visible.
            if ((itemCount - 1) > (lastCompletedVisibleItem - firstCompletedVisibleItem) && lastCompletedVisibleItem != -1) {
                loadMoreFooter.showContent();
            } else {
                loadMoreFooter.hideContent();
            }

        } else {

            // Asks for the next page only if the last page was full, no request is in flight and
            // the list is at its bottom. The loading flag set here is cleared in onLoadFinished.
            if (loadedCount == PAGE_SIZE && !loading && isScrolledToBottom(recyclerView)) {
                loading = true;
                pageIndex++;
                loadMoreFooter.onLoading();
                loadData();
            }
        }
    }

    private void removeSearchBar() {
        if (recyclerView.getHeaderCount() > 0) {
            recyclerView.removeHeaderView(searchBar);
        }
    }

    /**
     * Removes the search-bar header if any header exists, then adds it again.
     */
    private void resetSearchBar() {
        if (recyclerView.getHeaderCount() > 0) {
            recyclerView.removeHeaderView(searchBar);
        }
        if (searchBar != null) {
            recyclerView.addHeaderView(searchBar);
        }
    }

    private void updateEmptyView() {
        FragmentActivity context = getActivity();
        // The no-search-result text is used for a non-course search, or for any search when the
        // host is ResourceDataSearchActivity. Otherwise, a non-blank rootId (a folder) selects the
        // shared-file tip and a blank one selects the no-upload tip.
        if (searching && (!courseMode || context instanceof ResourceDataSearchActivity)) {
            emptyView.setText(R.string.common_no_search_result);
        } else {
            if (!StringUtils3.isBlank(rootId)) {
                emptyView.setText(com.elnoren.mobile.R.string.no_share_file_tip);
            } else {
                String emptyTip = getString(com.elnoren.mobile.R.string.no_upload_material);
                emptyView.setText(emptyTip);
            }
        }
        // With at least one item the list is shown, and the search bar appears only outside search
        // mode.
        if (adapter.getItemCount() >= 1) {
            if (searching) {
                searchBar.hide();
            } else {
                searchBar.show();
            }
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

        } else {
            // With no items, a non-course search keeps the list visible with the search bar
            // hidden, and the empty text is shown on top.
            if (searching) {
                if (!courseMode) {
                    recyclerView.setVisibility(View.VISIBLE);
                    searchBar.hide();

                }
            }
            emptyView.setVisibility(View.VISIBLE);
        }

        // The listener is told whether the backing list is empty after every update.
        if (loadStateListener != null) {
            loadStateListener.onLoadStateChanged(ListUtils.isEmpty(resources));
        }

    }

    private void parseLoadResult(Result result) {
        // During a refresh the old items are dropped even if the new request failed, so a failed
        // refresh leaves an empty list.
        if (refreshing) {
            resources.clear();
        }
        // Only status 1 is treated as success. Any other status adds nothing and leaves fromTag
        // and loadedCount unchanged.
        if (result.getStatus() == 1) {
            try {
                fromTag = NBSJSONObjectInstrumentation.init(result.getRawData()).optString("_from_");
            } catch (JSONException e) {
                // A JSON error keeps the previous fromTag, but the page data is still read.
                e.printStackTrace();
            }
            newResources = (List<Resource>) result.getData();
            if (!ListUtils.isEmpty(newResources)) {
                loadedCount = newResources.size();
                resources.addAll(newResources);
            }
        }
    }

    /**
     * Opens an AppInfo resource in a web viewer. Its content must be an AppInfo, or the cast
     * throws.
     */
    private void openResource(Resource resource) {
        AppInfo appInfo = (AppInfo) resource.getContents();
        Intent open;
        int bringToFront = appInfo.getUseClientTool();
        // A client-tool mode of 0 is raised to 2 for three specific catalog ids. Mode 2 then
        // selects WebAppCommonViewer, and every other mode selects WebAppViewerActivity.
        if (bringToFront == 0) {
            if (Objects.equals(appInfo.getCataId(), "100000001")
                    || Objects.equals(appInfo.getCataId(), "100000006")
                    || Objects.equals(appInfo.getCataId(), "100000005")) {
                bringToFront = 2;
            }
        }
        if (bringToFront == 2) {
            open = new Intent(getContext(), WebAppCommonViewer.class);
        } else {
            open = new Intent(getContext(), WebAppViewerActivity.class);
        }
        WebViewerParams params = new WebViewerParams();
        params.setReferer(resource.getReferer());
        params.setUseClientTool(bringToFront);
        String url = buildWebUrl(appInfo);
        params.setUrl(url);
        params.setTitle(appInfo.getName());
        params.setShowCloseBtnOnForwardPage(1);
        open.putExtra("webViewerParams", params);
        startActivity(open);
    }

    /**
     * Bottom test: for example, with range 2000, extent 800 and offset 1200, 800 + 1200 >= 2000,
     * so the list is at the bottom. A null view returns false.
     */
    public static boolean isScrolledToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    /**
     * Always destroys the loader before init so the new arguments (the current page and search
     * key) are used. It is the shared path for the first load and for load-more.
     */
    private void loadData() {
        getLoaderManager().destroyLoader(LOADER_ID);
        Bundle args = new Bundle();
        String apiUrl = ApiUrls.dataListUrl(courseId, rootId, searchKey, pageIndex);
        args.putString("apiUrl", apiUrl);
        getLoaderManager().initLoader(LOADER_ID, args, new ResourceLoaderCallback());
    }

    /**
     * Adds the "_from_" tag to the URL, using & or ? depending on whether a query string is
     * already present. For example, "a/b?x=1" with tag "t" becomes "a/b?x=1&_from_=t", and "a/b"
     * becomes "a/b?_from_=t". A blank tag returns the URL unchanged.
     */
    private String buildWebUrl(AppInfo appInfo) {
        String url = appInfo.getUrl();

        if (StringUtils3.isBlank(fromTag)) {
            return url;
        }
        if (url.contains("?")) {
            url += "&_from_=" + fromTag;
        } else {
            url += "?_from_=" + fromTag;
        }
        return url;
    }

    private void openFolder(String courseId, String rootId, String name) {

        Intent intent = new Intent(getActivity(), FolderChildListActivity.class);
        intent.putExtra("rootId", rootId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("title", name);
        startActivity(intent);
    }

    /**
     * Converts the YunPan entry with DalneTiaUtils and replaces its name with the resource's
     * display name. It also passes the resource's forbidDownload value and canStartClass = 1 to
     * CloudDetailsActivity.
     */
    private void openCloudDetails(Resource resource, YunPan yunPan) {
        Intent intent = new Intent(getContext(), CloudDetailsActivity.class);
        Bundle args = new Bundle();
        DalneTiaFile1 dalneTiaFile = DalneTiaUtils.toDalneTiaFile(yunPan);
        dalneTiaFile.setName(resource.getDataName());
        args.putParcelable("cloudFile", dalneTiaFile);
        args.putInt("forbidDownload", resource.getForbidDownload());
        args.putInt("canStartClass", 1);
        intent.putExtras(args);
        startActivity(intent);
    }

    /**
     * Opens a related-resources web page in WebAppCommonViewer with client-tool mode 2. It does
     * nothing when the resource has no key.
     */
    private void openRelatedPage(Resource resource) {
        if (StringUtils3.isEmpty(resource.getKey())) {
            return;
        }
        String resouceId = resource.getKey();
        String name = "";
        if (resource.getContents() instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) resource.getContents();
            // For AppInfo content with this catalog id, the first five characters of the key are
            // dropped before it is used as the resource id.
            if (StringUtils3.isEqual(appInfo.getCataId(), "100000001") && appInfo.getCataId().length() > 5) {
                resouceId = resource.getKey().substring(5);
            }
            // The page title comes from the AppInfo name or the RSS channel name. Other content
            // types leave it empty, and then no title is set.
            name = appInfo.getName();
        } else if (resource.getContents() instanceof RssChannelInfo) {
            name = ((RssChannelInfo) resource.getContents()).getChannel();
        }
        String url = String.format("http://circle.example/circlemarket/relative?resourceId=%s&cataid=%s", resouceId, resource.getCataid());
        Intent intent = new Intent(getContext(), WebAppCommonViewer.class);
        WebViewerParams webViewerParams = new WebViewerParams();
        webViewerParams.setUseClientTool(2);
        webViewerParams.setUrl(url);
        if (!StringUtils3.isEmpty(name)) {
            webViewerParams.setTitle(name);
        }
        intent.putExtra("webViewerParams", webViewerParams);
        startActivity(intent);
    }

    // Static accessors used by the listener classes of this fragment.

    public static void invokeCheckLoadMore(CourseResourceFragment2 fragment) {
        fragment.checkLoadMore();
    }

    public static void invokeOpenRelatedPage(CourseResourceFragment2 fragment, Resource resource) {
        fragment.openRelatedPage(resource);
    }

    public static void invokeOpenResource(CourseResourceFragment2 fragment, Resource resource) {
        fragment.openResource(resource);
    }

    public static void invokeParseLoadResult(CourseResourceFragment2 fragment, Result result) {
        fragment.parseLoadResult(result);
    }

    public static void invokeUpdateEmptyView(CourseResourceFragment2 fragment) {
        fragment.updateEmptyView();
    }

    public static void invokeOpenFolder(CourseResourceFragment2 fragment, String courseId, String rootId, String name) {
        fragment.openFolder(courseId, rootId, name);
    }

    public static void invokeOpenCloudDetails(CourseResourceFragment2 fragment, Resource resource, YunPan yunPan) {
        fragment.openCloudDetails(resource, yunPan);
    }

    public static DataLoader.OnCompleteListener getLoaderCompleteListener(CourseResourceFragment2 fragment) {
        return fragment.loaderCompleteListener;
    }

    public static int getLoadedCount(CourseResourceFragment2 fragment) {
        return fragment.loadedCount;
    }

    /**
     * Returns the value it stored, so a caller can use the assignment as an expression.
     */
    public static int setLoadedCount(CourseResourceFragment2 fragment, int loadedCount) {
        fragment.loadedCount = loadedCount;
        return loadedCount;
    }

    public static LoadMoreFooter getLoadMoreFooter(CourseResourceFragment2 fragment) {
        return fragment.loadMoreFooter;
    }

    public static SwipeRecyclerView getRecyclerView(CourseResourceFragment2 fragment) {
        return fragment.recyclerView;
    }

    public static boolean isRefreshing(CourseResourceFragment2 fragment) {
        return fragment.refreshing;
    }

    /**
     * Like the other setters here, returns the value it stored.
     */
    public static boolean setRefreshing(CourseResourceFragment2 fragment, boolean refreshing) {
        fragment.refreshing = refreshing;
        return refreshing;
    }

    public static boolean setLoading(CourseResourceFragment2 fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    public static String getCourseId(CourseResourceFragment2 fragment) {
        return fragment.courseId;
    }

    public static String getRootId(CourseResourceFragment2 fragment) {
        return fragment.rootId;
    }

    /**
     * Returns the live backing list, not a copy. Changes made through it are what the adapter
     * displays after a notify call.
     */
    public static List getResourceList(CourseResourceFragment2 fragment) {
        return fragment.resources;
    }

    public static CourseResourceDataAdapter getAdapter(CourseResourceFragment2 fragment) {
        return fragment.adapter;
    }

    public static FolderHelper getLoadHelper(CourseResourceFragment2 fragment) {
        return fragment.loadHelper;
    }

    /**
     * The listener is called at the end of every updateEmptyView with whether the list is empty.
     */
    public void setLoadStateListener(LoadStateListener loadStateListener) {
        this.loadStateListener = loadStateListener;
    }
}
