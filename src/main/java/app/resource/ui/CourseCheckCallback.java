/*
 * Handles the reply to an asynchronous string request by reading the haveElectiveCourse flag from
 * the JSON body and handing it to the operation callback.
 */
package app.resource.ui;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.common.util.StringUtils3;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CourseCheckCallback implements Callback<String> {

	public final MyCourseManager owner;

	public final MyCourseManager.OperateCallback listener;

	public CourseCheckCallback(MyCourseManager owner, MyCourseManager.OperateCallback listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onResponse(Call<String> call, Response<String> response) {
		String resultData = response.body();
		try {
			// An empty body reports nothing, so the listener is called only for a non-empty reply
			// that parses as JSON.
			if (!StringUtils3.isEmpty(resultData)) {
				JSONObject jsonObj = NBSJSONObjectInstrumentation.init(resultData);
				// optBoolean gives false when the key is absent, so a body of {} reports false.
				boolean data = jsonObj.optBoolean("haveElectiveCourse");
				if (listener != null) {
					listener.onResult(data);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * When the request fails in transport, the listener is not called.
	 */
	@Override
	public void onFailure(Call<String> call, Throwable t) {

	}

}
