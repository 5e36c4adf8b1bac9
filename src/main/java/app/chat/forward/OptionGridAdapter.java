/*
 * Adapts a list of option labels to grid cells that each show an icon and a label, looking up the
 * icon resource by label in the shared map.
 */
package app.chat.forward;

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

public class OptionGridAdapter extends ArrayAdapter<String> {

    /**
     * Keys are option labels. Every label shown needs an entry, because the value is unboxed when
     * it is passed to setImageResource.
     */
    public Map<String, Integer> iconMap;
    public List<String> options;
    public LayoutInflater inflater;

    static class OptionViewHolder {
        public ImageView iconView;
        public TextView labelView;
    }

    public OptionGridAdapter(Context context, List<String> options, Map<String, Integer> iconMap) {
        super(context, R.layout.item_resource_selector_option, options);
        this.options = options;
        this.iconMap = iconMap;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionViewHolder holder;
        if (convertView == null) {
            // Cells are inflated without a parent. The child ids come from com.fanzhou resources,
            // while the layout comes from this module's R.
            convertView = inflater.inflate(R.layout.item_resource_selector_option, null);
            holder = new OptionViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(com.fanzhou.R.id.iv_icon);
            holder.labelView = (TextView) convertView.findViewById(com.fanzhou.R.id.tv_option);
            convertView.setTag(holder);
        } else {
            holder = (OptionViewHolder) convertView.getTag();
        }
        // getItem reads from the list given to the superclass, which is the same list held in
        // options.
        bindOption(holder, getItem(position));
        return convertView;
    }

    private void bindOption(OptionViewHolder holder, String option) {
        Integer resId = iconMap.get(option);
        holder.iconView.setImageResource(resId);
        holder.labelView.setText(option);
    }

}
