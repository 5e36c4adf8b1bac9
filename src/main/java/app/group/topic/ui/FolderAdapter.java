/*
 * RecyclerView adapter that lists topic folders, each row showing a name, a checkbox and a sort
 * handle. Rows become interactive only once a SelectionListener is set. Binding then takes the
 * checked state from that listener and wires a row click listener and a sort-handle touch
 * listener, both of which reach the listener through the adapter. Without a listener, rows show
 * only their names.
 */
package app.group.topic.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicFolder;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    /**
     * May be null, in which case the item count is zero.
     */
    public List<TopicFolder> folders;

    public SelectionListener selectionListener;

    public FolderAdapter(List<TopicFolder> folders) {
        this.folders = folders;
    }

    public static SelectionListener getSelectionListener(FolderAdapter adapter) {
        return adapter.selectionListener;
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the parent is null, the layout root's layout params are not applied against the
        // RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_edit_topicfolder, null);
        FolderViewHolder holder = new FolderViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        final TopicFolder folder = folders.get(position);
        holder.getNameView().setText(folder.getName());

        if (selectionListener == null) {
            return;
        }

        // The checked state is read from the listener on every bind, so a recycled row never keeps
        // a stale check mark.
        holder.getCheckBox().setChecked(selectionListener.isChecked(folder));
        holder.getContainer().setOnClickListener(new FolderClickListener(this, folder, holder));
        // Direct checkbox taps are disabled, so toggling happens only through the row container's
        // click listener.
        holder.getCheckBox().setClickable(false);
        holder.getSortView().setOnTouchListener(new FolderTouchListener(this, holder));
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when folders are reordered.
        return position;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView sortView;
        public final CheckBox checkBox;
        public final View container;

        public FolderViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            sortView = (ImageView) itemView.findViewById(R.id.iv_sort);
            checkBox = (CheckBox) itemView.findViewById(R.id.cbSelect);
            container = itemView.findViewById(com.fanzhou.R.id.rlContainer);
        }

        public TextView getNameView() {
            return nameView;
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }

        public View getContainer() {
            return container;
        }

        public ImageView getSortView() {
            return sortView;
        }
    }

    /**
     * Callbacks that the row listeners report to; isChecked is the only source of checkbox state.
     */
    public static interface SelectionListener {
        void onCheckedChanged(TopicFolder folder, boolean isChecked);

        boolean isChecked(TopicFolder folder);

        void onDragStart(FolderViewHolder holder);
    }
}
