/*
 * Shows the page's images full screen and returns any edited image to the page. execute turns the
 * imageUrls array into TopicImage entries, each with its own PreviewConfig, and opens
 * TopicImageViewerActivity for a result. onActivityResult picks up an edited file path and uploads
 * it through UploadTask2; the upload callback then calls uploadFile, which sends a description of
 * the file to the page as CLIENT_PREVIEW_IMAGES. The showReview field links the two halves,
 * because it decides whether the local file is deleted after it is reported.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.webkit.MimeTypeMap;

import app.dalnetia.UploadTask2;
import app.common.util.StringUtils3;
import app.readsubject.TargetNames;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.fanzhou.common.PreviewConfig;
import com.fanzhou.ui.WebClient;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图片大图预览
 */
@TargetNames(name = "CLIENT_PREVIEW_IMAGES")
public class PreviewImagesHandler extends BaseHandler {
    /**
     * Request code used both to start the viewer and to recognize its result in onActivityResult.
     */
    public static final int RESULT_PREVIEW = 0xff00;

    public PreviewImagesHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    /**
     * Overwritten for every image in the list, so the value from the last image is the one used
     * when an upload finishes.
     */
    public int showReview;

    public static void deliverUploadResult(PreviewImagesHandler handler, String filePath, String objectid, String resid) {
        handler.uploadFile(filePath, objectid, resid);
    }

    @Override
    public void execute(String params) {
        if (StringUtils3.isEmpty(params))
            return;
        // showIndex picks the image the viewer opens on; it is 0 when absent.
        int index = 0;
        ArrayList<TopicImage> images = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(params);
            index = jsonObject.optInt("showIndex");
            JSONArray jsonArray = jsonObject.optJSONArray("imageUrls");
            // Matches a size segment between slashes made of digits, an underscore and more
            // digits, such as /200_300/.
            Pattern p = Pattern.compile("/[0-9]*[0-9]_[0-9]*[0-9]/");
            for (int i = 0; i < jsonArray.length(); i++) {
                TopicImage image = new TopicImage();
                JSONObject imageJson = jsonArray.optJSONObject(i);
                String imgUrl = imageJson.optString("imageUrl");
                int showOpt = imageJson.optInt("edit");
                String originUrl = imageJson.optString("originUrl");
                int showResultOpt = imageJson.optInt("resultType");
                int getOriginSize = imageJson.optInt("getOriginSize");
                showReview = imageJson.optInt("showReview");
                // For star3 images without an originUrl, every size segment is replaced with
                // /origin/, so .../star3/200_300/a.jpg becomes .../star3/origin/a.jpg; URLs that
                // already contain /origin/ are left alone.
                if (StringUtils3.isBlank(originUrl) && imgUrl.contains("star3") && !imgUrl.contains("/origin/")) {
                    Matcher m = p.matcher(imgUrl);
                    originUrl = m.replaceAll("/origin/");
                }
                // When no original URL is given or can be derived, the thumbnail URL also serves
                // as the full image.
                if (StringUtils3.isBlank(originUrl)) {
                    originUrl = imgUrl;
                }
                PreviewConfig config = new PreviewConfig();
                config.setEdit(showOpt);
                config.setShowOpt(showResultOpt);
                config.setShowReview(showReview);
                config.setGetOriginSize(getOriginSize);
                image.setConfig(config);
                image.setLitimg(imgUrl);
                image.setImgUrl(originUrl);
                images.add(image);
            }

            // The viewer opens only when at least one image was parsed.
            if (!images.isEmpty()) {
                TopicImageViewerActivity.startForResult(getViewerFragment(), images, index, true, RESULT_PREVIEW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An upload starts only for an OK result to the preview request whose data carries a path
        // to an existing file; every other result is ignored.
        if (requestCode == RESULT_PREVIEW && resultCode == Activity.RESULT_OK && data != null) {
            String filePath = data.getStringExtra("filePath");
            if (StringUtils3.isEmpty(filePath))
                return;
            if (!new File(filePath).exists()) {
                return;
            }
            importFile(filePath);
        }
    }

    private void importFile(String filePath) {
        ImportFileInfo fileInfo = new ImportFileInfo(filePath);
        UploadTask2 task = new UploadTask2(fileInfo, activity.getApplicationContext());
        task.setListener(new UploadResultCallback2(this, filePath));
        // Runs on the thread pool executor rather than the serial default, so the upload does not
        // wait behind other AsyncTasks.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void uploadFile(PreviewImagesHandler handler, String filePath, String objectid, String resid) {
        handler.uploadFile(filePath, objectid, resid);
    }

    private void uploadFile(String filePath, String objectid, String resid) {
        File pathFile = new File(filePath);
        if (!pathFile.exists()) {
            return;
        }
        try {
            String name = pathFile.getName();
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            // The text after the last dot is mapped to a MIME type; for a name with no dot,
            // lastIndexOf gives -1, so the whole name is used as the extension.
            String extName = name.substring(name.lastIndexOf(".") + 1);
            jsonObject.put("name", name);
            jsonObject.put("type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(extName));
            jsonObject.put("objectid", objectid);
            jsonObject.put("resid", resid);
            jsonArray.put(jsonObject);
            JSONObject uploadJson = new JSONObject();
            uploadJson.put("files", jsonArray);
            triggerJs("CLIENT_PREVIEW_IMAGES", uploadJson.toString());
            // The local file is deleted only after the page has been told about it, and only when
            // showReview was 1.
            if (showReview == 1) {
                pathFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
