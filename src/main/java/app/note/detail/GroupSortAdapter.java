/*
 * Shows a list of groups as grid cells with logo and name, and reorders that list in place. The
 * constructor keeps the caller's list by reference, so moveItem changes it for the caller too.
 * After each move the listener hears the two positions and the grid redraws from the new order.
 */
package app.note.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;

import java.util.List;

/**
 * The groups to sort, as cells of a grid: logo and name. Moving an item takes it out and puts it
 * in at the new position, and tells the move listener.
 */
public class GroupSortAdapter extends BaseAdapter {

    /** Told of each move, from one position to another. */
    public interface OnItemMoveListener {
        void onItemMoved(int fromPosition, int toPosition);
    }

    public final Context context;
    public final List<Group> groups;
    public OnItemMoveListener onItemMoveListener;

    public GroupSortAdapter(Context context, List<Group> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        this.onItemMoveListener = listener;
    }

    /**
     * Does nothing when the positions match or fromPosition is out of range. For groups [A,B,C,D],
     * moveItem(0, 3) removes A to get [B,C,D], then adds it at min(3, 3) = 3, giving [B,C,D,A].
     * moveItem(1, 9) gives [A,C,D,B], because 9 is clamped to the size; the listener still gets
     * the unclamped 9.
     */
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition || fromPosition < 0 || fromPosition >= groups.size()) {
            return;
        }
        Group group = groups.remove(fromPosition);
        // toPosition must not be negative, because the clamp covers only the upper end.
        groups.add(Math.min(toPosition, groups.size()), group);
        if (onItemMoveListener != null) {
            onItemMoveListener.onItemMoved(fromPosition, toPosition);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Group getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after a move an id follows the slot, not the group.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_group_sort, parent, false);
        }
        Group group = getItem(position);
        ImageView logo = (ImageView) view.findViewById(R.id.ivLogo);
        TextView name = (TextView) view.findViewById(R.id.tvName);
        name.setText(group.getName());
        ImageLoader.load(context, group.getLogo(), logo, R.drawable.app_list_default);
        return view;
    }
}
