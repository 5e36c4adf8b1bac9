/*
 * Two-level list adapter that shows groups with their child strings, where children.get(i) holds
 * the entries of groups.get(i). Group rows and child rows use fixed layouts and share one view
 * holder type, recycled through the view tag. Group rows also show an expand indicator. Children
 * are not selectable, and ids are simply positions, reported as unstable.
 */
package app.scholarship.async;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fanzhou.R;

import java.util.ArrayList;
import java.util.List;

public class SchoolListAdapter extends BaseExpandableListAdapter {
    public ArrayList<String> groups;
    /**
     * Must line up with groups: every group index needs a list here, or getChildrenCount throws.
     */
    public ArrayList<List<String>> children;
    public LayoutInflater groupInflater;
    public LayoutInflater childInflater;
    public int groupLayoutId = R.layout.book_detail_collected_group_item;
    public int childLayoutId = R.layout.book_detail_collected_child_item;

    public SchoolListAdapter(Context context, ArrayList<String> groups, ArrayList<List<String>> children) {
        this.groups = groups;
        this.children = children;
        this.groupInflater = LayoutInflater.from(context);
        this.childInflater = LayoutInflater.from(context);
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // Inflated only for a new row; recycled rows reuse the holder from the tag, and their
        // indicator stays null because child rows never look it up.
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = childInflater.inflate(childLayoutId, null);
            holder.label = (TextView) convertView.findViewById(R.id.tvSchool);
            convertView.setTag(holder);
        }
        else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Guards only against the whole outer list being empty; a missing group or child index
        // still throws.
        if (!children.isEmpty()) {
            holder.label.setText(children.get(groupPosition).get(childPosition));
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which change when the data shifts, so they are reported as unstable.
        return false;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = groupInflater.inflate(groupLayoutId, null);
            holder.label = (TextView) convertView.findViewById(R.id.tvProvince);
            holder.indicator = (ImageView) convertView.findViewById(R.id.ivIndicator);
            convertView.setTag(holder);
        }
        else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Same guard as for children: the label is skipped only when there are no groups at all.
        if (groups.size() > 0) {
            holder.label.setText(groups.get(groupPosition));
        }
        // The down icon is set first on every call, so a recycled row that was expanded is reset;
        // expanded groups then switch to the up icon.
        holder.indicator.setBackgroundResource(R.drawable.group_indicator_down);
        if (isExpanded) {
            holder.indicator.setBackgroundResource(R.drawable.group_indicator_up);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Taps on child rows are therefore not treated as selections.
        return false;
    }

    public final class ItemViewHolder {
        public TextView label;
        public ImageView indicator;
    }
}
