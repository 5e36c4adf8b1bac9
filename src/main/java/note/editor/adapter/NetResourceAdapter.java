/*
 * RecyclerView adapter that shows a list of NetResource entries with name, icon, checkbox and, for
 * folders, an arrow. Each bound row stores its position as an Integer tag; folder rows get a
 * FolderClickListener that reports the position to the ResourceSelectListener, and other rows get
 * a ResourceClickListener that flips the entry's selected flag and rebinds the row. Selection
 * state therefore lives in the NetResource objects, not in the adapter, and the static getters let
 * those listeners reach the adapter's fields.
 */
package note.editor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.NetResource;

import java.util.List;

public class NetResourceAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<NetResource> resources;
    /**
     * May be null; FolderClickListener checks it before calling onSelect.
     */
    public ResourceSelectListener listener;

    public NetResourceAdapter(Context context, List<NetResource> resources, ResourceSelectListener listener) {
        this.context = context;
        this.resources = resources;
        this.listener = listener;
    }

    public interface ResourceSelectListener {
        void onSelect(int position);
    }

    public static ResourceSelectListener getListener(NetResourceAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Returns the same list the adapter binds from, so changes made through it show up after a
     * notify call.
     */
    public static List getResources(NetResourceAdapter adapter) {
        return adapter.resources;
    }

    @Override
    public int getItemCount() {
        return resources.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResourceViewHolder vh = (ResourceViewHolder) holder;
        NetResource resource = resources.get(position);
        vh.nameText.setText(resource.getResourceName());

        // Checked state is written on every bind so a recycled checkbox never keeps the previous
        // row's state.
        if (resource.isSelected()) {
            vh.checkBox.setChecked(true);
        } else {
            vh.checkBox.setChecked(false);
        }

        // An icon of -1 clears the image in the view, so a recycled row's icon is not kept.
        if (resource.getResourceIcon() != -1) {
            vh.icon.setImageResource(resource.getResourceIcon());
        } else {
            vh.icon.setImageDrawable(null);
        }

        // Folders open on click, other resources toggle their selection
        if (resource.isFolder()) {
            vh.arrow.setVisibility(View.VISIBLE);
            // The tag is read back by the click listeners; a fresh listener is attached on each
            // bind, replacing the one from the row's previous use.
            vh.rootView.setTag(Integer.valueOf(position));
            vh.rootView.setOnClickListener(new FolderClickListener(this));
        } else {
            vh.arrow.setVisibility(View.GONE);
            vh.rootView.setTag(Integer.valueOf(position));
            vh.rootView.setOnClickListener(new ResourceClickListener(this));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.net_resource_item, parent, false);
        return new ResourceViewHolder(view);
    }

    public class ResourceViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameText;
        public View rootView;
        public View arrow;
        public CheckBox checkBox;

        public ResourceViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.net_resource_icon);
            nameText = itemView.findViewById(R.id.net_resource_name);
            arrow = itemView.findViewById(R.id.right_arrow);
            rootView = itemView.findViewById(R.id.root_view);
            checkBox = itemView.findViewById(R.id.radio_btn);
        }
    }
}
