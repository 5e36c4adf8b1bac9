/*
 * Runnable that sends the move of the owner's selected items into folder cfid to the server as one
 * multipart POST. It then hands a Result to FolderMoveResultTask through the fragment's handler.
 * The network call runs inside run(), so the result is posted back through the handler instead of
 * touching views directly.
 */
package app.resource.folder;

import android.content.Context;

import app.api.urls.ApiUrls;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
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
public class FolderMoveTask2 implements Runnable {

    // <editor-fold desc="Members">

    public final ResourceSelectListener2 owner;
    public final long cfid;
    public final Context context;
    public final Resource folder;
    // </editor-fold>

    // <editor-fold desc="Life Cycle">

    public FolderMoveTask2(ResourceSelectListener2 owner, long cfid, Context context, Resource folderToMove) {
        this.owner = owner;
        this.cfid = cfid;
        this.context = context;
        this.folder = folderToMove;
    }
    // </editor-fold>

    // <editor-fold desc="Implements Runnable">

    @Override
    public void run() {
        Result result = new Result();
        try {
            JSONArray array = new JSONArray();
            // Each selected item goes into the data array as an object holding only its cataid and
            // key.
            for (Resource resource : (List<Resource>) owner.items) {
                JSONObject object = new JSONObject();
                object.put("cataid", resource.getCataid());
                object.put("key", resource.getKey());
                array.put(object);
            }
            // The form carries three UTF-8 text parts: the current account's uid, the target cfid
            // as decimal text, and the JSON array.
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("uid", new StringBody(AccountManager.getInstance().getCurrentAccount().getUid(),
                    Charset.forName("UTF-8")));
            entity.addPart("cfid", new StringBody("" + cfid, Charset.forName("UTF-8")));
            entity.addPart("data", new StringBody(NBSJSONArrayInstrumentation.toString(array), Charset.forName("UTF-8")));
            String json = NetworkUtils2.postEntity(ApiUrls.moveFolderUserSubsUrl(), entity);
            // An empty response sets neither status nor message, so the Result keeps the values it
            // had when it was constructed.
            if (!StringUtils3.isEmpty(json)) {
                JSONObject object = NBSJSONObjectInstrumentation.init(json);
                // Only a result field equal to 1 counts as success. A missing or non-numeric field
                // reads as 0 with optInt, which leads to the failure message.
                if (object.optInt("result") == 1) {
                    result.setStatus(1);
                    result.setMessage("操作成功");
                } else {
                    result.setMessage("操作失败");
                }
            }
        } catch (Exception e) {
            // Any Exception, whether from the network, JSON building or parsing, is handed to
            // DataParser.processError to fill in the Result.
            e.printStackTrace();
            DataParser.processError(context, result, e, null);
        }
        // This line runs after the try/catch, so the result task is posted whether the request
        // succeeded, failed or threw an Exception.
        ResourceEditFragment.getHandler(owner.fragment).post(new FolderMoveResultTask(this, result));
    }
    // </editor-fold>
}
