/*
 * Backs an AdapterView list of download tasks. getView reuses or inflates a row, caches its view
 * lookups in an ItemHolder, and binds it by the task's category: either as a download with
 * progress, speed and an action button, or as a chapter entry. Each download row registers a
 * progress callback with the shared DownloadManager2 so updates reach that row's views. Thumbnails
 * go through ImageLoader after a local cache file check. Click, long-click and delete handlers are
 * separate listener classes built with this adapter, and they read back its ItemActionListener,
 * activity, task manager and edit flag through the getters.
 */
package app.downloadcenter.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.file.FileUtils2;
import app.common.image.loader.ImageLoader;
import app.common.image.loader.ImageOptions;
import app.common.util.StringUtils3;
import app.config.AppPaths;
import app.attachment.media.FileSizeFormatter;
import app.downloadcenter.adapter.manager.DownloadManager2;

import com.elnoren.mobile.downloadcenter.download.DownloadState;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.downloadcenter.ui.SwipeLeftDeleteItem;
import com.fanzhou.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载中心列表适配器（支持编辑模式）
 */
public class DownloadCenterAdapter extends BaseAdapter {
    // 临时文件路径
    public static final String tempPath = AppPaths.rootDir + File.separator  + "subscript" + File.separator + "temp" + File.separator;
    private final LayoutInflater inflater; // 布局加载器
    /**
     * The caller's list is kept by reference, not copied, so notifyDataSetChanged is needed after
     * it changes.
     */
    private List<DownloadTask> tasks; // 数据列表（每一项是一次下载任务）
    private Activity activity;      // 上下文
    /**
     * Shared singleton from getInstance; observeTask registers per-task progress callbacks on it.
     */
    private final DownloadManager2 taskManager; // 下载任务管理器
    private ItemActionListener listener; // 事件监听器
    private int placeholderResId = R.drawable.ic_elnoren_default; // 占位图
    private int thumbWidth, thumbHeight; // 缩略图尺寸
    private boolean editable; // 是否支持编辑
    /**
     * Exposed by reference through getSelectedItems, so callers share and mutate this same list.
     */
    private ArrayList<SwipeLeftDeleteItem> selectedItems = new ArrayList<>();

