/*
 * Fragment that drives avatar changes: a popup lets the user view the current picture, take a
 * photo or pick one from the album. The camera and album screens are started for a result, and
 * onActivityResult turns the returned image into a local file path through handleSelectedImage.
 * That path then passes through onImagePathReady and checkAndUpload to uploadAvatar, which starts
 * the upload task. onAttach must run first, because it sets activity, handler and the permission
 * helper that the other methods use.
 */
package app.login.avatar;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.group.util.ImageUrlUtils;
import app.account.verify.PhotoUploadTask;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.bean.JCameraConfig;
import com.elnoren.mobile.group.bean.JCameraResult;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.elnoren.mobile.group.ui.JCameraActivity;
import com.elnoren.mobile.group.ui.UserAvatarViewerActivity;
import com.elnoren.study.account.AccountManager;

import app.search.BaseFragment;
import app.common.util.StringUtils3;
import ui.widget.ToastUtils2;
import com.tbruyelle.rxpermissions2.RxPermissions;
import app.main.base.widget.DialogManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;

public class ReaderCore extends BaseFragment {

   /**
    * Consecutive request codes for the camera, album and crop screens, so the three stay distinct.
    */
   public static final int REQUEST_TAKE_PHOTO = 65281;
   public static final int REQUEST_ALBUM_CHOOSE = (REQUEST_TAKE_PHOTO + 1);
   public static final int REQUEST_CROP = (REQUEST_TAKE_PHOTO + 2);
   /**
    * Set in onAttach; it is the host used for intents, the content resolver and broadcasts.
    */
   public Activity activity;
   /**
    * Runtime permission helper built in onAttach with this fragment.
    */
   public RxPermissions imageSelector;
   public File photoFile;

   public File cropFile;
   public static final int AVATAR_SIZE = 180;
   /**
    * Longest side in pixels for the camera crop, and the width and height asked of the viewer
    * image.
    */
   public static final int MAX_IMAGE_PX = 1024;
   /**
    * Last upload started by uploadAvatar, kept so that onDestroyView can cancel it.
    */
   public PhotoUploadTask uploadTask;

   /**
    * Created on the first showOptionsPopup and reused after that.
    */
   public PopupWindow optionsPopup;

   public Handler handler;

   /**
    * Opens the viewer for the current account's picture, or shows a message and stops when the
    * account has no picture URL.
    */
   void viewAvatar() {
      String picUrl = AccountManager.getInstance().getCurrentAccount().getPic();
      if (StringUtils3.isEmpty(picUrl)) {
         app.common.util.ToastUtils2.showText(activity, R.string.msg_you_haven_t_upload_picture);
         return;
      }

      // URLs on the images.example host are mapped back to their original URL; any other URL gets
      // width and height of MAX_IMAGE_PX as query parameters, e.g. "?w=1024&h=1024".
      if (picUrl.contains("images.example")) {
         picUrl = ImageUrlUtils.getOriginUrl(picUrl);
      } else {
         // A URL that already has a query, such as ".../p.jpg?v=2", becomes
         // ".../p.jpg?v=2&w=1024&h=1024".
         picUrl = picUrl + (picUrl.contains("?") ? "&" : "?") + "w=" + MAX_IMAGE_PX + "&h=" + MAX_IMAGE_PX;
      }

      Intent intent = new Intent(activity, UserAvatarViewerActivity.class);
      Bundle bundle = new Bundle();
      intent.putExtra("args", bundle);
      bundle.putString("imageUrl", picUrl);
      activity.startActivity(intent);
   }

   /**
    * Closes the popup, then asks for storage and camera permissions together; the callback gets
    * true only if both are granted, and only then does the camera open.
    */
   void takePhotoWithPermission() {
      dismissOptionsPopup();

      imageSelector.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
       .subscribe(granted -> {
          if (granted) {
             openCamera();
          } else {
             ToastUtils2.showToastResource(getActivity(), com.fanzhou.R.string.fz_permission_camera_write_external_storage);
          }
       });
   }


