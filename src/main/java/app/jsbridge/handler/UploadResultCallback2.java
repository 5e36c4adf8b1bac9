/*
 * Receives the outcome of a recognize/upload task for PreviewImagesHandler. When the raw JSON
 * reports success, it reads the object id and resource id and passes them, with the stored class
 * id, to PreviewImagesHandler.uploadFile. Start and progress events are ignored.
 */
package app.jsbridge.handler;

import app.dalnetia.UploadTask2;
import app.common.util.StringUtils3;

import com.fanzhou.loader.Result;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadResultCallback2 implements UploadTask2.RecognizeListener {

    public final PreviewImagesHandler owner;
    public final String clazzId;

    public UploadResultCallback2(PreviewImagesHandler owner, String clazzId) {
        this.owner = owner;
        this.clazzId = clazzId;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int current, int total) {

    }

    @Override
    public void onResult(Result result) {
        try {
            // Empty raw data is ignored, and malformed JSON is only logged.
            if (StringUtils3.isEmpty(result.getRawData())) {
                return;
            }
            String resId;
            JSONObject jsonRoot = new JSONObject(result.getRawData());
            String objectId;
            // Only a true "result" continues. Missing objectId or resid values reach uploadFile as
            // empty strings.
            if (jsonRoot.optBoolean("result")) {
                objectId = jsonRoot.optString("objectId");
                resId = jsonRoot.optString("resid");
                PreviewImagesHandler.uploadFile(owner, clazzId, objectId, resId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
