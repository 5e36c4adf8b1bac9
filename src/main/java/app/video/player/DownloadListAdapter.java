/*
 * Shows each playlist entry with its download state and lets rows be checked. The state comes from
 * a DownloadRecordStore record and progress from a DownloadCacheManager. getView recycles rows but
 * gives each row a DownloadItemHolder tied to one video id, rebinding when a recycled row shows
 * another video. bindView then sets the arrow icon and progress from the record's status and may
 * start a task through the FileDownloadService listener. The stores, download directory and
 * listener come in through setters. The record store must be set before the list is drawn, because
 * getView calls it without a check.
 */
package app.video.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.video.database.SSVideoLocalVideoBean;
import com.elnoren.video.database.SSVideoPlayListBean;
import com.elnoren.video.download.FileDownloadService;
import com.fanzhou.R;

import app.video.media.data.DownloadCacheManager;
import app.video.media.data.DownloadRecordStore;
import app.video.media.view.DownloadItemView;

import java.util.HashMap;
import java.util.List;

public class DownloadListAdapter extends BaseAdapter {

	public String downloadDir;
	public List<SSVideoPlayListBean> datas;
	public LayoutInflater inflater;
	public DownloadRecordStore recordStore;
	public DownloadCacheManager progressStore;
	public FileDownloadService.DownloadTaskListener downloadListener;
	public int itemLayoutResID;
	public int displayMode = 1;

	/**
	 * Checked flags are keyed by row position, not by video id.
	 */
	public HashMap<Integer, Boolean> isCheckedMap = new HashMap<Integer, Boolean>();
	/**
	 * The number of checked rows, adjusted only by setChecked and clearChecked.
	 */
	public int count = 0;

	public DownloadCacheManager getProgressStore() {
		return progressStore;
	}

	public DownloadRecordStore getRecordStore() {
		return recordStore;
	}

	public int getCheckedCount() {
		return count;
	}

	public String getDownloadDir() {
		return downloadDir;
	}

	public int getDisplayMode() {
		return displayMode;
	}

