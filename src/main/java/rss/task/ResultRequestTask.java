/*
 * Sends an HTTP request in the background and reduces the JSON reply to its integer "result"
 * field. If name-value pairs were set through setParams, it posts them. Otherwise the optional
 * second string argument decides between a GET of the URL and a POST of pairs parsed from that
 * string. An empty, unparsable or failed reply gives 0, as does a null URL.
 */
package rss.task;

import android.text.TextUtils;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import app.common.task.TaskCallback;

import com.fanzhou.task.MyAsyncTask;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http请求结果
 */
public class ResultRequestTask extends MyAsyncTask<String, Void, Integer> {
	public List<NameValuePair> params;
	public boolean encode;
	public TaskCallback listener;


	public void setParams(List<NameValuePair> params) {
		this.params = params;
	}


	public void setEncode(boolean encode) {
		this.encode = encode;
	}


	@Override
	public Integer doInBackground(String... params) {
		String url = params[0];
		String data = null;
		if (params.length > 1) {
			data = params[1];
		}
		if (url == null) return 0;
		// Pairs set through setParams take precedence, and any data argument is then ignored.
		return this.params == null ? request(url, data) : requestWithParams(url, this.params);
	}
	
	public int request(String url,String data) {
		// Empty or absent data means a GET, with the encode flag passed to NetworkUtils2.get.
		if (TextUtils.isEmpty(data)) {
			data = NetworkUtils2.get(url, encode);
			return parseResultCode(data);	
		}
		List<NameValuePair> nvPairs = NetworkUtils2.parseParams(data);
		return requestWithParams(url, nvPairs);
	}
	
	public int requestWithParams(String url,List<NameValuePair> nvPairs) {
		String result = NetworkUtils2.post(url, nvPairs);
		return parseResultCode(result);
	}
	
	private int parseResultCode(String result) {
		if (!StringUtils3.isEmpty(result)) {
			try {
				JSONObject resObj = new JSONObject(result);
				// optInt yields 0 when "result" is missing or not numeric, so a reply of 0 looks
				// the same as a failed request.
				return resObj.optInt("result");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
	
	@Override
	public void onPostExecute(Integer result) {
		if (listener != null) {
			listener.onPostExecute(result);
		}
		listener = null;
	}


	@Override
	public TaskCallback getListener() {
		return listener;
	}
	
	@Override
	public void setListener(TaskCallback listener) {
		this.listener = listener;
	}
}
