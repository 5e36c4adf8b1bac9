/*
 * Shows the groups of one category as a plain text list. onCreateView reads the title and category
 * id from the arguments, puts an ArrayAdapter over names and starts a one-shot loader. When the
 * loader finishes, the result is parsed as Group objects and copied into the parallel groups and
 * names lists, and the empty view is updated. A tap opens the topic list of the group at that
 * index.
 */
package app.group.listener2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupCate;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import java.util.ArrayList;
import java.util.List;

import app.api.urls.ApiUrls;
import app.group.listener.GroupNavigator;

/**
 * The groups of one category ("categoryId", titled by the "cate" GroupCate); a tap opens the group's topic
 * list.
 */
public class CategoryGroupListFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Loader id for the category request; the loader is destroyed before every start and after
     * every finish, so each load starts fresh.
     */
    private static final int LOADER_CATEGORY_GROUPS = 65473;
    /**
     * Only page 1 of this size is requested, and no further pages are ever loaded.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * groups and names stay index-aligned: names.get(i) is the text shown for groups.get(i), and
     * onItemClick relies on this.
     */
    private final List<Group> groups = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;
    private String categoryId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_group_list, container, false);
        TextView titleView = (TextView) view.findViewById(R.id.tvTitle);
        emptyView = (TextView) view.findViewById(R.id.tvEmpty);
        ListView listView = (ListView) view.findViewById(R.id.lvGroups);
        Bundle args = getArguments();
        GroupCate cate = args == null ? null : (GroupCate) args.getSerializable("cate");
        // Without arguments, categoryId stays null and is still passed to the URL builder.
        categoryId = args == null ? null : args.getString("categoryId");
        if (cate != null) {
            titleView.setText(cate.getCateName());
        }
        // The adapter shows the names list itself, so changes to names appear only after
        // notifyDataSetChanged.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadGroups();
        return view;
    }

    private void loadGroups() {
        Bundle args = new Bundle();
        args.putString("url", ApiUrls.getCategoryGroupsUrl(categoryId, 1, PAGE_SIZE));
        // initLoader would return an existing loader with its old result; destroying it first
        // forces a new DataLoader with the current URL.
        getLoaderManager().destroyLoader(LOADER_CATEGORY_GROUPS);
        getLoaderManager().initLoader(LOADER_CATEGORY_GROUPS, args, new LoaderManager.LoaderCallbacks<Result>() {
            @Override
            public Loader<Result> onCreateLoader(int id, Bundle bundle) {
                return new DataLoader(getActivity(), bundle);
            }

            @Override
            public void onLoadFinished(Loader<Result> loader, Result result) {
                // Dropping the loader here means the next loadGroups call starts from nothing.
                getLoaderManager().destroyLoader(loader.getId());
                DataParser.parseList3(getActivity(), result, Group.class);
                showGroups(result);
            }

            @Override
            public void onLoaderReset(Loader<Result> loader) {
            }
        });
    }

    private void showGroups(Result result) {
        groups.clear();
        names.clear();
        // Status 1 with data is the only path that fills the lists. An empty success shows the
        // category_groups_empty text, and a failure shows the result's message.
        if (result.getStatus() == 1 && result.getData() != null) {
            groups.addAll((List<Group>) result.getData());
            for (Group group : groups) {
                names.add(group.getName());
            }
            emptyView.setText(R.string.category_groups_empty);
        } else {
            emptyView.setText(result.getMessage());
        }
        // Visibility depends only on whether groups is empty, so a failed load and an empty
        // category both show the text view.
        emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupNavigator.openTopicList(getActivity(), groups.get(position));
    }
}
