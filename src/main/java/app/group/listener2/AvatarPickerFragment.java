/*
 * Base fragment for picking an avatar image, either from the camera with cropping or from the
 * album with cropping. Results come back through onActivityResult, keyed by the request codes.
 * handlePickedImage turns each result into a plain file path and hands it to onImageSelected,
 * which subclasses override. showAvatarOptions builds the popup menu whose buttons start these
 * flows. The static open helpers let other classes in the package reach the private launchers.
 */
package app.group.listener2;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.search.BaseFragment;

import app.common.popup.DialogManager;
import app.base.storage.CacheDirManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.bean.JCameraConfig;
import com.elnoren.mobile.group.bean.JCameraResult;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.elnoren.mobile.group.ui.JCameraActivity;
import com.elnoren.mobile.group.ui.UserAvatarViewerActivity;

import java.io.File;
import java.util.List;

public class AvatarPickerFragment extends BaseFragment {
    /**
     * onActivityResult uses these codes to tell camera results from album results.
     */
    public static final int REQUEST_JCAMERA = 0xefe4;
    public static final int REQUEST_ALBUM = 0xefe5;
    public static final int REQUEST_AVATAR = 0xefe6;

    /**
     * Crop aspect ratio sent to both the camera and the album flow; the default 1:1 gives a square
     * crop.
     */
    public int aspectX = 1;
    public int aspectY = 1;
    /**
     * Upper bound passed to the camera crop config as maxPx.
     */
    public static final int MAX_PIXELS = 1024;
    /**
     * Sent to the album under the "setOutputSixe" extra.
     */
    public boolean outputSize = true;
    public static final int AVATAR_SIZE = 180;

    /**
     * Set in onAttach and used for intents, toasts and the content resolver, so these methods need
     * the fragment to be attached first.
     */
    public Activity activity;
    public File cropFile;
    public File tempFile;

    public static void openCamera(AvatarPickerFragment fragment) {
        fragment.launchCameraCrop();
    }

    public static void openAlbum(AvatarPickerFragment fragment) {
        fragment.launchAlbum();
    }

