/*
 * RecyclerView adapter that lists TopicFolder rows, each inflated as a TopicFolderListItem that
 * can slide. Binding sets the folder name, shows the divider and attaches per-folder click and
 * long-click handlers to the main view. The delete, update and move actions get handlers and
 * become visible only when a FolderListener is set. The handler classes reach back through the
 * static getFolderListener and getItemListener accessors, so they see listeners set after binding.
 * The folder list is held by reference, so a caller that changes it must notify the adapter.
 */
package app.group.listener2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.ui.TopicFolderListItem;

import java.util.List;

public class FolderAdapter2  extends RecyclerView.Adapter<FolderAdapter2.FolderViewHolder>{

    public final Context context;
    /**
     * May be null. getItemCount then reports zero rows, so onBindViewHolder is never asked to read
     * from a null list.
     */
    public final List<TopicFolder> folders;
    public FolderListener folderListener;
    public ItemListener itemListener;

    public static FolderListener getFolderListener(FolderAdapter2 fa2) {
        return fa2.folderListener;
    }

    public static ItemListener getItemListener(FolderAdapter2 fa2) {
        return fa2.itemListener;
    }

    public FolderAdapter2(Context ct, List<TopicFolder> folders) {
        this.context = ct;
        this.folders = folders;
    }

    @Override
    public int getItemCount() {
        return this.folders == null ? 0 : this.folders.size();
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        // With a null parent, the layout_ attributes on the XML root are not applied against the
        // RecyclerView. The cast requires the layout's root element to be a TopicFolderListItem.
        TopicFolderListItem itemView = (TopicFolderListItem)LayoutInflater.from(this.context).inflate(R.layout.item_topiclist_folder, null);
        // Enabling sliding lets SlideDragCallback capture the row, so the action menu can be
        // swiped into view.
        itemView.setCanSlide(true);
        return new FolderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        TopicFolder folder = this.folders.get(position);
        FolderViewHolder.getNameView(holder).setText(folder.getName());
        FolderViewHolder.getLineView(holder).setVisibility(View.VISIBLE);
        FolderViewHolder.getMainView(holder).setOnClickListener(new RemoteLoader(this, folder));
        FolderViewHolder.getMainView(holder).setOnLongClickListener(new TopicFolderLongClickListener(this, folder));
        // Without a folder listener this block is skipped, and the action views are left as they
        // already are.
        if (this.folderListener != null) {
            FolderViewHolder.getDeleteAltView(holder).setOnClickListener(new FolderClickListener(this, folder));
            FolderViewHolder.getUpdateAltView(holder).setOnClickListener(new TopicFolderClickListener(this, folder));
            FolderViewHolder.getMoveView(holder).setOnClickListener(new FolderActionClick(this, folder));
            FolderViewHolder.getDeleteAltView(holder).setVisibility(View.VISIBLE);
            FolderViewHolder.getUpdateAltView(holder).setVisibility(View.VISIBLE);
            FolderViewHolder.getMoveView(holder).setVisibility(View.VISIBLE);
        }
    }

    public void setFolderListener(FolderListener l) {
        this.folderListener = l;
    }

    /**
     * Looks up the row's child views once per holder so binding can reuse them. The Alt fields
     * look up the same ids as deleteView and updateView, and binding uses the Alt fields.
     */
    static class FolderViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView deleteView;
        public final TextView updateView;
        public final View lineView;
        public final View mainView;
        public final TextView updateAltView;
        public final TextView deleteAltView;
        public final TextView moveView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(com.elnoren.email.R.id.tv_name);
            this.deleteView = (TextView) itemView.findViewById(R.id.tv_topicfolder_delete);
            this.updateView = (TextView) itemView.findViewById(R.id.tv_topicfolder_updata);
            // nameView and lineView take their ids from other resource classes than the rest.
            // Those ids must still exist in the inflated layout, or findViewById returns null and
            // binding fails.
            this.lineView = itemView.findViewById(com.fanzhou.R.id.line);
            this.mainView = itemView.findViewById(R.id.mainview);
            this.updateAltView = (TextView) itemView.findViewById(R.id.tv_topicfolder_updata);
            this.deleteAltView = (TextView) itemView.findViewById(R.id.tv_topicfolder_delete);
            this.moveView = (TextView) itemView.findViewById(R.id.tv_topicfolder_move);
        }

        public static TextView getNameView(FolderViewHolder holder) {
            return holder.nameView;
        }

        public static View getLineView(FolderViewHolder holder) {
            return holder.lineView;
        }

        public static View getMainView(FolderViewHolder holder) {
            return holder.mainView;
        }

        public static TextView getDeleteAltView(FolderViewHolder holder) {
            return holder.deleteAltView;
        }

        public static TextView getUpdateAltView(FolderViewHolder holder) {
            return holder.updateAltView;
        }

        public static TextView getMoveView(FolderViewHolder holder) {
            return holder.moveView;
        }
    }

    public void setItemListener(ItemListener l) {
        this.itemListener = l;
    }

    /**
     * Callbacks for the row actions. Binding wires onMove through FolderActionClick, and wires the
     * delete and update views through FolderClickListener and TopicFolderClickListener.
     */
    public interface FolderListener {
        void onDelete(TopicFolder topicFolder);

        void onUpdate(TopicFolder topicFolder);

        void onMove(TopicFolder topicFolder);

        void onOpen(TopicFolder topicFolder);
    }

    /**
     * Selection callback for a single folder. It is stored in itemListener and read by other
     * classes through getItemListener.
     */
    public interface ItemListener {
        void onItemSelected(TopicFolder topicFolder);
    }
}
