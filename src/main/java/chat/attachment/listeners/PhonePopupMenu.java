/*
 * Builds a popup listing phone actions for a number. createPopupWindow inflates the layout, shows
 * the number as the title, fills the list from menuItems through an inner adapter and wires taps
 * to PhonePopupItemClickListener, which calls the PhoneMenuCallback given to setListener. The
 * listener is read at tap time, so it may be set before or after the window is built.
 */
package chat.attachment.listeners;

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

import com.elnoren.mobile.R;

public class PhonePopupMenu {
    public interface PhoneMenuCallback {
        void callNumber();

        void copyNumber();

        void addToContacts();
    }

    /**
     * String resource ids in display order; the adapter shows each as row text and the click
     * listener compares the tapped id with the same constants.
     */
    public int[] menuItems = new int[]{
            R.string.chat_phone_call
            , R.string.chat_phone_copy
            , R.string.chat_phone_add_to_contact};
    public PhoneMenuCallback listener;
    /**
     * Assigned only by createPopupWindow, so setPopupBackground must be called after the window is
     * built.
     */
    public View popupView;

    public static PhoneMenuCallback getListener(PhonePopupMenu menu) {
        return menu.listener;
    }

    /**
     * Returns the field itself rather than a copy, so changes to the array show in the list.
     */
    public static int[] getMenuItems(PhonePopupMenu menu) {
        return menu.menuItems;
    }

    public PopupWindow createPopupWindow(Context context, String phoneNumber) {
        popupView = LayoutInflater.from(context).inflate(R.layout.popup_message_phone, null);
        // The width is 180 dp converted to pixels, and the height wraps the list.
        PopupWindow popupWindow = new PopupWindow(popupView, DisplayUtils.dpToPx(context, 180.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvTitle = popupView.findViewById(R.id.tvTitle);
        tvTitle.setText(phoneNumber);
        ListView listView = popupView.findViewById(R.id.listView);
        PhoneMenuAdapter adapter = new PhoneMenuAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PhonePopupItemClickListener(this, popupWindow));
        // A background drawable, outside touches and focus are set so the window can react to
        // touches outside its bounds and to key events.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        return popupWindow;
    }

    public void setListener(PhoneMenuCallback listener) {
        this.listener = listener;
    }

    public void setPopupBackground(int resId) {
        popupView.setBackgroundResource(resId);
    }

    /**
     * Reads menuItems from the enclosing menu, giving one row per id.
     */
    private class PhoneMenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return menuItems.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the id boxed as an Integer, which PhonePopupItemClickListener casts back.
            return menuItems[position];
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and only a missing one is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(com.fanzhou.R.layout.note_popupwindow_item, null);
            }
            TextView textView = convertView.findViewById(com.fanzhou.R.id.tv_item);
            // setText with an int loads that string resource.
            textView.setText(menuItems[position]);
            return convertView;
        }
    }
}
