/*
 * Runs on its own thread after FavoriteNotifyTask and sends a favourite just saved by
 * ResourceSaveTask2 to the subscribe endpoint. The request carries the save task's owner as uid
 * and its cfid, plus the resource's cataid, key and content, a source number read from the
 * content, and the app version. When the server answers with status 1 and returns the resource,
 * that copy replaces the local row.
 */
package app.resource.ui;

import app.api.urls.ApiUrls;
import app.common.util.AppConfig;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.nio.charset.Charset;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

// 上传收藏的资源，成功后保存服务器返回的资源
@NBSInstrumented
public class ResourceUploadTask implements Runnable {
    /**
     * Gives access to the save task's fields and to the ResourceDatabase the save used.
     */
    public final FavoriteNotifyTask task;

    public ResourceUploadTask(FavoriteNotifyTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Stays -1 when the request throws or the response is empty; otherwise it is the
        // response's "result" value, or 0 if that key is absent.
        int status = -1;
        try {
            // 调用后端接口同步资源（MultipartEntity方式）
            String apiUrl = ApiUrls.addSubscribeUrl();
            MultipartEntity requestBody = new MultipartEntity();
            requestBody.addPart("uid", new StringBody(task
                    .saveTask.owner, Charset.forName("UTF-8")));
            requestBody.addPart("cataid", new StringBody(task
                    .saveTask.resource.getCataid(), Charset.forName("UTF-8")));
            requestBody.addPart("key", new StringBody(task
                    .saveTask.resource.getKey(), Charset.forName("UTF-8")));
            requestBody.addPart("cfid", new StringBody("" + task
                    .saveTask.cfid, Charset.forName("UTF-8")));
            requestBody.addPart("content", new StringBody(task
                    .saveTask.resource.getContent(), Charset.forName("UTF-8")));
            // When the content does not parse as JSON, the error is printed and 0 is sent as the
            // source.
            int sid = 0;
            try {
                JSONObject rawObj = NBSJSONObjectInstrumentation.init(task
                        .saveTask.resource.getContent());
                sid = rawObj.optInt("_source_");
            } catch (Exception raw) {
                raw.printStackTrace();
            }
            requestBody.addPart("source", new StringBody("" + sid, Charset
                    .forName("UTF-8")));
            requestBody.addPart("version", new StringBody(AppConfig.versionName, Charset.forName("UTF-8")));
            // 发送请求到服务器
            String jsonStr = NetworkUtils2.post(apiUrl, requestBody);
            // 解析服务器响应
            if (!StringUtils3.isEmpty(jsonStr)) {
                JSONObject resultObj = NBSJSONObjectInstrumentation.init(jsonStr);
                status = resultObj.optInt("result");
                if (status == 1) {
                    // On status 1 the saved resource comes back as a JSON object under "msg". If
                    // that object is missing or does not parse into a Resource, the local row
                    // stays as ResourceSaveTask2 wrote it.
                    JSONObject dataObj = resultObj.optJSONObject("msg");
                    if (dataObj != null) {
                        Resource matrix = ResourceUtils.parseResourceJson(NBSJSONObjectInstrumentation.toString(dataObj));
                        if (matrix != null) {
                            // The server's copy takes the save task's owner and unitId, so the
                            // remove-then-save below replaces the row keyed by that owner, cataid
                            // and key.
                            matrix.setOwner(task
                                    .saveTask.owner);
                            matrix.setUnitId(task
                                    .saveTask.unitId);
                            task
                                    .store
                                    .removeResource(matrix.getOwner(), matrix.getCataid(),
                                            matrix.getKey());
                            task
                                    .store.saveResource(matrix);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // Posted from finally, so the main thread receives a status even after an exception,
            // in which case it gets -1.
            ResourceCache.getMainHandler().post(new CollectStatusTask(
                    this, status));
        }
    }
}
