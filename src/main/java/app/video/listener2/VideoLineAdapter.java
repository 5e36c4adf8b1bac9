/*
 * Spinner-style adapter for playback line names. getView shows the name without the selection
 * flag, while getDropDownView also marks the row at selectedIndex. Both reuse convertView when
 * given.
 */
package app.video.listener2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elnoren.mobile.R;

import java.util.List;

public class VideoLineAdapter extends BaseAdapter {
    public Context context;
    public List<String> items;
    /**
     * Starts at 0, so the first line is marked until setSelectedIndex is called.
     */
    public int selectedIndex = 0;

    public VideoLineAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * INVISIBLE rather than GONE keeps the flag's space, so names stay aligned across rows.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_line, null);
        }
		TextView text = (TextView) convertView.findViewById(R.id.tv_video_line_name);
		Button flag=(Button)convertView.findViewById(R.id.btn_sel);
		text.setText(getItem(position));
        if (selectedIndex == position) {
        	flag.setVisibility(View.VISIBLE);
        } else {
        	flag.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * The flag is always GONE here, so only the dropdown shows the mark.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_line, null);
        }
        TextView text = (TextView) convertView.findViewById(R.id.tv_video_line_name);
        Button flag=(Button)convertView.findViewById(R.id.btn_sel);
        text.setText(getItem(position));
        flag.setVisibility(View.GONE);
        return convertView;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * getCount returns 0 for a null list, so this is only called when items is non-null.
     */
    @Override
    public String getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
