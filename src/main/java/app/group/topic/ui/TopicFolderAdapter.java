package app.group.topic.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicFolder;

import java.util.List;

/**
 * The topic folder adapter
 */
public class TopicFolderAdapter extends RecyclerView.Adapter<TopicFolderAdapter.FolderViewHolder> {

    // The topic folders
    private final List<TopicFolder> folders;

    // The topic adapter listener
    private FolderActionListener listener;

    /**
     * The folder view holder.
     */
    static class FolderViewHolder extends RecyclerView.ViewHolder {
        // The name view
        TextView nameView;

        // The enter view
        final TextView enterView;

        // the tag view
        View tagView;

        // The root view
        View rootView;

        /**
         * Constructs an instance of the folder view holder.
         *
         * @param itemView the item view
         */
        FolderViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(com.elnoren.email.R.id.tv_name);
            enterView = itemView.findViewById(R.id.tvEnter);
            tagView = itemView.findViewById(R.id.ivTag);
            rootView = itemView;
        }
    }

    /**
     * The client of the adapter should implement this.
     */
    public interface FolderActionListener {

        /**
         * Checks if the folder can be selected.
         *
         * @param folder the topic folder
         * @return true if selecting is allowed; false otherwise
         */
        boolean canSelect(TopicFolder folder);

        /**
         * Checks if the folder should be disabled.
         *
         * @param folder the topic folder
         * @return true if disabled; false otherwise
         */
        boolean isDisabled(TopicFolder folder);

        /**
         * Checks if the folder is selected.
         *
         * @param folder the topic folder
         * @return true if the folder is selected; false otherwise
         */
        boolean isSelected(TopicFolder folder);

        /**
         * Checks if the folder is locked.
         *
         * @param folder the topic folder
         * @return true if locked; false otherwise
         */
        boolean isLocked(TopicFolder folder);

        /**
         * Called if a folder is selected.
         *
         * @param folder the selected folder
         */
        void onFolderSelect(TopicFolder folder);

        /**
         * Called if a folder is to be entered.
         *
         * @param folder the entered folder
         */
        void onFolderEnter(TopicFolder folder);

    }

    /**
     * Constructs an instance of the adapter.
     *
     * @param folders the topic folders
     */
    public TopicFolderAdapter(List<TopicFolder> folders) {
        this.folders = folders;
    }

    /**
     * Gets the adapter listener of the specified adapter.
     *
     * @param adapter the topic folder adapter
     * @return the adapter listener, may be {@code null}
     */
    public static FolderActionListener getListener(TopicFolderAdapter adapter) {
        return adapter.listener;
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_topicfolder, null);
        return new FolderViewHolder(convertView);
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FolderViewHolder holder, int position) {
        // Recycled holders keep their old listeners, so each state is cleared or set again on
        // every bind.
        TopicFolder folder = folders.get(position);

        // Reset state
        holder.enterView.setOnClickListener(null);

        // Set state
        FolderActionListener listener = this.listener;
        if (listener != null) {
            boolean selected = listener.isSelected(folder);
            // The enter view is offered only for folders that are enabled, selectable and not
            // already selected.
            if (listener.isDisabled(folder) || !listener.canSelect(folder) || selected) {
                holder.enterView.setVisibility(View.GONE);
            } else {
                holder.enterView.setVisibility(View.VISIBLE);
                holder.enterView.setOnClickListener(new FolderSelectClickListener(this, folder));
            }
            // Locked or disabled folders are greyed and cannot be opened by tapping the row.
            if (listener.isLocked(folder) || listener.isDisabled(folder)) {
                holder.nameView.setTextColor(0xFF888888);
                holder.rootView.setOnClickListener(null);
            } else {
                holder.nameView.setTextColor(0xFF000000);
                holder.rootView.setOnClickListener(new FolderEnterClickListener(this, folder));
            }

            // The tag is hidden for id 0 and for the selected folder.
            if (folder.getId() == 0 || selected) {
                holder.tagView.setVisibility(View.GONE);
            } else {
                holder.tagView.setVisibility(View.VISIBLE);
            }
        } else {
            // With no listener set, rows bind only their name, and their click listeners are left
            // as they were.
            holder.enterView.setVisibility(View.GONE);
        }
        holder.nameView.setText(folder.getName());
    }

    /**
     * Set the adapter listener.
     *
     * @param listener the adapter listener
     */
    public void setListener(FolderActionListener listener) {
        this.listener = listener;
    }
}
