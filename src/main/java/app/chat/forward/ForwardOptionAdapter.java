/*
 * Lists the forwarding options, each row showing a label and an icon. Availability decides both
 * whether a row is enabled and how it looks. isEnabled reads the same options list given to the
 * ArrayAdapter, so a ListView will not deliver clicks for unavailable options. Those rows are
 * drawn with grey text and the disabled icon. Rows are recycled through a ViewHolder stored in the
 * view tag.
 */
package app.chat.forward;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.forward.ForwardOption;

import app.common.ResourceUtil;

import java.util.List;

public class ForwardOptionAdapter extends ArrayAdapter<ForwardOption> {

    public LayoutInflater inflater;
    public Context context;
    public List<ForwardOption> options;

    public ForwardOptionAdapter(Context context, List<ForwardOption> options) {
        // The layout id given to the superclass only serves ArrayAdapter's default getView, which
        // is overridden here.
        super(context, R.layout.forward_list_item, options);
        this.context = context;
        this.options = options;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ForwardOption item = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.forward_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.container = (RelativeLayout) convertView.findViewById(com.elnoren.scan.R.id.container);
            viewHolder.labelView = (TextView) convertView.findViewById(R.id.tvLabel);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.btnIcon);
            viewHolder.rightView = (TextView) convertView.findViewById(R.id.btnRight);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // This adapter hides the right-side button on every bind, recycled rows included.
        viewHolder.rightView.setVisibility(View.GONE);
        viewHolder.labelView.setText(item.getOption());
        // Text colour tracks isEnabled: dark for available options, grey for unavailable ones.
        if (isEnabled(position)) {
            viewHolder.labelView.setTextColor(Color.parseColor("#3A3A39"));
        } else {
            viewHolder.labelView.setTextColor(Color.parseColor("#999999"));
        }
        if (item.isAvailable()) {
            // Icon values are resolved to drawable ids through ResourceUtil on each bind, using
            // the disabled icon when the option is unavailable.
            viewHolder.icon.setImageResource(ResourceUtil.getDrawableId(context, item.getIcon()));
        } else {
            viewHolder.icon.setImageResource(ResourceUtil.getDrawableId(context, item.getDisabledIcon()));
        }
        return convertView;
    }

    /**
     * Indexes the options field directly, which must be the same list the ArrayAdapter holds so
     * positions line up.
     */
    @Override
    public boolean isEnabled(int position) {
        ForwardOption option = options.get(position);
        return option.isAvailable();
    }

    class ViewHolder {
        public RelativeLayout container;
        public TextView labelView;
        public ImageView icon;
        public TextView rightView;
    }
}