    public static void openAvatarViewer(AvatarPickerFragment fragment, String imagePath) {
        fragment.showAvatarViewer(imagePath);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result is a JCameraResult parcelable under "data". It is used only when its opt
        // mode is 1, the same value launchCameraCrop passes to setMode. Only the first URI is
        // taken, and a null or empty list is ignored.
        if (requestCode == REQUEST_JCAMERA) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                JCameraResult result = data.getParcelableExtra("data");
                if (result != null) {
                    int mode = result.getOptMode();
                    if (mode == 1) {
                        List<Uri> uris = result.getImageUris();
                        if (uris == null || uris.isEmpty()) {
                            return;
                        }
                        handlePickedImage(uris.get(0).toString());
                    }
                }
            }
        } else if (requestCode == REQUEST_ALBUM) {
            // The album returns the cropped file path under "cutImagePath". An empty path is
            // dropped without a message.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String imagePath = data.getStringExtra("cutImagePath");
                if (StringUtils3.isEmpty(imagePath)) return;
                handlePickedImage(imagePath);
            }
        }
    }

    private void launchCameraCrop() {
        String cacheDir = getImageCacheDir();
        // an empty path means external storage is not mounted
        if (cacheDir == null || cacheDir.isEmpty()) {
            ToastUtils2.showTextRes(activity, com.fanzhou.R.string.msg_no_sdcard);
            return;
        }
        // The crop settings carry this fragment's aspect ratio and the pixel cap, so camera and
        // album crop to the same shape.
        JCameraConfig.JCameraConfigBuilder builder = new JCameraConfig.JCameraConfigBuilder();
        JCameraConfig.CutImageConfig cutConfig = new JCameraConfig.CutImageConfig();
        cutConfig.aspectX = aspectX;
        cutConfig.aspectY = aspectY;
        cutConfig.maxPx = MAX_PIXELS;
        builder.setCutImageConfig(cutConfig);
        builder.setMode(1);
        builder.setFeature(257);
        JCameraActivity.startForResult(getActivity(), builder.build(), REQUEST_JCAMERA);
    }

    private void launchAlbum() {
        Intent intent = new Intent();
        intent.setClass(activity, AlbumActivity.class);
        // Asks the album for a single image, with cropping on and the same aspect values as the
        // camera path.
        intent.putExtra("imgMaxSize", 1);
        intent.putExtra("albumChooseModle", 0);
        intent.putExtra("crop", true);
        intent.putExtra("setOutputSixe", outputSize);
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Returns "" rather than null when external storage isn't mounted. Otherwise it creates the
     * "images" cache directory if needed and returns its path.
     */
    private String getImageCacheDir() {
        String status = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(status)) {
            return "";
        }
        File dirFile = CacheDirManager.getInstance().getDir("images");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dirFile.toString();
    }

    private void handlePickedImage(String imageUri) {
        // Content URIs are resolved through the "_data" column of the content resolver. If the
        // query returns null or no rows, the URI string is kept as it is.
        if (imageUri.startsWith("content://")) {
            String[] columns = {"_data"};
            Cursor cursor = activity.getContentResolver().query(Uri.parse(imageUri), columns, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(columns[0]);
                    cursor.moveToFirst();
                    imageUri = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        } else if (imageUri.startsWith("file://")) {
            imageUri = imageUri.substring(7);
        }
        // The null check covers a null "_data" value read from the cursor. Blank paths show an
        // error toast and never reach onImageSelected.
        if (imageUri == null || imageUri.trim().equals("")) {
            ToastUtils2.showText(activity, activity.getString(R.string.message_upload_group_photo_error));
            return;
        }
        onImageSelected(imageUri);
    }

    /**
     * Empty hook that receives the resolved, non-blank local path; subclasses override it to use
     * the image.
     */
    public void onImageSelected(String imagePath) {
    }

    /**
     * A null path does nothing. Otherwise the path is wrapped in a bundle under "imageUrl" and
     * passed as the "args" extra.
     */
    private void showAvatarViewer(String imagePath) {
        if (imagePath == null) {
            return;
        }
        Intent intent = new Intent(activity, UserAvatarViewerActivity.class);
        Bundle args = new Bundle();
        args.putString("imageUrl", imagePath);
        intent.putExtra("args", args);
        startActivity(intent);
    }

    /**
     * Needs getView() to be non-null and to contain parentView, since the popup is anchored there.
     * The popup is registered with DialogManager right after it is shown.
     */
    public void showAvatarOptions(String previewUrl) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.pw_group_avatar_options, null);
        // -1 equals MATCH_PARENT for both width and height, so the popup covers the screen; true
        // makes it focusable.
        PopupWindow popupWindow = new PopupWindow(popupView, -1, -1, true);
        ColorDrawable bgDrawable = new ColorDrawable(Color.parseColor("#33000000"));
        popupWindow.setBackgroundDrawable(bgDrawable);
        // Outside touches are off because the popup is full screen; background taps are handled by
        // the container's listener below.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.popup_window);
        // close on background tap
        View container = popupView.findViewById(R.id.viewContainer);
        container.setOnClickListener(new PopupWindowCloseListener(this, popupWindow));
        // show at center
        View parent = getView().findViewById(R.id.parentView);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        DialogManager.getInstance().addPopup(popupWindow);
        // bind actions
        TextView btnTakePhoto = (TextView) popupView.findViewById(R.id.btnTakePhoto);
        btnTakePhoto.setOnClickListener(new PopupConfirmClickListener(this, popupWindow));
        TextView btnSelectImage = (TextView) popupView.findViewById(R.id.btnSelectImage);
        btnSelectImage.setText("从相册选择");
        btnSelectImage.setOnClickListener(new SelectImageClickListener(this, popupWindow));
        LinearLayout layoutPreview = (LinearLayout) popupView.findViewById(R.id.llPreview);
        // The preview row appears only when previewUrl has non-blank text.
        if (StringUtils3.isBlank(previewUrl)) {
            layoutPreview.setVisibility(View.GONE);
        } else {
            layoutPreview.setVisibility(View.VISIBLE);
            TextView btnPreview = (TextView) layoutPreview.findViewById(R.id.btnPreview);
            btnPreview.setOnClickListener(new PopupConfirmListener(this, popupWindow, previewUrl));
        }
        TextView btnCancel = (TextView) popupView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new PopupCancelListener(this, popupWindow));
    }

}
