/*
 * Fragment that lists the resources of one folder of a group in a RecyclerView, reading the group
 * and folder from its arguments. reloadResources restarts a DataLoader whose id is the folder's
 * cfid. ResourceLoadListener parses and filters the result, then onLoadFinished hands it to
 * applyResult, which refills the shared resources list and toggles the empty and reload views. The
 * static accessors let the listener classes in this package reach its fields and private methods.
 */
package app.group.listener;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.attachment.media.ListUtils;
import app.resource.ui.FolderHelper;
import app.resource.ui.ResourceUtils;
import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.ResourceAdapter;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ResourceListFragment extends BaseFragment {

/**
 * Set from the folder argument. Its cfid is both the loader id and the value every load result is
 * matched against.
 */
public Resource folder;
public Group group;

public FolderHelper helper = new FolderHelper();

public View loadingView;
public RecyclerView recyclerView;
public ResourceAdapter adapter;
/**
 * The adapter receives this same list in initView. applyResult changes it in place and then
 * notifies the adapter.
 */
public List<Resource> resources = new ArrayList<>();

/**
 * Created with the fragment, so every DataLoader built here reports to the same
 * ResourceLoadListener.
 */
public final DataLoader.OnCompleteListener completeListener = new ResourceLoadListener(this);
public View reloadView;
public TextView emptyView;

public static Group getGroupOf(ResourceListFragment fragment) {
return fragment.group;
}

public static FolderHelper getHelperOf(ResourceListFragment fragment) {
return fragment.helper;
}

public static View getLoadingViewOf(ResourceListFragment fragment) {
return fragment.loadingView;
}

public static ResourceAdapter getAdapterOf(ResourceListFragment fragment) {
return fragment.adapter;
}

public static Resource getFolderOf(ResourceListFragment fragment) {
return fragment.folder;
}

public static DataLoader.OnCompleteListener getCompleteListenerOf(ResourceListFragment fragment) {
return fragment.completeListener;
}

/**
 * Must run before reloadResources, because the reload uses the loading and reload views found
 * here.
 */
private void initView(View fragmentView) {
RecyclerView rv = (RecyclerView) fragmentView.findViewById(R.id.rv_resource);
rv.setHasFixedSize(true);
recyclerView = rv;

LinearLayoutManager lm = new LinearLayoutManager(getActivity());
recyclerView.setLayoutManager(lm);
adapter = new ResourceAdapter(getActivity(), resources);
// Item actions go to a ResourceActionHandler bound to this fragment.
adapter.setResourceListener(new ResourceActionHandler(this));
recyclerView.setAdapter(adapter);

loadingView = fragmentView.findViewById(com.fanzhou.R.id.loading_transparent);
reloadView = fragmentView.findViewById(com.fanzhou.R.id.reload);
emptyView = (TextView) fragmentView.findViewById(R.id.tv_empty);
emptyView.setText(getString(R.string.topiclist_resoure_nothing));
}

/**
 * A null group or a null auth counts as no permission. Only getAddDataFolder equal to 1 grants it.
 */
private boolean canAddDataFolder(Group clazz) {
return clazz != null && clazz.getGroupAuth() != null
&& clazz.getGroupAuth().getAddDataFolder() == 1;
}

public static ResourceListFragment newInstance(Bundle bundle) {
ResourceListFragment f = new ResourceListFragment();
f.setArguments(bundle);
return f;
}

@Override
public void onAttach(Activity activity) {
super.onAttach(activity);
}

@Nullable
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
Bundle savedInstanceState) {
// reloadResources below dereferences group and folder, so in practice both arguments are required.
Bundle args = getArguments();
if (args != null) {
group = args.getParcelable("group");
folder = args.getParcelable("folder");
}
View fragmentView = inflater.inflate(R.layout.fragment_group_resource_list, container, false);
initView(fragmentView);
reloadResources();
return fragmentView;
}

public Resource getFolder() {
return folder;
}

/**
 * Builds the request URL for the current folder and restarts its loader. A cfid of -1 selects
 * recsUrl with catalog id 0, and any other cfid uses defaultRecsUrl. For example, a cfid of 42
 * requests defaultRecsUrl(1, groupId, 42) under loader id 42.
 */
