/*
 * Background task that turns each selected image into a base64 payload and sends it to the page
 * one image at a time. onPreExecute shows a loading view. doInBackground compresses each image not
 * marked for original upload into a timestamped JPEG under the app root, encodes the file, and
 * publishes one JSON string per image. onProgressUpdate forwards each string on the UI thread as
 * CLIENT_CHOOSE_IMAGE_RESULT. onPostExecute deletes the compressed copies, clears the caller's
 * images list and hides the loading view.
 */
package app.jsbridge.handler;

import android.os.AsyncTask;
import android.webkit.MimeTypeMap;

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

import app.attachment.media.MediaHelper;
import app.config.AppPaths;
import app.base.ResourceStrings;

/**
 * 异步任务，选择图片后按需压缩，并把图片数据回传给页面
 */
@NBSInstrumented
public class ChooseImageTask extends AsyncTask<Void, String, List<String>> {

    public final ClazzController host;
    public final BaseHandler handler;
    /**
     * Every element must be an ImageItem, because the cast in doInBackground happens before the
     * try block.
     */
    public final List images;

    public ChooseImageTask(ClazzController host, BaseHandler handler, List images) {
        this.host = host;
        this.handler = handler;
        this.images = images;
    }

    @Override
    public void onProgressUpdate(String... values) {
        //通知js
        handler.triggerJs("CLIENT_CHOOSE_IMAGE_RESULT", values[0]);
    }

    @Override
    public List<String> doInBackground(Void... params) {
        List<String> cachedZipPathList = new ArrayList<>();
        for (Object object : images) {
            ImageItem image = (ImageItem) object;
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                String filePath = image.getImagePath();

                String fileName;
                if (image.isUploadOriginal()) {
                    fileName = new File(filePath).getName();
                } else {
                    // The pattern gives a 17-digit timestamp to the millisecond, so the copy is
                    // named as those 17 digits plus .jpg.
                    String yyyyMMddHHmmssSSS = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
                    File compressedFile = new File(AppPaths.ROOT_DIR + "/topicimg/zipimg/", yyyyMMddHHmmssSSS + ".jpg");
                    if (!compressedFile.getParentFile().exists()) {
                        compressedFile.getParentFile().mkdirs();
                    }
                    ClazzController.compressImage(this.host, filePath, compressedFile.getAbsolutePath());
                    filePath = compressedFile.getAbsolutePath();
                    fileName = compressedFile.getName();
                    // Only compressed copies are recorded here, so onPostExecute deletes them but
                    // never the user's original files.
                    cachedZipPathList.add(filePath);
                }

                // The extension is the text after the last dot, so "a.b.png" gives "png". A name
                // without a dot gives the whole name, because lastIndexOf returns -1 and adding 1
                // gives 0.
                String type = fileName.substring(fileName.lastIndexOf(".") + 1);
                jsonObject.put("name", fileName);
                jsonObject.put("type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(type));
                jsonObject.put("data", MediaHelper.encodeFileBase64(filePath));
                jsonArray.put(jsonObject);

                JSONObject result = new JSONObject();
                result.put("files", jsonArray);
                // Each image goes out as its own result holding a one-element files array, so the
                // page gets one callback per image.
                publishProgress(NBSJSONObjectInstrumentation.toString(result));

            } catch (Exception e) {
                // A failure skips only this image, and the loop goes on with the next one.
                e.printStackTrace();
            }
        }
        return cachedZipPathList;
    }

    @Override
    public void onPreExecute() {
        handler.webClient.showLoading(ResourceStrings.getString(R.string.common_please_wait));
    }

    @Override
    public void onPostExecute(List<String> cachedZipPathList) {

        // This runs on the UI thread after every image has been published, so the temporary copies
        // are no longer needed.
        for (String filePath : cachedZipPathList) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }

        //清空选中集合
        images.clear();
        handler.webClient.hideLoading();
    }

}
