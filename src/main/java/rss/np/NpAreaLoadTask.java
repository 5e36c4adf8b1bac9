/*
 * Loads the NP area list from the URL in params[0] in the background. It passes the list to the
 * listener's onPostExecute, or null when the repository reports zero areas.
 */
package rss.np;

import android.util.Log;

import app.common.task.TaskCallback;
import rss.task.RssRepository;

import com.fanzhou.scholarship.document.NPAreaInfo;
import com.fanzhou.task.MyAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class NpAreaLoadTask extends MyAsyncTask<String, Void, List<NPAreaInfo>> {
	public static final String TAG = "b";
	public int count = 0;
	
	public TaskCallback listener;
	
	public NpAreaLoadTask(TaskCallback listener) {
		this.listener = listener;
	}
	
	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	public List<NPAreaInfo> doInBackground(String... params) {
		ArrayList<NPAreaInfo> list = new ArrayList<NPAreaInfo>();
		// The count the repository returns decides success and stays readable in the public field
		// after the run.
		count = RssRepository.loadNpAreas(params[0], list);
		if (count == 0) {
			Log.i(TAG, "has no data");
			return null;
		}
		Log.i(TAG, "NP locations number : " + count);
		return list;
	}
	
	@Override
    public void onPostExecute(List<NPAreaInfo> result) {
        super.onPostExecute(result);
        // The listener given to the constructor must be non-null; it is called without a check.
        listener.onPostExecute(result);
    }

}