public void reloadResources() {
Bundle bundle = new Bundle();
int cataId;
if(ResourceUtils.getFolderInfo(folder).getCfid() == -1L){
cataId = 0;
bundle.putString("apiUrl", ApiUrls.recsUrl(1, group.getId(), ResourceUtils.getFolderInfo(folder).getCfid(), cataId));
}else {
bundle.putString("apiUrl", ApiUrls.defaultRecsUrl(1, group.getId(), ResourceUtils.getFolderInfo(folder).getCfid()));
}
LoaderManager lm = getLoaderManager();
// Destroying the loader first makes initLoader create a fresh one, because LoaderManager reuses an
// existing loader with the same id. The long cfid is narrowed to int, so values beyond the int
// range wrap.
lm.destroyLoader((int) ResourceUtils.getFolderInfo(folder).getCfid());
loadingView.setVisibility(View.VISIBLE);
reloadView.setVisibility(View.GONE);
// The reload view stays hidden and unhooked until a failed result shows it again in applyResult.
reloadView.setOnClickListener(null);
lm.initLoader((int) ResourceUtils.getFolderInfo(folder).getCfid(), bundle, new ResourceLoaderCallbacks());
}

/**
 * Returns at once when the first row is already visible. Otherwise, if the last visible position
 * is past 10, it first jumps to position 10 so the animated scroll back to 0 stays short. For
 * example, while rows 50 to 58 are visible it jumps to 10 and then animates to 0.
 */
public void scrollListToTop() {
LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
int lastVisibleItem = lm.findLastVisibleItemPosition();
int firstVisibleItem = lm.findFirstVisibleItemPosition();
if (firstVisibleItem == 0) {
return;
} else {
if (lastVisibleItem > 10) {
recyclerView.scrollToPosition(10);
}
recyclerView.smoothScrollToPosition(0);
}
}

public static void handleResult(ResourceListFragment fragment, Result result) {
fragment.applyResult(result);
}

public static boolean canAddToFolder(ResourceListFragment fragment, Group group) {
return fragment.canAddDataFolder(group);
}

private void applyResult(Result result) {
// Status 1 is the only success. The list is replaced rather than appended, so a reload does not
// duplicate rows.
if (result.getStatus() == 1) {
resources.clear();
// Null or empty data leaves the list empty, which then shows the empty view.
if (!ListUtils.isEmpty((Collection<?>) result.getData())) {
resources.addAll((Collection<? extends Resource>) result.getData());
}
adapter.notifyDataSetChanged();
if(ListUtils.isEmpty(resources)){
emptyView.setVisibility(View.VISIBLE);
}else {
emptyView.setVisibility(View.GONE);
}
} else {
// On failure the old rows stay in place, and the reload view retries through reloadResources.
reloadView.setVisibility(View.VISIBLE);
reloadView.setOnClickListener(new ResourceRetryListener(this));
}
}

/**
 * Declared non-static so it reads the folder as it is now. An id that no longer matches that
 * folder's cfid gets no loader, or its result is discarded.
 */
private final class ResourceLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

@Override
public Loader<Result> onCreateLoader(int id, Bundle args) {
DataLoader loader = null;
// Returns null for any other id, so only the current folder's loader is created.
if (id == (int) ResourceUtils.getFolderInfo(folder).getCfid()) {
loader = new DataLoader(getActivity(), args);
loader.setOnCompleteListener(completeListener);
}
return loader;
}

@Override
public void onLoadFinished(Loader<Result> loader, Result result) {
int id = loader.getId();
LoaderManager lm = getLoaderManager();
// Each loader is destroyed once its result arrives, so every reload starts a new request instead
// of reusing a cached result.
lm.destroyLoader(id);
getLoadingViewOf(ResourceListFragment.this).setVisibility(View.GONE);
// A result for a folder that is no longer current is dropped, though the loading view is still
// hidden.
if (id == ResourceUtils.getFolderInfo(folder).getCfid()) {
handleResult(ResourceListFragment.this, result);
}
}

@Override
public void onLoaderReset(Loader<Result> loader) {
}

}
}
