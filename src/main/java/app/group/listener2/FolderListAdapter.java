/*
 * An ArrayAdapter of resource folders. Each row shows the folder name and, while the adapter is
 * editable, edit and delete buttons that are revealed by swiping. getView binds the name and then
 * the options. The buttons get fresh click listeners bound to the row's resource, swiping is
 * turned on or off for ViewSwipeListItem rows, and the content container gets a negative right
 * margin equal to the measured width of the options. The OptionListener from setListener is read
 * through the static getListener.
 */
package app.group.listener2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resource.ui.ResourceUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.widget.ViewSwipeListItem;

import java.util.List;

public class FolderListAdapter extends ArrayAdapter<Resource> {
    public Context context;
    public LayoutInflater inflater;
    public List<Resource> resources;
    /**
     * Starts true, so rows show edit and delete until setEditable(false) is called.
     */
    public boolean editable = true;
    public OptionListener listener;

    /**
     * Callbacks for a row's edit and delete actions, held in listener and exposed through
     * getListener.
     */
    public interface OptionListener {
        void onEditClick(Resource resource);

        void onDeleteClick(Resource resource);
    }

    public FolderListAdapter(Context context, List<Resource> list) {
        super(context, R.layout.item_group_res_folder_item, list);
        this.context = context;
        this.resources = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Static accessor for the listener; it returns null until setListener has been called.
     */
    public static OptionListener getListener(FolderListAdapter adapter) {
        return adapter.listener;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent with attachToRoot false, so the row gets the parent's
            // layout params without being added to it yet.
            convertView = inflater.inflate(R.layout.item_group_res_folder_item,
                    parent, false);
            holder = new ItemViewHolder();
            // Ids come partly from the com.fanzhou R class and partly from the app's own R, so the
            // layout must define both sets or these lookups return null.
            holder.container = (LinearLayout) convertView.findViewById(com.fanzhou.R.id.itemContainer);
            holder.icon = (ImageView) convertView.findViewById(com.fanzhou.R.id.ivIcon);
            holder.folderName = (TextView) convertView.findViewById(R.id.tvFolderName);
            holder.optionsLayout = (LinearLayout) convertView.findViewById(R.id.ll_options);
            holder.editButton = (TextView) convertView.findViewById(R.id.tv_option1);
            holder.deleteButton = (TextView) convertView.findViewById(com.fanzhou.R.id.tv_option2);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // Reads the list given to the constructor directly rather than through getItem.
        Resource resource = resources.get(position);
        bindFolderName(holder, resource);
        bindOptions(convertView, holder, resource);
        return convertView;
    }

    private void bindFolderName(ItemViewHolder holder, Resource resource) {
        holder.folderName.setText(ResourceUtils.getFolderInfo(resource).getFolderName());
    }

    /**
     * The button listeners are recreated on every bind, so a recycled row always acts on the
     * resource it now shows.
     */
    private void bindOptions(View itemView, ItemViewHolder holder, final Resource resource) {
        // The editable flag is read at bind time, so changing it only affects rows that are bound
        // again afterwards.
        if (editable) {
            holder.editButton.setVisibility(View.VISIBLE);
            holder.editButton.setText(context.getResources().getString(R.string.grouplist_Edit));
            holder.editButton.setOnClickListener(new ResourceClickListener7(this, resource));
            setItemSlideable(itemView, true);

            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setText(context.getResources().getString(R.string.grouplist_Delete));
            holder.deleteButton.setOnClickListener(new ResourceDeleteListener(this, resource));
            setItemSlideable(itemView, true);
        } else {
            // Hidden buttons keep their old click listeners, but views set to GONE receive no
            // clicks.
            holder.editButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
            setItemSlideable(itemView, false);
        }
        // Runs after the buttons' visibility is set, so the measurement reflects which buttons are
        // shown.
        adjustContainerMargin(holder);

    }

    // Push the option buttons past the right edge so they only show when the item is swiped
    private void adjustContainerMargin(ItemViewHolder holder) {
        // UNSPECIFIED specs let the options layout report its natural width, unconstrained by the
        // row.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        holder.optionsLayout.measure(widthSpec, heightSpec);
        int optionsWidth = holder.optionsLayout.getMeasuredWidth();
        // The cast requires the container's parent to give it margin layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                holder.container.getLayoutParams();
        // Example: options measuring 240 px give a rightMargin of -240, so the container reaches
        // 240 px past the row's right edge.
        layoutParams.rightMargin = - optionsWidth;
        holder.container.setLayoutParams(layoutParams);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    private void setItemSlideable(View view, boolean slideable) {
        // Rows that are not ViewSwipeListItem instances are left unchanged.
        if (ViewSwipeListItem.class.isInstance(view)) {
            ViewSwipeListItem itemView = (ViewSwipeListItem) view;
            itemView.setSlideable(slideable);
        }
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    /**
     * Caches a row's child views so that recycled rows skip findViewById.
     */
    class ItemViewHolder {
        public LinearLayout container;
        public ImageView icon;
        public TextView folderName;
        public LinearLayout optionsLayout;
        public TextView editButton;
        public TextView deleteButton;
    }
}
