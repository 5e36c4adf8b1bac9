/*
 * Feeds a RecyclerView with folder resources for a folder picker. onCreateViewHolder inflates one
 * row layout into a FolderViewHolder, and onBindViewHolder casts it back and has bindItem fill it
 * from the resource's FolderInfo contents. Rows whose folder id is -1 show only a name. Other rows
 * add an icon and a sharing label, plus a clickable next view when the listener allows it. The
 * optional listener, set through setListener, decides which rows look selected and which offer an
 * action, and the static getListener exposes it to the next view's click handler.
 */
package app.resource.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class FolderChooserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<Resource> resources;
    public FolderChooserListener listener;

    public FolderChooserAdapter(Context context, List<Resource> resources) {
        this.context = context;
        this.resources = resources;
    }

    public static FolderChooserListener getListener(FolderChooserAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Positions index the list directly, so an out-of-range position throws from List.get.
     */
    public Resource getItem(int position) {
        return resources.get(position);
    }

    @Override
    public int getItemCount() {
        return resources.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FolderViewHolder instances.
        FolderViewHolder viewHolder = (FolderViewHolder) holder;
        Resource item = getItem(position);

        bindItem(viewHolder, item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_resource_folder_chooser_adapter, parent, false);

        return new FolderViewHolder(itemView);
    }

    /**
     * Every resource must carry a FolderInfo as its contents, or the casts below throw
     * ClassCastException.
     */
    private void bindItem(FolderViewHolder viewHolder, Resource r) {
        String shareText = null;
        int iconRes = R.drawable.ic_cloud_share_folder;

        // A cfid of -1 gives a text-only row: icon and label are hidden, and next becomes
        // INVISIBLE, so it still takes up its space in the layout.
        if (((FolderInfo)r.getContents()).getCfid() == -1) {
            viewHolder.nameView.setText(((FolderInfo)r.getContents()).getFolderName());

            // Selected rows get grey text and others near-black; without a listener every row is
            // drawn unselected.
            if (listener != null) {
                if (listener.isSelected(r)) {
                    viewHolder.nameView.setTextColor(0xff999999);
                } else {
                    viewHolder.nameView.setTextColor(0xff333333);
                }
            } else {
                viewHolder.nameView.setTextColor(0xff333333);
            }

            viewHolder.icon.setVisibility(View.GONE);

            viewHolder.contentView.setVisibility(View.GONE);

            viewHolder.nextView.setVisibility(View.INVISIBLE);
        } else {
            // Share type 0 maps to the public label, 2 to the private label with the private icon,
            // and 3 to the friends label. Any other value keeps a null label but uses the private
            // icon, so type 1 shows the private icon with empty text.
            int shareType = ((FolderInfo)r.getContents()).getShareType();
            if (shareType == 0) {
                shareText = context.getString(R.string.note_SharewithPublic);
            } else if (shareType == 2) {
                shareText = context.getString(R.string.bookCollections_Private);
                iconRes = R.drawable.ic_folder_private;
            } else if (shareType == 3) {
                shareText = context.getString(R.string.note_SharewithFriends);
            } else {
                iconRes = R.drawable.ic_folder_private;
            }

            viewHolder.nameView.setText(((FolderInfo)r.getContents()).getFolderName());
            if (listener != null) {
                if (listener.isSelected(r)) {
                    viewHolder.nameView.setTextColor(0xff999999);
                } else {
                    viewHolder.nameView.setTextColor(0xff333333);
                }
            } else {
                viewHolder.nameView.setTextColor(0xff333333);
            }

            viewHolder.icon.setImageResource(iconRes);
            viewHolder.icon.setVisibility(View.VISIBLE);

            viewHolder.contentView.setText(shareText);
            viewHolder.contentView.setVisibility(View.VISIBLE);

            // The next view is wired only when the listener reports an action for this resource;
            // otherwise its handler is cleared so a recycled row keeps none from an earlier
            // binding.
            if (listener != null && listener.hasAction(r)) {
                viewHolder.nextView.setVisibility(View.VISIBLE);
                viewHolder.nextView.setOnClickListener(new ResourceClickListener4(this, r));
            } else {
                viewHolder.nextView.setVisibility(View.INVISIBLE);
                viewHolder.nextView.setOnClickListener(null);
            }
        }
    }

    public void setListener(FolderChooserListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the four child views once per inflated row; the ids come from three different R
     * classes and all must resolve inside the row layout.
     */
    static class FolderViewHolder extends RecyclerView.ViewHolder {
        public View itemView;

        public ImageView icon;
        public TextView nameView;
        public TextView contentView;
        public TextView nextView;

        public FolderViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            icon = (ImageView) itemView.findViewById(com.fanzhou.R.id.iv_icon);
            nameView = (TextView) itemView.findViewById(com.elnoren.email.R.id.tv_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            nextView = (TextView) itemView.findViewById(R.id.tv_next);
        }
    }

    /**
     * hasAction gates the next view and isSelected picks the name colour; this adapter never calls
     * onAction itself.
     */
    public interface FolderChooserListener {

        boolean hasAction(Resource resource);

        boolean isSelected(Resource resource);

        void onAction(Resource resource);
    }
}
