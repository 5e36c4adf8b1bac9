/*
 * ArrayAdapter that shows each string option as a row with a label and an icon looked up by that
 * string in the icon map. Rows are inflated once and reused through a ViewHolder kept in the
 * view's tag.
 */
package action;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;

import java.util.List;
import java.util.Map;

public class SelectorOptionAdapter extends ArrayAdapter<String> {
    public Map<String, Integer> iconMap;
    public List<String> options;

    public LayoutInflater inflater;

    public SelectorOptionAdapter(Context context, List<String> options, Map<String, Integer> iconMap) {
        super(context, R.layout.item_resource_selector_option, options);
        this.options = options;
        this.iconMap = iconMap;
        inflater = LayoutInflater.from(context);
    }

    private void bindOption(ViewHolder holder, String option) {
        // The map's Integer is unboxed here, so every option needs an entry in iconMap or binding
        // throws.
        holder.icon.setImageResource(iconMap.get(option));
        holder.label.setText(option);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so layout parameters from the list are not applied to
            // the root.
            convertView = inflater.inflate(R.layout.item_resource_selector_option, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(com.fanzhou.R.id.iv_icon);
            holder.label = (TextView) convertView.findViewById(com.fanzhou.R.id.tv_option);
            // Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem reads from the list passed to super, the same list kept in options.
        bindOption(holder, getItem(position));
        return convertView;
    }

    static class ViewHolder {
        public ImageView icon;
        public TextView label;
    }
}
