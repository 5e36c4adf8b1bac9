/*
 * Shows the resources of one folder, identified by the "pid" argument, in a swipe list that loads
 * 20 items per page. onCreateView builds the views once, resets pageIndex and requests the first
 * page. Each request goes through ResourceListParseTask, whose ResourceListLoadTask callback fills
 * the list and uses the static setters for the class id and total. RefreshListener asks for later
 * pages, and updateHasMoreData switches paging on or off. Flower data is fetched separately
 * through FolderFlowerCallback.
 */
package app.resource.folder;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import app.core.base.BaseFragment;
import app.search.BaseFragment2;
import app.api.urls.ApiUrls;
import app.resource.ui.FolderHelper;
import app.resource.ui.ResourceListParseTask;
import app.core.mobile.resource.flower.FlowerDataLoader;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.flower.SubFlowerData;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SubscribeFolderFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    public SwipeListView listView;

    public View waitView;

    public Activity activity;

    public Button backButton;

    public TextView titleView;

    public FlowerDataLoader resourceLoader;

    public int resourceCount;

    public List<Resource> resources;

    public List<SubFlowerData> flowerData;

    public MyAndFriendsAdapter adapter;

    /**
     * Counts pages requested so far. loadNextPage increments it before building the URL, so the
     * first request asks for page 1.
     */
    public int pageIndex;

    /**
     * Set only through setTotalCount by callback code and read back through getTotalCount.
     */
    public int totalCount;

    public long parentId;

    /**
     * Starts at 0 and is changed only through setClassId. Each later page request sends the
     * current value.
     */
    public long classId;

    public FolderHelper sourceHelper = new FolderHelper();
    /** The container page that shows the folders opened from here; null when this page stands alone. */
    public BaseFragment2 fragmentNavigator;

    // 资源点击事件
    public MyAndFriendsAdapter.FolderActionListener adapterListener = new ResourceItemListener2(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The parent is used for navigation only when it is a BaseFragment2. initViews hands this
        // value to sourceHelper, so it must be set before the view is built.
        if (getParentFragment() instanceof BaseFragment2) {
            fragmentNavigator = (BaseFragment2) getParentFragment();
        }
        this.activity = activity;
        resourceLoader = new FlowerDataLoader(this.activity);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.equals(backButton)) {
            onBackPressed();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and the first page requested only once. On later calls the existing
        // view is detached from its old parent and returned.
        View view = getView();
        if (view == null) {
            view = inflater.inflate(R.layout.subscription_for_zhuanti_folder, container, false);
            initViews(view);
            // parentId must be read before loadNextPage, because the request URL is built from it.
            parentId = getArguments().getLong("pid");
            pageIndex = 0;
            loadNextPage();
        }
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The list has no headers, so positions map straight to the resources list. Positions past
        // its end are ignored.
        if (resources.isEmpty()) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        if (sourceHelper != null && position < resources.size()) {
            sourceHelper.openResource(getContext(), this, resources.get(position));
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * Puts the title and folder id into the arguments that initViews and onCreateView read.
     */
    public static SubscribeFolderFragment newInstance(String title, long pid) {
        SubscribeFolderFragment fragment = new SubscribeFolderFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putLong("pid", pid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化控件
     */
    private void initViews(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        titleView.setText(getArguments().getString("title"));
        // The done button of the shared layout is hidden and the back button shown, since this
        // page only views.
        rootView.findViewById(R.id.btnDone).setVisibility(View.GONE);
        backButton = (Button) rootView.findViewById(R.id.btnBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        listView = (SwipeListView) rootView.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        // RefreshListener triggers further page loads when the list reaches its end.
        listView.setLoadNextPageListener(new RefreshListener(this));

        waitView = rootView.findViewById(R.id.pbWait);
        waitView.setVisibility(View.GONE);
        resources = new ArrayList<Resource>();
        // The adapter is bound to this resources list and set to folder mode.
        adapter = new MyAndFriendsAdapter(activity, resources);
        adapter.setFolderMode(true);
        adapter.setFolderActionListener(adapterListener);
        adapter.setFlowerDataLoader(resourceLoader);
        listView.setAdapter(adapter);
        sourceHelper.setNavigator(fragmentNavigator);
    }

    private void loadNextPage() {
        ResourceListParseTask resourceListParseTask = new ResourceListParseTask();
        resourceListParseTask.setListener(new ResourceListLoadTask(this));
        // pageIndex is pre-incremented: the first call sends page 1 and the next sends page 2,
        // each asking for 20 items.
        String url = ApiUrls.getFolderResourcesUrl(parentId, classId, ++pageIndex, 20);
        resourceListParseTask.start(new String[]{url});
    }

    private void updateHasMoreData(boolean hasMoreData) {
        // One flag drives both the list's more-data state and whether load-more is enabled.
        listView.setHasMoreData(hasMoreData);
        listView.setLoadMoreEnabled(hasMoreData);
    }

    private void loadFlowerData(List<Resource> totalResources) {
        // Null or empty input makes no request. flowerData is made non-null before
        // FolderFlowerCallback can fill it.
        if (totalResources == null || totalResources.isEmpty()) {
            return;
        }
        if (flowerData == null) {
            flowerData = new ArrayList<SubFlowerData>();
        }
        resourceLoader.load(totalResources, new FolderFlowerCallback(this));
    }

    // 供同包回调类访问
    public static Activity getHostActivity(SubscribeFolderFragment fragment) {
        return fragment.activity;
    }

    public static int getTotalCount(SubscribeFolderFragment fragment) {
        return fragment.totalCount;
    }

    public static List getResourceList(SubscribeFolderFragment fragment) {
        return fragment.resources;
    }

    public static MyAndFriendsAdapter getAdapter(SubscribeFolderFragment fragment) {
        return fragment.adapter;
    }

    public static int getPageIndex(SubscribeFolderFragment fragment) {
        return fragment.pageIndex;
    }

    public static SwipeListView getListView(SubscribeFolderFragment fragment) {
        return fragment.listView;
    }

    public static void loadNextPage(SubscribeFolderFragment fragment) {
        fragment.loadNextPage();
    }

    public static void updateHasMoreData(SubscribeFolderFragment fragment, boolean hasMoreData) {
        fragment.updateHasMoreData(hasMoreData);
    }

    /**
     * Stores the total and returns the same value, so a caller can assign and use it in one
     * expression.
     */
    public static int setTotalCount(SubscribeFolderFragment fragment, int totalCount) {
        fragment.totalCount = totalCount;
        return totalCount;
    }

    public static long setClassId(SubscribeFolderFragment fragment, long classId) {
        fragment.classId = classId;
        return classId;
    }

    public static void loadFlowerData(SubscribeFolderFragment fragment, List list) {
        fragment.loadFlowerData(list);
    }
}
