/*
 * Backs a list of screen-close mode names loaded from the screen_close_mode string array, with one
 * row per entry. Each row shows its name and a check icon that is visible only at checkedPosition.
 * Colours and the icon follow nightMode. Resources are looked up by name through ResourceUtil on
 * every getView call. The setters only store values, so the list reflects them after a
 * notifyDataSetChanged or a redraw.
 */
package app.reader.marks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.ResourceUtil;

public class ScreenCloseModeAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public String[] modes;
    /**
     * -1 means no row is checked, since positions start at 0.
     */
    public int checkedPosition = -1;
    // 1 means night mode
    public int nightMode = 0;
    
    public ScreenCloseModeAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.modes = context.getResources().getStringArray(
                ResourceUtil.getResourceId(context, "array", "screen_close_mode"));
    }

    public void setNightMode(int nightMode) {
        this.nightMode = nightMode;
    }

    public void setCheckedPosition(int position) {
        checkedPosition = position;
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
    public int getCount() {
        return modes.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ModeViewHolder holder;
        if (convertView == null) {
            // A new row is inflated once, and its two child views are cached in a ModeViewHolder
            // stored as the tag. Recycled rows reuse that holder.
            convertView = inflater.inflate(ResourceUtil.getResourceId(context, "layout", "screen_close_mode_list_item"), null);
            holder = new ModeViewHolder();
            holder.title = (TextView) convertView.findViewById(ResourceUtil.getResourceId(context, "id", "text"));
            holder.checkIcon = (ImageView) convertView.findViewById(ResourceUtil.getResourceId(context, "id", "iv_select"));
            convertView.setTag(holder);
        } else {
            holder = (ModeViewHolder) convertView.getTag();
        }

        int textColor = context.getResources().getColor(
                ResourceUtil.getResourceId(context, "color", "read_set_text_color"));
        // Only a nightMode of exactly 1 switches to the night colour. Any other value, including
        // 0, keeps the day colour.
        if (nightMode == 1) {
            textColor = context.getResources().getColor(
                    ResourceUtil.getResourceId(context, "color", "night_mode_text_color"));
        }
        holder.title.setTextColor(textColor);
        holder.title.setText(modes[position]);
        // The icon and its visibility are reset on every bind because a recycled row may still
        // carry another position's checked state. For example, if row 3 is reused for row 5 while
        // checkedPosition is 3, the icon is hidden.
        holder.checkIcon.setImageResource(ResourceUtil.getResourceId(context, "drawable", "pm_sel"));
        holder.checkIcon.setVisibility(View.INVISIBLE);
        if (position == checkedPosition) {
            if (nightMode == 1) {
                holder.checkIcon.setImageResource(ResourceUtil.getResourceId(context, "drawable", "pm_sel_night"));
            }
            holder.checkIcon.setVisibility(View.VISIBLE);
        }
        
        return convertView;
    }
    
    /**
     * Holds the row's title and check icon so that getView can skip findViewById on recycled rows.
     */
    static class ModeViewHolder {
        public TextView title;
        public ImageView checkIcon;

        public ModeViewHolder() {}
    }

}
