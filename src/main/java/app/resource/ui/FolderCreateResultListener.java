/*
 * Background completion handler for a folder create request. It parses the raw JSON reply and
 * copies its result code into the Result status. On code 1 it turns the infor field into a
 * Resource, stores it as the result data and hands it to SubjectFolderCreatorActivity.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.SubjectFolderCreatorActivity;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.common.util.StringUtils3;
import app.group.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class FolderCreateResultListener implements DataLoader.OnCompleteListener {

    public final SubjectFolderCreatorActivity.FolderCreateListener listener;

    public FolderCreateResultListener(SubjectFolderCreatorActivity.FolderCreateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleteInBackground(Context context, int reqId, Result result) {
        // An empty reply leaves result untouched.
        if (StringUtils3.isEmpty(result.getRawData())) {
            return;
        }
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(result.getRawData());
            int ret = json.optInt("result");
            String message = json.optString("msg");
            // msg becomes the message on success; errorMsg becomes the message for any other code.
            String error = json.optString("errorMsg");
            result.setStatus(ret);
            if (ret == 1) {
                result.setMessage(message);
                String infor = json.optString("infor");
                Resource res = JsonUtils.fromJson(infor, Resource.class);
                result.setData(res);
                // Passes the listener's activity, this background context and the new folder.
                SubjectFolderCreatorActivity.onFolderCreated(listener.activity, context, res);
            } else {
                result.setMessage(error);
            }
        } catch (JSONException e) {
            // A reply that is not a JSON object is only logged, and result stays as the loader
            // left it.
            e.printStackTrace();
        }
    }

}
