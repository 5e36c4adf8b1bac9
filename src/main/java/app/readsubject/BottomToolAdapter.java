/*
 * Shows a list of bottom tools in a RecyclerView, each row an icon and a title taken from the
 * tool's info. Every row is inflated from the same layout and bound by position from the items
 * list.
 */
package app.readsubject;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.BottomTool;

import app.base.ResourceStrings;
import app.cover.util.ResourceUtil;
import app.common.util.ImageLoader;

import java.util.List;

public class BottomToolAdapter extends RecyclerView.Adapter {

    /**
     * Public and read directly by getItemCount and onBindViewHolder, so changes to it must be
     * followed by the usual adapter notify call for rows to stay correct.
     */
    public List<BottomTool> items;
    private Context context;

    public BottomToolAdapter(Context context, List<BottomTool> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Holders of any other type are left unbound.
        if (viewHolder instanceof ToolViewHolder) {
            ToolViewHolder holder = (ToolViewHolder) viewHolder;
            BottomTool tool = items.get(i);
            bindTool(holder, tool);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_resource_selector_option, null);
        return new ToolViewHolder(view);
    }

    private void bindTool(ToolViewHolder holder, BottomTool tool) {
        String logo = tool.getInfo().getLogo();
        // Logos containing "http" are loaded as remote images, and any other value is taken as a
        // drawable resource name and resolved through ResourceUtil; the logo must not be null or
        // contains throws.
        if (logo.contains("http")) {
            ImageLoader.load(ResourceStrings.getContext(), logo, holder.icon);
        } else {
            holder.icon.setImageResource(ResourceUtil.getDrawableId(ResourceStrings.getContext(), logo));
        }
        holder.title.setText(tool.getInfo().getTitle());
    }

    static class ToolViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;

        public ToolViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(com.fanzhou.R.id.iv_icon);
            title = itemView.findViewById(com.fanzhou.R.id.tv_option);
        }
    }

}
