/*
 * Handles the page's snapshot request. For type 0 or 2, execute asks the system for screen-capture
 * permission. For type 1 it first gets the litUrl image from cache, or loads it with Glide into a
 * CoverImageTarget. The permission result reaches onActivityResult, which starts a ScreenCapturer
 * with screenshotPath, imagePath and the status bar height. Results under REQUEST_CHOOSE_IMAGE are
 * passed to the page as a files value. Static access methods expose private state and helpers
 * outside the class.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import app.attachment.media.MediaHelper;
import app.chat.forward.ForwardHelper;
import app.common.io.CacheDirManager;
import app.common.file.FileUtils2;
import app.common.util.StringUtils3;
import app.cover.config.AppPaths;
import app.common.util.ToastUtils2;
import app.readsubject.ScreenCapturer;
import app.readsubject.TargetNames;
import com.bumptech.glide.Glide;

import com.elnoren.mobile.forward.ForwardPictureInfo;
import com.elnoren.mobile.forward.SourceData;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 截屏操作
 */
@TargetNames(name = "CLIENT_SNAPSHOT")
@NBSInstrumented
public class ScreenshotAction extends BaseHandler {

    /**
     * Request codes that tell capture-permission results apart from image-picker results in
     * onActivityResult.
     */
    public static final int                 REQUEST_SCREEN_CAPTURE = 0xFF00;
    public static final int                 REQUEST_CHOOSE_IMAGE   = 0xFF01;
    public static final String              TARGET_NAME            = "CLIENT_SNAPSHOT";
    /**
     * Local source image for type 1, set from the cache here or through accessSetImagePath, and
     * handed to the capturer with screenshotPath.
     */
    public         String                   imagePath;

    public String screenshotPath;
    /**
     * Last requested type, readable through accessActionType; it stays 0 until execute parses one.
     */
    public int    actionType = 0;

    public Activity activity;
    public final WebClient webClient;
    /**
     * Created once per action in the constructor and exposed through accessResponder.
     */
    public final ClazzController responder;

