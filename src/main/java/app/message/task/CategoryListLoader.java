/*
 * Fetches the message-center menu, turns each valid entry into a MessageCategory and reports the
 * outcome through the activity's handler. Success posts what=1 with the list, which may be empty
 * if every entry is skipped. A blank response or a result other than 1 posts what=2 with an error
 * text, and any exception posts what=2 with no text.
 */
package app.message.task;

import app.api.urls.ApiUrls;
import app.common.util.NetworkUtils2;

import com.elnoren.mobile.messagecenter.MessageCategory;
import com.elnoren.mobile.messagecenter.MessageCenterActivity;
import com.fanzhou.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class CategoryListLoader implements Runnable {
	public final MessageCenterActivity activity;

	public CategoryListLoader(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String url = ApiUrls.messageMenusUrl(activity);
			String result = NetworkUtils2.get(url);
			// The trim makes a response that is only whitespace count as a failure too.
			if (result == null || result.trim().equals("")) {
				MessageCenterActivity.getHandler(activity).obtainMessage(2, activity.getString(R.string.loading_failed)).sendToTarget();
				return;
			}
			JSONObject jso = NBSJSONObjectInstrumentation.init(result);
			int rlt = jso.optInt("result", 0);
			if (rlt != 1) {
				// The server's errorMsg is used when present; the localized loading-failed text is
				// only the fallback for a missing key.
				String errMsg = jso.optString("errorMsg", activity.getString(R.string.loading_failed));
				MessageCenterActivity.getHandler(activity).obtainMessage(2, errMsg).sendToTarget();
				return;
			}
			JSONObject jsoMsg = jso.optJSONObject("msg");
			// The paging values are read once from msg and copied onto every category, so all
			// entries from one response share them. A missing msg or results object throws here or
			// below and ends in the catch.
			int page = jsoMsg.optInt("page", 0);
			int pageSize = jsoMsg.optInt("pageSize", 0);
			int totalCount = jsoMsg.optInt("totalCount", 0);
			JSONArray jsaResults = jsoMsg.optJSONArray("results");
			int count = jsaResults.length();
			List<MessageCategory> categoryList = new ArrayList<MessageCategory>();
			for (int i = 0; i < count; i++) {
				JSONObject jsoResult = jsaResults.optJSONObject(i);
				if (jsoResult == null) {
					continue;
				}
				MessageCategory category = new MessageCategory();
				category.setPage(page);
				category.setPageSize(pageSize);
				category.setTotalCount(totalCount);
				category.setId(jsoResult.optInt("id", 0));
				category.setName(jsoResult.optString("name", null));
				category.setNeedLogin(jsoResult.optInt("needLogin", 0));
				category.setUnitId(MessageCenterActivity.getUnitId(activity));
				// Validation runs after the fields are set. An entry like {"id":0,"name":"News"},
				// or {"id":5} with no name, is dropped, while {"id":5,"name":"News"} is kept.
				if (category.getId() == 0 || category.getName() == null) {
					continue;
				}
				categoryList.add(category);
			}
			MessageCenterActivity.getHandler(activity).obtainMessage(1, categoryList).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the other failure paths, this message carries no error text, so the handler
			// sees a null obj.
			MessageCenterActivity.getHandler(activity).sendEmptyMessage(2);
		}
	}

}
