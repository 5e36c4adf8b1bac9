/*
 * Builds a small popup list menu with three fixed rows and sends taps on them to a
 * MenuActionListener. createPopupWindow inflates the layout, attaches NoteMenuAdapter for the rows
 * and a PopupMenuItemClickListener. That listener reads the callback through getListener at tap
 * time, so setListener may be called before or after the window is built.
 */
package app.note.listener;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.util.DisplayUtils;

import com.fanzhou.R;

public class NotePopupMenu2 {

    public MenuActionListener listener;

    public PopupWindow createPopupWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.note_popupwindow, null);
        final PopupWindow window = new PopupWindow(view,
                DisplayUtils.dipToPx(context, 112.0F), ViewGroup.LayoutParams.WRAP_CONTENT);

        ListView listView = view.findViewById(com.elnoren.mobile.R.id.listView);
        listView.setAdapter(new NoteMenuAdapter());
        listView.setOnItemClickListener(new PopupMenuItemClickListener(this, window));

        // A background drawable is set together with outside-touchable and focusable, so a touch
        // outside the window can dismiss it.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        return window;
    }

    /**
     * Callbacks for the three rows: position 0 calls onEdit, position 1 calls onDelete and
     * position 2 calls onNew.
     */
    public static interface MenuActionListener {

        void onEdit();

        void onDelete();

        void onNew();
    }

    public void setListener(MenuActionListener listener) {
        this.listener = listener;
    }

    public static MenuActionListener getListener(NotePopupMenu2 menu) {
        return menu.listener;
    }

    /**
     * Serves exactly three rows; getItem and getItemId return fixed values because only the
     * position decides a row's label, icon and action.
     */
    private class NoteMenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is and only its text and icon are overwritten, so
            // every position branch must set both.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_popupwindow_item, null);
            }
            TextView textView = convertView.findViewById(R.id.tv_item);
            // Positions 0, 1 and 2 show "编辑", "删除" and "新建" with the edit, delete and new icons;
            // this order must match the branches in PopupMenuItemClickListener.
            if (position == 0) {
                textView.setText("编辑");
                textView.setCompoundDrawablesWithIntrinsicBounds(com.elnoren.mobile.R.drawable.note_edit, 0, 0, 0);
            } else if (position == 1) {
                textView.setText("删除");
                textView.setCompoundDrawablesWithIntrinsicBounds(com.elnoren.mobile.R.drawable.note_delete, 0, 0, 0);
            } else if (position == 2) {
                textView.setText("新建");
                textView.setCompoundDrawablesWithIntrinsicBounds(com.elnoren.mobile.R.drawable.note_new, 0, 0, 0);
            }
            return convertView;
        }
    }
}
