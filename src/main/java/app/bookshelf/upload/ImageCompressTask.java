/*
 * Encodes chosen images as base64 JSON on a background thread and sends each one to the page as
 * soon as it is ready. doInBackground either uses the original file or compresses it into a
 * timestamped JPEG in the cache directory through MediaSelectBridge.compressImage, then publishes
 * a {"files":[{name,type,data}]} string for that image. onProgressUpdate forwards each string
 * through jsBridge on the UI thread. onPostExecute deletes the compressed copies and clears the
 * shared imageItems list, so the caller's list is empty once the task ends.
 */
package app.bookshelf.upload;

import android.os.AsyncTask;
import android.webkit.MimeTypeMap;

import app.attachment.media.MediaHelper;
import app.config.AppPaths;

import com.fanzhou.common.ImageItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageCompressTask extends AsyncTask<Void, String, List<String>> {

    public final BaseJsExecutor jsBridge;
    public final MediaSelectBridge imageProcessor;
    public final List imageItems;

    public ImageCompressTask(MediaSelectBridge processor, List items, BaseJsExecutor executor) {
        this.imageProcessor = processor;
        this.imageItems = items;
        this.jsBridge = executor;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public List<String> doInBackground(Void... params) {
        List<String> compressedFiles = new ArrayList<>();
        String fileName, name, imgPath;
        // Each image gets its own single-element files array, so the page receives one message per
        // image instead of one batch.
        for (ImageItem item : (List<ImageItem>) imageItems) {
            JSONArray jsonArray = new JSONArray();
            JSONObject object = new JSONObject();
            try {
                File file;
                imgPath = item.getImagePath();
                if (item.isUploadOriginal()) {
                    file = new File(imgPath);
                    name = file.getName();
                } else {
                    // The yyyyMMddHHmmssSSS pattern gives a 17-digit name from the current time,
                    // to the millisecond, followed by ".jpg".
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    fileName = format.format(new Date()) + ".jpg";
                    file = new File(AppPaths.CACHE_DIR + "/topicimg/zipimg/", fileName);
                    // Creates the cache folder the first time it is needed.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    MediaSelectBridge.compressImage(imageProcessor, imgPath, file.getAbsolutePath());
                    imgPath = file.getAbsolutePath();
                    name = file.getName();
                    // Only compressed copies are tracked for deletion; this task never removes the
                    // original files.
                    compressedFiles.add(imgPath);
                }
                // The extension is the text after the last dot, and MimeTypeMap turns it into a
                // MIME type such as image/jpeg for jpg; an unknown extension gives null, and
                // putting null removes the type key.
                String ext = name.substring(name.lastIndexOf(".") + 1);
                object.put("name", name);
                object.put("type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
                object.put("data", MediaHelper.encodeFileBase64(imgPath));
                jsonArray.put(object);
                JSONObject data = new JSONObject();
                data.put("files", jsonArray);
                publishProgress(data.toString());
            } catch (Exception e) {
                // A failure on one image is printed and that image sends nothing; the loop
                // continues with the next image.
                e.printStackTrace();
            }
        }
        return compressedFiles;
    }

    @Override
    public void onProgressUpdate(String... values) {
        // Runs on the UI thread once for each publishProgress call.
        jsBridge.triggerJs("CLIENT_CHOOSE_IMAGE_RESULT", values[0]);
    }

    @Override
    public void onPostExecute(List<String> result) {
        // Removes the temporary compressed files listed by doInBackground.
        for (String file : result) {
            File tmp = new File(file);
            if (tmp.exists()) {
                tmp.delete();
            }
        }
        imageItems.clear();
    }
}
