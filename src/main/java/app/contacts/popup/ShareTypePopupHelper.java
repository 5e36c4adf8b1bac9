/*
 * Builds a small dropdown PopupWindow that lists string resources from an int array and reports
 * the chosen entry's resource id through ShareTypeCallback. The adapter and the click listener
 * both read this helper's values field, so the row shown and the value reported come from the same
 * array entry.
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

public class ShareTypePopupHelper {
    public ShareTypeCallback callback;
    public int[] values;

    public ShareTypePopupHelper() {
        // Starts with two string resource ids. Each entry is both the row's label and the value
        // passed to the callback.
        values = new int[]{R.string.myfriend_createGroup, R.string.common_batch_edit};
    }

    public static ShareTypeCallback getCallback(ShareTypePopupHelper helper) {
        return helper.callback;
    }

    public static int[] getValues(ShareTypePopupHelper helper) {
        return helper.values;
    }

    /**
     * Call this before createPopupWindow, because nothing here tells an already built list that
     * the array changed.
     */
    public void setValues(int[] valueLabels) {
        values = valueLabels;
    }

    public PopupWindow createPopupWindow(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.note_popupwindow, null);
        PopupWindow popupWindow = new PopupWindow(rootView, DisplayUtils.dp2px(context, 112.0f), WindowManager.LayoutParams.WRAP_CONTENT);
        ListView listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(new ShareTypeAdapter());
        listView.setOnItemClickListener(new ShareTypeClickListener(this));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        return popupWindow;
    }


    public void setCallback(ShareTypeCallback callback) {
        this.callback = callback;
    }

    public interface ShareTypeCallback {
        void onValueSelected(int mask);
    }

    private class ShareTypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count is the length of the current values array, which must not be null.
            return values.length;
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
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_popupwindow_item, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv_item);
            // setText(int) treats the value as a string resource id.
            textView.setText(values[position]);
            return convertView;
        }
    }
}
