package app.photopicker.listeners;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import app.image.cache.PhotoScanner;

import com.elnoren.email.photopicker.PhotoPickerActivity;

/**
 * 异步加载图片夹中图片的类
 *
 */
public class LoadPhotosTask extends AsyncTask {

	public final PhotoPickerActivity activity;

	public LoadPhotosTask(PhotoPickerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Scans folders off the main thread and stores them on the activity.
	 */
	@Override
	public Object doInBackground(Object[] params) {
		PhotoPickerActivity.setFolders(activity, PhotoScanner.scanFolders(activity
                .getApplicationContext()));
		return null;
	}

	/**
	 * Runs on the main thread after the scan, where UI updates can be made.
	 */
	@Override
	public void onPostExecute(Object o) {
		PhotoPickerActivity.onPhotosLoaded(activity);
	}

	@Override
	public void onPreExecute() {
		// The dialog is handed to the activity, which is responsible for dismissing it.
		PhotoPickerActivity.setProgressDialog(activity,ProgressDialog.show(activity, null,
				"loading..."));
	}
}
