/*
 * Handles one page request: execute reads the options and shows the bottom panel, and a click on
 * the panel starts the camera or the album through the fragment. onActivityResult then collects
 * the returned pictures into imageItems and starts one of the two background tasks. The
 * panel-animation listener, the dismiss task and the image tasks only get this host, and reach its
 * dialog, handler, image list and bridge through the static accessors. imageItems is cleared at
 * the start of each request, so each request begins with no pictures.
 */
package app.bookshelf.upload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import app.group.listener2.ImageCropHelper;
import ui.widget.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.StudyBuildConfig;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.fanzhou.common.ImageItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 章节页选图: answers the page's CLIENT_CHOOSE_IMAGE with a camera/album panel, then either sends
 * the images back as base64 (EncodeImagesTask) or uploads them and sends their links
 * (CompressImagesTask).
 */
public class ChapterJsActionY extends BaseJsExecutor implements View.OnClickListener {
    /**
     * These request codes are how onActivityResult tells the camera result from the album result.
     */
    public static final int REQUEST_CODE_CAMERA = 0xff61;
    public static final int REQUEST_CODE_ALBUM = 0xff62;

    public Dialog dialog;
    public View panel;
    public Handler handler = new Handler();
    /**
     * Set through setAnimating; while it is true, closePanel ignores further close requests.
     */
    public boolean animating;
    /**
     * Emptied by execute; a camera result appends one item to it and an album result replaces the
     * whole list.
     */
    public List<ImageItem> imageItems = new ArrayList<>();
    public MediaSelectBridge bridge = new MediaSelectBridge();
    /**
     * Only a page value overrides it, so a request without maxImageCount keeps the previous
     * request's limit, 9 at first.
     */
    public int maxImageCount = 9;
    /** The page asks for uploaded links instead of the images' data. */
    public boolean upload;
    /**
     * Set by openCamera and read back when the camera result arrives.
     */
    public File cameraFile;

    public ChapterJsActionY(Fragment fragment, WebView webView) {
        super(fragment, webView);
        // The page event this executor answers.
        eventName = "CLIENT_CHOOSE_IMAGE";
    }

    public static Handler getHandler(ChapterJsActionY host) {
        return host.handler;
    }

    public static void setAnimating(ChapterJsActionY host, boolean animating) {
        host.animating = animating;
    }

    public static Dialog getDialog(ChapterJsActionY host) {
        return host.dialog;
    }

    public static List<ImageItem> getImageItems(ChapterJsActionY host) {
        return host.imageItems;
    }

    public static MediaSelectBridge getBridge(ChapterJsActionY host) {
        return host.bridge;
    }

    public static void compressImage(ChapterJsActionY host, String path, String zipPath) {
        MediaSelectBridge.compressImage(host.bridge, path, zipPath);
    }

    @Override
    public void execute(String msg) {
        imageItems.clear();
        try {
            // A null or empty message is parsed as {} so the defaults hold;
            // {"maxImageCount":3,"upload":1}, for example, gives 3 and upload true. On bad JSON
            // the exception is printed, both values stay as before and the panel still opens.
            JSONObject data = new JSONObject(msg == null || msg.isEmpty() ? "{}" : msg);
            maxImageCount = data.optInt("maxImageCount", maxImageCount);
            // Only the value 1 turns upload on; a missing key or any other number turns it off.
            upload = data.optInt("upload", 0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        showPanel();
    }

    private void showPanel() {
        // The dialog and its click listeners are built only on the first request and reused by
        // later ones.
        if (dialog == null) {
            dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(R.layout.dialog_chapter_choose_image);
            panel = dialog.findViewById(R.id.ll_choose_panel);
            dialog.findViewById(R.id.tv_choose_camera).setOnClickListener(this);
            dialog.findViewById(R.id.tv_choose_album).setOnClickListener(this);
            dialog.findViewById(R.id.tv_choose_cancel).setOnClickListener(this);
        }
        dialog.show();
        // The slide-in animation runs on every show, including reuses.
        panel.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom));
    }

    private void closePanel() {
        if (animating) return;
        Animation out = AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom);
        out.setAnimationListener(new LoadingAnimationListener(this));
        panel.startAnimation(out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_choose_camera) {
            openCamera();
        } else if (id == R.id.tv_choose_album) {
            Intent intent = new Intent(activity, AlbumActivity.class);
            // The current list is sent under selectedBmp, the same key the album result is read
            // from in onActivityResult.
            intent.putExtra("selectedBmp", (Serializable) imageItems);
            intent.putExtra("canChooseOriginalImg", 1);
            intent.putExtra("imgMaxSize", maxImageCount);
            fragment.startActivityForResult(intent, REQUEST_CODE_ALBUM);
        }
        // Every click closes the panel, including cancel and the two picks.
        closePanel();
    }

    private void openCamera() {
        String dir = ImageCropHelper.getPhotoDir();
        // An empty photo directory shows the no-storage toast and starts no capture, so cameraFile
        // keeps its earlier value.
        if (dir.isEmpty()) {
            ToastUtils2.showToastResource(activity, com.fanzhou.R.string.msg_no_sdcard);
            return;
        }
        // The file is named after the current time in milliseconds, and its parent directories are
        // created before the camera writes to it.
        cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        // The camera gets a FileProvider uri under the authority APPLICATION_ID +
        // ".appFileProvider", not a raw file path.
        Uri uri = FileProvider.getUriForFile(activity, StudyBuildConfig.APPLICATION_ID + ".appFileProvider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        fragment.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick leaves imageItems unchanged and starts no task.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_CODE_CAMERA && cameraFile != null) {
            ImageItem item = new ImageItem();
            item.setImagePath(cameraFile.getPath());
            imageItems.add(item);
        } else if (requestCode == REQUEST_CODE_ALBUM && data != null && data.getSerializableExtra("selectedBmp") != null) {
            // The returned selection is copied into a new list, replacing the previous one.
            imageItems = new ArrayList<>((List<ImageItem>) data.getSerializableExtra("selectedBmp"));
        } else {
            // Any other request code, or an album result without selectedBmp, ends here without
            // starting a task.
            return;
        }
        // The upload flag from the page's last request decides which task runs; both run on the
        // shared thread pool.
        if (upload) {
            new CompressImagesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new EncodeImagesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void destory() {
        // The dismissal is posted to the handler, so it runs on the handler's thread after this
        // call and the base class's cleanup have returned.
        handler.post(new DismissIfShowingTask(this));
        super.destory();
    }
}
