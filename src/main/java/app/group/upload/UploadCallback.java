/*
 * Handles the server reply to an image upload: on result 1 it reads the data object as a map from
 * posted file name to server name, merges it into the uploader's names, and puts each posted image
 * on or takes it off the pending list depending on whether it got a name. Pending images start
 * another upload round with the same listener; otherwise the joined references go to the listener.
 * A result other than 1, a JSON error or a failed call leave the listener uncalled.
 */
package app.group.upload;

import app.common.util.StringUtils3;

import com.alibaba.fastjson.JSON;
import com.fanzhou.common.ImageItem;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class UploadCallback implements Callback<String> {
    private final ImageUploader uploader;

    private final ImageUploader.UploadCompleteListener resultListener;

    public UploadCallback(ImageUploader imageUploader, ImageUploader.UploadCompleteListener listener) {
        this.uploader = imageUploader;
        this.resultListener = listener;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // The body is the raw JSON text of the reply.
        String shapeReturn = response.body();
        try {
            JSONObject root = NBSJSONObjectInstrumentation.init(shapeReturn);
            int code = root.optInt("result");
            if (code != 1) {
                return;
            }

            JSONObject dataObject = root.optJSONObject("data");
            // Parsed through fastjson with the map type token; the instrumentation wrapper
            // serializes the object whenever it is a JSONObject.
            Map<String, String> imageNames = JSON.parseObject(
                    !(dataObject instanceof JSONObject) ? dataObject.toString()
                            : NBSJSONObjectInstrumentation.toString(dataObject),
                    new MapTypeToken(this)
            );
            ImageUploader.getServerNames(uploader).putAll(imageNames);

            // 服务器未返回文件名的图片需要重新上传
            for (Map.Entry<File, ImageItem> entry : ImageUploader.getFileItems(uploader).entrySet()) {
                File file = entry.getKey();
                ImageItem item = entry.getValue();
                // Looks up by the posted file's name, which is the compressed name when
                // compression replaced the file.
                String imageName = ImageUploader.getServerNames(uploader).get(file.getName());
                if (StringUtils3.isEmpty(imageName)) {
                    // An item added more than once is collapsed by path in the next round's
                    // dedupe.
                    ImageUploader.getPendingImages(uploader).add(item);
                } else if (ImageUploader.getPendingImages(uploader).contains(item)) {
                    // An item that gets a name on a retry leaves the pending list.
                    ImageUploader.getPendingImages(uploader).remove(item);
                }
            }

            if (ImageUploader.getPendingImages(uploader).size() > 0) {
                // The pending list itself is passed; upload copies it into its own list, and
                // because it is non-empty the original selection is kept.
                uploader.upload(ImageUploader.getPendingImages(uploader), resultListener);
            } else {
                String references = ImageUploader.describeUploads(uploader);
                if (!StringUtils3.isEmpty(references) && resultListener != null) {
                    resultListener.onUploadComplete(references);
                }
            }
        } catch (JSONException e) {
            // A malformed body is only logged and the listener is not called.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

    }
}
