/*
 * Background step of the folder loader. It reads the raw response as JSON and copies its "result"
 * field into the Result status. It then either parses the resource list into the Result data or
 * copies "errorMsg" into the message. FolderLoaderCallbacks.onLoadFinished reads these three
 * fields afterwards. Any exception is printed and leaves the Result only partly filled.
 */
package app.resource.folder;

import android.content.Context;

import app.resource.ui.ResourceParser;
import com.elnoren.mobile.resource.ResControl;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
public class ResourceListLoadListener implements DataLoader.OnCompleteListener {
    public final FolderSelectFragment fragment;

    public ResourceListLoadListener(FolderSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        try {
            // Raw data that is not valid JSON throws here, before any status is set.
            JSONObject object = NBSJSONObjectInstrumentation.init(result.getRawData());
            int status = object.optInt("result");
            result.setStatus(status);
            if (status == 1) {
                // On success the "channelList" text is stored as the message. onLoadFinished reads
                // the message only on failure.
                String channelListJson = object.optString("channelList");
                result.setMessage(channelListJson);
                List<Resource> resources = new ArrayList<Resource>();
                ArrayList<ResControl> controlList = new ArrayList<ResControl>();
                // The parser reads the whole raw response, not just channelList, and fills both
                // lists; the control list is not used afterwards.
                ResourceParser.parseFolderListWithControls(result.getRawData(), resources, controlList);

                // The items are copied into a new ArrayList because onLoadFinished casts the data
                // to ArrayList of Resource.
                ArrayList<Resource> list = new ArrayList<Resource>();
                list.addAll(resources);
                resources.clear();

                result.setData(list);
            } else {
                String errorMsg = object.optString("errorMsg");
                result.setMessage(errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