	public DownloadListAdapter(Context context, List<SSVideoPlayListBean> datas) {
		super();
		this.datas = datas;
		this.inflater = LayoutInflater.from(context);
		this.itemLayoutResID = R.layout.video_download_list_item;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * A row holder bound to one video id; its callbacks write that video's download state back to
	 * the record store.
	 */
	class DownloadItemHolder extends DownloadItemView {

		public DownloadItemHolder(String fileDir, String videoID) {
			super(fileDir, videoID);
		}

		@Override
		public void onStart() {
			super.onStart();
			// Status 1 is stored on start; bindView treats 1 as downloading.
			recordStore.setStatus(videoId, 1);
		}

		@Override
		public void onPause() {
			super.onPause();
			// bindView later reads a record's file length through getFileLength to draw progress.
			recordStore.setFileLength(videoId, fileLength);

		}

		@Override
		public void onCancel() {
			// The listener gets the record before it is marked -1 and removed; the redraw then
			// finds no record, so the row is drawn as not downloaded.
			super.onCancel();
			SSVideoLocalVideoBean record = recordStore.findRecord(videoId);
			downloadListener.cancel(record);
			record.setDownloadStatus(-1);
			setStatus(-1);
			recordStore.removeRecord(videoId);
			notifyDataSetChanged();
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadItemView holder = null;
		View itemView = null;
		SSVideoPlayListBean item = datas.get(position);
		SSVideoLocalVideoBean record = recordStore.findRecord(item
				.getStrVideoId());

		if (convertView == null) {
			// The holder stays tied to this video id; a recycled row gets a new holder when its
			// item changes.
			holder = new DownloadItemHolder(downloadDir, item.getStrVideoId());

			// The row is inflated with a null parent, so layout params on the root of the item
			// layout are not applied.
			itemView = inflater.inflate(itemLayoutResID, null);

			holder.numView = (TextView) itemView.findViewById(R.id.tvNum);
			holder.progressBar = (ProgressBar) itemView
					.findViewById(R.id.pbDownloadSize);
			holder.arrowView = (ImageView) itemView
					.findViewById(R.id.ivDownloadArrow);

			itemView.setTag(holder);

		} else {
			itemView = convertView;
			holder = (DownloadItemView) itemView.getTag();

			// the recycled holder still observes the previous video
			if (!holder.getVideoId().equals(item.getStrVideoId())) {
				// The old holder is unbound from its video before a new holder for this item takes
				// over the same three views.
				downloadListener.unbind(holder.getVideoId(), holder);
				DownloadItemView oldHolder = holder;
				holder = new DownloadItemHolder(downloadDir, item.getStrVideoId());
				holder.numView = oldHolder.numView;
				holder.progressBar = oldHolder.progressBar;
				holder.arrowView = oldHolder.arrowView;
				itemView.setTag(holder);
			}
		}

		// bindView may bind the holder to the listener or start a task before the title is set.
		bindView(item, record, holder, position);

		holder.numView.setText(item.getStrVideoFileName());
		return itemView;
	}

	/**
	 * The status codes read here are: no record or -1 for not downloaded, 0 for complete (full
	 * bar), and 1, 2 and 3 shown with the downloading, pause and wait icons.
	 */
	public void bindView(SSVideoPlayListBean item,
			SSVideoLocalVideoBean record, DownloadItemView holder, int position) {
		if (record == null
				|| record.getDownloadStatus() == -1) {
			// Rows with no download show the arrow only when their position is checked.
			if (isChecked(position)) {
				holder.arrowView.setVisibility(View.VISIBLE);
				holder.arrowView.setImageResource(
						R.drawable.video_download_arrow);
			}else{
				holder.arrowView.setVisibility(View.GONE);
			}
			holder.progressBar.setProgress(0);
			holder.setStatus(-1);
		} else {

			holder.setStatus(record.getDownloadStatus());

			if (record.getDownloadStatus() == 0) {
				holder.arrowView.setVisibility(View.GONE);
				holder.progressBar.setProgress(
						holder.progressBar.getMax());
			} else {

				// A record saved with status 1 that the listener is not running gets its task
				// started with this holder, so drawing the row starts the download again.
				if (record.getDownloadStatus() == 1
						&& downloadListener != null
						&& !downloadListener
								.isDownloading(record.getVideoId())) {
					downloadListener.startTask(record, holder);
				}
				int cacheProgress = progressStore.getProgress(item
						.getStrVideoId());
				int cacheVideoLength = record.getFileLength();

				// -1 from either store means the value is unknown, and progress is bound only when
				// both values are known; for example, progress 40 with length -1 leaves the bar
				// untouched.
				if (cacheProgress > -1 && cacheVideoLength > -1) {
					if(downloadListener!=null)
						downloadListener.bind(item.getStrVideoId(), holder);
					holder.updateProgress(item.getStrVideoId(), cacheProgress,
							cacheVideoLength);
				}

				holder.arrowView.setVisibility(View.VISIBLE);

				// This reads the status set on the holder at the top of this branch; any value
				// other than 1, 2 or 3 keeps the previous image.
				if (holder.getStatus() == 1) {
					holder.arrowView.setImageResource(
							R.drawable.video_downloading);
				} else if (holder.getStatus() == 2) {
					holder.arrowView.setImageResource(
							R.drawable.video_download_pause);
				} else if (holder.getStatus() == 3) {
					holder.arrowView.setImageResource(
							R.drawable.video_download_wait);
				}

			}
		}
	}

	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	public FileDownloadService.DownloadTaskListener getDownloadListener() {
		return downloadListener;
	}

	/**
	 * Same as the two-argument constructor, but with a caller-chosen row layout, which must still
	 * contain tvNum, pbDownloadSize and ivDownloadArrow.
	 */
	public DownloadListAdapter(Context context,
			List<SSVideoPlayListBean> itemList, int extraLayoutID) {
		super();
		this.datas = itemList;
		this.inflater = LayoutInflater.from(context);
		this.itemLayoutResID = extraLayoutID;
	}

	public void setDownloadListener(FileDownloadService.DownloadTaskListener l) {
		this.downloadListener = l;
	}

	public void setProgressStore(DownloadCacheManager progressStore) {
		this.progressStore = progressStore;
	}

	public void setRecordStore(DownloadRecordStore recordStore) {
		this.recordStore = recordStore;
	}

	public void setDownloadDir(String downloadDir) {
		this.downloadDir = downloadDir;
	}

	/**
	 * A position never set, or set to false, counts as unchecked.
	 */
	public boolean isChecked(int position){
		Boolean isChecked = isCheckedMap.get(position);
		if(isChecked!=null&&isChecked){
			return true;
		}
		return false;
	}

	/**
	 * count moves by one on each call whatever flag was stored, so it matches the checked rows
	 * only if each call flips that position's state; for example, two calls with true on one row
	 * give 2.
	 */
	public void setChecked(int position, boolean isChecked) {
		if (isChecked) {
			count++;
		} else {
			count--;
		}
		isCheckedMap.put(position, isChecked);
		notifyDataSetChanged();
	}

	/**
	 * Flags and count are reset together, so getCheckedCount returns 0 afterwards.
	 */
	public void clearChecked() {
		isCheckedMap.clear();
		count = 0;
		notifyDataSetChanged();
	}
}
