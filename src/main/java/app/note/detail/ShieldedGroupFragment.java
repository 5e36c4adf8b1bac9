/*
 * List of groups whose page URL comes from getGroupListUrl. Tapping a row opens that group's topic
 * list, and selecting a group through GroupAdapter sends a getGroupShieldUrl request that removes
 * the group from the list on success. startUnshieldLoader puts the URL in a Bundle and runs a
 * DepDataLoader under LOADER_ID2. UnshieldLoaderCallbacks keeps the selected group; when the
 * result comes back it destroys the loader, hides loadingView, and either drops the group or shows
 * a toast. At most one such request runs at a time, because each start destroys the loader under
 * the same id.
 */
package app.note.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.datalist.ListFragment;
import app.group.listener.GroupNavigator;

import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class ShieldedGroupFragment extends ListFragment<Group> implements GroupAdapter.GroupSelectListener, AdapterView.OnItemClickListener{
    /**
     * Loader id shared by every shield request. Reusing it is what lets startUnshieldLoader
     * replace an earlier request.
     */
    public static final int LOADER_ID2 = 6;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        noDataView.setTipText("暂无被屏蔽小组");

        // hideLoading hides the title bar, not loadingView.
        hideLoading();

        listView.setOnItemClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Results are ignored, and the base class handler is not called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public BaseAdapter createAdapter() {
        GroupAdapter adapter = new GroupAdapter(items, activity);
        adapter.setSelectListener(this);
        return adapter;
    }

    @Override
    public String buildUrl(int start, int limit) {
        // start and limit come from the base class paging. The last argument is fixed.
        return ApiUrls.getGroupListUrl(activity, start, limit, 100);
    }

    @Override
    public Class<Group> getItemClass() {
        return Group.class;
    }

    @Override
    public void onLoadComplete() {
        hideLoading();
    }

    @Override
    public void onGroupSelected(Group group) {
        // A null selection is ignored.
        if (group == null) return;
        startUnshieldLoader(group);
    }

    private void startUnshieldLoader(Group group) {
        try {
            // initLoader would return an existing loader with this id and ignore the new Bundle,
            // so that loader is destroyed first for the new group's URL to take effect.
            mLoaderManager.destroyLoader(LOADER_ID2);
            loadingView.setVisibility(View.VISIBLE);

            // The group id must parse as an int. A parse failure or any other exception here is
            // caught and printed, and no request is started.
            String url = ApiUrls.getGroupShieldUrl(Integer.parseInt(group.getId()),
                    AccountManager.getInstance().getCurrentAccount().getUid(), 1);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            // The callbacks hold this group, so the right row is removed when the result arrives.
            mLoaderManager.initLoader(LOADER_ID2, bundle, new UnshieldLoaderCallbacks(group));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class UnshieldLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<String>> {

        public Group group;

        public UnshieldLoaderCallbacks(Group group) {
            this.group = group;
        }

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            Loader<TData<String>> loader = null;
            // Any other id gets a null loader.
            if (id == LOADER_ID2) {
                loader = new DepDataLoader<>(getHostActivity(ShieldedGroupFragment.this), args, String.class, false);
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> data) {
            // Destroying the loader stops it from delivering this result again and frees the id
            // for the next selection.
            getLoaderManagerOf(ShieldedGroupFragment.this).destroyLoader(LOADER_ID2);
            loadingView.setVisibility(View.GONE);
            // A result of 1 counts as success. List.remove(Object) then drops the first item equal
            // to the group, and the adapter is redrawn.
            if (data.getResult() == 1) {
                getGroupList(ShieldedGroupFragment.this).remove(group);
                getGroupAdapter(ShieldedGroupFragment.this).notifyDataSetChanged();
            } else {
                String msg = data.getErrorMsg();
                // When the server sends no message, a fixed text is shown instead.
                if (StringUtils3.isEmpty(msg)) {
                    msg = "抱歉，关闭动态中该内容失败~~(>_<)~~，请稍后再试";
                }
                ToastUtils2.showToast(getParentActivity(ShieldedGroupFragment.this), msg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {

        }
    }

    private void hideLoading() {
        titleBar.setVisibility(View.GONE);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Positions below 0 or above items.size() are ignored. The exit hook is called before
        // returning so every enter has a matching exit.
        if (position < 0 || position > items.size()) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        Group group = (Group) listView.getItemAtPosition(position);
        GroupNavigator.openTopicListById(activity, group.getId(), group.getBbsid(), group.getName());
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * These static accessors are how UnshieldLoaderCallbacks reaches the fragment's activity,
     * loader manager, list and adapter.
     */
    public static FragmentActivity getHostActivity(ShieldedGroupFragment fragment) {
        return fragment.activity;
    }

    public static LoaderManager getLoaderManagerOf(ShieldedGroupFragment fragment) {
        return fragment.mLoaderManager;
    }

    public static View getLoadingView(ShieldedGroupFragment fragment) {
        return fragment.loadingView;
    }

    public static List getGroupList(ShieldedGroupFragment fragment) {
        return fragment.items;
    }

    public static BaseAdapter getGroupAdapter(ShieldedGroupFragment fragment) {
        return fragment.adapter;
    }

    public static FragmentActivity getParentActivity(ShieldedGroupFragment fragment) {
        return fragment.activity;
    }
}
