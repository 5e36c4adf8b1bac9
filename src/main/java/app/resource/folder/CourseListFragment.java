/*
 * Shows a list of courses to pick from. It lists either the user's course tree, loaded through
 * MyCourseManager when there is no "folder" argument, or the children of a folder passed in the
 * arguments. onCreateView reads the argument, builds the views and loads data; a loaded flat list
 * is turned into a tree and its top level is copied into resources, which the adapter reads.
 * Tapping a folder pushes another instance of this fragment for that folder through the host
 * callback, while tapping a normal course hands it to ForwardCourseActivity. The footer below the
 * list is shown only when the list is longer than the visible rows.
 */
package app.resource.folder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.search.ResultRelayFragment;
import app.resource.ui.MyCourseManager;
import app.resource.ui.TorviLinCountManager;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.LoadMoreFooter;
import com.elnoren.mobile.forward.ForwardCourseActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.CourseListAdapter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import com.yanzhenjie.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CourseListFragment extends ResultRelayFragment {
    /**
     * Set in onAttach and used to build the adapter, so onAttach must run before onCreateView.
     */
    public Context context;
    public View loadingView;
    public View reloadView;
    public SwipeRecyclerView recyclerView;
    public LoadMoreFooter footer;
    public CourseListAdapter adapter;
    public TextView emptyView;
    public CToolbar toolbar;

    /**
     * Null means the top-level list loaded from MyCourseManager; otherwise this folder's sub
     * resources are shown.
     */
    public Resource folder;
    /**
     * Given to the adapter at construction, so it is cleared and refilled in place and never
     * reassigned.
     */
    public List<Resource> resources = new ArrayList<>();

    public CourseListFragment() {
        // Required empty public constructor
    }

    //建议使用这种方式创建Fragment
    public static CourseListFragment newInstance(Bundle args) {
        // args should hold a Parcelable under "folder", or no such key for the top-level list;
        // onCreateView reads it back through getArguments.
        CourseListFragment fragment = new CourseListFragment();
        //把Bundle设置给fragment
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Without a container, no view is built and no data is loaded.
        if (container == null) {
            return null;
        }
        // getArguments must not be null here, so create this fragment through newInstance or
        // setArguments. A missing "folder" key gives null.
        folder = getArguments().getParcelable("folder");
        View contentView = inflater.inflate(R.layout.fragment_course_list, null);
        initView(contentView);
        // loadData runs after initView because it uses the adapter and the empty view that
        // initView creates.
        loadData();
        return contentView;
    }

    private void initView(View view) {
        toolbar = view.findViewById(R.id.toolBar);
        toolbar.setTitle(getResources().getString(R.string.choose_course));
        toolbar.setOnActionClickListener(toolbarListener);
        //正在加载
        loadingView = view.findViewById(R.id.viewLoading);
        // This class only hides the loading view; the static accessor lets the extracted listeners
        // reach it.
        loadingView.setVisibility(View.GONE);
        //重新加载
        reloadView = view.findViewById(R.id.viewReload);
        reloadView.setOnClickListener(new NoOpClickListener(this));
        //显示空视图
        emptyView = (TextView) view.findViewById(R.id.showEmpty);
        recyclerView = view.findViewById(R.id.rv_ppt);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Footer visibility is rechecked only once scrolling stops, not on every scroll
                // step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }
        });
        // The footer must exist before checkLoadMore runs from the scroll listener or from
        // refreshEmptyState, because that method reads its status.
        initFooter();

        LinearLayoutManager layoutMgr = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutMgr);

        adapter = new CourseListAdapter(context, resources);

        recyclerView.setOnItemClickListener(itemClickListener);

        recyclerView.setAdapter(adapter);

    }

    /**
     * Positions at or past resources.size(), such as the footer row, are ignored. Rows whose
     * topsign is not Normal ignore taps; a Normal folder opens as a sub list, and any other Normal
     * row is picked as the course.
     */
    public OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            if (position < resources.size()) {
                Resource resource = resources.get(position);
                if (Resource.Normal == resource.getTopsign() && resource.isFolder()) {
                    openSubFolder(resource);
                } else if (Resource.Normal == resource.getTopsign()) {
                    openResource(resource);
                }
            }
        }
    };


    /**
     * Accessors for the listeners and callbacks taken out of this class.
     */
    public static CourseListAdapter getAdapter(CourseListFragment fragment) {
        return fragment.adapter;
    }

    public static View getLoadingView(CourseListFragment fragment) {
        return fragment.loadingView;
    }

    public static CToolbar getToolbar(CourseListFragment fragment) {
        return fragment.toolbar;
    }

    public static void openResourceFrom(CourseListFragment fragment, Resource resource) {
        fragment.openResource(resource);
    }

    public static void openSubFolderFrom(CourseListFragment fragment, Resource resource) {
        fragment.openSubFolder(resource);
    }

    public static void setResources(CourseListFragment fragment, List<Resource> list) {
        // Rebuilds the list through the same tree path as a MyCourseManager load.
        fragment.loadResources(list);
    }

    public static void triggerCheckLoadMore(CourseListFragment fragment) {
        fragment.checkLoadMore();
    }

    private void openResource(Resource resource) {
        // Outside ForwardCourseActivity, a tap on a course does nothing.
        if (getActivity() instanceof ForwardCourseActivity) {
            ForwardCourseActivity activity = (ForwardCourseActivity) getActivity();
            activity.selectCourse(resource);
        }
    }


    private void openSubFolder(Resource resource) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("folder", resource);
        // The child reads the folder from its own arguments in onCreateView, so its list comes
        // from resource.getSubResource() without another MyCourseManager load.
        Fragment fragment = new CourseListFragment();
        fragment.setArguments(bundle);
        getCallback().pushFragment(fragment, false);
    }


    private void initFooter() {
        footer = new LoadMoreFooter(getContext());
        recyclerView.addFooterView(footer);
        // Marks load-more as finished on both the view and the footer, then hides the footer until
        // checkLoadMore shows it.
        recyclerView.loadMoreFinish(false, false);
        footer.onLoadFinish(false, false);
        footer.hideContent();
    }

    public CToolbar.OnActionClickListener toolbarListener = new ToolbarActionListener(this);

    private void loadData() {
        if (folder == null) {
            // The refresh is requested before the listener is added; the list is delivered to
            // resourceListener.onListLoaded.
            MyCourseManager.getInstance().refreshMyCourses(getContext());
            MyCourseManager.getInstance().addStartListener(resourceListener);
        } else {
            // A folder with no sub resources shows the empty view.
            if (folder.getSubResource() != null) {
                resources.addAll(folder.getSubResource());
            }
            adapter.notifyDataSetChanged();
            refreshEmptyState();
        }
    }

    private void checkLoadMore() {
        // While the footer reports loading, its visibility is left alone.
        if (footer.getStatus() == LoadMoreFooter.STATUS_LOADING) {
            return;
        }
        LinearLayoutManager layoutMgr = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItem = layoutMgr.findLastVisibleItemPosition();
        int footerCount = recyclerView.getFooterCount();
        int headerCount = recyclerView.getHeaderCount();
        // Data rows less one: the count from the view's adapter, minus footer and header rows,
        // minus 1; visibleItem is the last visible position minus the first. Example: 12 rows with
        // one footer and no header give itemCount 10. With positions 0 to 8 visible, visibleItem
        // is 8 and 10 > 8 shows the footer; with 0 to 10 visible, visibleItem is 10 and the footer
        // is hidden.
        int itemCount = recyclerView.getAdapter().getItemCount() - footerCount - headerCount - 1;
        int visibleItem = lastVisibleItem - layoutMgr.findFirstVisibleItemPosition();
        // A last visible position of -1 means no row is laid out yet, so the footer stays hidden.
        if (itemCount <= visibleItem || lastVisibleItem == -1) {
            footer.hideContent();
        } else {
            footer.showContent();
        }
    }

    /**
     * Called after each change to resources, so the empty text and the footer match the list.
     */
    public void refreshEmptyState() {
        if (resources.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        checkLoadMore();
    }

    public MyCourseManager.ResourceStartListener resourceListener = new MyCourseManager.ResourceStartListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onListLoaded(List<Resource> list) {
            onResourcesComplete(true, null, list);
        }

        public void onResourcesComplete(boolean success, String errorMessage, List<Resource> list) {
            // Once the fragment has no context, for example after it is detached, the result is
            // dropped.
            if (getContext() == null) {
                return;
            }
            if (success) {
                // The listener is removed on the first success; a failure keeps it registered and
                // only toasts errorMessage.
                MyCourseManager.getInstance().removeStartListener(resourceListener);
                loadResources(list);
            } else {
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    };


    private void loadResources(List<Resource> list) {
        // Each call builds a fresh root, arranges the flat list under it as a tree and applies
        // expandSubResources before any children are copied.
        Resource rootResource = MyCourseManager.createRootResource();
        MyCourseManager.buildResourceTree(rootResource, list);
        TorviLinCountManager.expandSubResources(rootResource);
        resources.clear();
        // Only the top-level screen takes the root's children.
        if (folder == null) {
            resources.addAll(rootResource.getSubResource());
        }

        adapter.notifyDataSetChanged();
        refreshEmptyState();
    }

}
