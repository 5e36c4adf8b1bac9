/*
 * Lets a web page ask the app to capture or pick images or video and answers with a
 * CLIENT_CHOOSE_IMAGE_RESULT JSON event. execute reads the request into instance fields and then
 * opens the camera, an album, a media chooser, a custom camera or a bottom choice panel.
 * onActivityResult collects the returned paths into selectedImages, which is the state shared by
 * every step. For some modes it sends them to an edit screen. Otherwise an AsyncTask compresses
 * the images, or just prefixes their paths, and triggers the JS result. The request fields must be
 * set by execute before any result arrives.
 */
package app.jsbridge.handler;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ui.widget.ToastUtils2;
import app.bottomwindow.BottomOptionsWindow;
import app.common.util.StringUtils3;
import app.common.util.ImageLoader;
import com.fanzhou.util.ToastUtil;
import app.cover.config.AppPaths;
import app.group.listener2.ImageCropHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import app.readsubject.TargetNames;
import core.util.CheckUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.StudyBuildConfig;
import com.elnoren.mobile.group.bean.JCameraResult;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.fanzhou.common.ImageItem;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetNames(name = "CLIENT_CHOOSE_IMAGE")
public class ChooseImageAction extends BaseHandler implements View.OnClickListener {

    //不允许使用编辑功能时直接选取图片上传时，图片最大边宽度。
    public static final int MAX_SIDE_WIDTH_DEFAULT = 850;

    /**
     * Request codes tell onActivityResult which launched screen is answering; CUSTOM, VIDEO and
     * MULTI_IMAGES follow CROP consecutively.
     */
    public static final int REQUEST_CODE_CAMERA = 0xff51;
    public static final int REQUEST_CODE_ALBUM = 0xff52;
    public static final int REQUEST_CODE_CROP = 0xff53;
    public static int REQUEST_CODE_CUSTOM = REQUEST_CODE_CROP + 1;
    public static int REQUEST_CODE_VIDEO = REQUEST_CODE_CUSTOM + 1;
    public static int REQUEST_CODE_MULTI_IMAGES = REQUEST_CODE_VIDEO + 1;
    public static final int REQUEST_CODE_JCAMERA = 0xff57;

    /**
     * Values of the "camare" request key that execute and onActivityResult branch on.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_ALBUM_SINGLE = 2;
    public static final int MODE_CAMERA_SINGLE = 3;
    public static final int MODE_THIRD_PARTY = 4;
    public static final int MODE_MULTI_CAMERA = 5;
    public static final int MODE_MULTI_ALBUM = 6;
    public static final int MODE_JCAMERA = 7;

    public static final int DEFAULT_HEIGHT = 180;
    public static final int DEFAULT_MAX_SIZE = 1024;
    public boolean allowsEditing;//是否允许编辑
    public File cropFile;
    public File cameraFile;
    public String cachePath;
    /**
     * -1 marks "not given"; compressImage only uses a value in the range up to 1 as a 0–1 quality
     * fraction.
     */
    public double compressQuality = -1;
    public long maxVideoSize;

    public BottomOptionsWindow imagePicker;
    public Animation slideInAnimation;
    public Animation slideOutAnimation;
    public int maxImageCount = 9;
    public List<ImageItem> selectedImages = new ArrayList<>(); // 选中的图片
    /**
     * True while the panel's slide-out animation runs, so togglePanel does not start it a second
     * time.
     */
    public boolean isClosing = false;
    public int cameraType;
    public ClazzController mediaHandler;
    public boolean singleImage = false;
    /**
     * Passed on to the custom camera; nonzero asks for a crop screen after choosing.
     */
    public int cropCover = 0; //选择图片之后是否进入裁剪界面
    public int maxSideWidth = MAX_SIDE_WIDTH_DEFAULT;//压缩图片时最大边的宽度；

