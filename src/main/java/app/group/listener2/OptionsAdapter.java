/*
 * getView inflates or reuses a row, fills the name and the join label from its group, and attaches
 * fresh listeners that carry this row's position and group. Those listener classes reach this
 * adapter's three callbacks through the static getters, so the page sets them with
 * setGroupListener, setListener and setCallback before rows are tapped.
 */
package app.group.listener2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;

import java.util.List;

/**
 * Rows of groups to pick from: the group's name opens it, the row picks it, the join button joins or leaves
 * it, and the row's option and more buttons hand the group to the page's callback.
 */
public class OptionsAdapter extends ArrayAdapter<Group> {

    /** The group's name was tapped. */
    public interface GroupListener {
        void onGroupClick(Group group);
    }

    /** A row was picked, or its join button asks to join (true) or leave (false). */
    public interface Listener {
        void onItemClick(int position, Group group);

        void onToggleGroup(Group group, boolean join);
    }

    /** The row's own buttons. */
    public interface OptionCallback {
        void onItemClick(int position, Group group);

        void onItemLongClick(int position, Group group);

        void onOptionClick(int position, Group group);
    }

    /**
     * Each of these stays null until its setter is called.
     */
    public GroupListener groupListener;
    public Listener listener;
    public OptionCallback callback;

    public OptionsAdapter(Context context, List<Group> groups) {
        // Resource id 0, since getView inflates its own layout and never uses the one ArrayAdapter
        // would.
        super(context, 0, groups);
    }

    public void setGroupListener(GroupListener groupListener) {
        this.groupListener = groupListener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setCallback(OptionCallback callback) {
        this.callback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused; everything below is rebound, so no text or listener of its old
        // group remains.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_group_option, parent, false);
        }
        Group group = getItem(position);
        // Status 1 means joined and shows the quit label; any other value shows join, so status 0
        // shows join and hands joined = false to the toggle listener.
        boolean joined = group.getStatus_join() == 1;
        TextView nameView = (TextView) view.findViewById(R.id.tvName);
        TextView toggleView = (TextView) view.findViewById(R.id.btnToggle);
        nameView.setText(group.getName());
        nameView.setOnClickListener(new GroupClickListener2(this, group));
        toggleView.setText(joined ? R.string.group_info_quit : R.string.group_info_join);
        toggleView.setOnClickListener(new GroupToggleClickListener(this, group, joined));
        // The option, more and logo taps carry only the position, while the whole row carries the
        // position and the group.
        view.findViewById(R.id.btnOption).setOnClickListener(new OptionItemClickListener(this, position));
        view.findViewById(R.id.btnMore).setOnClickListener(new ItemLongClickListener(this, position));
        view.findViewById(R.id.ivLogo).setOnClickListener(new ItemClickListener3(this, position));
        view.setOnClickListener(new GroupItemClickListener2(this, position, group));
        return view;
    }

    public static GroupListener getGroupListener(OptionsAdapter adapter) {
        return adapter.groupListener;
    }

    public static Listener getListener(OptionsAdapter adapter) {
        return adapter.listener;
    }

    public static OptionCallback getCallback(OptionsAdapter adapter) {
        return adapter.callback;
    }
}
