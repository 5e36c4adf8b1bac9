/*
 * Creates a subject on the server in a background thread. The "_source_" number read from the
 * resource's JSON content joins the owner, unit name and folder id in the request URL, and
 * resourceInfo is posted as the multipart "resinfo" part. When the response's "result" is 1, the
 * "msg" object is parsed into a Resource. That Resource is stamped with the owner, the unit id,
 * cfid -1 and the next order, and it replaces any stored copy. SubjectRefreshRunnable is then
 * posted to the activity's handler to reload the cache. Any exception ends the thread without a
 * report.
 */
package app.resource.folder;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.core.main.ReaderUrls;
import app.resource.ui.ResourceUtils;
import app.resource.cache.db.ResourceDatabase;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.CreateSubjectActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.nio.charset.Charset;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

@NBSInstrumented
public class SubjectCreateThread extends Thread {
    public final CreateSubjectActivity activity;
    public final Resource resource;
    public final String owner;
    public final String unitName;
    public final long folderId;
    public final String resourceInfo;
    public final String unitId;
    /**
     * Used both to get the order value and to replace the stored copy of the new resource.
     */
    public final ResourceDatabase resourceStore;

    public SubjectCreateThread(CreateSubjectActivity activity, Resource resource, String owner, String unitName, long folderId, String resourceInfo, String unitId, ResourceDatabase resourceStore) {
        this.activity = activity;
        this.resource = resource;
        this.owner = owner;
        this.unitName = unitName;
        this.folderId = folderId;
        this.resourceInfo = resourceInfo;
        this.unitId = unitId;
        this.resourceStore = resourceStore;
    }

    // Uploads the resource info, stores the returned resource locally and then reloads the cache
    @Override
    public void run() {
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(resource.getContent());
            // A content without "_source_" gives 0, because optInt returns 0 for a missing key.
            int source = json.optInt("_source_");
            String url = ReaderUrls.buildSelfSubjectUrl(owner, unitName, "" + folderId, "" + source);
            MultipartEntity multipartEntity = new MultipartEntity();
            // Encodes resinfo as UTF-8, so non-ASCII text is sent with a known charset.
            StringBody body = new StringBody(resourceInfo, Charset.forName("UTF-8"));
            multipartEntity.addPart("resinfo", body);
            String response = NetworkUtils2.postMultipart(url, multipartEntity);
            // An empty response, or a "result" other than 1, ends the thread without posting a
            // refresh.
            if (!StringUtils3.isEmpty(response)) {
                json = NBSJSONObjectInstrumentation.init(response);
                if (json.optInt("result") == 1) {
                    JSONObject result = json.optJSONObject("msg");
                    if (result != null) {
                        Resource parsedResource = ResourceUtils.parseResourceJson(NBSJSONObjectInstrumentation.toString(result));
                        if (parsedResource != null) {
                            parsedResource.setOwner(owner);
                            parsedResource.setUnitId(unitId);
                            // cfid -1 places the new subject at the top level, outside any folder.
                            parsedResource.setCfid(-1L);
                            long maxOrder = resourceStore.nextOrder();
                            parsedResource.setOrder(maxOrder);
                            // Deleting by owner, cataid and key before saving makes the saved
                            // resource replace any earlier one with the same identity.
                            resourceStore.deleteResource(parsedResource.getOwner(), parsedResource.getCataid(), parsedResource.getKey());
                            resourceStore.saveResource(parsedResource);
                        }
                    }

                    // The refresh is posted whenever "result" is 1, even when "msg" was missing or
                    // could not be parsed. It runs on the handler's thread, not on this one.
                    CreateSubjectActivity.getHandler(activity).post(new SubjectRefreshRunnable(this));
                }
            }
        } catch (Exception e) {
        }
    }
}
