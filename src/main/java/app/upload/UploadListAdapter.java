/*
 * Feeds upload entries to a list view, inflating book_upload_item rows that are cast to
 * UploadView. A recycled row is rebound only when it shows a different upid. Rebinding moves the
 * row's registration in UploadViewCache from the old upid to the new one and restores saved state
 * for active uploads. On every bind the row is handed the listener from setListener, so rows bound
 * before that call receive null.
 */
package app.upload;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.mobile.cache.UploadViewCache;

import com.elnoren.mobile.R;
import com.elnoren.mobile.upload.UploadView;
import com.elnoren.upload.entity.UploadFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Upload List adapter
 *
 */
public class UploadListAdapter extends BaseAdapter {

	public List<UploadFileInfo> items;
	public Context context;
	public LayoutInflater inflater;
	public final String TAG = UploadListAdapter.class.getSimpleName();
	public UploadCallbacks.UploadEventListener listener;
	
	public UploadListAdapter(Context context) {
		this.context = context;
		items = new ArrayList<UploadFileInfo>();	
		
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void bindView(View itemView, Context context, int index) {
		UploadFileInfo bookItem = items.get(index);
		UploadView uploadView = (UploadView) itemView;
		uploadView.setEventAdapter(listener);
		UploadFileInfo uploadFileInfo = uploadView.getBook();
		// A row with no entry yet is always bound; a row already showing the same upid is left
		// alone, keeping its cache registration and displayed progress. The new item's upid must
		// not be null.
		if (uploadFileInfo == null || !bookItem.getUpid().equals(uploadFileInfo.getUpid())) {
			bindUploadView(bookItem, uploadView);
		}
	}
	
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.book_upload_item, null);
		}
		bindView(convertView, context, position);
		return convertView;
	}
	
	/**
	 * Rebinds the view to a new upload, moving its cache registration
	 * from the previously shown upload.
	 */
	private void bindUploadView(UploadFileInfo uploadFileInfo, UploadView uploadView) {
		UploadFileInfo oldUploadFileInfo = uploadView.getBook();
		if (oldUploadFileInfo != null) {
			String oldId = oldUploadFileInfo.getUpid();
			// Only tracked upids hold view registrations, so the old upid is left untouched when
			// the cache does not track it.
			if (UploadViewCache.isTracked(oldId)) {
				UploadViewCache.removeView(oldId, uploadView);
			} 
		}
		uploadView.reset();
		uploadView.setBook(uploadFileInfo);
		uploadView.showInfo(uploadFileInfo);
		uploadView.setOnClickListener(uploadView);
		String newBookId = String.valueOf(uploadFileInfo.getUpid());
		Log.i(TAG, "newBookId="+newBookId);		
		// Mirrors the removal above: the view joins the cache only for a tracked upid, so it stays
		// registered under its current entry alone.
		if (UploadViewCache.isTracked(newBookId)) { 
			UploadViewCache.addView(newBookId, uploadView);
		}
		// For an active upload, the in-progress state is restored onto the freshly reset view.
		if (UploadViewCache.isActive(newBookId)) {
			uploadView.restoreState(newBookId);
		}
	}

	public void setListener(UploadCallbacks.UploadEventListener listener) {
		this.listener = listener;
	}

	public List<UploadFileInfo> getItems() {
		return items;
	}

	public void setItems(List<UploadFileInfo> items) {
		this.items = items;
	}

}
