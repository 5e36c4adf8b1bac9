/*
 * Sends the selected images straight to the page rather than to a server. Each image is
 * base64-encoded, wrapped as {"files":[{name,type,data}]} and published as progress, so
 * onProgressUpdate makes one CLIENT_CHOOSE_IMAGE_RESULT call per image on the main thread. Images
 * not marked upload-original are first compressed into temporary files. Their paths are returned
 * so onPostExecute can delete them, hide the loading indicator and clear the selection.
 */
package app.jsbridge.handler;

import android.os.AsyncTask;
import android.webkit.MimeTypeMap;

import app.attachment.media.MediaHelper;
import app.cover.config.AppPaths;

import com.fanzhou.R;
import com.fanzhou.common.ImageItem;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图片上传
 */
@NBSInstrumented
public class ImageUploadTask extends AsyncTask<Void, String, List<String>> {

    public final ChooseImageAction selector;

    public ImageUploadTask(ChooseImageAction selector) {
        this.selector = selector;
    }

    @Override
    public List<String> doInBackground(Void... params) {
        List<String> imageList = new ArrayList<>();
        for (ImageItem image : ChooseImageAction.getSelectedImages(selector)) {
            // A fresh array per image, so each published message carries exactly one file.
            JSONArray jsonArray = new JSONArray();
            JSONObject imageObject = new JSONObject();
            try {
                String imagePath = image.getImagePath();
                String fileName;
                String filePath;
                if (image.isUploadOriginal()) {
                    // Originals are read in place and never added to imageList, so they are not
                    // deleted afterwards.
                    filePath = imagePath;
                    fileName = new File(filePath).getName();
                } else {
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    fileName = df.format(new Date()) + ".jpg";
                    File file = new File(AppPaths.rootDir + "/topicimg/zipimg/", fileName);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    ChooseImageAction.compressToFile(selector, imagePath, file.getAbsolutePath());
                    filePath = file.getAbsolutePath();
                    fileName = file.getName();
                    // Only compressed temporary files are recorded for later deletion.
                    imageList.add(filePath);
                }
                // Takes the extension after the last dot, e.g. "photo.png" gives "png" and MIME
                // type image/png; a name without a dot uses the whole name as the extension.
                String fileType =fileName.substring(fileName.lastIndexOf(".") + 1);
                imageObject.put("name", fileName);
                imageObject.put("type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType));
                imageObject.put("data", MediaHelper.encodeFileBase64(filePath));
                jsonArray.put(imageObject);

                JSONObject data = new JSONObject();
                data.put("files", jsonArray);
                // publishProgress hands the JSON to onProgressUpdate on the main thread, where
                // triggerJs is called.
                publishProgress(NBSJSONObjectInstrumentation.toString(data));

            } catch (Exception e) {
                // A failing image is skipped and produces no page call.
                e.printStackTrace();
            }
        }
        return imageList;
    }

    @Override
    public void onPreExecute() {
        selector.webClient.showLoading(selector.activity.getString(R.string.common_please_wait));
    }

    @Override
    public void onProgressUpdate(String... progress) {
        selector.triggerJs("CLIENT_CHOOSE_IMAGE_RESULT", progress[0]);
    }

    @Override
    public void onPostExecute(List<String> imagePaths) {
        // Deletes the compressed copies once every image has been sent, since their encoded data
        // already reached the page.
        for (String imagePath : imagePaths) {
            File file = new File(imagePath);
            if (file.exists()) {
                file.delete();
            }
        }
        selector.webClient.hideLoading();
        ChooseImageAction.getSelectedImages(selector).clear();
    }
}
