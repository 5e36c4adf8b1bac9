/*
 * Binds a RecyclerView of files queued for upload. Each row shows an icon, the name, progress
 * figures and an action button whose role depends on the file's upload state. Live progress, size
 * and speed come from an optional FileInfoProvider and are shown only on the row matching
 * selectedFile. Row, delete and retry taps go to an optional UploadActionListener. All three are
 * set through setters and are read only during binding, so rows must be rebound to show new
 * values.
 */
package app.dalnetia;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.R;
import com.fanzhou.widget.CircleImageView;

import app.cover.ResourceUtil;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;

import java.util.List;

public class UploadFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<ImportFileInfo> fileList;
    public LayoutInflater inflater;
    /**
     * Matched against rows by absolute path through StringUtils3.isSamePath, not by object
     * identity.
     */
    public ImportFileInfo selectedFile;
    public FileInfoProvider infoProvider;
    public UploadActionListener actionListener;

    public UploadFileAdapter(Context context, List<ImportFileInfo> fileList) {
        this.fileList = fileList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Static accessor through which the delete and retry listeners read the listener that is
     * current at tap time.
     */
    public static UploadActionListener getActionListener(UploadFileAdapter adapter) {
        return adapter.actionListener;
    }

    public interface FileInfoProvider {
        String getSpeed(ImportFileInfo fileInfo);
        int getProgress(ImportFileInfo fileInfo);
        String getSize(ImportFileInfo fileInfo);
    }

    public interface UploadActionListener {
        void onItemClick(ImportFileInfo fileInfo);
        void onRetry(ImportFileInfo fileInfo);
        void onDelete(ImportFileInfo fileInfo);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return fileList == null ? 0 : fileList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof UploadViewHolder) {
            UploadViewHolder holder = (UploadViewHolder) viewHolder;
            ImportFileInfo fileInfo = fileList.get(position);
            // A fresh click listener is set on every bind, so a recycled row reports the file it
            // now shows, not the first one it held.
            holder.itemView.setOnClickListener(new ImportFileClickListener(this, fileInfo));
            bindItem(holder, fileInfo);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(
                R.layout.item_cloud_file_upload, viewGroup, false);
        RecyclerView.ViewHolder holder = new UploadViewHolder(view);
        return holder;
    }

    private void bindItem(UploadViewHolder holder, ImportFileInfo fileInfo) {
        int icon = DalneTiaUtils.getIcon(context, fileInfo);
        if (icon == ResourceUtil.getResId(context, "ic_picture_file")) {
            ImageLoader.loadImage(context, fileInfo.getAbsolutePath(), holder.icon, icon, icon, 100, 100);
        } else {
            holder.icon.setImageResource(icon);
        }
        holder.nameView.setText(fileInfo.getName());

        // Without a provider the row falls back to progress 0 and empty size and speed texts.
        int progress = infoProvider == null ? 0 : infoProvider.getProgress(fileInfo);
        String size = infoProvider == null ? "" : infoProvider.getSize(fileInfo);
        String speed = infoProvider == null ? "" : infoProvider.getSpeed(fileInfo);
        // Only the selected file gets live figures and a visible speed. Every other row shows 0
        // over its formatted total length and hides the speed.
        if (selectedFile != null && StringUtils3.isSamePath(fileInfo.getAbsolutePath(), selectedFile.getAbsolutePath())) {
            holder.progressBar.setProgress(progress);
            holder.uploadText.setText(size);
            holder.speedText.setText(speed);
            holder.speedText.setVisibility(View.VISIBLE);
        } else {
            String fileSize = "0/" + FileSizeFormat.formatSize(fileInfo.length());
            holder.uploadText.setText(fileSize);
            holder.speedText.setVisibility(View.GONE);
        }

        // Upload state 1 turns the action into a grey size label with no handler. State 0 shows a
        // delete button, and any other value shows a retry button.
        if (fileInfo.getUpload() == 1) {
            holder.upDetail.setVisibility(View.GONE);
            // The blue border set in the other branches is cleared, since a recycled row may still
            // carry it.
            holder.optionView.setBackgroundDrawable(null);
            String fileSize = FileSizeFormat.formatSize(fileInfo.length());
            holder.optionView.setText(fileSize);
            holder.optionView.setTextColor(context.getResources().getColor(com.fanzhou.R.color.gray_999999));
            holder.optionView.setOnClickListener(null);
            // A tap on the size then reaches the row, as on a row never bound to an action.
            holder.optionView.setClickable(false);
        } else if (fileInfo.getUpload() == 0) {
            holder.upDetail.setVisibility(View.VISIBLE);
            holder.optionView.setBackgroundResource(R.drawable.border_radius_blue);
            holder.optionView.setText("删除");
            holder.optionView.setTextColor(context.getResources().getColor(com.fanzhou.R.color.blue_0099ff));
            // Each button listener captures this row's file, so delete or retry reaches the action
            // listener with the right item.
            holder.optionView.setOnClickListener(new UploadDeleteListener(this, fileInfo));
        } else {
            holder.upDetail.setVisibility(View.VISIBLE);
            holder.optionView.setBackgroundResource(R.drawable.border_radius_blue);
            holder.optionView.setText("重试");
            holder.optionView.setTextColor(context.getResources().getColor(com.fanzhou.R.color.blue_0099ff));
            holder.optionView.setOnClickListener(new UploadRetryListener(this, fileInfo));
        }
    }

    static class UploadViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public CircleImageView icon;
        public TextView nameView;
        public ProgressBar progressBar;
        public TextView uploadText;
        public View upDetail;
        public TextView optionView;
        public TextView speedText;

        /**
         * Child views are looked up once per holder and reused for every file bound to it.
         */
        public UploadViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = itemView.findViewById(com.fanzhou.R.id.iv_icon);
            nameView = itemView.findViewById(com.elnoren.email.R.id.tv_name);
            upDetail = itemView.findViewById(R.id.up_detail);
            progressBar = itemView.findViewById(com.fanzhou.R.id.process_bar);
            uploadText = itemView.findViewById(R.id.tv_upload);
            speedText = itemView.findViewById(com.fanzhou.R.id.tv_speed);
            optionView = itemView.findViewById(R.id.tvOptioin);
        }
    }

    /**
     * Takes effect only as each row is next bound.
     */
    public void setSelectedFile(ImportFileInfo selectedFile) {
        this.selectedFile = selectedFile;
    }

    public void setActionListener(UploadActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setInfoProvider(FileInfoProvider infoProvider) {
        this.infoProvider = infoProvider;
    }

}
