/*
 * Parses an HTTP response for the course weight screen into a CourseWeightResponse. parseBody
 * reads the whole body as a string and deserializes it with the shared Gson from GsonHelper.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.CourseWeightResponse;
import com.elnoren.mobile.misavio.ui.CourseWeightActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;

import ui.popup.GsonHelper;
import app.net.livedata.TypeToken;
import okhttp3.ResponseBody;

public class CourseWeightParser extends TypeToken<CourseWeightResponse> {
	public final CourseWeightActivity activity;
	public CourseWeightParser(CourseWeightActivity activity) {
		this.activity = activity;
	}

	@Override
	public CourseWeightResponse parseBody(ResponseBody value) throws IOException {
		// An OkHttp body can be read only once, so the JSON text is taken up front and reused
		// below.
		String json = value.string();
		Gson gson = GsonHelper.getGson();
		// A non-null Gson always passes the instanceof test, so it goes through the
		// NBSGsonInstrumentation wrapper.
		return (! (gson instanceof Gson)
				? gson.fromJson(json, CourseWeightResponse.class) : NBSGsonInstrumentation.fromJson(gson, json, CourseWeightResponse.class));
	}
}
