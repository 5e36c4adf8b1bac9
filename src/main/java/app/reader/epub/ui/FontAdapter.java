/*
 * Lists downloadable reader fonts, lets the user download or pause each one, and reports a
 * selection once a font is available locally. Row 0 is handled apart: it shows its name as text
 * and never shows size or download controls. Other rows show a preview image whose 2x or 3x
 * variant depends on scale. Each BookFont's download state decides what a tap on the download icon
 * does. startDownload runs a FontDownloadTask whose FontDownloadHandler updates the same BookFont
 * and row views. Both pausing and the handler's end callbacks drop the task's downloadTasks entry
 * through cancelTask.
 */
package app.reader.epub.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.reader.epub.ui.db.ReaderDatabase;
import app.reader.epub.util.ActivityChecker;
import app.reader.epub.util.DownloadCallback;
import app.reader.epub.util.DownloadTask2;
import app.reader.epub.util.ListUtils;
import app.reader.epub.util.ToastUtils2;

import com.elnoren.reader.R;
import com.elnoren.reader.epub.BookFont;
import com.elnoren.reader.util.FontUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    public List<BookFont> fonts = new ArrayList<>();
    /**
     * Each started download adds a one-entry map keyed by the row position as a string. cancelTask
     * checks and removes the entry keyed to the given position.
     */
    public List<Map<String, FontDownloadTask>> downloadTasks = new ArrayList<>();
    /**
     * Defaults to 0, so row 0 counts as selected until setSelectedPosition is called.
     */
    public int selectedPosition;

    /**
     * Values up to 2 load the 2x preview image and larger ones the 3x image. For example, 2.0
     * picks 2x and 3.0 picks 3x.
     */
    public float scale;

    public FontAdapter(List<BookFont> fonts, float scale) {
        this.fonts = fonts;
        this.scale = scale;
    }

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lib_reader_item_font_download, parent,
                        false));
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder holder, final int position) {
        // When ListUtils reports the list empty, nothing is bound.
        if (ListUtils.isEmpty(fonts)) return;

        final BookFont font = fonts.get(position);
        holder.fontNameView.setText(font.getName());
        holder.fontSizeView.setText(ActivityChecker.formatSize(font.getSize(), 2));

        if (position == 0) {
            holder.fontNameIcon.setVisibility(View.GONE);
            holder.fontNameView.setVisibility(View.VISIBLE);
        } else {
            holder.fontNameIcon.setVisibility(View.VISIBLE);
            holder.fontNameView.setVisibility(View.GONE);
        }

        // The selected row gets the primary colour and the select icon, plus a tinted preview on
        // API 21 and above where image tint lists exist. Its size and download icon are hidden
        // here.
        if (position == selectedPosition) {
            holder.fontNameView.setTextColor(holder.rootView.getContext().getResources().getColor(R.color.lib_reader_colorPrimary));
            holder.selectIcon.setVisibility(View.VISIBLE);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.fontNameIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(holder.rootView.getContext(), R.color.lib_reader_colorPrimary)));
                holder.fontNameIcon.setImageTintMode(PorterDuff.Mode.SRC_IN);
            }

            holder.fontSizeView.setVisibility(View.GONE);
            holder.downloadIcon.setVisibility(View.GONE);
        } else {
            // Unselected rows other than 0 start with size and download icon visible, and the
            // local-file check below may hide them again.
            if ( position != 0) {
                holder.fontSizeView.setVisibility(View.VISIBLE);
                holder.downloadIcon.setVisibility(View.VISIBLE);
            }else {
                holder.fontSizeView.setVisibility(View.GONE);
                holder.downloadIcon.setVisibility(View.GONE);
            }
            holder.selectIcon.setVisibility(View.GONE);
            holder.fontNameView.setTextColor(holder.rootView.getContext().getResources().getColor(R.color.lib_reader_color_333333));
        }

        // This block runs after the selection branch, so for rows above 0 its result decides the
        // download icon and size visibility, even on the selected row.
        if (position > 0) {
            com.bumptech.glide.Glide.with(holder.itemView.getContext()).load(ActivityChecker.getImageUrl(scale <= 2 ?
                    font.getImage_2x() :
                    font.getImage_3x()))
                    .into(holder.fontNameIcon);
            holder.downloadIcon.setTag(position);
            // A font counts as downloaded only when the database has a record for it and its file
            // exists with at least the recorded size. For example, a recorded size of 1000 bytes
            // with an 800-byte file keeps the download icon visible.
            BookFont tempFont = ReaderDatabase.getInstance(holder.itemView.getContext()).getFont(font.getObjectId());
            if (tempFont != null) {
                File downloadFile = FontUtil.getFontFile(holder.itemView.getContext(),
                        tempFont.getObjectId()
                                + "." + tempFont.getSuffix());

                if (downloadFile == null
                        || !downloadFile.exists()
                        || downloadFile.length() < tempFont.getFileSize())
                {
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.fontSizeView.setVisibility(View.VISIBLE);
                } else {
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.fontSizeView.setVisibility(View.GONE);
                }
            } else {
                holder.downloadIcon.setVisibility(View.VISIBLE);
                holder.fontSizeView.setVisibility(View.VISIBLE);
            }
        }

        // The listener captures this bind's position. With the network up, Normal starts a
        // download and DownLoading pauses it; any other state, such as Complete, ignores the tap.
        holder.downloadIcon.setOnClickListener((v)->{
            if (ActivityChecker.isNetworkAvailable(holder.itemView.getContext())) {
                int state = fonts.get(position).getDownLoadState();
                if (state == BookFont.DownLoadState.Normal.ordinal()) {//未下载、下载被停止、下载取消、下载失败时点击，执行下载
                    startDownload(position, holder.downloadIcon, holder.fontSizeView, holder.itemView.getContext());
                } else if (state == BookFont.DownLoadState.DownLoading.ordinal()) {//正在下载中，点击暂停下载
                    stopDownload(position, holder.downloadIcon, holder.fontSizeView);
                }
            } else {
                ToastUtils2.showToast(holder.itemView.getContext(),
                        holder.itemView.getContext().getResources().getString(R.string.lib_reader_network_unconnected));
            }
        });

        // A row can be picked only when it is not already selected and its download icon is
        // hidden. That means row 0, or a font that passed the file check above. Without a
        // selectListener the tap does nothing.
        holder.rootView.setOnClickListener((v)->{
            if (position != selectedPosition
                    && holder.downloadIcon.getVisibility() != View.VISIBLE) {
                if ( selectListener != null)
                    selectListener.onItemSelected(position);
            }
        });

    }


    private void startDownload(final int position, final ImageView iconView, final TextView statusView, Context context) {
        // Starting is allowed only from Normal. The state switches to DownLoading before the task
        // runs, so a second tap goes to stopDownload instead of starting a duplicate.
        if (fonts.get(position).getDownLoadState() == BookFont.DownLoadState.Normal.ordinal()) {
            fonts.get(position).setDownLoadState(BookFont.DownLoadState.DownLoading.ordinal());
            iconView.setImageResource(R.mipmap.lib_reader_font_pause);
            // Shows 0 through the downloading format string with "%" appended, until the handler's
            // onProgress replaces it.
            statusView.setText(String.format(context.getResources().getString(
                    R.string.lib_reader_font_downloading), 0) + "%");
            FontDownloadTask task = new FontDownloadTask(context, new FontDownloadHandler(this,
                    position,statusView,context,iconView));
            // The task runs on the shared AsyncTask thread pool, so several font downloads can run
            // at once. Its parameters are the link, the object id and the suffix.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    fonts.get(position).getDownloadLink(),
                    fonts.get(position).getObjectId(),
                    fonts.get(position).getSuffix());
            // Registered after execute, keyed by the position as a string; for example, row 3 is
            // stored under "3".
            Map<String, FontDownloadTask> downloadTaskMap = new HashMap<>();
            downloadTaskMap.put(String.valueOf(position), task);
            downloadTasks.add(downloadTaskMap);
        }
    }


    /**
     * Pausing resets the row UI and state first, then looks for the task keyed to this row. If
     * none is found, no task is paused.
     */
    private void stopDownload(int position, ImageView iconView, TextView statusView) {
        // The row is reset to the download icon and size text, and the state to Normal, before the
        // task is touched. After that, the handler's onProgress writes no more percentages.
        iconView.setImageResource(R.mipmap.lib_reader_font_download);
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(ActivityChecker.formatSize(fonts.get(position).getSize(), 2));
        fonts.get(position).setDownLoadState(BookFont.DownLoadState.Normal.ordinal());
        if (ListUtils.isEmpty(downloadTasks)) return;
        int index = indexOfTask(position);
        if (index >= 0) {
            FontDownloadTask task = downloadTasks.get(index).get(String.valueOf(position));
            if (task != null) {
                // The task is flagged as paused and then cancelled, and cancelTask also removes
                // its entry.
                task.setPaused(true);
                cancelTask(position);
            }
        }
    }

    /**
     * Linear scan that returns the first entry holding the position's key, or -1. If keys are
     * duplicated, only the first is found.
     */
    private int indexOfTask(int position) {
        for (int i = 0; i < downloadTasks.size(); i++) {
            if (downloadTasks.get(i).containsKey(String.valueOf(position))) return i;
        }
        return -1;
    }

    /**
     * cancel(true) may interrupt the task's worker thread. When no entry exists for the position,
     * nothing happens.
     */
    private void cancelTask(int position) {
        if (ListUtils.isEmpty(downloadTasks)) return;
        int index = indexOfTask(position);
        if (index >= 0) {
            FontDownloadTask task = downloadTasks.get(index).get(String.valueOf(position));
            if (task != null) {
                task.cancel(true);
            }
            // Only the entry keyed to this position is removed.
            downloadTasks.remove(index);
        }
    }

    /**
     * Static entry point that lets FontDownloadHandler drop a task entry, since cancelTask is
     * private.
     */
    public static void cancelTaskAt(FontAdapter adapter, int position) {
        adapter.cancelTask(position);
    }

    /**
     * Caches the views of lib_reader_item_font_download for one row, and its static getters return
     * them.
     */
    static class FontViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView fontNameView;
        public TextView fontSizeView;
        public ImageView downloadIcon;
        public ImageView selectIcon;
        public AppCompatImageView fontNameIcon;


        public FontViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            fontSizeView = (TextView) itemView.findViewById(R.id.fontSizeTv);
            fontNameView = (TextView) itemView.findViewById(R.id.fontNameTv);
            downloadIcon = (ImageView) itemView.findViewById(R.id.downloadIv);
            selectIcon = (ImageView) itemView.findViewById(R.id.selectIv);
            fontNameIcon = (AppCompatImageView) itemView.findViewById(R.id.fontNameIv);
        }

        public static TextView getFontNameView(FontViewHolder fvh) {
            return fvh.fontNameView;
        }
        public static TextView getFontSizeView(FontViewHolder fvh) {
            return fvh.fontSizeView;
        }
        public static AppCompatImageView getFontNameIcon(FontViewHolder fvh) {
            return fvh.fontNameIcon;
        }
        public static View getRootView(FontViewHolder fvh) {
            return fvh.rootView;
        }
        public static ImageView getSelectIcon(FontViewHolder fvh) {
            return fvh.selectIcon;
        }
        public static ImageView getDownloadIcon(FontViewHolder fvh) {
            return fvh.downloadIcon;
        }
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    /**
     * Does not notify the RecyclerView, so rows already bound keep their old highlight until they
     * are rebound.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
    }


    public static List getFonts(FontAdapter adapter) {
        return adapter.fonts;
    }

    public interface FontSelectListener {
        void onItemSelected(int position);
    }

    /**
     * Receives the position of the row the user picked and may be left null.
     */
    public FontSelectListener selectListener;

    public void setSelectListener(FontSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Adds nothing to DownloadTask2 and only fixes the type stored in downloadTasks.
     */
    private static class FontDownloadTask extends DownloadTask2 {

        public FontDownloadTask(Context context, DownloadCallback callback) {
            super(context, callback);
        }
    }

}
