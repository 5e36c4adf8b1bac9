/*
 * Reads the whole response body as text and deserializes it into a CloudMediaResponse. It uses the
 * shared Gson from GsonHelper through NBSGsonInstrumentation.fromJson.
 */
package app.course.classes;

import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;
import ui.popup.GsonHelper;

@NBSInstrumented
public class CloudMediaConverter extends TypeToken<CloudMediaResponse> {
    public final CourseRepository parent;

    public CloudMediaConverter(CourseRepository parent) {
        this.parent = parent;
    }

    @Override
    public CloudMediaResponse parseBody(ResponseBody body) throws IOException {
        // body.string() buffers the full body in memory and consumes it, so the body cannot be
        // read again afterwards.
        String result = body.string();
       return NBSGsonInstrumentation.fromJson(GsonHelper.getGson(), result, CloudMediaResponse.class);
    }
}
