/*
 * Response converter for the recommendation page request: deserializes the entire body as
 * Data<RecommendData> with the shared Gson, with no msg field extracted as in the ads and counts
 * parsers.
 */
package recommend.repo.remote;

import app.common.util.StringUtils3;
import app.net.livedata.TypeToken;
import ui.popup.GsonHelper;

import com.elnoren.mobile.study.home.homepage.bean.RecommendData;
import com.elnoren.mobile.study.model.Data;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

@NBSInstrumented
public class RecommendDataConverter extends TypeToken<Data<RecommendData>> {
    public final RecommendApi repository;

    public RecommendDataConverter(RecommendApi repository) {
        this.repository = repository;
    }

    @Override
    public Data<RecommendData> parseBody(ResponseBody body) throws IOException {
        // body.string() reads and closes the body, so parseBody can consume it only once.
        String json = body.string();
        if (StringUtils3.isEmpty(json)) {
            // An empty body yields null rather than a parse error.
            return null;
        }
        Gson gson = GsonHelper.getGson();
        Type type = new RecommendDataTypeToken(this).getType();
        // Parse failures are not caught in this method, unlike parseAds and parseCounts, so they
        // propagate out of parseBody.
        return gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, json, type) : gson.fromJson(json, type);
    }
}
