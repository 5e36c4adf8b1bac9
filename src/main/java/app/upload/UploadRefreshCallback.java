/*
 * Refreshes the upload list without clearing it first: entries stream into the activity's separate
 * refresh list, and only when the task finishes is the visible list replaced in one step.
 * onPreExecute empties the refresh list and marks loading; onPostExecute forwards the page result
 * to the result handler and hides both loaders.
 */
package app.upload;

import android.view.View;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.upload.FileUploadActivity;
import com.elnoren.upload.entity.UploadFileInfo;

public class UploadRefreshCallback extends BaseAsyncTask{

	public final FileUploadActivity activity;
	
	public UploadRefreshCallback(FileUploadActivity context){
		activity = context;
	}
	
	@Override
	public void onPostExecute(Object data) {
		FileUploadActivity.getResultHandler(activity).obtainMessage(0, data).sendToTarget();
        FileUploadActivity.getLoadingView(activity).setVisibility(View.GONE);
        FileUploadActivity.getFooterLoadingView(activity).setVisibility(View.GONE);
        FileUploadActivity.getListView(activity).setFooterDividersEnabled(false);
        // An empty refresh keeps the current entries on screen, and the adapter is notified only
        // when the list was replaced.
        if (FileUploadActivity.getRefreshList(activity).size() > 0) {
        	FileUploadActivity.getUploadList(activity).clear();
        	FileUploadActivity.getUploadList(activity).addAll(FileUploadActivity.getRefreshList(activity));
            FileUploadActivity.getAdapter(activity).notifyDataSetChanged();
        }
        FileUploadActivity.setLoading(activity , false);
	}
    
    @Override
    public void onPreExecute() {
    	FileUploadActivity.getRefreshList(activity).clear();
    	FileUploadActivity.setLoading(activity , true);
    }
    
    @Override
    public void onUpdateProgress(Object data) {
    	FileUploadActivity.getRefreshList(activity).add((UploadFileInfo) data);
    }
}
