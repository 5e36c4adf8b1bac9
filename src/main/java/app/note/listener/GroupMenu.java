/*
 * Shows a dropdown list of note groups in a popup and hands row taps to click listeners built by
 * its adapter. The adapter reads the menu's groups list directly, so setGroups calls
 * notifyDataSetChanged after replacing it. The row count is always one more than the number of
 * groups, for the fixed friend-groups row at the end. The static getters give code holding only
 * the menu access to its listener and context.
 */
package app.note.listener;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记分组下拉菜单：列出分组，点一项回调所选分组；最后一项打开“我的好友分组”
 */
public class GroupMenu extends PopupWindow {
    public Context context;
    public List<NoteGroup> groups = new ArrayList<NoteGroup>();
    public NoteGroupDialog.GroupSelectListener listener;
    public ListView listView;
    public GroupMenuPopup adapter;

    public GroupMenu(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popupwindow_note_group, null),
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.context = context;
        listView = (ListView) getContentView().findViewById(R.id.listView);
        adapter = new GroupMenuPopup(this);
        listView.setAdapter(adapter);
        // A background drawable together with outside touch lets a tap outside dismiss the popup.
        // Focusable lets it take the back key.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setGroups(List<NoteGroup> groups) {
        // Null becomes an empty list, so the menu still shows its friend-groups row.
        this.groups = groups == null ? new ArrayList<NoteGroup>() : groups;
        adapter.notifyDataSetChanged();
    }

    public void setListener(NoteGroupDialog.GroupSelectListener listener) {
        this.listener = listener;
    }

    public static NoteGroupDialog.GroupSelectListener getListener(GroupMenu menu) {
        return menu.listener;
    }

    public static Context getContext(GroupMenu menu) {
        return menu.context;
    }

    /**
     * One row per group and a last row for the friend groups.
     */
    public static class GroupMenuPopup extends BaseAdapter {
        public final GroupMenu groupMenu;

        public GroupMenuPopup(GroupMenu groupMenu) {
            this.groupMenu = groupMenu;
        }

        @Override
        public int getCount() {
            // Example: 3 groups give 4 rows, positions 0 to 2 for the groups and 3 for the friend
            // groups.
            return groupMenu.groups.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The extra last row has no item and yields null.
            return position < groupMenu.groups.size() ? groupMenu.groups.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.popupwindow_item_dynamic, parent, false);
            }
            TextView titleView = (TextView) convertView.findViewById(com.fanzhou.R.id.tv_item);
            View container = convertView.findViewById(R.id.ll_container);
            if (position < groupMenu.groups.size()) {
                NoteGroup group = groupMenu.groups.get(position);
                titleView.setText(group.getName());
                // Listeners are set on every bind because a recycled row may have served another
                // position.
                container.setOnClickListener(new GroupMenuItemClickListener(this, group));
            } else {
                titleView.setText(com.fanzhou.R.string.pcenter_message_my_Persongroup);
                container.setOnClickListener(new PersonGroupClickListener(this));
            }
            return convertView;
        }
    }
}
