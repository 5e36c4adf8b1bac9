/*
 * Sends each host image to the page as base64 file data, one event per image. Non-original items
 * are first compressed into a timestamped JPEG under the cache directory's topicimg/zipimg folder,
 * and only those temporary paths are collected. Each file becomes
 * {"files":[{"name","type","data"}]}, which is published as progress so onProgressUpdate fires
 * CLIENT_CHOOSE_IMAGE_RESULT on the UI thread. After the loop, the temporary files are deleted and
 * the host's list is cleared. Originals are never deleted.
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

public class EncodeImagesTask extends AsyncTask<Void, String, List<String>> {
    public final ChapterJsActionY host;

    public EncodeImagesTask(ChapterJsActionY host) {
        this.host = host;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public List<String> doInBackground(Void... voids) {
        List<String> paths = new ArrayList<>();
        for (ImageItem item : ChapterJsActionY.getImageItems(host)) {
            JSONArray array = new JSONArray();
            String path = item.getImagePath();
            String className = "";
            JSONObject json = new JSONObject();
            try {
                String fileName;
                if (item.isUploadOriginal()) {
                    fileName = new File(path).getName();
                } else {
                    String zipFileName = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".jpg";
                    File zipFile = new File(AppPaths.cacheDir + "/topicimg/zipimg/", zipFileName);
                    if (!zipFile.getParentFile().exists()) {
                        zipFile.getParentFile().mkdirs();
                    }

                    ChapterJsActionY.compressImage(host, path, zipFile.getAbsolutePath());
                    path = zipFile.getAbsolutePath();
                    fileName = zipFile.getName();

                    // The path is recorded right after compression, so a later encoding failure
                    // still leaves the temporary file in the list for deletion.
                    paths.add(path);
                }

                // The extension is everything after the last dot, so photo.png gives png; a name
                // with no dot gives lastIndexOf -1, and the whole name is used.
                className = fileName.substring(fileName.lastIndexOf(".") + 1);
                json.put("name", fileName);
                // For an unknown extension, the lookup gives null and JSONObject.put drops the
                // type key instead of storing it.
                json.put("type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(className));
                json.put("data", MediaHelper.encodeFileBase64(path));
                array.put(json);

                // Each payload wraps a one-element array, so the page gets a separate event for
                // every image rather than one combined list.
                json = new JSONObject();
                json.put("files", array);
                publishProgress(json.toString());
            } catch (Exception e) {
                // A failed item publishes nothing, and the remaining images still go out.
                e.printStackTrace();
            }
        }

        return paths;
    }

    @Override
    public void onProgressUpdate(String... values) {
        // Each publishProgress call passes exactly one string, so values[0] is the whole payload.
        host.triggerJs(MediaSelectBridge.ACTION_CHOOSE_IMAGE_RESULT, values[0]);
    }

    @Override
    public void onPostExecute(List<String> paths) {
        // 删除临时压缩文件
        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }

        ChapterJsActionY.getImageItems(host).clear();
    }
}
