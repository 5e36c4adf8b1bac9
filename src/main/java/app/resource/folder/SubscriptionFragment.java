/*
 * Fragment that searches the resources held by FolderManager and lists the matches. onCreateView
 * inflates the layout, sets up the SwipeListView with swiping off, copies FolderManager's list
 * into allResources and binds a MyAndFriendsAdapter to searchResults. searchResults fills only
 * when filterResources starts a ResourceSearchTask on a new thread for a non-empty keyword.
 * Tapping a row first requests a rights check for that resource, and ResourceLoadListener handles
 * the reply. Static accessors hand fields to helper classes in this package.
 */
package app.resource.folder;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.activity.TracedFragment;
import app.api.urls.ApiUrls;
import app.common.util.StringUtils;
import app.resource.ui.FolderHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@NBSInstrumented
public class SubscriptionFragment extends TracedFragment implements AdapterView.OnItemClickListener {
    /**
     * Set in onAttach and used as the context for the adapter and the rights request; it is null
     * until the fragment is attached.
     */
    public Activity activity;
    /**
     * Set only through setKeyword; filterResources treats null or empty as no search and clears
     * the shown results.
     */
    public String keyword;
    public View waitView;
    public SwipeListView listView;
    public MyAndFriendsAdapter adapter;
    public TextView tipView;
    /**
     * A copy-on-write list, so an iteration started by the search thread works on a snapshot even
     * if the list is changed at the same time.
     */
    public List<Resource> allResources;
    /**
     * The list given to the adapter; only matches appear on screen, never allResources directly.
     */
    public List<Resource> searchResults;
    /**
     * Created together with the fragment, so it is bound to the Looper of the thread that
     * constructed the fragment.
     */
    public Handler handler = new Handler();
    public FolderHelper searchModel = new FolderHelper();
    public FolderManager resourceCache;

    /**
     * Read by isLoading() and written through setLoading; SubscriptionActionListener sets it to
     * true before opening the folder chooser.
     */
    public boolean loading;
    /**
     * Built in a field initializer from this, so each fragment has its own listener before
     * loadResources hands it to the adapter.
     */
    public MyAndFriendsAdapter.FolderActionListener listener = new SubscriptionActionListener(this);

    public static SubscriptionFragment newInstance(Bundle args) {
        SubscriptionFragment fragment = new SubscriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 供同包回调类使用的静态访问方法
    public static View getWaitView(SubscriptionFragment fragment) {
        return fragment.waitView;
    }

    public static FolderHelper getSearchModel(SubscriptionFragment fragment) {
        return fragment.searchModel;
    }

    public static String getKeyword(SubscriptionFragment fragment) {
        return fragment.keyword;
    }

    public static List getAllResources(SubscriptionFragment fragment) {
        return fragment.allResources;
    }

    public static List getSearchResults(SubscriptionFragment fragment) {
        return fragment.searchResults;
    }

    public static MyAndFriendsAdapter getAdapter(SubscriptionFragment fragment) {
        return fragment.adapter;
    }

    public static TextView getTipView(SubscriptionFragment fragment) {
        return fragment.tipView;
    }

    public static Handler getHandler(SubscriptionFragment fragment) {
        return fragment.handler;
    }

    /**
     * Returns the value it just stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setLoading(SubscriptionFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    /**
     * Must run before loadResources, which uses the listView and waitView looked up here.
     */
    private void initView(View rootView) {
        // The layout's own header bar is hidden, so this fragment shows only the list, tip and
        // spinner.
        rootView.findViewById(R.id.headerBar).setVisibility(View.GONE);
        listView = rootView.findViewById(R.id.listView);
        // Swipe setup on the list view: swiping off, as in SubscriptSearchFragment.
        listView.setSwipeEnabled(false);
        listView.setSwipeMode(SwipeListView.SWIPE_MODE_NONE);
        listView.setOpenLongClickMod(false);
        listView.setOnItemClickListener(this);

        tipView = rootView.findViewById(R.id.tvTip);
        // The tip starts hidden, and filterResources hides it again whenever there are resources
        // to search.
        tipView.setVisibility(View.GONE);
        waitView = rootView.findViewById(R.id.pbWait);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for later use as a context, because the adapter and the rights request are
        // created after attachment.
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.subsription_data_search, container, false);
        // Order matters: initView must find the views before loadResources binds the adapter to
        // listView and hides waitView.
        initView(rootView);
        loadResources();
        return rootView;
    }

    private void loadResources() {
        // Each call replaces both lists and, below, the adapter, so results from an earlier search
        // are dropped.
        allResources = new CopyOnWriteArrayList<>();
        searchResults = new ArrayList<>();
        resourceCache = FolderManager.getInstance();
        ArrayList<Resource> resources = resourceCache.getResourceList();
        // A null or empty list from FolderManager leaves allResources empty, and filterResources
        // then does nothing.
        if (resources != null && !resources.isEmpty()) {
            allResources.addAll(resources);
        }
        // The adapter is given searchResults; clearSearchResults and filterResources change that
        // list and then call notifyDataSetChanged.
        adapter = new MyAndFriendsAdapter(activity, searchResults);
        adapter.setCheckable(true);
        adapter.setFolderActionListener(listener);
        adapter.setOwnerCheck(new OwnerChecker(this));
        adapter.setCompact(true);

        listView.setAdapter(adapter);

        // Nothing is fetched here, because the data comes from FolderManager in memory, so the
        // spinner is hidden at once.
        waitView.setVisibility(View.GONE);
        // A keyword set through setKeyword before the view existed is applied right away, once the
        // list is bound.
        if (!StringUtils.isEmpty(keyword)) {
            filterResources();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Object item = adapter.getItem(position);
        Resource resource = null;
        if (item instanceof Resource) {
            resource = ((Resource) item);
        }
        // A row that is not a Resource ends the click here; this early return calls
        // onItemClickExit itself, so each enter call is paired with an exit.
        if (resource == null) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        // The rights URL is built from the resource's key and cataid, and the reply goes to a
        // ResourceLoadListener that also holds the tapped resource.
        DataLoaderHelper query = new DataLoaderHelper(activity, getLoaderManager(), ApiUrls.checkResdataRightsUrl(resource.getKey(), resource.getCataid()));
        query.setListener(new ResourceLoadListener(this, resource));
        query.load();
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * Only stores the text; filterResources must be called afterwards to run the search.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void clearSearchResults() {
        // Before onCreateView searchResults is null, so the call does nothing; an empty list also
        // skips the adapter refresh.
        if (searchResults != null && !searchResults.isEmpty()) {
            searchResults.clear();
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Example: with 10 cached resources, keyword "math" starts one ResourceSearchTask thread,
     * while an empty keyword clears the list on the calling thread. With no cached resources
     * neither happens and the tip visibility is left as it is.
     */
    public void filterResources() {
        if (allResources != null && !allResources.isEmpty()) {
            tipView.setVisibility(View.GONE);
            if (StringUtils.isEmpty(keyword)) {
                searchResults.clear();
                adapter.notifyDataSetChanged();
            } else {
                // Each call starts a separate thread, so quick successive keyword changes can have
                // several searches running at once.
                Thread thread = new Thread(new ResourceSearchTask(this));
                thread.start();
            }
        }
    }
}
