/*
 * Posts the uid, the app version and the cataid and key of every resource in the parent callback's
 * list, as a JSON array, to the API URL. It reads the numeric result from the reply and posts it
 * in an OperationResultTask to the main handler.
 */
package app.resource.ui;

import app.api.urls.ApiUrls;
import app.common.util.AppConfig;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class ResourceUploadTask2 implements Runnable {

	public final ResourceAddCallback2 parent;

	public ResourceUploadTask2(ResourceAddCallback2 parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// Stays -1 when the request throws or the reply is empty.
		int code = -1;
		try {
			String url = ApiUrls.cancelSubscribeDefaultUrl();
			MultipartEntity entity = new MultipartEntity();
			entity.addPart("uid", new StringBody(parent.owner.uid, Charset.forName("UTF-8")));
			entity.addPart("version", new StringBody(AppConfig.version, Charset.forName("UTF-8")));
			JSONArray data = new JSONArray();
			// Example: two resources give data [{"cataid":…,"key":…},{"cataid":…,"key":…}], one
			// object per resource in list order.
			for (Resource resource : (List<Resource>) parent.list) {
				JSONObject resourceData = new JSONObject();
				resourceData.put("cataid", resource.getCataid());
				resourceData.put("key", resource.getKey());
				data.put(resourceData);
			}
			entity.addPart("data", new StringBody(NBSJSONArrayInstrumentation.toString(data), Charset.forName("UTF-8")));
			String response = NetworkUtils2.post(url, entity);
			if (!StringUtils3.isEmpty(response)) {
				JSONObject root = NBSJSONObjectInstrumentation.init(response);
				// optInt gives 0 when the reply has no numeric result field.
				code = root.optInt("result");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Posting from finally means the code is reported even after an exception.
			ResourceCenter.getMainHandler().post(new OperationResultTask(this, code));
		}
	}

}
