/*
 * Shows the groups in a ListView whose adapter is given the groups list. After the activity is
 * created, loadGroups starts a loader for the current account's group-list address. On a result
 * with status 1 and list data, the list's contents are replaced and the adapter is refreshed. The
 * loader is destroyed as soon as it delivers, so each result is handled once and a new load needs
 * another loadGroups() call.
 */
package app.home.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.api.urls.ApiUrls;

import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's groups. The list is loaded with loader 30592 and parsed on the loader's thread
 * by GroupLoadListener.
 */
public class GroupListHost extends Fragment implements LoaderManager.LoaderCallbacks<Result> {
    public static final int LOADER_ID = 30592;

    public List<Group> groups = new ArrayList<>();
    public RecommendGroupAdapter adapter;
    /**
     * Created with the fragment, so every loader it makes shares this one listener.
     */
    public DataLoader.OnCompleteListener loadListener = new GroupLoadListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new RecommendGroupAdapter(getActivity(), groups);
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadGroups();
    }

    public void loadGroups() {
        // Destroying first makes initLoader create a new loader with these arguments, instead of
        // returning an existing one with its old arguments.
        getLoaderManager().destroyLoader(LOADER_ID);
        Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.circleListUrl(AccountManager.getInstance().getAccount().getPuid()));
        getLoaderManager().initLoader(LOADER_ID, args, this);
    }

    @Override
    public Loader<Result> onCreateLoader(int id, Bundle args) {
        DataLoader loader = new DataLoader(getActivity(), args);
        loader.setOnCompleteListener(loadListener);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Result> loader, Result result) {
        getLoaderManager().destroyLoader(loader.getId());
        // Any other status or data type leaves the previous groups on screen.
        if (result.getStatus() == 1 && result.getData() instanceof ListData) {
            groups.clear();
            // The list object itself is kept; only its contents are replaced.
            groups.addAll(((ListData<Group>) result.getData()).getList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<Result> loader) {
    }
}
