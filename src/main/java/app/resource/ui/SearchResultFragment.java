/*
 * Searches the resources under ResourceManager's current resource by keyword and shows the matches
 * in a swipe list. Listeners are registered with the ResourceManager singleton in onAttach and
 * removed in onDestroy. collectSubResources flattens the current resource's tree into resources,
 * and filterResources runs ResourceSearchTask on a new thread to fill searchResults, the list the
 * adapter shows. The static accessors let those helper classes reach the fragment's fields and
 * private methods. Taps act only in mode 0.
 */
package app.resource.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import com.elnoren.mobile.resource.ResSubjectAdapter;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import app.common.util.StringUtils3;
import app.search.BaseFragment;

@NBSInstrumented
public class SearchResultFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Current search text, set from the searchkw argument and by setSearchKeyword.
     */
    public String keyword;
    public TextView tipView;
    public Button backButton;
    public SwipeListView listView;
    /**
     * Filtered matches shown by the adapter. initList gives this same list object to the adapter,
     * so it must be changed in place and followed by notifyDataSetChanged.
     */
    public List<Resource> searchResults;
    public ResSubjectAdapter adapter;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructed it.
     */
    public Handler handler = new Handler();
    public OnKeywordListener listener;
    public View waitView;
    /**
     * Flattened descendants of the current resource, filled by collectSubResources;
     * filterResources does nothing while this list is empty.
     */
    public List<Resource> resources = new ArrayList<>();
    public FolderHelper actionHandler = new FolderHelper();
    public ResourceManager.StateCallback resourceListener = new SearchResultListener(this);
    public ResSubjectAdapter.ActionListener adapterListener = new DeleteConfirmListener3(this);
    public ResourceManager.ResourceListener loadListener = new ResourceChangeListener2(this);
    /**
     * Stays 0 unless the mode argument sets it; item taps act only in mode 0.
     */
    public int mode;

    public SearchResultFragment() {
        super();
    }

    public static void hideKeyboardStatic(SearchResultFragment fragment) {
        fragment.hideKeyboard();
    }

    public static View getWaitView(SearchResultFragment fragment) {
        return fragment.waitView;
    }

    public static Handler getHandler(SearchResultFragment fragment) {
        return fragment.handler;
    }

    public static void collectSubResourcesStatic(SearchResultFragment fragment) {
        fragment.collectSubResources();
    }

    public static ResSubjectAdapter getAdapter(SearchResultFragment fragment) {
        return fragment.adapter;
    }

    public static List<Resource> getResourceList(SearchResultFragment fragment) {
        return fragment.resources;
    }

    public static TextView getTipView(SearchResultFragment fragment) {
        return fragment.tipView;
    }

    public static String getKeyword(SearchResultFragment fragment) {
        return fragment.keyword;
    }

    public static SwipeListView getListView(SearchResultFragment fragment) {
        return fragment.listView;
    }

    public static List<Resource> getSearchResults(SearchResultFragment fragment) {
        return fragment.searchResults;
    }

    public static void openResourceStatic(SearchResultFragment fragment, Resource resource) {
        fragment.openResource(resource);
    }

    public static SearchResultFragment newInstance(Bundle args) {
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered here, so both listeners are in place before onCreateView asks ResourceManager
        // for a refresh.
        ResourceManager.getInstance().addStateCallback(resourceListener);
        ResourceManager.getInstance().addListener(loadListener);
    }

    @Override
    public boolean onBackPressed() {
        // Hides the keyboard and finishes the host activity before deferring to the base class.
        hideKeyboard();
        getActivity().finish();
        return super.onBackPressed();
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
        // Arguments are read on every call, but the view is inflated and the list set up only when
        // the fragment has no view yet. An existing view is detached from its old parent so it can
        // be returned again.
        View cachedView = getView();
        if (getArguments() != null) {
            mode = getArguments().getInt("mode", 0);
            keyword = getArguments().getString("searchkw");
        }
        if (cachedView == null) {
            cachedView = inflater.inflate(R.layout.subsription_data_search, container, false);
            bindViews(cachedView);
            initList();
            refreshResources();
        }
        ViewGroup parent = (ViewGroup) cachedView.getParent();
        if (parent != null) {
            parent.removeView(cachedView);
        }
        return cachedView;
    }

    @Override
    public void onDestroy() {
        ResourceManager.getInstance().removeStateCallback(resourceListener);
        ResourceManager.getInstance().removeListener(loadListener);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        if (position > resources.size()) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        Resource resource = searchResults.get(position);
        // In mode 0, cataid 100000001 goes to FolderHelper and then reports the current keyword to
        // the listener, and cataid 100000017 opens as a folder. Any other cataid is ignored.
        if (mode == 0) {
            if (StringUtils3.isEqual(resource.getCataid(), "100000001")) {
                if (resource != null) {
                    actionHandler.handleItemClick(getContext(), this, resource);
                    if (listener != null) {
                        listener.onKeywordChanged(keyword);
                    }
                }
            } else if (StringUtils3.isEqual(resource.getCataid(), "100000017")) {
                openFolder(resource);
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    public void setSearchKeyword(String keyword) {
        this.keyword = keyword;
        // The adapter must already exist, so this works only after onCreateView has run.
        adapter.setSearchKeyword(this.keyword);
        filterResources();
    }

    public void setListener(OnKeywordListener listener) {
        this.listener = listener;
    }

    public void filterResources() {
        // Nothing happens until resources has been collected, and the tip view then keeps its
        // state. An empty keyword clears the matches at once on this thread; any other keyword
        // starts a new search thread on each call.
        if (resources == null || resources.isEmpty())
            return;
        tipView.setVisibility(View.GONE);
        if (StringUtils3.isEmpty(keyword)) {
            searchResults.clear();
            adapter.notifyDataSetChanged();
            return;
        }

        Runnable runnable = new ResourceSearchTask(this);
        new Thread(runnable).start();
    }

    private void openFolder(Resource resource) {
        Intent intent = new Intent(getActivity(), SwipeBackFragmentContainerActivity.class);
        // Opens SwipeBackFragmentContainerActivity hosting SubjectListFragment, with from set to
        // search and the folder's key under folderKey.
        intent.putExtra("fragment", SubjectListFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putString("from", "search");
        bundle.putString("folderKey", resource.getKey());
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    private void initList() {
        searchResults = new ArrayList<>();
        adapter = new ResSubjectAdapter(getActivity(), searchResults);
        adapter.setSearchMode(true);
        adapter.setListener(adapterListener);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new SearchTouchListener(this));
    }

    private void refreshResources() {
        ResourceManager.getInstance().refreshChannels(getActivity(), false);
    }

    private void collectSubResources() {
        // Breadth-first walk from the current resource: every child is added to resources, but
        // only children with cataid 100000017 are queued, so the children of other items are never
        // visited. Example: root → [A (100000017), B] and A → [C] give [A, B, C]. The current
        // resource must not be null, because ArrayDeque rejects null elements.
        resources.clear();
        Resource resource = ResourceManager.getInstance().getCurrentResource();
        Queue<Resource> queue = new ArrayDeque<>();
        queue.add(resource);
        while (queue.size() != 0) {
            resource = queue.poll();
            if (resource.getSubResource() != null) {
                for (Resource subResource : resource.getSubResource()) {
                    resources.add(subResource);
                    if (StringUtils3.isEqual(subResource.getCataid(), "100000017"))
                        queue.add(subResource);
                }
            }
        }
    }

    private void openResource(Resource resource) {
        // Hands the resource to ResourceManager.unpublishResource; a ResourceDeleteCallback2 bound
        // to this fragment receives the reply.
        ResourceDeleteCallback2 callback = new ResourceDeleteCallback2(this);
        ResourceManager.getInstance().unpublishResource(getActivity(), resource, callback);
    }

    private void bindViews(View rootView) {
        // The header bar, wait indicator and tip start hidden. Swiping and long-click mode are
        // turned off, and the list gets a 1-pixel gray divider.
        rootView.findViewById(R.id.headerBar).setVisibility(View.GONE);
        waitView = rootView.findViewById(R.id.pbWait);
        waitView.setVisibility(View.GONE);
        listView = (SwipeListView) rootView.findViewById(R.id.listView);
        listView.setDivider(new ColorDrawable(Color.parseColor("#d9d9d9")));
        listView.setDividerHeight(1);
        backButton = (Button) rootView.findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        listView.setSwipeEnabled(false);
        listView.setOpenLongClickMod(false);
        listView.setOnItemClickListener(this);
        tipView = (TextView) rootView.findViewById(R.id.tvTip);
        tipView.setVisibility(View.GONE);
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the window token of the decor view's root, so the keyboard hides whichever view has
        // focus; the fragment must be attached to an activity.
        manager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * Receives the current keyword after a cataid 100000001 result has been handed to FolderHelper
     * in mode 0.
     */
    public interface OnKeywordListener {
        void onKeywordChanged(String keyword);
    }
}
