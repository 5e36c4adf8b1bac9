/*
 * Collects a list of resources into a folder on the server and mirrors the result in the local
 * ResourceDatabase, running off the main thread and replying through the ResourceCollector
 * handler. Items whose cataid is "100000017", and items already saved for the current account, are
 * left out; the rest go as one JSON array in a multipart POST. On status 1 the local rows are
 * written and MyFriendsRefreshTask is posted. SaveCompleteTask is posted last, even when nothing
 * was sent or the request failed, and reads the same Result this task filled.
 */
package app.resource.ui;

import android.content.Context;

import app.api.urls.ApiUrls;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.resource.cache.db.ResourceDatabase;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class ResourceBatchSaveTask implements Runnable {
    /**
     * Its handler receives both follow-up tasks. Inside the save branches a local String named
     * owner shadows this field; the getHandler calls sit outside those blocks and so use the
     * field.
     */
    public final ResourceCollector owner;
    public final List resources;
    public final Context context;
    /**
     * With 1, the request sends srcFolderId and the reply is parsed as the new folder Resource.
     * With any other value, only the status is parsed, and only the first resource is saved
     * locally under cfid.
     */
    public final int mode;
    /**
     * The target folder id, sent as "cfid". Local variables named cfid shadow it in the save
     * branches, which is why the else branch writes this.cfid.
     */
    public final long cfid;
    /**
     * Filled here by the POST and the parsers, then read by SaveCompleteTask. If no item survives
     * the filter, it is passed on untouched.
     */
    public final Result result;
    public final Context appContext;
    public final ResourceCollector.OnCollectListener listener;
    /**
     * Shown when the result status is 1; failMsg is shown for any other status.
     */
    public final String successMsg;
    public final String failMsg;

    public ResourceBatchSaveTask(ResourceCollector owner, List resources, Context context,
                          int mode, long cfid, Result result, Context appContext,
                          ResourceCollector.OnCollectListener listener, String successMsg, String failMsg) {
        this.owner = owner;
        this.resources = resources;
        this.context = context;
        this.mode = mode;
        this.cfid = cfid;
        this.result = result;
        this.appContext = appContext;
        this.listener = listener;
        this.successMsg = successMsg;
        this.failMsg = failMsg;
    }

    @Override
    public void run() {
        List<Resource> workList = new ArrayList<Resource>();
        for (Resource item : (List<Resource>) resources) {
            // The current account's uid is looked up for each item. An item counts as already
            // collected when the database holds its uid, cataid and key.
            if (!StringUtils3.isEqual(item.getCataid(), "100000017")
                    && !ResourceDatabase.getInstance(context).isSaved(AccountManager.getInstance().getCurrentAccount().getUid(), item.getCataid(), item.getKey())) {
                workList.add(item);
            }
        }
        if (!workList.isEmpty()) {
            // 封装为JSON数组
            JSONArray dataArray = new JSONArray();
            for (Resource item : workList) {
                try {
                    JSONObject itemJson = new JSONObject();
                    itemJson.put("key", item.getKey());
                    itemJson.put("cataid", item.getCataid());
                    itemJson.put("content", item.getContent());
                    // If parsing the content throws, the error is printed and sid stays 0; optInt
                    // also gives 0 when "_source_" is absent.
                    int sid = 0;
                    try {
                        JSONObject rawObj = NBSJSONObjectInstrumentation.init(item.getContent());
                        sid = rawObj.optInt("_source_");
                    } catch (Exception raw) {
                        raw.printStackTrace();
                    }
                    itemJson.put("source", sid);
                    dataArray.put(itemJson);
                } catch (Exception c) {
                    c.printStackTrace();
                }
            }

            try {
                String apiUrl = ApiUrls.addSubscribeBatchUrl();
                MultipartEntity requestBody = new MultipartEntity();
                requestBody.addPart("puid", new StringBody(
                        AccountManager.getInstance().getCurrentAccount().getPuid(),
                        Charset.forName("UTF-8")));
                if (mode == 1) {
                    // Only workList's first item supplies srcFolderId; the other items' cfid
                    // values are not sent.
                    requestBody.addPart("srcFolderId", new StringBody("" + workList.get(0).getCfid(),
                            Charset.forName("UTF-8")));
                }
                requestBody.addPart("cfid", new StringBody("" + cfid, Charset.forName("UTF-8")));
                requestBody.addPart("data", new StringBody(NBSJSONArrayInstrumentation.toString(dataArray),
                        Charset.forName("UTF-8")));
                try {
                    // Any exception from the POST or the parsing is passed to
                    // DataParser.processError with result, and the status check below then decides
                    // what is written.
                    String jsonStr = NetworkUtils2.post(apiUrl, requestBody);
                    result.setRawData(jsonStr);
                    if (mode == 1) {
                        DataParser.parseObject(context, result, Resource.class);
                    } else {
                        DataParser.parseResultStatus(context, result);
                    }
                } catch (Exception e) {
                    DataParser.processError(context, result, e, null);
                }
                if (result.getStatus() == 1) {
                    if (mode == 1) {
                        // In mode 1 the parsed data is the new folder. It is stamped with the
                        // current account's uid and fid and saved at the next order, before its
                        // items. If the data is null, the cast value throws into the outer catch,
                        // and the refresh is skipped.
                        Resource folder= (Resource) result.getData();
                        folder.setOwner(AccountManager
                                .getInstance().getCurrentAccount().getUid());
                        folder.setUnitId(AccountManager
                                .getInstance().getCurrentAccount().getFid());
                        int order = ResourceDatabase.getInstance(context).nextOrder();
                        folder.setOrder(order);
                        ResourceDatabase.getInstance(context).saveResource(folder);

                        // Gives the id of the new folder, under which each item is written.
                        FolderInfo folderInfo = ResourceUtils2.folderInfoOf(folder);

                        // Orders run just below the folder's: with nextOrder 10 and 3 items the
                        // folder gets 10, order drops to 6, items get 7, 8, 9.
                        order -= workList.size() + 1;
                        for (Resource item : workList) {
                            // The original cfid, owner, unitId and order are kept so the caller's
                            // Resource objects get their own values back after the write.
                            long cfid = item.getCfid();
                            String owner = item.getOwner();
                            String unitId = item.getUnitId();
                            int itemOrder = item.getOrder();
                            item.setCfid(folderInfo.getCfid());
                            item.setOwner(AccountManager
                                    .getInstance().getCurrentAccount().getUid());
                            item.setUnitId(AccountManager
                                    .getInstance().getCurrentAccount().getFid());
                            item.setOrder(++order);

                            // Checked again under the new owner, so a row that is already present
                            // is not written twice.
                            if (!ResourceDatabase.getInstance(context)
                                    .isSaved(item.getOwner(), item.getCataid(), item.getKey())) {
                                ResourceDatabase.getInstance(context).saveResource(item);
                            }

                            item.setCfid(cfid);
                            item.setOwner(owner);
                            item.setUnitId(unitId);
                            item.setOrder(itemOrder);
                        }
                    } else {
                        // Other modes write only the first entry of the original resources list,
                        // at the next order under this.cfid, with the same save-and-restore of its
                        // fields.
                        int order = ResourceDatabase.getInstance(context).nextOrder();
                        Resource item = (Resource) resources.get(0);
                        long cfid = item.getCfid();
                        String owner = item.getOwner();
                        String unitId = item.getUnitId();
                        int itemOrder = item.getOrder();
                        item.setCfid(this.cfid);
                        item.setOwner(AccountManager
                                .getInstance().getCurrentAccount().getUid());
                        item.setUnitId(AccountManager
                                .getInstance().getCurrentAccount().getFid());
                        item.setOrder(order);

                        if (!ResourceDatabase.getInstance(context)
                                .isSaved(item.getOwner(), item.getCataid(), item.getKey())) {
                            ResourceDatabase.getInstance(context).saveResource(item);
                        }

                        item.setCfid(cfid);
                        item.setOwner(owner);
                        item.setUnitId(unitId);
                        item.setOrder(itemOrder);
                    }
                    // 刷新缓存数据
                    ResourceCollector.getHandler(owner)
                            .post(new MyFriendsRefreshTask(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Posted after both paths, so the listener also hears back when nothing needed saving.
        ResourceCollector.getHandler(owner).post(new SaveCompleteTask(this));
    }
}
