/*
 * Keeps the full group list and a filtered copy, shownGroups, which getCount, getItem and getView
 * all read. The constructor wires the search box's watcher and the clear view's listener to this
 * adapter. onSearchTextChanged rebuilds the copy and tells the list to redraw.
 */
package app.clearcache.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组选择列表：列出小组，按搜索框里的关键字（名字中含有，不分大小写）筛选；清除按钮清空搜索框。
 */
public class GroupSelectorAdapter extends BaseAdapter {

    public final Context context;
    public final List<Group> groups;
    /**
     * Starts as every group; it is always a subset of groups, kept in their original order.
     */
    public final List<Group> shownGroups = new ArrayList<>();
    public final EditText searchEditText;
    public final View clearView;

    public GroupSelectorAdapter(Context context, List<Group> groups, EditText searchEditText, View clearView) {
        this.context = context;
        this.groups = groups;
        this.searchEditText = searchEditText;
        this.clearView = clearView;
        // Filled before any typing, so the list first shows every group.
        shownGroups.addAll(groups);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        clearView.setOnClickListener(new SearchClearListener(this));
        // The clear view starts hidden, whatever text the box holds.
        clearView.setVisibility(View.GONE);
    }

    /** Shows the groups whose names hold the query; an empty query shows them all. */
    public void onSearchTextChanged(String query) {
        shownGroups.clear();
        for (Group group : groups) {
            // Matches by upper-cased substring: the query "ma" matches "Math Club", because "MATH
            // CLUB" contains "MA". A group with a null name shows only when the query is empty.
            if (query.isEmpty() || (group.getName() != null
                    && group.getName().toUpperCase().contains(query.toUpperCase()))) {
                shownGroups.add(group);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shownGroups.size();
    }

    @Override
    public Group getItem(int position) {
        return shownGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the filtered list, so the same group can get another id after a
        // search.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; only its title text is set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_search, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(getItem(position).getName());
        return convertView;
    }
}
