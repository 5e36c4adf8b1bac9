/*
 * Parses the server reply to a delete request on the loader's background thread. A success reply
 * also removes the deleted resources from the local resource database. The reply's result code and
 * message are written into the shared Result object.
 */
package app.resource.folder;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.StringUtils3;
import app.resource.cache.db.ResourceDatabase;

@NBSInstrumented
public class DataCompleteListener implements DataLoader.OnCompleteListener {
    public final ResourceEditFragment.DeleteLoaderCallbacks callback;

    public DataCompleteListener(ResourceEditFragment.DeleteLoaderCallbacks callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        String response = result.getRawData();
        // An empty response leaves the Result unchanged.
        if (!StringUtils3.isEmpty(response)) {
            try {
                JSONObject json = NBSJSONObjectInstrumentation.init(response);
                // Only a result of 1 counts as success. It sets status 1 and takes the message
                // from "msg". Any other value leaves the status as it is and takes the message
                // from "errorMsg".
                if (json.optInt("result") == 1) {
                    result.setStatus(1);
                    result.setMessage(json.optString("msg"));
                    // The rows to delete are the fragment's current selection, each found by
                    // owner, catalog id and key. The selection must still hold the sent items when
                    // this runs.
                    ArrayList<Resource> selectedList = ResourceEditFragment.getSelectedList(callback.folderFragment);
                    for (Resource r : selectedList) {
                        ResourceDatabase.getInstance(context).deleteResource(r.getOwner(), r.getCataid(), r.getKey());
                    }
                } else {
                    result.setMessage(json.optString("errorMsg"));
                }
            } catch (JSONException e) {
                // A malformed reply is only logged, and the Result keeps its earlier state.
                e.printStackTrace();
            }
        }
    }
}
