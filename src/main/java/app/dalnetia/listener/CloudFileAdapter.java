/*
 * Binds each DalneTiaFile1 to a row of item_cloud_folder_pick, choosing the file or folder layout
 * by isIsfile. Checked files are kept in checkedFiles rather than in the views, so a recycled row
 * shows the right state when bound again; each check change updates that set and then tells the
 * file listener. Folder taps go to the folder listener, split by which view was tapped. The
 * listeners are read at click time, so setting them after binding still takes effect.
 */
package app.dalnetia.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of the cloud-disk folder picker: a folder row picks the folder (tap on the row or arrow)
 * or opens it ("enter"); a file row carries a check box. Long presses go to the folder listener.
 */
public class CloudFileAdapter extends RecyclerView.Adapter<CloudFileAdapter.ViewHolder> {

    /** Told when a file row is checked or tapped. */
    public interface FileActionListener {
        void onFileChecked(boolean isChecked, DalneTiaFile1 file);

        /** A tap on a file row; the picker only checks files, so it does nothing by default. */
        default void onFileClick(DalneTiaFile1 file) {
        }
    }

    /** Told when a folder row is opened, picked or long pressed. */
    public interface FolderActionListener {
        void onEnterClick(View v, DalneTiaFile1 file);

        void onSelectClick(View v, DalneTiaFile1 file);

        /** A long press on a row; the picker has no menu, so it does nothing by default. */
        default void onLongPress(DalneTiaFile1 file) {
        }
    }

    public final Context context;
    public final List<DalneTiaFile1> files;
    public FileActionListener fileListener;
    public FolderActionListener folderListener;
    /**
     * Holds checked file rows across scrolling; it relies on DalneTiaFile1's equals and hashCode,
     * and only file rows are ever added, so folders are never shown checked.
     */
    private final Set<DalneTiaFile1> checkedFiles = new HashSet<>();

    public CloudFileAdapter(Context context, List<DalneTiaFile1> files) {
        this.context = context;
        this.files = files;
    }

    /**
     * Static access to an adapter's listeners, the same as reading its public fields.
     */
    public static FileActionListener getFileListener(CloudFileAdapter adapter) {
        return adapter.fileListener;
    }

    public static FolderActionListener getFolderListener(CloudFileAdapter adapter) {
        return adapter.folderListener;
    }

    public void setFileListener(FileActionListener fileListener) {
        this.fileListener = fileListener;
    }

    public void setFolderListener(FolderActionListener folderListener) {
        this.folderListener = folderListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cloud_folder_pick, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DalneTiaFile1 file = files.get(position);
        holder.nameView.setText(file.getName());
        holder.infoView.setText(file.getUploadDate());
        // The old listener is removed before restoring the check state; otherwise setChecked on a
        // recycled row would fire the previous row's listener and add or remove that other file.
        holder.checkBox.setOnCheckedChangeListener(null);
        // Runs for folder rows too, where the box is hidden and the set never holds the folder.
        holder.checkBox.setChecked(checkedFiles.contains(file));
        if (file.isIsfile()) {
            holder.iconView.setImageResource(R.drawable.cloud_default);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checkedFiles.add(file);
                    } else {
                        checkedFiles.remove(file);
                    }
                    if (fileListener != null) {
                        fileListener.onFileChecked(isChecked, file);
                    }
                }
            });
            // File rows hide the enter and arrow views; taps on the select area and long presses
            // go to listener classes built with this adapter and the file.
            holder.enterView.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.GONE);
            holder.selectView.setOnClickListener(new FileClickListener(this, file));
            holder.itemView.setOnLongClickListener(new FileLongClickListener(this, file));
        } else {
            holder.iconView.setImageResource(R.drawable.folder);
            holder.checkBox.setVisibility(View.GONE);
            holder.enterView.setVisibility(View.VISIBLE);
            holder.arrowView.setVisibility(View.VISIBLE);
            // One listener serves all three folder views; it does nothing when no folder listener
            // is set at click time.
            View.OnClickListener folderClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (folderListener == null) {
                        return;
                    }
                    // Only the file_pick_in view opens the folder; the select area and the arrow
                    // both pick it.
                    if (v.getId() == R.id.file_pick_in) {
                        folderListener.onEnterClick(v, file);
                    } else {
                        folderListener.onSelectClick(v, file);
                    }
                }
            };
            holder.selectView.setOnClickListener(folderClick);
            holder.enterView.setOnClickListener(folderClick);
            holder.arrowView.setOnClickListener(folderClick);
            // Folder rows use a different long-press listener class from file rows.
            holder.itemView.setOnLongClickListener(new FileLongClickListener2(this, file));
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final ImageView iconView;
        public final TextView nameView;
        public final TextView infoView;
        public final View selectView;
        public final View enterView;
        public final View arrowView;

        /**
         * Looks up the row's views once, so binding does not search the layout each time.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cloud_file_check);
            iconView = (ImageView) itemView.findViewById(R.id.cloud_file_icon);
            nameView = (TextView) itemView.findViewById(R.id.cloud_file_name);
            infoView = (TextView) itemView.findViewById(R.id.cloud_file_info);
            selectView = itemView.findViewById(R.id.item_selected);
            enterView = itemView.findViewById(R.id.file_pick_in);
            arrowView = itemView.findViewById(R.id.file_pick_arrow);
        }
    }
}