    public ScreenshotAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
        this.activity = activity;
        this.webClient = webClient;
        responder = new ClazzController();
    }

    /**
     * Static accessors let code outside the class read the activity, client, type and responder
     * and call the private helpers.
     */
    public static Activity accessActivity(ScreenshotAction action) {
        return action.activity;
    }

    public static WebClient accessWebClient(ScreenshotAction action) {
        return action.webClient;
    }

    public static void accessRequestScreenCapture(ScreenshotAction action) {
        action.requestScreenCapture();
    }

    public static int accessActionType(ScreenshotAction action) {
        return action.actionType;
    }

    public static void accessShareToForward(ScreenshotAction action) {
        action.shareToForward();
    }

    public static ClazzController accessResponder(ScreenshotAction action) {
        return action.responder;
    }

    /**
     * Sends one existing file to the page as base64 under CLIENT_SNAPSHOT, in the same files
     * layout the image upload uses; a missing file sends nothing.
     */
    private void sendFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists())
            return;
        try {
            String fileName = file.getName();
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            // For "shot.png" the extension is "png", which maps to image/png.
            String fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
            jsonObject.put("name", fileName);
            jsonObject.put("type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType));
            jsonObject.put("data", MediaHelper.encodeFileBase64(filePath));
            jsonArray.put(jsonObject);

            JSONObject data = new JSONObject();
            data.put("files", jsonArray);
            triggerJs("CLIENT_SNAPSHOT", NBSJSONObjectInstrumentation.toString(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendImagesResult(String jsonImages) {
        try {
            JSONObject data = new JSONObject();
            // The picker's string is stored unparsed as the files value; a cancelled pick sends an
            // empty string.
            data.put("files", jsonImages);
            String result = NBSJSONObjectInstrumentation.toString(data);
            triggerJs(getName(), result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestScreenCapture() {
        // Screen capture needs MediaProjection, available from Lollipop on; older devices only get
        // a toast and the page receives no reply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // The user's decision comes back through onActivityResult with REQUEST_SCREEN_CAPTURE.
            startActivityForResult2(manager.createScreenCaptureIntent(), REQUEST_SCREEN_CAPTURE);
        } else {
            ToastUtils2.showMessage(activity, "版本过低,无法截屏");
        }
    }

    private void generateScreenshotPath() {
        long timestamp = System.currentTimeMillis();
        // Names the PNG by the current millisecond time under the app root's images folder, e.g. a
        // time of 1234 gives rootDir/images/1234.png.
        screenshotPath = AppPaths.rootDir + File.separator + "images" + File.separator + timestamp + ".png";
    }

    private void shareToForward() {
        // Shares the single screenshot file through ForwardHelper as a one-picture list.
        webClient.hideLoading();
        List<ForwardPictureInfo> pics = new ArrayList<>();
        ForwardPictureInfo picInfo = new ForwardPictureInfo();
        picInfo.setLocalPath(screenshotPath);
        pics.add(picInfo);

        SourceData sourceData = new SourceData();
        sourceData.setPictureInfoList(pics);
        ForwardHelper.forward(activity, 2, sourceData, null, 0);
    }

    @Override
    public void execute(String params) {
        // Blank params are ignored without any reply.
        if (StringUtils3.isBlank(params)) return;
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(params);
            // Types other than 0, 1 and 2 are stored but start nothing.
            actionType = jsonObject.optInt("type");
            if (actionType == 1) { // 使用图片地址
                String imageUrl = jsonObject.optString("litUrl");
                handleImageUrl(imageUrl);
                // Set after handleImageUrl, which may already request capture; the capture itself
                // starts from onActivityResult, which runs after execute returns, by which time
                // this path is set.
                generateScreenshotPath();
            } else if (actionType == 0 || actionType == 2) { // 屏幕截图
                generateScreenshotPath();
                requestScreenCapture();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The loading indicator is hidden for every result, including unrelated request codes.
        webClient.hideLoading();
        if (requestCode == REQUEST_SCREEN_CAPTURE) {
            // A denied permission or missing data ends quietly without a capture or page reply.
            if (data != null && resultCode == Activity.RESULT_OK) {
                ScreenCapturer screenCapturer = new ScreenCapturer(activity.getApplicationContext(), data);
                // getStatusBarHeight yields -1 when the system dimension is not found, and the
                // capturer receives that value as is.
                screenCapturer.setStatusBarHeight(getStatusBarHeight(activity));
                screenCapturer.capture(new ImagePickCallback(this), screenshotPath, imagePath);
            }
        } else if (requestCode == REQUEST_CHOOSE_IMAGE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String jsonImages = data.getStringExtra("images");
                sendImagesResult(jsonImages);
            } else {
                // Any non-OK or empty pick still answers the page, with an empty files value.
                sendImagesResult("");
            }
        }
    }

    public static String accessSetImagePath(ScreenshotAction action, String imagePath) {
        action.imagePath = imagePath;
        return imagePath;
    }

    public static void accessSendFile(ScreenshotAction action, String filePath) {
        action.sendFile(filePath);
    }

    public static void accessInsertIntoGallery(ScreenshotAction action, String imagePath) {
        action.insertIntoGallery(imagePath);
    }

    private void handleImageUrl(String imageUrl) {
        // The cache path is derived from the URL; if it is blank or the file is absent, the image
        // is fetched instead of captured right away.
        String imageCachePath = FileUtils2.getCachePath(imageUrl);
        if (!StringUtils3.isBlank(imageCachePath) && new File(imageCachePath).exists()) {
            imagePath = imageCachePath;
            requestScreenCapture();
        } else {
            // Glide decodes the URL into a bitmap and hands it to CoverImageTarget together with
            // the intended cache path.
            Glide.with(activity)
               .asBitmap()
               .load(imageUrl)
               .into(new CoverImageTarget(this, imageCachePath));
        }
    }

    private void insertIntoGallery(String imagePath) {
        // Copies the image into a cache directory under a millisecond timestamp name, then
        // registers the copy with MediaStore so it appears among gallery images.
        File destDir = CacheDirManager.getInstance().getDir("chaoxingmobile_images");
        File imageFile = new File(destDir, System.currentTimeMillis() + ".jpg");
        app.common.util.ImageLoader.copyFile(new File(imagePath), imageFile);
        ContentValues values = new ContentValues();
        values.put("datetaken", System.currentTimeMillis());
        values.put("mime_type", "image/jpeg");
        // The _data column points at the copy, not at the image passed in.
        values.put("_data", imageFile.getAbsolutePath());
        getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private int getStatusBarHeight(Context context) {
        int statusBarHeight = -1;
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
}
