/*
 * Handles the server's recent-records reply on the course refresh path. When the body is JSON
 * whose result is 1, the list field is parsed into Resource objects and handed to a new thread
 * that clears the local recent table and inserts one row per resource. A blank body, any other
 * result value, an empty or missing list, or a read or JSON error ends the call without touching
 * local data. A failed request is ignored.
 */
package app.recent.sync;

import android.content.Context;

import ui.popup.GsonHelper;
import app.common.util.StringUtils3;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class CourseListCallback implements Callback<ResponseBody> {
    public final RecentSyncService service;
    public final Context context;

    public CourseListCallback(RecentSyncService recentSyncService, Context context) {
        this.service = recentSyncService;
        this.context = context;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody respBody = response.body();
        if (respBody == null) {
            return;
        }
        JSONObject jo = null;
        try {
            // string() reads and closes the body, so this is the only read of it.
            String respString = respBody.string();
            if (StringUtils3.isBlank(respString)) {
                return;
            }
            jo = NBSJSONObjectInstrumentation.init(respString);
            int result = jo.optInt("result");

            if (result == 1) {
                // 解析列表数据 list
                String l = jo.optString("list");
                Gson gs = GsonHelper.getGson();
                // The token subclass fixes List<Resource> as the generic type, so Gson builds
                // Resource elements instead of generic maps.
                Type itemType = new CourseListTypeToken(this).getType();
                List resources = (List) (!(gs instanceof Gson) ? gs.fromJson(l, itemType)
                        : NBSGsonInstrumentation.fromJson(gs, l, itemType));
                if (resources == null || resources.isEmpty()) {
                    return;
                }
                // Retrofit's Android default delivers onResponse on the main thread, so clearing
                // and refilling the table is moved to a separate thread.
                SaveRecentListRunnable saveRecentList = new SaveRecentListRunnable(this, resources);
                new Thread(saveRecentList).start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
