package app.resource.ui;

import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;
import com.fanzhou.task.MyAsyncTask;
import com.fanzhou.to.TMsgList;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

@NBSInstrumented
public class ResourceLoadTask5 extends MyAsyncTask<String, Void, TMsgList<Resource>> {

	public Account account;

	public ResourceLoadTask5(Account account) {
		this.account = account;
	}

	@Override
	public TMsgList<Resource> doInBackground(String... params) {
		// A null argument array fails at once; the first element is the URL.
		if (params == null) {
			throw new NullPointerException("params is null ... ");
		}
		String url = params[0];
		List<Resource> resources = new ArrayList<Resource>();
		TMsgList<Resource> tMsgList = new TMsgList<Resource>();
		String rawData = NetworkUtils2.httpGet(url, true);
		int parseResultStatus = ResourceParser.parseFolderListWithControls(rawData, resources, null);
		Iterator<Resource> iterator = resources.iterator();
		while (iterator.hasNext()) {
			Resource resource = iterator.next();
			if (StringUtils3.isEqual(resource.getCataid(), "100000001")) {
				AppInfo obj = (AppInfo) resource.getContents();
				if (account.getCopyRight() >= obj.getLevel()) {
					resource.setContents(null);
				} else {
					iterator.remove();
				}
			}
		}
		// Filtering runs regardless, but the list is returned only when parsing gave status 1.
		if (parseResultStatus == 1) {
			tMsgList.setResult(1);
			tMsgList.setMsg(resources);
		} else {
			tMsgList.setResult(0);
			tMsgList.setErrorMsg(parseErrorMessage(rawData));
		}
		return tMsgList;
	}

	@Override
	public void onPostExecute(TMsgList<Resource> result) {
		super.onPostExecute(result);
		if (listener != null) {
			listener.onPostExecute(result);
		}
		// The listener is cleared after one call, so it is notified at most once.
		listener = null;
	}

	public TaskCallback listener;

	@Override
	public TaskCallback getTaskCallback() {
		return listener;
	}

	private String parseErrorMessage(String rawData) {
		// Empty data gives the fixed message; otherwise the JSON errorMsg is used, which optString
		// returns as empty when absent.
		if (StringUtils3.isEmpty(rawData)) {
			return "数据加载失败了噢";
		}
		try {
			return NBSJSONObjectInstrumentation.init(rawData).optString("errorMsg");
		} catch (JSONException e) {
			return "数据加载失败了噢";
		}
	}
}
