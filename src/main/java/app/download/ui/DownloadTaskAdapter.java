/*
 * Shows download tasks as list rows, each inflated from a chapter-item layout whose root is a
 * SwipeLeftDeleteItem. getView reuses rows through a ViewHolder kept under tag_view, then bindView
 * resets every widget to a default look and applies the task's state. After that it registers a
 * DownloadTaskListener with the shared DownloadManager2 and, if a helper is set, attaches click
 * listeners. The static accessors at the end give the separate listener classes access to the
 * activity, helper, listener, swipe list, manager, editable flag and size formatter.
 */
package app.download.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.attachment.media.FileSizeFormatter;
import app.cover.config.AppPaths;
import app.downloadcenter.adapter.ItemActionListener;
import app.downloadcenter.adapter.manager.DownloadManager2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.downloadcenter.download.DownloadState;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.downloadcenter.ui.SwipeLeftDeleteItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadTaskAdapter extends BaseAdapter {

	/**
	 * Path under AppPaths.ROOT_DIR ending in a separator, built as ROOT_DIR + separator +
	 * "subscript" + separator + "temp" + separator.
	 */
	public static final String TEMP_DIR = AppPaths.ROOT_DIR
			+ File.separator + "subscript" + File.separator + "temp"
			+ File.separator;
	
	public final LayoutInflater inflater;

	/**
	 * Holds the caller's list reference, so getCount and getItem always read the list as it
	 * currently stands.
	 */
	public List<DownloadTask> tasks;

	/**
	 * Set through setEditable and read by other classes only through isEditable.
	 */
	public boolean editable;

	public TaskActionListener listener;

	public ItemActionListener helper;

	public final DownloadManager2 downloadManager;

	public Activity activity;

	/**
	 * Shared with the swipe and click listeners through getSwipeItems.
	 */
	public ArrayList<SwipeLeftDeleteItem> swipeItems = new ArrayList<SwipeLeftDeleteItem>();
	public boolean swiping = false;

	public interface TaskActionListener {
		void onTaskAction(DownloadTask task);
	}

	public DownloadTaskAdapter(Activity activity, List<DownloadTask> tasks) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.tasks = tasks;
		this.downloadManager = DownloadManager2.getInstance(activity);
	}

	public void setHelper(ItemActionListener helper) {
		this.helper = helper;
	}

	public void setListener(TaskActionListener listener) {
		this.listener = listener;
	}


	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, not the task's own id; the task id is kept in the tag_task
		// tag instead.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadTask task = tasks.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_downloadcenter_chapteritem, parent, false);
			holder = new ViewHolder(convertView);
			// The holder sits under its own tag key, so the task id in tag_task can change on
			// every bind without replacing it.
			convertView.setTag(R.id.tag_view, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.tag_view);
		}
		// Rewritten on every bind because a recycled row may now show a different task.
		convertView.setTag(R.id.tag_task, task.getId());
		bindView(convertView, holder, task);

		return convertView;
	}

	private void bindView(View view, ViewHolder holder, DownloadTask task) {
		String title = task.getTitle();
		DownloadState state = task.getDownloadState();
		long progress = task.getFinishedSize();
		long total = task.getTotalSize();
		int speed = task.getSpeed();// 文件速度
		bindSwipe(view);
		// Every bind first restores the default look, so a recycled row that last showed a
		// FINISHED task gets its progress bar, speed and size back.
		holder.option.setVisibility(View.VISIBLE);// 下载按钮可见
		holder.downloaded.setVisibility(View.GONE);// 已下载按钮不可见
		holder.progress.setVisibility(View.VISIBLE);// 进度条可见
		holder.progress.setProgress(0);// 设置进度
		holder.progress.setSecondaryProgress(0);// 设置进度
		holder.size.setVisibility(View.VISIBLE);
		// Clears the listener left over from the row's previous task; a new one is set only when
		// helper is non-null.
		holder.option.setOnClickListener(null);
		holder.btnContainer.setVisibility(View.VISIBLE);// 按钮显示
		holder.icon.setVisibility(View.GONE);
		holder.speed.setVisibility(View.VISIBLE); // 速度显示
		holder.finishSize.setVisibility(View.GONE);// 已下载文件大小不可见

		holder.option
				.setBackgroundResource(R.drawable.bg_btn_downloadcenter_border_white);// 按钮下载
		holder.option.setText(activity.getString(R.string.downloadres_chapterDownload_continue));// 按钮显示文本
		holder.option.setTextColor(Color.parseColor("#FF999999"));// 文本Color

		// Becomes "unknown" text when either size is -1, otherwise "finished/total".
		String sizeText = formatSizeText(progress, total);
		holder.title.setText(title);// 标题
		holder.size.setText(sizeText);// 文件大小
		holder.speed.setText(speed + "k/s");// 文件速度
		// 正在初始化状态 显示文件大小/等待中
		// 已经下载 显示具体文件大小      文字显示已下载
		switch (state) {
		// 下载失败
		case FAILED:
			// Failed tasks fill the secondary (lighter) progress, show a try-again button and put
			// the paused text in the size field.
			holder.progress.setMax((int) task.getTotalSize());
			holder.progress.setSecondaryProgress((int) task.getFinishedSize());

			holder.option
					.setBackgroundResource(R.drawable.bg_btn_downloadcenter_border_white);// 按钮下载
			holder.option
					.setText(activity.getString(R.string.downloadres_chapterDownload_tryagain));// 按钮显示文本
			holder.option.setTextColor(Color.parseColor("#FF999999"));// 文本Color
			holder.size.setText(activity
					.getString(R.string.downloadres_chapterDownload_alreadypause));// 文件大小
			break;

		// Paused tasks look like failed ones except that the button reads continue, the same as
		// the default.
		case PAUSE:
			holder.progress.setMax((int) total);
			holder.progress.setSecondaryProgress((int) progress);
			holder.option
					.setBackgroundResource(R.drawable.bg_btn_downloadcenter_border_white);// 按钮背景
			holder.option
					.setText(activity.getString(R.string.downloadres_chapterDownload_continue));// 按钮显示文本
			holder.option.setTextColor(Color.parseColor("#FF999999"));// 文本Color
			holder.size.setText(activity
					.getString(R.string.downloadres_chapterDownload_alreadypause));// 文件大小
			break;
		// Finished tasks hide progress, speed and the size field, show the total size in
		// finishSize, and label the button as downloaded.
		case FINISHED:
			holder.finishSize.setText(FileSizeFormatter.format(task.getTotalSize()));
			holder.finishSize.setVisibility(View.VISIBLE);// 已完成的文件显示
			holder.speed.setVisibility(View.GONE);// 速度不可见
			holder.progress.setVisibility(View.GONE);// 进度条不可见
			holder.option.setVisibility(View.VISIBLE);// 按钮显示，
			holder.option
					.setBackgroundResource(R.drawable.bg_btn_downloadcenter_border_white);// 背景
			holder.option.setText(activity
					.getString(R.string.downloadres_isDownloaded));// 文本显示
			holder.option.setTextColor(Color.parseColor("#FF999999"));// 文本Color
			holder.downloaded.setVisibility(View.GONE);
			holder.size.setVisibility(View.GONE);
			break;
		// Only this state fills the primary progress and uses the blue button with the pause
		// label; size and speed keep the default texts.
		case DOWNLOADING:
			holder.progress.setMax((int) task.getTotalSize());
			holder.progress.setProgress((int) task.getFinishedSize());

			holder.option
					.setBackgroundResource(R.drawable.bg_btn_common_border_blue);// 按钮背景
			holder.option
					.setText(activity
							.getString(R.string.downloadres_chapterDownload_pause));// 按钮显示文本
			holder.option.setTextColor(Color.parseColor("#FF0099FF"));// 文本Color
			break;

		// Waiting tasks show the waiting label and a fixed "0kb/s" speed, which replaces the "k/s"
		// text set above.
		case INITIALIZE:
			holder.progress.setIndeterminate(false);
			holder.progress.setMax((int) total);
			holder.progress.setSecondaryProgress((int) progress);
			holder.option
					.setBackgroundResource(R.drawable.bg_btn_downloadcenter_border_white);// 按钮背景
			holder.option
					.setText(activity
							.getString(R.string.downloadres_chapterDownload_waitsomeone));// 按钮显示文本
			holder.option.setTextColor(Color.parseColor("#FF999999"));// 文本Color
			holder.speed.setText("0kb/s");
			break;
		default:
			break;
		}
		// Registered after all static binding, so updates from the manager land on widgets that
		// are already in their base state.
		requestState(task, holder, view);

		// Without a helper, the option, container and delete views get no click handlers; option
		// was already cleared above.
		if (helper != null) {
			holder.option.setOnClickListener(new TaskPrimaryClickListener(this,
					task));

			holder.container
					.setOnClickListener(new TaskSecondaryClickListener(this,
							task));

			holder.delete.setOnClickListener(new TaskDeleteClickListener(this,
					task));

		}

	}

	private String formatSizeText(long progress, long total) {
		// For example, progress -1 gives the "unknown" string. Progress 512000 with total 1024000
		// gives FileSizeFormatter.format(512000) + "/" + FileSizeFormatter.format(1024000).
		return ((progress == -1 || total == -1) ? activity
				.getString(R.string.downloadres_chapterDownload_notKnow)
				: (FileSizeFormatter.format(progress) + "/" + FileSizeFormatter
						.format(total)));
	}

	private void bindSwipe(View convertView) {
		// The cast requires the inflated layout root to be a SwipeLeftDeleteItem; any other root
		// throws ClassCastException here.
		SwipeLeftDeleteItem item = (SwipeLeftDeleteItem) convertView;
		item.setOnSwipeListener(new SwipeSelectionListener(this));

	}

	private void requestState(final DownloadTask task,
			final ViewHolder holder, final View view) {
		downloadManager.registerListener(task, new DownloadTaskListener(this, view,	task, holder));
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * Keeps the widget lookups for one inflated row, so findViewById runs once per row rather than
	 * on every bind; label is not set by the constructor.
	 */
	protected class ViewHolder {

		public ImageView icon;

		public TextView title;

		public TextView size;// 文件大小

		public TextView speed;// 下载时文件速度

		public TextView option;// 按钮

		public ProgressBar progress;// 进度条

		public RelativeLayout container;

		public TextView delete;

		public String label;

		// 是否下载文件
		public TextView downloaded;

		// 按钮容器
		public RelativeLayout btnContainer;

		// 已完成的文件大小
		public TextView finishSize;

		public ViewHolder(View view) {

			icon = (ImageView) view.findViewById(R.id.img_icon);
			downloaded = (TextView) view.findViewById(R.id.ivDownloaded);// 是否已下载 文本显示
			title = (TextView) view.findViewById(R.id.tvTitle);// 标题
			speed = (TextView) view.findViewById(R.id.tvSpeed);// 文件速度
			size = (TextView) view.findViewById(R.id.tvSize);// 文件大小
			option = (TextView) view.findViewById(R.id.tvOptioin);// 按钮
			progress = (ProgressBar) view.findViewById(R.id.pbProgress);// 进度条
			// This id comes from com.fanzhou.R rather than the app's own R class, unlike the other
			// lookups.
			container = (RelativeLayout) view.findViewById(com.fanzhou.R.id.rlContainer);
			delete = (TextView) view.findViewById(R.id.tvDelete);
			btnContainer = (RelativeLayout) view.findViewById(R.id.rlBtnContaioner);
			finishSize = (TextView) view.findViewById(R.id.tvFinishSize);
		}

	}

	// ---- accessors for the pieces taken out of this class ----

	public static Activity getActivity(DownloadTaskAdapter adapter) {
		return adapter.activity;
	}

	public static ItemActionListener getHelper(DownloadTaskAdapter adapter) {
		return adapter.helper;
	}

	public static TaskActionListener getListener(DownloadTaskAdapter adapter) {
		return adapter.listener;
	}

	public static ArrayList<SwipeLeftDeleteItem> getSwipeItems(DownloadTaskAdapter adapter) {
		return adapter.swipeItems;
	}

	public static DownloadManager2 getDownloadManager(DownloadTaskAdapter adapter) {
		return adapter.downloadManager;
	}

	public static boolean isEditable(DownloadTaskAdapter adapter) {
		return adapter.editable;
	}

	/**
	 * Lets classes outside the adapter use the private size formatting, with the same -1 rule for
	 * unknown sizes.
	 */
	public static String formatProgress(DownloadTaskAdapter adapter, long progress, long total) {
		return adapter.formatSizeText(progress, total);
	}

}
