/*
 * RecyclerView adapter for choosing download tasks in edit mode, where each row shows a title, a
 * thumbnail and a checkbox. Selection state lives in the caller's SelectionListener, not here:
 * binding reads isSelected, a row tap flips the box through ItemCheckClickListener, and the box
 * change is reported back through CheckChangeListener as onSelect or onDeselect. Thumbnails have
 * size placeholders filled from dimension resources, and they load from a local cache file when
 * one exists or are otherwise fetched and saved by ThumbnailLoadListener.
 */
package app.downloadcenter.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.file.FileUtils2;
import app.common.image.loader.ImageLoader;
import app.common.image.loader.ImageOptions;
import app.common.util.StringUtils3;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.fanzhou.R;
import com.fanzhou.widget.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载编辑列表适配器
 */
public class DownloadEditorAdapter extends RecyclerView.Adapter<DownloadEditorAdapter.EditorHolder> {
    /**
     * Holds the caller's list itself, so the caller must notify this adapter after changing it.
     */
    private final List<DownloadTask> tasks;
    private Context context;
    private SelectionListener listener;
    private int placeholderResId = R.drawable.ic_elnoren_default;
    private int thumbWidth, thumbHeight;

    public DownloadEditorAdapter(Context context, ArrayList<DownloadTask> tasks) {
        this.context = context;
        this.tasks = tasks;
        // Pixel sizes substituted into the {WIDTH} and {HEIGHT} placeholders of thumbnail URLs.
        this.thumbWidth = context.getResources().getDimensionPixelSize(
                com.elnoren.mobile.R.dimen.downloadcenter_itemicon_width);
        this.thumbHeight = context.getResources().getDimensionPixelSize(
                com.elnoren.mobile.R.dimen.downloadcenter_itemicon_height);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public void onBindViewHolder(EditorHolder holder, int position) {
        // 1、获取任务
        DownloadTask task = tasks.get(position);

        // 2、显示内容
        holder.titleView.setText(task.getTitle());
        String thumbnail = task.getThumbnail();
        loadThumbnail(holder.icon, thumbnail);

        // 3、选中状态（先解除复用时旧任务的监听，避免误触发）
        holder.checkBox.setOnCheckedChangeListener(null);
        // With no listener set, the recycled checkbox keeps whatever state its previous task left.
        if (listener != null) {
            holder.checkBox.setChecked(listener.isSelected(task));
        }

        // 4、点击选择
        holder.container.setOnClickListener(new ItemCheckClickListener(this, holder, task));

        // 5、选中状态切换
        holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, task));
    }

    @Override
    public EditorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same editor layout.
        View contentView = LayoutInflater.from(context)
                .inflate(com.elnoren.mobile.R.layout.item_downloadcenter_editor, null);
        return new EditorHolder(contentView);
    }

    /**
     * Must be set before rows bind for their checkboxes to reflect selection; the handlers read it
     * again on each event.
     */
    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public SelectionListener getListener() {
        return listener;
    }

    /**
     * 加载缩略图
     */
    private void loadThumbnail(ImageView thumbnail, String iconUrl) {
        // 1、显示占位图
        int iconWidth = thumbWidth;
        int iconHeight = thumbHeight;
        thumbnail.setImageResource(placeholderResId);
        // An empty URL leaves the placeholder in place and starts no load.
        if (StringUtils3.isEmpty(iconUrl)) {
            return;
        }

        // 2、替换图片尺寸
        String initialUrl = iconUrl.replace("{WIDTH}", "" + iconWidth)
                .replace("{HEIGHT}", "" + iconHeight);

        // 3、检测本地缓存
        String localUrl = FileUtils2.getCacheFilePath(initialUrl);
        // For example, a template ending img_{WIDTH}_{HEIGHT} with sizes 96 and 72 becomes
        // img_96_72, and its cache path is derived from that sized URL, so each size is cached
        // separately.
        File localFile = new File(localUrl);
        boolean isLocalFile = localFile.exists();
        // A cached file is loaded through a file URI, and the listener is told so that it does not
        // write the file again.
        if (isLocalFile) {
            initialUrl = Uri.fromFile(localFile).toString();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 decodes without alpha at two bytes per pixel, half the memory of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        ImageOptions imgOptions = new ImageOptions.ImageOptionsBuilder()
                .setDecodingOptions(options).setCacheEnabled(true).build();

        // 4、加载图片
        ImageLoader.getInstance().displayImage(initialUrl, thumbnail, imgOptions,
                new ThumbnailLoadListener(this, isLocalFile, localUrl), null);

    }

    /**
     * 编辑列表视图持有者
     */
    public class EditorHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public CheckBox checkBox;
        public CircleImageView icon;
        public TextView titleView;
        public View container;
        public SparseArray<View> viewCache = new SparseArray<View>();

        public EditorHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.checkBox = itemView.findViewById(com.elnoren.mobile.R.id.cb_check);
            this.icon = itemView.findViewById(com.elnoren.mobile.R.id.img_icon);
            this.titleView = itemView.findViewById(com.elnoren.mobile.R.id.tvTitle);
            this.container = itemView.findViewById(com.elnoren.mobile.R.id.llContainer);
        }

        /**
         * Looks a child view up once and keeps it by id, so later calls return the stored view. A
         * null result is stored too, but since get returns null for it the lookup repeats next
         * time. The cast is unchecked, so a wrong T fails at the caller.
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T findViewCached(final int id) {
            View view = viewCache.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                viewCache.put(id, view);
            }
            return (T) view;
        }
    }

    /**
     * 选择监听器
     */
    public interface SelectionListener {
        /**
         * 选中
         */
        public void onSelect(DownloadTask task);

        /**
         * 取消选中
         */
        public void onDeselect(DownloadTask task);

        /**
         * 是否被选中
         */
        public boolean isSelected(DownloadTask task);
    }
}
