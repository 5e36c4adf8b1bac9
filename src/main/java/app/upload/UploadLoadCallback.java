/*
 * Drives the activity's upload list through one page load. onPreExecute shows a loader and marks
 * loading, onUpdateProgress appends each parsed entry, and onPostExecute passes the page result to
 * the result handler, hides loaders, picks the empty or content view and refreshes the adapter.
 * The refreshing flag chooses between a first load that clears the list with a full-screen loader
 * and a load that keeps entries and shows the footer loader.
 */
package app.upload;

import android.view.View;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.upload.FileUploadActivity;
import com.elnoren.upload.entity.UploadFileInfo;

/**
 * 
 * Callbacks for loading the upload list
 *
 */
public class UploadLoadCallback extends BaseAsyncTask {

	public final FileUploadActivity activity;
	public final boolean refreshing;
	
	public UploadLoadCallback(FileUploadActivity context, boolean isRefreshing) {
		activity = context;
		refreshing = isRefreshing;
	}
	
	@Override
	public void onPostExecute(Object result) {
		FileUploadActivity.getResultHandler(activity).obtainMessage(0, result) 
			.sendToTarget();
        FileUploadActivity.getLoadingView(activity).setVisibility(View.GONE);
        FileUploadActivity.getFooterLoadingView(activity).setVisibility(View.GONE);
        FileUploadActivity.getListView(activity).setFooterDividersEnabled(false);
        
        // The choice rests on the accumulated list, so a first load that yields no entries shows
        // the empty view.
        if (FileUploadActivity.getUploadList(activity).size() == 0) {
            FileUploadActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
            FileUploadActivity.getContentView(activity).setVisibility(View.GONE);
        } else {
        	FileUploadActivity.getContentView(activity).setVisibility(View.VISIBLE);
            FileUploadActivity.getEmptyView(activity).setVisibility(View.GONE);
        }
        FileUploadActivity.setLoading(activity , false);
        FileUploadActivity.getAdapter(activity).notifyDataSetChanged();
	}

	@Override
	public void onPreExecute() {
		// Only a first load clears the list; a refreshing load appends to the entries already
		// shown.
		if (!refreshing) {
			FileUploadActivity.getListView(activity).setFooterDividersEnabled(false);
			FileUploadActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
			FileUploadActivity.getUploadList(activity).clear();			
        } else {
        	FileUploadActivity.getListView(activity).setFooterDividersEnabled(true);
        	FileUploadActivity.getFooterLoadingView(activity).setVisibility(View.VISIBLE);
        }
		FileUploadActivity.setLoading(activity , true);
	}

	@Override
	public void onUpdateProgress(Object data) {
		FileUploadActivity.getUploadList(activity).add((UploadFileInfo) data);
	}

}
