/*
 * Supplies the twelve keys of a numeric keypad to an AdapterView and renders each one. The
 * constructor builds the key list once, and getView inflates item_keyboard, caching its three
 * child views in a KeyHolder tag so that recycled views skip findViewById. Each key string picks
 * one of three looks: blank, delete, or a text key that shows the digit or point.
 */
package app.notice.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class KeyboardAdapter extends BaseAdapter {
    /**
     * Order matters: position 0 to 8 are "1" to "9", position 9 is "." or "", position 10 is "0"
     * and position 11 is "del", so getItem(11) is always the delete key.
     */
    public List<String> keys = new ArrayList<>();

    public KeyboardAdapter() {
        this(false);
    }

    /**
     * With point true, position 9 becomes a decimal point. With false, it is an empty key drawn as
     * a blank dark cell.
     */
    public KeyboardAdapter(boolean point) {
        // The loop runs i from 1 to 9, adding nine digit strings.
        for (int i = 1; i < 10; i++) {
            keys.add(i + "");
        }
        if (point) {
            keys.add(".");
        } else {
            keys.add("");
        }
        keys.add("0");
        keys.add("del");
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public String getItem(int position) {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null convertView is inflated and tagged; a recycled one gives back the holder stored in
     * its tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeyHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Passing a null root inflates the item without a parent ViewGroup.
            convertView = inflater.inflate(R.layout.item_keyboard, null);
            holder = new KeyHolder();
            holder.numberView = (TextView) convertView.findViewById(R.id.tv_num_key);
            holder.blackBg = (ViewGroup) convertView.findViewById(R.id.vg_black);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (KeyHolder) convertView.getTag();
        }
        String key = getItem(position);
        // A blank key shows only the dark background, with no text and no icon.
        if ("".equals(key)) {
            holder.numberView.setVisibility(View.GONE);
            holder.blackBg.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
        } else if ("del".equals(key)) {
            holder.numberView.setVisibility(View.GONE);
            holder.blackBg.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.numberView.setVisibility(View.VISIBLE);
            holder.numberView.setText(key);
            holder.blackBg.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the three child views of one inflated item so that rebinding does not search the view
     * tree again.
     */
    private class KeyHolder {
        public TextView numberView;
        public ViewGroup blackBg;
        public ImageView deleteIcon;
    }
}
