/*
 * Builds the "more" dropdown: a fixed-width PopupWindow listing the given label strings, with a
 * MorePopupItemListener that maps a tapped label back to one MorePopupCallback method. The helper
 * keeps the Context passed to createPopup and the callback from setCallback. The listener reads
 * both through the static accessors only when an item is tapped, so the callback may be set before
 * or after the popup is created.
 */
package app.contacts.popup;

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

import app.common.util.DisplayUtils;

import com.elnoren.study.contacts.R;

public class MorePopupHelper {

    public MorePopupCallback callback;
    public Context context;

    public static MorePopupCallback getCallback(MorePopupHelper helper) {
        return helper.callback;
    }

    public static Context getContext(MorePopupHelper helper) {
        return helper.context;
    }

    public PopupWindow createPopup(Context context, String[] items) {
        // Kept because the item listener resolves its string resources through this context when
        // it matches labels.
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.note_popupwindow, null);
        // The popup is 112 dp wide, converted to pixels, and its height wraps the list.
        PopupWindow popupWindow = new PopupWindow(rootView, DisplayUtils.dp2px(context, 112.0f), WindowManager.LayoutParams.WRAP_CONTENT);
        ListView listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(new MorePopupAdapter(items));
        listView.setOnItemClickListener(new MorePopupItemListener(this, items, popupWindow));
        // A non-null background, together with outside touch and focus, lets a tap outside the
        // popup or the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        return popupWindow;
    }


    public void setCallback(MorePopupCallback callback) {
        this.callback = callback;
    }

    public interface MorePopupCallback {

        void onCreateGroup();

        void onAddFriend();

        void onBatchEdit();

        void onSort();

        void onAddMember();
    }

    private class MorePopupAdapter extends BaseAdapter {
        public String[] items;

        public MorePopupAdapter(String[] items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null array shows an empty list instead of throwing.
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items[position];
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.note_popupwindow_item, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv_item);
            textView.setText(items[position]);
            return convertView;
        }
    }
}
