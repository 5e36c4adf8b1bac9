/*
 * Fetches one page of upload search results in the background and streams them to a TaskCallback.
 * doInBackground downloads and parses the JSON at the URL passed as the first parameter, publishes
 * each parsed entry as progress, then returns the page metadata. Each phase is forwarded to the
 * listener only when one is set, and progress updates are dropped once the task is cancelled.
 */
package app.upload;

import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;
import app.cover.data.model.CoursePageResult;

import com.elnoren.upload.entity.UploadFileInfo;
import com.fanzhou.task.MyAsyncTask;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class UploadSearchTask extends MyAsyncTask<String, UploadFileInfo, CoursePageResult>{

	public TaskCallback listener;
	
	public UploadSearchTask(TaskCallback listener) {
		this.listener = listener;
	}
			
	@Override
	public void onPreExecute() {
		if (listener != null) {
			listener.onPreExecute();
		}
	}

	@Override
	public CoursePageResult doInBackground(String... params) {
		List<UploadFileInfo> serverBookList = new ArrayList<UploadFileInfo>();
		// 加载搜索信息列表
		String url = params[0];
		
		// Entries are collected first and published afterwards, so none reach the listener before
		// the whole response is parsed.
		CoursePageResult coursePageResult = parseSearchResult(url, serverBookList);
		
		//将列表中的信息添加到显示列表中
		if(serverBookList.size()>0){
			for(UploadFileInfo uploadFileInfo:serverBookList){
				publishProgress(uploadFileInfo);
			}
		}			
		
		return coursePageResult;
	}

	@Override
	public void onProgressUpdate(UploadFileInfo... values) {
		if (isCancelled()) {
			return;
		}
		if(listener != null){
			listener.onUpdateProgress(values[0]);
		}
	}

	@Override
	public void onPostExecute(CoursePageResult result) {
		if (listener != null) {
			listener.onPostExecute(result);
		}
	}

	@Override
	public void setListener(TaskCallback listener) {
		this.listener = listener;
	}	
	
	/**
	 * 解析搜索列表信息
	 */
	public static CoursePageResult parseSearchResult(String url, List<UploadFileInfo> serverBookList) {
		String result = NetworkUtils2.fetchString(url);
		// A failed fetch ends here with a null page result and no entries added.
		if (result == null) {
			return null;
		}
		CoursePageResult coursePageResult = null;
		try {
			JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
			coursePageResult = new CoursePageResult();
			int resultValue = jsonObject.optInt("result");
			// A result of 0 means no data: the page result gets page count 0 and no other field is
			// set.
			if (resultValue == 0) {
				// {"result":0}
				coursePageResult.setPageCount(0);
			} else {
				// When result is non-zero, msg and its results array must both be present.
				JSONObject msgObject = jsonObject.optJSONObject("msg");
				JSONArray jsonArray = msgObject.optJSONArray("results");
				for (int index = 0; index < jsonArray.length(); ++index) {
					JSONObject msgItemObject = jsonArray.getJSONObject(index);
					UploadFileInfo uploadFileInfo = new UploadFileInfo();
					// Only showname, author and inserttime are copied; the opt getters give
					// defaults for missing keys instead of throwing.
					uploadFileInfo.setTitle(msgItemObject.optString("showname"));
					uploadFileInfo.setAutor(msgItemObject.optString("author"));
					uploadFileInfo.setUploadTime(msgItemObject.optLong("inserttime"));
				
					serverBookList.add(uploadFileInfo);									
				}
								
				// Paging fields are read after the entries, so an item that is not an object stops
				// parsing before any of them is set.
				coursePageResult.setAllCount(msgObject.optInt("totalCount"));
				coursePageResult.setPageCount(msgObject.optInt("pageCount"));
				coursePageResult.setPage(msgObject.optInt("cpage"));
				coursePageResult.setPageSize(msgObject.optInt("pageSize"));
			}
		} catch (JSONException e) {
			// On a parse error the partly filled result is still returned, and entries added
			// before the error stay in the list.
			e.printStackTrace();
		}

		return coursePageResult;
	}
}