    public DownloadCenterAdapter(Activity activity, List<DownloadTask> tasks) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.tasks = tasks;// 设置当前的数据源
        this.taskManager = DownloadManager2.getInstance(activity);//下载管理器（传入上下文）
    }

    /**
     * Must be set before rows bind, because click, long-click and delete handlers are only
     * attached during binding when a listener exists.
     */
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public ItemActionListener getListener() {
        return listener;
    }

    public ArrayList<SwipeLeftDeleteItem> getSelectedItems() {
        return selectedItems;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isEditable() {
        return editable;
    }

    public DownloadManager2 getTaskManager() {
        return taskManager;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    /**
     * Ids are just positions, so they are not stable across data changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The holder is stored under tag_view once per inflated row, while tag_task is rewritten with
     * the task id on every call because AdapterView recycles rows across positions.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 1、获取下载任务
        DownloadTask task = tasks.get(position);

        // 2、加载布局
        View contentView = null;
        ItemHolder viewHolder = null;
        if (null == convertView) {
            // 创建新的ItemView
            contentView = inflater.inflate(com.elnoren.mobile.R.layout.item_downloadcenter, parent, false);
            // Child lookups run once per inflated row; recycled rows reuse the cached holder.
            viewHolder = new ItemHolder(contentView);
            contentView.setTag(com.elnoren.mobile.R.id.tag_view, viewHolder);// 缓存到ItemView中
        } else {
            contentView = convertView;
            // A recycled row was inflated here earlier, so tag_view holds its ItemHolder.
            viewHolder = (ItemHolder) contentView.getTag(com.elnoren.mobile.R.id.tag_view);
        }

        // 3、绑定刷新
        contentView.setTag(com.elnoren.mobile.R.id.tag_task, task.getId());
        // cateId 0 binds a download row and 1 a chapter row; any other value leaves the row as
        // inflated or as last bound.
        switch (task.getCateId()) {
            case 0:
                bindDownloadItem(contentView, viewHolder, task);
                break;
            case 1:
                bindChapterItem(contentView, viewHolder, task);
                break;
        }

        return contentView;
    }

    /**
     * 绑定下载数据
     */
    private void bindDownloadItem(View convertView, ItemHolder viewHolder, DownloadTask task) {
        // 任务状态相关
        String title = task.getTitle();
        DownloadState state = task.getDownloadState();
        String iconUrl = task.getThumbnail();
        long current = task.getFinishedSize();
        long total = task.getTotalSize();
        int speed = task.getSpeed();

        // Each bind reattaches a fresh swipe listener, since the row may have served another task.
        attachSwipeListener(convertView);

        // 初始化
        viewHolder.optionButton.setVisibility(View.VISIBLE);
        // Resets the views that individual states hide or restyle, so a recycled row starts from
        // the same defaults whatever state it showed before.
        viewHolder.downloadedTag.setVisibility(View.GONE);
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        viewHolder.progressBar.setProgress(0);
        viewHolder.progressBar.setSecondaryProgress(0);
        viewHolder.sizeView.setVisibility(View.VISIBLE);
        viewHolder.speedView.setTextSize(12);
        // Clearing the old click handler means that with no ItemActionListener the option button
        // does nothing, rather than acting on a previous task.
        viewHolder.optionButton.setOnClickListener(null);
        viewHolder.buttonContainer.setVisibility(View.VISIBLE);
        viewHolder.thumbnail.setVisibility(View.VISIBLE);
        viewHolder.rightTag.setVisibility(View.GONE);

        // 绘制进度
        String progress = formatProgress(current, total);
        viewHolder.titleView.setText(title);

        // 缩略图
        loadThumbnail(viewHolder.thumbnail, iconUrl);
        // Sizes first show as current/total; PAUSE and FAILED overwrite this text below.
        viewHolder.sizeView.setText(progress);
        // Speed is shown as the raw int with k/s appended, so 120 gives 120k/s.
        viewHolder.speedView.setText(speed + "k/s");

        // 绑定
        switch (state) {
            case PAUSE:
                // Paused and failed rows show progress on the secondary track and a running
                // download on the primary one; the max is the total size cast to int.
                viewHolder.progressBar.setMax((int) total);
                viewHolder.progressBar.setSecondaryProgress((int) current);
                viewHolder.optionButton.setBackgroundResource(com.elnoren.mobile.R.drawable.bg_btn_downloadcenter_border_white);
                viewHolder.optionButton.setText(activity.getString(
                        com.elnoren.mobile.R.string.downloadres_chapterDownload_continue));
                viewHolder.optionButton.setTextColor(Color.parseColor("#FF999999"));
                // The paused label replaces the size text set above.
                viewHolder.sizeView.setText(activity.getString(
                        com.elnoren.mobile.R.string.downloadres_chapterDownload_alreadypause));
                break;

            case DOWNLOADING:
                viewHolder.progressBar.setMax((int) task.getTotalSize());
                viewHolder.progressBar.setProgress((int) task.getFinishedSize());
                viewHolder.optionButton.setBackgroundResource(com.elnoren.mobile.R.drawable.bg_btn_common_border_blue);
                viewHolder.optionButton.setText(activity.getString(com.elnoren.mobile.R.string.downloadres_chapterDownload_pause));
                viewHolder.optionButton.setTextColor(Color.parseColor("#FF0099FF"));
                break;

            // A finished row drops progress, speed and the action buttons, and shows the enclosure
            // text, or 未知 when it is null, with the total size on the right.
            case FINISHED:
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.optionButton.setVisibility(View.GONE);
                viewHolder.downloadedTag.setVisibility(View.VISIBLE);
                viewHolder.speedView.setVisibility(View.GONE);
                String dest = task.getEnclosure() == null ? "未知" : task.getEnclosure();
                viewHolder.sizeView.setText(dest);
                viewHolder.buttonContainer.setVisibility(View.GONE);
                viewHolder.rightTag.setText(FileSizeFormatter.format(task.getTotalSize()));
                viewHolder.rightTag.setVisibility(View.VISIBLE);
                break;

            case FAILED:
                viewHolder.progressBar.setMax((int) task.getTotalSize());
                viewHolder.progressBar.setSecondaryProgress((int) task.getFinishedSize());
                viewHolder.optionButton.setBackgroundResource(com.elnoren.mobile.R.drawable.bg_btn_downloadcenter_border_white);
                viewHolder.optionButton.setText(activity.getString(
                        com.elnoren.mobile.R.string.downloadres_chapterDownload_tryagain));
                viewHolder.optionButton.setTextColor(Color.parseColor("#FF999999"));
                viewHolder.sizeView.setText(activity.getString(
                        com.elnoren.mobile.R.string.downloadres_chapterDownload_alreadypause));
                break;
            // INITIALIZE shows a waiting label and a fixed 0kb/s speed, with the progress bar kept
            // determinate.
            case INITIALIZE:
                viewHolder.progressBar.setIndeterminate(false);
                viewHolder.progressBar.setMax((int) total);
                viewHolder.progressBar.setSecondaryProgress((int) current);
                viewHolder.optionButton.setBackgroundResource(com.elnoren.mobile.R.drawable.bg_btn_downloadcenter_border_white);
                viewHolder.optionButton.setText(activity.getString(
                        com.elnoren.mobile.R.string.downloadres_chapterDownload_waitsomeone));
                viewHolder.optionButton.setTextColor(Color.parseColor("#FF999999"));
                viewHolder.speedView.setText("0kb/s");
                break;
        }


        // 派发状态更新
        observeTask(task, viewHolder, convertView);

        // Handlers are built on each bind with this adapter and the current task, so when a
        // listener is set a recycled row does not keep a previous task's handlers.
        if (listener != null) {
            viewHolder.optionButton.setOnClickListener(new TaskOpenClickListener(this, task));
            viewHolder.container.setOnClickListener(new TaskShowClickListener(this, task));
            viewHolder.deleteButton.setOnClickListener(new EditModeClickListener(this, task));
            viewHolder.container.setOnLongClickListener(new TaskLongClickListener(this, task));
        }
    }

    /**
     * 格式化当前进度
     */
    String formatProgress(long curProgress, long totalProgress) {
        // A value of -1 for either size means unknown and yields the notKnow string; for example,
        // current -1 with total 2048 still gives that string, while known sizes give
        // format(current)/format(total).
        if (curProgress != -1 && totalProgress != -1) {
            return FileSizeFormatter.format(curProgress) + "/" + FileSizeFormatter.format(totalProgress);
        }
        return activity.getString(com.elnoren.mobile.R.string.downloadres_chapterDownload_notKnow);
    }

    /**
     * 绑定文件目录项
     */
    private void bindChapterItem(View convertView, ItemHolder viewHolder, DownloadTask task) {
        // Chapter rows show the enclosure1 text as the title, a fixed label in the size view and
        // the total size on the right; progress, speed, the option button and the button container
        // are hidden.
        task.getTitle();
        String iconUrl = task.getThumbnail();
        String content = task.getEnclosure1();

        attachSwipeListener(convertView);

        // 目录分类
        viewHolder.titleView.setText(content);
        loadThumbnail(viewHolder.thumbnail, iconUrl);
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.optionButton.setVisibility(View.GONE);
        viewHolder.downloadedTag.setVisibility(View.GONE);
        viewHolder.speedView.setVisibility(View.GONE);
        viewHolder.thumbnail.setVisibility(View.VISIBLE);
        viewHolder.sizeView.setText("下载章节");
        viewHolder.sizeView.setTextSize(14);
        viewHolder.rightTag.setText(FileSizeFormatter.format(task.getTotalSize()));
        viewHolder.rightTag.setVisibility(View.VISIBLE);
        viewHolder.buttonContainer.setVisibility(View.GONE);

        // Chapter rows get different handler classes from download rows, and no option button
        // handler since that button is hidden.
        if (listener != null) {
            viewHolder.container.setOnClickListener(new TaskOptionClickListener(this, task));
            viewHolder.container.setOnLongClickListener(new TaskActionLongClickListener(this, task));
            viewHolder.deleteButton.setOnClickListener(new SelectAllClickListener(this, task));
        }
    }

    /**
     * The row root must be a SwipeLeftDeleteItem, or the cast throws ClassCastException.
     */
    private void attachSwipeListener(View convertView) {
        ((SwipeLeftDeleteItem)convertView).setOnSwipeListener(new SwipeItemListener(this));
    }

    /**
     * 派发状态更新
     */
    private void observeTask(DownloadTask task, ItemHolder viewHolder, View convertView) {
        // 4.1、删除所有监听器
        taskManager.unregisterListener(task);
        // 4.2、添加新的监听器
        DownloadProgressCallback listener = new DownloadProgressCallback(this, convertView, task, viewHolder);
        // Previous callbacks for the task are dropped before one bound to this row's view and
        // holder is added, so updates target the row currently showing the task.
        taskManager.registerListener(task, listener);
    }

    /**
     * 加载缩略图
     */
    private void loadThumbnail(ImageView thumbnail, String iconUrl) {
        // 1、显示占位图
        int iconWidth = thumbWidth;
        int iconHeight = thumbHeight;
        // The placeholder is set at once, so a recycled row shows it rather than the last task's
        // image while loading.
        thumbnail.setImageResource(placeholderResId);
        // An empty URL stops here, leaving the placeholder.
        if (StringUtils3.isEmpty(iconUrl)) {
            return;
        }

        // 2、替换图片尺寸
        String initialUrl = iconUrl.replace("{WIDTH}", "" + iconWidth)
                .replace("{HEIGHT}", "" + iconHeight);

        // 3、检测本地缓存
        String localUrl = FileUtils2.getCacheFilePath(initialUrl);
        // For example, a URL ending icon_{WIDTH}x{HEIGHT} with sizes 80 and 60 becomes icon_80x60,
        // and FileUtils2 maps that sized URL to a cache path.
        File localFile = new File(localUrl);
        boolean isLocalFile = localFile.exists();
        // When that cache file exists, it is loaded by file URI instead of the network URL.
        if (isLocalFile) {
            initialUrl = Uri.fromFile(localFile).toString();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 drops alpha and uses two bytes per pixel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        ImageOptions imgOptions = new ImageOptions.ImageOptionsBuilder()
                .setDecodingOptions(options).setCacheEnabled(true).build();

        // 4、加载图片
        ImageLoader.getInstance().displayImage(initialUrl, thumbnail, imgOptions,
                new SaveBitmapListener(this, isLocalFile,
                localUrl), null);

    }

    /**
     * Caches the row's child views so rebinding a recycled row needs no findViewById calls.
     */
    protected class ItemHolder {
        public ImageView thumbnail; // 缩略图
        public TextView downloadedTag; // 下载完成标识
        public TextView deleteButton; // 删除按钮
        public TextView rightTag; // 右侧标识（文件大小）
        public TextView titleView;// 标题
        public TextView speedView; // 下载速度
        public TextView optionButton; // 执行操作按钮
        public TextView sizeView; // 大小
        public ProgressBar progressBar;// 进度条
        public RelativeLayout container;// 主体容器
        public RelativeLayout buttonContainer;// 按钮容器
        public String label;

        public ItemHolder(View contentView) {
            this.thumbnail = (ImageView) contentView.findViewById(com.elnoren.mobile.R.id.img_icon);
            this.downloadedTag = (TextView) contentView.findViewById(com.elnoren.mobile.R.id.ivDownloaded);
            this.titleView = (TextView) contentView.findViewById(com.elnoren.mobile.R.id.tvTitle);
            this.speedView = (TextView) contentView.findViewById(com.elnoren.mobile.R.id.tvSpeed);
            this.sizeView = (TextView) contentView.findViewById(com.elnoren.mobile.R.id.tvSize);
            this.optionButton = (TextView) contentView.findViewById(com.elnoren.mobile.R.id.tvOptioin);
            this.progressBar = (ProgressBar) contentView.findViewById(com.elnoren.mobile.R.id.pbProgress);
            this.container = (RelativeLayout) contentView.findViewById(R.id.rlContainer);
            this.deleteButton = (TextView) contentView.findViewById(com.elnoren.mobile.R.id.tvDelete);
            this.buttonContainer = (RelativeLayout) contentView.findViewById(com.elnoren.mobile.R.id.rlBtnContaioner);
            this.rightTag = (TextView) contentView.findViewById(com.elnoren.mobile.R.id.rlRightTag);
        }
    }
}
