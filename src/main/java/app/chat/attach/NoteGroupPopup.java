/*
 * Builds a drop-down popup listing note groups and reports the one chosen. The group list is built
 * once in the constructor from two string resources; createPopup records the current group id,
 * inflates a list into a PopupWindow, and wires a row adapter that marks the matching group plus a
 * click listener that passes the tapped group to OnGroupSelectedListener and closes the window.
 * Taps reach a caller only once setListener has been called.
 */
package app.chat.attach;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.util.DisplayUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteGroup;

import java.util.ArrayList;
import java.util.List;

public class NoteGroupPopup {
    /**
     * note group相关
     */
    private Context context;
    private List<NoteGroup> groups;
    private OnGroupSelectedListener listener;
    /**
     * Group id matched against each row's group to decide which row shows the selected icon;
     * replaced on each createPopup call.
     */
    private int selectedId;

    public NoteGroupPopup(Context context) {
        this.context = context;
        initGroups();
    }

    /**
     * Static accessors let the package's click listener read the private listener and group list.
     */
    public static OnGroupSelectedListener getListener(NoteGroupPopup popup) {
        return popup.listener;
    }

    public static List<NoteGroup> getGroups(NoteGroupPopup popup) {
        return popup.groups;
    }

    private void initGroups() {
        // 笔记分组
        groups = new ArrayList<>();
        Resources resources = context.getResources();
        // Ids 1 and 8 are what onGroupSelected receives for these two entries and what selectedId
        // is compared with.
        NoteGroup group = new NoteGroup(1, resources.getString(R.string.pcenter_notes_all_all));
        groups.add(group);
        group = new NoteGroup(8,
                resources.getString(R.string.pcenter_notes_all_particular));
        groups.add(group);
    }

    public PopupWindow createPopup(Context context, int selectedId) {
        this.selectedId = selectedId;
        // Inflated with a null parent because the PopupWindow, 120 dp wide and as tall as its
        // content, supplies the layout.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_list, null);

        // 设置popuwindow
        PopupWindow popup = new PopupWindow(contentView, DisplayUtils.dp2px(context, 120), ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView lv = (ListView) contentView.findViewById(R.id.listView);
        lv.setAdapter(new GroupListAdapter2());
        lv.setOnItemClickListener(new GroupItemClickListener(NoteGroupPopup.this, popup));

        // 设置window背景
        popup.setBackgroundDrawable(new BitmapDrawable());
        // The background drawable set just before lets outside touches dismiss the window on older
        // Android versions; focusable lets it take key events such as back.
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        return popup;
    }

    /**
     * 设置监听器
     *
     * @param listener OnGroupSelectedListener对象
     */
    public void setListener(OnGroupSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 分组选择监听器
     */
    public interface OnGroupSelectedListener {
        /**
         * 分组被选择
         *
         * @param group 笔记分组对象
         */
        void onGroupSelected(NoteGroup group);
    }

    private class GroupListAdapter2 extends BaseAdapter {
        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows do not use getItem or getItemId; getView reads the group list by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only a missing one is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.popupwindow_item_2, null);
            }

            // The text view id comes from the library's R class, the icon id from the app's.
            TextView tv = (TextView) convertView.findViewById(com.fanzhou.R.id.tv_item);
            ImageView icon = (ImageView) convertView.findViewById(R.id.ivSelected);

            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            NoteGroup item = groups.get(position);
            tv.setText(item.getName());
            // Example: with selectedId 8, only the second row shows the selected icon.
            if (item.getId() == selectedId) {
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
            return convertView;
        }

    }
}