    /**
     * maxImageCount starts from a resource value that execute may override per request; the picker
     * popup is built once here and reused for every request.
     */
    public ChooseImageAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
        maxImageCount = activity.getResources().getInteger(com.fanzhou.R.integer.img_choose_maxSize);
        slideInAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom);
        slideOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom);
        initPicker();
        mediaHandler = new ClazzController();
    }

    /**
     * Static accessors let code outside this class reach its private methods and fields.
     */
    public static void triggerCameraCapture(ChooseImageAction action) {
        action.checkCameraPermission();
    }

    public static void openAlbum(ChooseImageAction action) {
        action.openAlbumActivity();
    }

    public static BottomOptionsWindow getImagePicker(ChooseImageAction action) {
        return action.imagePicker;
    }

    public static void setClosing(ChooseImageAction action, boolean closing) {
        action.isClosing = closing;
    }

    public static List<ImageItem> getSelectedImages(ChooseImageAction action) {
        return action.selectedImages;
    }

    public static void compressToFile(ChooseImageAction action, String sourcePath, String targetPath) {
        action.compressImage(sourcePath, targetPath);
    }

    public static ClazzController getMediaHandler(ChooseImageAction action) {
        return action.mediaHandler;
    }

    /**
     * Camera capture needs both external storage write and camera permission; if either is
     * refused, only a toast is shown and no result event is sent.
     */
    private void checkCameraPermission() {
        new RxPermissions((FragmentActivity) getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        openCamera();
                    } else {
                        ToastUtils2.showToastResource(getActivity(), com.fanzhou.R.string.fz_permission_camera_write_external_storage);
                    }
                });
    }

    /**
     * Mode dispatch: 0 or 5 opens the camera; 4 uses thirdDataType (0 camera, 1 panel, 2 media
     * chooser, others nothing); 2 opens the media chooser; 6 opens the album; 7 opens the custom
     * camera. Any other value, including a missing key (-1) or 3, shows the choice panel, as do
     * null params and unparsable JSON.
     */
    @Override
    public void execute(String params) {
        try {
            // Each request starts from an empty selection, so results from an earlier request are
            // never resent.
            selectedImages.clear();
            if (params != null) {
                JSONObject data = new JSONObject(params);
                singleImage = data.optBoolean("singleImage");
                cameraType = data.optInt("camare", -1);
                //编辑开关，默认允许编辑
                allowsEditing = data.optBoolean("allowsEditing", true);
                compressQuality = data.optDouble("compressQuality");
                maxImageCount = data.optInt("maxImageCount", maxImageCount);
                maxSideWidth = data.optInt("maxSideWidth", MAX_SIDE_WIDTH_DEFAULT);
                maxVideoSize = data.optLong("maxVideoSize");
                cropCover = data.optInt("isCropCover", 0);
                if (cameraType == MODE_NONE || cameraType == MODE_MULTI_CAMERA) {
                    checkCameraPermission();
                } else if (cameraType == MODE_THIRD_PARTY) {
                    int thirdDataType = data.optInt("thirdDataType");
                    if (thirdDataType == 0) {  //直接启动相机拍照
                        checkCameraPermission();
                    } else if (thirdDataType == 1) { //显示弹窗
                        showChoosePanel();
                    } else if (thirdDataType == 2) { //从本地选取
                        ClazzController.openMediaChooser(getViewerFragment(), REQUEST_CODE_CUSTOM, REQUEST_CODE_VIDEO);
                    }
                } else if (cameraType == MODE_ALBUM_SINGLE) {
                    ClazzController.openMediaChooser(getViewerFragment(), REQUEST_CODE_CUSTOM, REQUEST_CODE_VIDEO);
                } else if (cameraType == MODE_MULTI_ALBUM) {
                    //相册多张选取
                    openAlbumActivity();
                } else if (cameraType == MODE_JCAMERA) {
                    mediaHandler.openJCamera(getViewerFragment(), maxImageCount, cropCover, REQUEST_CODE_JCAMERA);
                } else {
                    showChoosePanel();
                }
            } else {
                showChoosePanel();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showChoosePanel();
        }
    }

    /**
     * The panel offers two labels from buildChoiceLabels; the listener receives the chosen index
     * and this action.
     */
    public void initPicker() {
        imagePicker = new BottomOptionsWindow();
        imagePicker.showStrings(activity, buildChoiceLabels());
        // 设置listener
        imagePicker.setOnSelectListener(new ChooseActionListener(this));
    }

    /**
     * Each branch fills selectedImages and sets hasResult, or forwards the URI to mediaHandler,
     * which reports on its own. Early returns on missing data or files send nothing back.
     * hasResult then decides the next stage: camera-style modes go to the edit screen, mode 4 goes
     * to ThirdPartyImageTask, and all others go to compression.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean hasResult = false;
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                if (cameraFile == null) {
                    return;
                }
                // A single editable photo goes first to a 1:1 crop screen, and its path is added
                // only when the crop result arrives. No hasResult is set here.
                if (singleImage && allowsEditing) {
                    cropFile = ImageCropHelper.cropPhotoFromFragment(getViewerFragment(), Uri.fromFile(cameraFile).toString(),
                            1, 1, REQUEST_CODE_CROP);
                } else {
                    // 图片旋转角度
                    int degree = readExifRotation(cameraFile.getPath());
                    // A rotated photo is decoded at half size (inSampleSize 2), rotated upright
                    // and saved as a new file, whose path replaces the original.
                    if (degree != 0) {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inSampleSize = 2;
                        Bitmap bitmap = BitmapFactory.decodeFile(cameraFile.getPath(), opts);
                        File useFile = rotateAndSave(degree, bitmap);
                        ImageItem imageItem = new ImageItem();
                        imageItem.setImagePath(useFile.getPath());
                        bitmap.recycle();
                        selectedImages.add(imageItem);
                    } else {
                        ImageItem imageItem = new ImageItem();
                        imageItem.setImagePath(cameraFile.getPath());
                        selectedImages.add(imageItem);
                    }
                    hasResult = true;
                }
            }
        } else if (requestCode == REQUEST_CODE_ALBUM) {
            if (resultCode == Activity.RESULT_OK) {
                if (null == data) {
                    return;
                }
                if (singleImage && allowsEditing) {
                    String path = data.getStringExtra("cutImagePath");
                    if (StringUtils3.isEmpty(path))
                        return;
                    if (path.startsWith("content://")) {
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = activity.getContentResolver().query(Uri.parse(path),
                                proj, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                                cursor.moveToFirst();
                                path = cursor.getString(column_index);
                            }
                            cursor.close();
                        }
                    } else if (path.startsWith("file://")) {
                        path = path.substring(7);
                    }
                    ImageItem imageItem = new ImageItem();
                    imageItem.setImagePath(path);
                    selectedImages.add(imageItem);
                    hasResult = true;
                } else {
                    // When single-image editing is off, the album returns the full selection list,
                    // which replaces selectedImages.
                    selectedImages = (List<ImageItem>) data.getSerializableExtra("selectedBmp");
                    hasResult = true;
                }
            }
        } else if (requestCode == REQUEST_CODE_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                // cropFile was set when the crop screen was launched, so a null value means no
                // crop was started by this instance.
                if (null == data || null == cropFile) {
                    return;
                }
                ImageItem imageItem = new ImageItem();
                imageItem.setImagePath(cropFile.getPath());
                selectedImages.add(imageItem);
                hasResult = true;
            }
        } else if (requestCode == REQUEST_CODE_CUSTOM) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                if (cameraType == MODE_THIRD_PARTY) {
                    handleUriResult(uri);
                } else {
                    mediaHandler.handleVideo(activity, uri, cameraType, maxVideoSize, this);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                sendCanceledResult();
            }
        } else if (requestCode == REQUEST_CODE_VIDEO) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = Uri.parse(data.getStringExtra("video_uri"));
                if (cameraType == MODE_THIRD_PARTY) {
                    handleUriResult(uri);
                } else {
                    mediaHandler.handleVideo(activity, uri, cameraType, maxVideoSize, this);
                }
            } else {
                sendCanceledResult();
            }
        } else if (requestCode == REQUEST_CODE_MULTI_IMAGES) {
            // The edit screen returns its images as a string for mediaHandler to report. The
            // selection is then cleared so it cannot be sent again.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String images = data.getStringExtra("images");
                    mediaHandler.handleImages(images, cameraType, this);
                    selectedImages.clear();
                }
            }
        } else if (requestCode == REQUEST_CODE_JCAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    JCameraResult result = data.getParcelableExtra("data");
                    if (result != null) {
                        // Option mode 1 means photos: each URI's scheme-specific part is used as
                        // the file path. Any other option mode hands the video URI to
                        // mediaHandler.
                        if (result.getOptMode() == 1) {
                            List<Uri> imageUris = result.getImageUris();
                            if (imageUris == null || imageUris.isEmpty()) {
                                return;
                            }
                            for (Uri uri : imageUris) {
                                String path = uri.getSchemeSpecificPart();
                                ImageItem item = new ImageItem();
                                item.setImagePath(path);
                                selectedImages.add(item);
                            }
                            hasResult = true;
                        } else {
                            Uri videoUri = result.getVideoUri();
                            mediaHandler.handleVideo(activity, videoUri, cameraType, maxVideoSize, this);
                        }
                    }
                }
            }
        }
        if (hasResult) {
            if (cameraType == MODE_CAMERA_SINGLE || cameraType == MODE_MULTI_CAMERA || cameraType == MODE_MULTI_ALBUM || cameraType == MODE_JCAMERA) {
                mediaHandler.editImages(getViewerFragment(), selectedImages, REQUEST_CODE_MULTI_IMAGES);
            } else if (cameraType == MODE_THIRD_PARTY) {
                startThirdPartyTask();
            } else {
                startCompressTask();
            }
        }
    }

    /**
     * Both tasks run on the shared thread pool, so compression does not block the UI thread.
     */
    private void startCompressTask() {
        TaskExecutor taskExecutor = new TaskExecutor(this);
        taskExecutor.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void startThirdPartyTask() {
        ThirdPartyImageTask thirdPartyImageTask = new ThirdPartyImageTask(this);
        thirdPartyImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The instrumentation enter/exit calls bracket the click handling. Tapping cancel or the root
     * view closes the panel.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, ChooseImageAction.this);
        if (v.getId() == R.id.choose_canncel || v.getId() == R.id.rlMain) {
            togglePanel(false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showChoosePanel() {
        hideKeyboard();
        togglePanel(true);
    }

    /**
     * Showing is skipped if the panel is already visible. Hiding plays the slide-out animation,
     * and AnimationStateListener dismisses the popup after the animation ends.
     */
    private void togglePanel(boolean show) {
        if (show) {
            if (!imagePicker.isShowing()) {
                imagePicker.showAtBottom(view);
            }
        } else if (imagePicker.isShowing()) {
            if (isClosing)
                return;
            slideOutAnimation.setAnimationListener(new AnimationStateListener(this));
            imagePicker.popupWindow.getContentView().startAnimation(slideOutAnimation);
        }
    }

    private List<String> buildChoiceLabels() {
        List<String> list = new ArrayList<>();
        list.add(activity.getResources().getString(R.string.choose_camera));
        list.add(activity.getResources().getString(R.string.choose_pick));
        return list;
    }

    private List<String> getSelectedImagePaths() {
        List<String> list = new ArrayList<>();
        for (ImageItem item : selectedImages) {
            list.add(item.getImagePath());
        }
        return list;
    }

    private void handleUriResult(Uri uri) {
        mediaHandler.handleThirdPartyUri(activity, uri, this);
    }

    /**
     * Reads only the bounds first and picks a power-of-two sample size from the ratio of the
     * longest side to maxSideWidth. For a 4000×3000 photo and a maxSideWidth of 850, the ratio is
     * 4.7, so the sample size is 4. A ratio of 1.4 keeps the full size. The result is saved as
     * JPEG.
     */
    private void compressImage(String sourcePath, String targetPath) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
            newOpts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourcePath, newOpts);
            int outSide = Math.max(newOpts.outWidth, newOpts.outHeight);
            float scale = (float) outSide / (float) maxSideWidth;
            // Ratio buckets: above 8 gives 16, 6–8 gives 8, 3–6 gives 4, and 1.5–3 gives 2. A
            // ratio of 1.5 or less leaves scale below 2, so no sampling is applied.
            if (scale > 8.0) {
                scale = 16f;
            } else if (scale >= 6.0) {
                scale = 8f;
            } else if (scale >= 3.0) {
                scale = 4f;
            } else if (scale > 1.5) {
                scale = 2.0f;
            }
            if (scale >= 2.0f) {
                newOpts.inSampleSize = (int) scale;// 设置缩放比例
            }
            newOpts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(sourcePath, newOpts);
            // Default JPEG quality is 30. A compressQuality of 0.8 gives 80. When the key is
            // absent, optDouble yields NaN, which fails the <= 1 test, so 30 is kept.
            int quality = 30;
            if (compressQuality != -1 && compressQuality <= 1d) {
                //这里的压缩质量范围【0-100】
                quality = (int) (compressQuality * 100);
            }
            ImageLoader.saveBitmap(bitmap, targetPath, Bitmap.CompressFormat.JPEG, quality);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
            System.gc();
        }
    }

    /**
     * Result -1 tells the page the choice was cancelled; the camera field echoes the request mode.
     */
    private void sendCanceledResult() {
        try {
            JSONObject dataResult = new JSONObject();
            dataResult.put("result", -1);
            dataResult.put("camera", cameraType);
            triggerJs("CLIENT_CHOOSE_IMAGE_RESULT", dataResult.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single mode limits the album to one image and asks for cropping when editing is allowed.
     * Multi mode passes the current selection as preselected, with maxImageCount as the limit.
     */
    private void openAlbumActivity() {
        Intent intent = new Intent();
        intent.setClass(activity, AlbumActivity.class);
        if (singleImage) {
            intent.putExtra("imgMaxSize", 1);
            intent.putExtra("albumChooseModle", 0);
            if (allowsEditing) {
                intent.putExtra("crop", true);
                intent.putExtra("setOutputSixe", false);
            }
        } else {
            intent.putExtra("selectedBmp", (Serializable) selectedImages);
            intent.putExtra("canChooseOriginalImg", 1);
            intent.putExtra("imgMaxSize", maxImageCount);
        }
        getViewerFragment().startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * External storage must be mounted. The photo goes to the crop helper's photo directory under
     * a millisecond-timestamp name. The camera app writes through a FileProvider URI into
     * cameraFile, which onActivityResult later reads.
     */
    private void openCamera() {
        // 判断是否挂载了SD卡
        String savePath = "";
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            savePath = ImageCropHelper.getPhotoDir();
        } else {
            ToastUtils2.showToastResource(activity, com.fanzhou.R.string.msg_no_sdcard);
            return;
        }
        String name = System.currentTimeMillis() + ".jpg";
        cameraFile = new File(savePath, name);
        if (!cameraFile.getParentFile().exists()) {
            cameraFile.getParentFile().mkdirs();
        }
        Uri contentUri = FileProvider.getUriForFile(activity, StudyBuildConfig.APPLICATION_ID + ".appFileProvider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        getViewerFragment().startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Rotates the bitmap by degree and writes it at JPEG quality 100 under the topicimg folder,
     * named by a timestamp down to milliseconds. If writing throws, the trace is printed and the
     * same File is still returned. The input bitmap is left for the caller to recycle.
     */
    public static File rotateAndSave(int degree, Bitmap inputBitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap bitmap = Bitmap.createBitmap(inputBitmap, 0, 0, inputBitmap.getWidth(), inputBitmap.getHeight(),
                matrix, true);
        File fileDir = new File(AppPaths.rootDir + "/topicimg/");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        String fileName = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".jpg";
        File targetFile = new File(fileDir, fileName);
        try {
            FileOutputStream out = new FileOutputStream(targetFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return targetFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetFile;
    }

    /**
     * Maps only the EXIF 90, 180 and 270 rotations to degrees. Every other orientation value, and
     * any read failure, gives 0.
     */
    public static int readExifRotation(String filePath) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int orit = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orit) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    private static class ThirdPartyImageTask extends AsyncTask<Void, Integer, List<String>> {
        WeakReference<ChooseImageAction> actionWeakReference;
        List<String> paths = new ArrayList<>();

        public ThirdPartyImageTask(ChooseImageAction action) {
            actionWeakReference = new WeakReference<>(action);

            for (ImageItem item : action.selectedImages) {
                paths.add(item.getImagePath());
            }
        }

        /**
         * The activity's options menu stays open while the task runs and is closed in
         * onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            ChooseImageAction action = actionWeakReference.get();
            if (action != null) {
                action.getActivity().openOptionsMenu();
            }
        }

        @Override
        protected List<String> doInBackground(Void... voids) {
            ChooseImageAction action = actionWeakReference.get();
            if (action == null) {
                return null;
            }
            List<String> localPaths = new ArrayList<>();
            for (String path : paths) {
                localPaths.add("file://" + path);
            }
            return localPaths;
        }

        /**
         * A null result means the action was collected before the background step, so no event is
         * sent.
         */
        @Override
        protected void onPostExecute(List<String> result) {
            super.onPostExecute(result);
            ChooseImageAction action = actionWeakReference.get();
            if (action != null) {
                action.getActivity().closeOptionsMenu();
                if (result != null) {
                    JSONObject dataResult = new JSONObject();
                    JSONArray array = new JSONArray();
                    for (String path : result) {
                        array.put(path);
                    }
                    try {
                        dataResult.put("result", 1);
                        dataResult.put("dataResult", array);
                        dataResult.put("camera", action.cameraType);
                        action.triggerJs("CLIENT_CHOOSE_IMAGE_RESULT", dataResult.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Keeps isClosing true for the whole slide-out. The popup is dismissed, and the flag cleared,
     * 200 ms after the animation ends. This stops togglePanel from restarting the animation while
     * it is still closing.
     */
    private static class AnimationStateListener implements Animation.AnimationListener {

        private WeakReference<ChooseImageAction> actionWeakReference;

        AnimationStateListener(ChooseImageAction action) {
            actionWeakReference = new WeakReference<>(action);
        }

        @Override
        public void onAnimationStart(Animation animation) {
            ChooseImageAction action = actionWeakReference.get();
            if (action != null) {
                action.isClosing = true;
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            ChooseImageAction action = actionWeakReference.get();
            if (action != null) {
                new Handler().postDelayed(() -> {
                    action.isClosing = false;
                    action.imagePicker.dismiss();
                }, 200);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    private static class TaskExecutor extends AsyncTask<Void, Integer, List<String>> {
        WeakReference<ChooseImageAction> actionWeakReference;

        public TaskExecutor(ChooseImageAction action) {
            actionWeakReference = new WeakReference<>(action);
            ChooseImageAction target = actionWeakReference.get();
            if (target != null) {
                target.cachePath = AppPaths.rootDir + "/images";
                File cacheFile = new File(target.cachePath);
                if (!cacheFile.exists()) {
                    cacheFile.mkdirs();
                }
            }
        }

        /**
         * Only jpg, png or bmp suffixes, compared case-insensitively, are processed. A path
         * without a dot uses the whole path as its suffix and is skipped. Output names are
         * millisecond time, then index, then suffix. Single editable mode compresses the first
         * valid image and stops.
         */
        @Override
        protected List<String> doInBackground(Void... params) {
            ChooseImageAction action = actionWeakReference.get();
            if (action == null) {
                return null;
            }
            List<String> compressImages = new ArrayList<>();
            String imagePath;
            String targetPath;
            int size = action.selectedImages.size();
            String suffix;
            String sourcePath;
            String imageName;
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    imagePath = action.selectedImages.get(i).getImagePath();
                    suffix = imagePath.substring(imagePath.lastIndexOf(".") + 1);
                    if (CheckUtils.isEmpty(new CharSequence[]{suffix})) {
                        continue;
                    }
                    suffix = suffix.toLowerCase();
                    if (!StringUtils3.isEqual(suffix, "jpg") && !StringUtils3.isEqual(suffix, "png")
                            && !StringUtils3.isEqual(suffix, "bmp")) {
                        continue;
                    }
                    imageName = System.currentTimeMillis() + "_" + i + "." + suffix;
                    if (action.singleImage && action.allowsEditing) {
                        targetPath = action.cachePath + File.separator + imageName;
                        sourcePath = imagePath;
                        action.compressImage(sourcePath, targetPath);
                        compressImages.add("file://" + targetPath);
                        break;
                    } else {
                        targetPath = action.cachePath + File.separator + imageName;
                        sourcePath = imagePath;
                        String previewPath = action.cachePath + File.separator + "preview_" + imageName;
                        action.compressImage(sourcePath, targetPath);

                        //压缩第一张得到预览图
                        if (i == 0) {
                            if (size == 1) {//压缩一张图片的时候，需要旋转
                                int degree = 0;
                                Bitmap compressBitmap = BitmapFactory.decodeFile(targetPath);
                                if (compressBitmap != null) {
                                    // The EXIF rotation is read from the original file, because
                                    // the compressed copy is saved with ImageLoader.saveBitmap.
                                    if (File.separator.equals("/")) {
                                        degree = ChooseImageAction.readExifRotation(imagePath);
                                        if (degree != 0) {
                                            compressBitmap = rotaingImageView(degree, compressBitmap); // 旋转角度
                                        }
                                    }
                                    int orginWidth = compressBitmap.getWidth();
                                    int orginHeight = compressBitmap.getHeight();
                                    // The preview keeps the aspect ratio at a height of 180. For
                                    // example, 1000×750 gives a width of 180×1000/750 = 240.
                                    int scaleWidth = DEFAULT_HEIGHT * orginWidth / orginHeight;
                                    Bitmap scaleBitmap = Bitmap.createScaledBitmap(compressBitmap, scaleWidth, DEFAULT_HEIGHT, true);
                                    ImageLoader.saveBitmap(scaleBitmap, previewPath, Bitmap.CompressFormat.JPEG, 50);
                                }
                            }
                            compressImages.add("file://" + previewPath);
                        }
                        compressImages.add("file://" + targetPath);
                    }
                }
            }
            return compressImages;
        }

        @Override
        protected void onPreExecute() {
            ChooseImageAction target = actionWeakReference.get();
            if (target != null) {
                target.getActivity().openOptionsMenu();
            }
        }

        /**
         * An empty list means every image was skipped or failed, and the user sees a
         * compress-failed toast instead of an event.
         */
        @Override
        protected void onPostExecute(List<String> result) {
            super.onPostExecute(result);
            ChooseImageAction target = actionWeakReference.get();
            if (target != null) {
                Activity activity = target.getActivity();
                activity.closeOptionsMenu();
                if (result.size() > 0) {
                    JSONArray imageUrls = new JSONArray();
                    for (String url : result) {
                        imageUrls.put(url);
                    }
                    Log.d("ImagePath", imageUrls.toString());
                    JSONObject dataResult = new JSONObject();
                    try {
                        dataResult.put("result", 1);
                        dataResult.put("dataResult", imageUrls);
                        dataResult.put("camera", target.cameraType);
                        target.triggerJs("CLIENT_CHOOSE_IMAGE_RESULT", dataResult.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils2.showToastResource(activity, R.string.compress_image_failed);
                }
            }
        }

        /**
         * Returns a rotated copy and recycles the input. If the copy cannot be made for lack of
         * memory, the input is returned unrotated and not recycled.
         */
        public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
            Bitmap returnBm = null;
            // 根据角度创建新的matrix
            Matrix matrix = new Matrix();
            matrix.setRotate(angle);
            try {
                // 通过旋转后的matrix重新创建新的位图
                returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            if (returnBm == null) {
                returnBm = bitmap;
            }
            if (bitmap != returnBm) {
                bitmap.recycle();
            }
            return returnBm;
        }
    }

}