   /**
    * Closes the popup and opens the album for a single image with cropping on; its result comes
    * back under REQUEST_ALBUM_CHOOSE.
    */
   void chooseFromAlbum() {
      dismissOptionsPopup();
      try {
         Intent intent = new Intent();
         intent.setClass(activity, AlbumActivity.class);
         intent.putExtra("imgMaxSize", 1);
         intent.putExtra("albumChooseModle", 0);
         intent.putExtra("crop", true);
         getActivity().startActivityForResult(intent, REQUEST_ALBUM_CHOOSE);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Builds the full-screen options popup and wires its entries; only showOptionsPopup calls it,
    * and only while optionsPopup is still null.
    */
   private void createOptionsPopup() {
      View pwView = LayoutInflater.from(activity).inflate(R.layout.pw_avatar_options, null);
      // Full-screen and focusable, so a tap outside the panel lands on the parent view, whose
      // listener below dismisses the popup.
      optionsPopup = new PopupWindow(pwView, ViewGroup.LayoutParams.MATCH_PARENT,
                                     ViewGroup.LayoutParams.MATCH_PARENT,
                                     true);
      optionsPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
      optionsPopup.setOutsideTouchable(false);
      optionsPopup.setAnimationStyle(R.style.popup_window);
      DialogManager.getInstance().register(optionsPopup);

      pwView.findViewById(R.id.parent).setOnClickListener(v -> dismissOptionsPopup());

      pwView.findViewById(R.id.tvTakePhoto)
       .setOnClickListener(v -> takePhotoWithPermission());

      pwView.findViewById(R.id.tvChooseLocalImage)
       .setOnClickListener(v -> chooseFromAlbum());

      pwView.findViewById(R.id.tvViewOriginalImage)
       .setOnClickListener(v -> viewAvatar());

      pwView.findViewById(R.id.tvViewCancel)
       .setOnClickListener(v -> dismissOptionsPopup());
   }

   /**
    * Sets the camera screen to return one image cropped square (1:1) with sides of at most
    * MAX_IMAGE_PX; the result comes back under REQUEST_TAKE_PHOTO.
    */
   private void openCamera() {
      JCameraConfig.JCameraConfigBuilder builder = new JCameraConfig.JCameraConfigBuilder();

      JCameraConfig.CutImageConfig cutConfig = new JCameraConfig.CutImageConfig();
      cutConfig.aspectX = 1;
      cutConfig.aspectY = 1;
      cutConfig.maxPx = MAX_IMAGE_PX;
      builder.setCutImageConfig(cutConfig);

      builder.setMaxCount(1);

      builder.setOptMode(257);

      JCameraConfig mJCameraConfig = builder.build();

      JCameraActivity.start(this, mJCameraConfig, REQUEST_TAKE_PHOTO);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      // Cancelled or failed results are ignored for every request code.
      if (resultCode != Activity.RESULT_OK) return;

      switch (requestCode) {
         case REQUEST_TAKE_PHOTO:
            if (data == null) return;
            JCameraResult jCameraResult = data.getParcelableExtra("data");
            // Only a result whose mode is 1 is used; anything else from the camera screen is
            // dropped.
            if (jCameraResult == null || jCameraResult.getOptMode() != 1) return;
            List<Uri> imageUris = jCameraResult.getImageUris();
            if (imageUris==null||imageUris.isEmpty())return;
            // Only the first URI is used, which matches the max count of one set in openCamera.
            handleSelectedImage(imageUris.get(0).toString());
            break;

         case REQUEST_ALBUM_CHOOSE://相册选取
            if (data == null) return;
            // The album returns the cropped image's path as a string rather than as a URI.
            String cutImagePath = data.getStringExtra("cutImagePath");
            if (StringUtils3.isEmpty(cutImagePath)) return;
            handleSelectedImage(cutImagePath);

            break;
      }
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // These three fields must exist before the popup, camera or upload code runs.
      this.activity = activity;
      handler = new Handler();
      imageSelector = new RxPermissions(this);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Cancels the upload with interruption allowed when the view is destroyed; a task that is
      // already cancelled is skipped.
      if (uploadTask != null && !uploadTask.isCancelled()) {
         uploadTask.cancel(true);
      }
   }


   /**
    * Turns a camera or album result into a plain file path. Content URIs are resolved through the
    * media store's DATA column, file URIs lose their scheme, and any other string is used as it
    * is.
    */
   private void handleSelectedImage(String path) {
      if (path.startsWith("content://")) {
         String[] filePathColumn = {MediaStore.Images.Media.DATA};
         Cursor cursor = activity.getContentResolver().query(Uri.parse(path), filePathColumn, null, null, null);
         if (cursor != null) {
            if (cursor.moveToFirst()) {
               int column = cursor.getColumnIndexOrThrow(filePathColumn[0]);
               cursor.moveToFirst();
               path = cursor.getString(column);
            }
            cursor.close();
         }
      } else if (path.startsWith("file://")) {
         path = path.substring(7);
      }

      // Catches a null path from the media store row as well as a blank string; both end with a
      // failure toast and no upload.
      if (path == null || path.trim().equals("")) {
         showToast(getString(R.string.upload_photo_faild_with_net_error), false);
         return;
      }

      onImagePathReady(path);
   }

   /**
    * Public step between resolving the path and uploading; it only forwards to checkAndUpload.
    */
   public void onImagePathReady(String path) {
      checkAndUpload(path);
   }

   public void checkAndUpload(String path) {
      // A null path is ignored without any message.
      if (path == null) return;

      uploadAvatar(path);
   }

   /**
    * Starts a PhotoUploadTask for the current account with the resolved local path, which is named
    * picUrl here, and passes an AvatarUploadListener built with this fragment.
    */
   private void uploadAvatar(String picUrl) {
      // When logged out, the pending account callback is reset and no upload starts.
      if (AccountManager.getInstance().isLoggedOut()) {
         AccountManager.getInstance().resetOperateCallback();
         return;
      }


      // Each call replaces the stored task, so onDestroyView sees only the latest one.
      uploadTask = new PhotoUploadTask(activity);
      uploadTask.setListener(new AvatarUploadListener(this));
      // The task's arguments are the uid first, then the image path.
      uploadTask.execute(new String[]{AccountManager.getInstance().getCurrentAccount().getUid(), picUrl});
   }

   public void showToast(String msg, boolean isSuccess) {

   }

   public void onUploadProgress(int progress) {

   }

   /**
    * Does nothing when the popup was never created or is already hidden.
    */
   public void dismissOptionsPopup() {
      if (optionsPopup != null && optionsPopup.isShowing()) {
         optionsPopup.dismiss();
      }

   }

   /**
    * Shows the popup centred over the view with id rootView, so getView() must be non-null; call
    * it only while the fragment's view exists.
    */
   public void showOptionsPopup() {
      if (optionsPopup == null) {
         createOptionsPopup();
      }

      optionsPopup.showAtLocation(getView()
                                   .<View>findViewById(R.id.rootView),
                                  Gravity.CENTER, 0, 0);
   }

   /**
    * Copies src to dst with one channel transfer of the source's full size; errors are printed and
    * not thrown.
    */
   public static void copyFile(File src, File dst) {
      FileInputStream inStream = null;
      FileOutputStream outStream = null;
      FileChannel inChannel = null;
      FileChannel outChannel = null;
      try {
         inStream = new FileInputStream(src);
         outStream = new FileOutputStream(dst);
         inChannel = inStream.getChannel();
         outChannel = outStream.getChannel();
         long size = inChannel.size();
         inChannel.transferTo(0, size, outChannel);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         // Each stream and channel is closed in its own nested finally, so one failing close does
         // not stop the later ones.
         if (inStream != null) {
            try {
               inStream.close();
            } catch (IOException e) {
            } finally {
               try {
                  if (inChannel != null) {
                     inChannel.close();
                  }
               } catch (IOException e) {
               } finally {
                  try {
                     if (outStream != null) {
                        outStream.close();
                     }
                  } catch (IOException e) {
                  } finally {
                     try {
                        if (outChannel != null) {
                           outChannel.close();
                        }
                     } catch (IOException e) {
                     }
                  }
               }
            }
         }
      }
   }


   /**
    * Asks the media scanner to index the file by broadcasting its file URI; a null file is
    * ignored.
    */
   private void scanMediaFile(File file) {
      if (file == null) return;
      Uri data = Uri.fromFile(file);
      Intent intent
       = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data);
      activity.sendBroadcast(intent);
   }

}
