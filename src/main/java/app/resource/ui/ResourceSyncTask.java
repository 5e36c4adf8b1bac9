/*
 * Background job that posts the owner's selected resources to the cancel-subscribe endpoint as a
 * multipart form, and on success deletes local subscription files for matching resources. Each
 * resource adds its cataid and key to a JSON array sent in the data field, along with the account
 * uid and app version. The server's result code is always reported back through the main handler,
 * even when the request fails.
 */
package app.resource.ui;

import app.common.util.AppConfig;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.api.urls.ApiUrls;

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
public class ResourceSyncTask implements Runnable {

    public final BatchOperationTask owner;

    public ResourceSyncTask(BatchOperationTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Stays -1 if anything throws or the response is empty, so the result runnable receives a
        // non-success code.
        int syncStatus = -1;
        try {
            String url = ApiUrls.cancelSubscribeDefaultUrl();
            MultipartEntity multipartEntity = new MultipartEntity();
            multipartEntity.addPart("uid", new StringBody(owner.owner.account.getUid(),
                    Charset.forName("UTF-8")));
            multipartEntity.addPart("version", new StringBody(AppConfig.version,
                    Charset.forName("UTF-8")));
            JSONArray data = new JSONArray();
            for (Resource res : (List<Resource>) owner.resources) {
                JSONObject o = new JSONObject();
                o.put("cataid", res.getCataid());
                o.put("key", res.getKey());
                data.put(o);
            }
            multipartEntity.addPart("data", new StringBody(NBSJSONArrayInstrumentation.toString(data),
                    Charset.forName("UTF-8")));
            String json = NetworkUtils2.postHttpEntity(url, multipartEntity);
            if (!StringUtils3.isEmpty(json)) {
                JSONObject o = NBSJSONObjectInstrumentation.init(json);
                // optInt gives 0 when the result key is missing, and 0 is not treated as success
                // either.
                syncStatus = o.optInt("result");
            }

            if (syncStatus == 1) {
                for (Resource res : (List<Resource>) owner.resources) {
                    // Files are deleted only for resources with exactly this cataid whose owner
                    // puid, parsed from their content, matches the current account's puid.
                    if (StringUtils3.isEqual(res.getCataid(), "100000001") &&
                            StringUtils3.isEqual(ResourceUtils2.getOwnerPuid(res.getContent()),
                                    owner.owner.account.getPuid())) {
                        ResourceCenter.deleteSubscriptionFiles(res);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Posted in finally so the UI learns the outcome after an exception too, with
            // syncStatus still -1 in that case.
            ResourceCenter.getMainHandler().post(new OnOperationResultRunnable(this, syncStatus));
        }
    }
}
