/*
 * Builds its whole screen in code: a top bar with cancel and confirm, a three-column photo grid
 * with a folder list laid over it, and a bottom bar with the folder name and the photo count.
 * onCreate reads the extras and starts LoadPhotosTask. onPhotosLoaded then reads folders without a
 * null check, so setFolders must run before it. The static methods take the activity as a
 * parameter and give the listener classes access to its private state. Every successful exit goes
 * through deliverResult.
 */
package com.elnoren.email.photopicker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.email.photopicker.beans.Photo;
import com.elnoren.email.photopicker.beans.PhotoFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.image.cache.ImageFileUtils;
import app.photopicker.listeners.CancelClickListener;
import app.photopicker.listeners.ConfirmClickListener;
import app.photopicker.listeners.ConsumeTouchListener;
import app.photopicker.listeners.FinishWithSelectionListener;
import app.photopicker.listeners.FolderSelectListener;
import app.photopicker.listeners.LoadPhotosTask;
import app.photopicker.listeners.PhotoItemClickListener;
import app.photopicker.listeners.PopupTouchListener;
import photopicker.ui.FolderAdapter;
import photopicker.ui.PhotoAdapter;

/**
 * 选择图片：按文件夹浏览设备上的图片（"所有图片"在前），可拍照（"is_show_camera"）；
 * "select_mode" 为 0 时点一张即返回，为 1 时最多勾选 "max_num" 张后确定。
 * 选中的图片路径以 "picker_result"（字符串列表）返回。
 */
public class PhotoPickerActivity extends Activity implements PhotoAdapter.SelectionListener {

    /**
     * Request code matched in onActivityResult to tell the camera's answer apart from others.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Key of the folder-map entry that holds every photo, and the bottom bar's first label.
     */
    private static final String ALL_PHOTOS = "所有图片";

    /** Whether the folder list is shown over the grid. */
    public boolean folderPopupShown;

    private boolean cameraEnabled;
    private int selectMode;
    private int maxNum;
    private Map<String, PhotoFolder> folders;
    /**
     * Backing list of the grid adapter, filled in onPhotosLoaded from the all-photos folder.
     */
    private final List<Photo> photoList = new ArrayList<>();
    /**
     * Paths returned to the caller. Paths from the camera, a single tap or the confirm step are
     * appended here and sent together.
     */
    private final ArrayList<String> resultList = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    private GridView gridView;
    private TextView photoNumText;
    private TextView folderNameText;
    private Button confirmButton;
    private View folderPopup;
    private ProgressDialog progressDialog;
    /**
     * Set by openCamera before the camera starts and checked on return, so a camera result without
     * it is ignored.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraEnabled = getIntent().getBooleanExtra("is_show_camera", false);
        selectMode = getIntent().getIntExtra("select_mode", 0);
        // Defaults: no camera tile, single mode and at most 9 photos.
        maxNum = getIntent().getIntExtra("max_num", 9);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout topBar = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new CancelClickListener(this));
        topBar.addView(cancel);
        confirmButton = new Button(this);
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        // Confirm only matters when several photos can be checked, so single mode hides it.
        confirmButton.setVisibility(selectMode == 1 ? View.VISIBLE : View.GONE);
        topBar.addView(confirmButton);
        root.addView(topBar);

        FrameLayout content = new FrameLayout(this);
        gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setOnItemClickListener(new PhotoItemClickListener(this));
        gridView.setOnTouchListener(new PopupTouchListener(this));
        content.addView(gridView);
        // The folder list shares a FrameLayout with the grid; because it is added second, it draws
        // on top of the grid when visible.
        folderPopup = new ListView(this);
        folderPopup.setBackgroundColor(0xFFFFFFFF);
        folderPopup.setVisibility(View.GONE);
        folderPopup.setOnTouchListener(new ConsumeTouchListener(this));
        content.addView(folderPopup);
        // Weight 1 with height 0 lets the grid area take all the height left between the two bars.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bottomBar = new LinearLayout(this);
        folderNameText = new TextView(this);
        folderNameText.setText(ALL_PHOTOS);
        folderNameText.setPadding(24, 24, 24, 24);
        folderNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (folderPopupShown) {
                    hideFolderPopup(PhotoPickerActivity.this);
                } else if (folders != null) {
                    folderPopup.setVisibility(View.VISIBLE);
                    folderPopupShown = true;
                }
            }
        });
        bottomBar.addView(folderNameText);
        photoNumText = new TextView(this);
        photoNumText.setPadding(24, 24, 24, 24);
        bottomBar.addView(photoNumText);
        root.addView(bottomBar);
        setContentView(root);

        // Loading runs as a task, so photoAdapter and the grid contents stay unset until
        // onPhotosLoaded runs.
        new LoadPhotosTask(this).execute();
    }

    @Override
    public void onSelectionChanged() {
        List<String> selected = photoAdapter.getSelectedPaths();
        // Shows the number picked against the number allowed, e.g. "确定(2/9)" with two checked and
        // the default maximum of 9.
        confirmButton.setText("确定(" + selected.size() + "/" + maxNum + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture whose file was actually written is returned. A cancelled
        // camera leaves the picker open.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
            resultList.add(cameraFile.getAbsolutePath());
            deliverResult(this);
        }
    }

    public static void setFolders(PhotoPickerActivity activity, Map<String, PhotoFolder> folders) {
        activity.folders = folders;
    }

    public static void setProgressDialog(PhotoPickerActivity activity, ProgressDialog dialog) {
        activity.progressDialog = dialog;
    }

    /** Shows all photos, the camera tile first when enabled, and fills the folder list. */
    public static void onPhotosLoaded(PhotoPickerActivity activity) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // A map without the all-photos key leaves the grid empty and the count at 0.
        PhotoFolder all = activity.folders.get(ALL_PHOTOS);
        if (all != null) {
            all.setIsSelected(true);
            // Marked selected so the folder list starts on it.
            activity.photoList.addAll(all.getPhotoList());
        }
        activity.photoAdapter = new PhotoAdapter(activity, activity.photoList);
        activity.photoAdapter.setShowCamera(activity.cameraEnabled);
        activity.photoAdapter.setMode(activity.selectMode);
        activity.photoAdapter.setMaxCount(activity.maxNum);
        activity.photoAdapter.setSelectionListener(activity);
        activity.gridView.setAdapter(activity.photoAdapter);
        int count = all != null ? all.getPhotoList().size() : 0;
        activity.photoNumText.setText(ImageFileUtils.formatString(activity, com.elnoren.email.R.string.photos_num, count));

        // All photos is placed first in the folder list, and the other folders follow in the map's
        // iteration order.
        List<PhotoFolder> folderList = new ArrayList<>();
        if (all != null) {
            folderList.add(all);
        }
        for (Map.Entry<String, PhotoFolder> entry : activity.folders.entrySet()) {
            if (!ALL_PHOTOS.equals(entry.getKey())) {
                folderList.add(entry.getValue());
            }
        }
        FolderAdapter folderAdapter = new FolderAdapter(activity, folderList);
        ListView list = (ListView) activity.folderPopup;
        list.setAdapter(folderAdapter);
        list.setOnItemClickListener(new FolderSelectListener(activity, folderList, folderAdapter));
        if (activity.selectMode == 1) {
            // In check mode this replaces the confirm listener set in onCreate, now that the
            // adapter exists to supply the selected paths.
            activity.confirmButton.setOnClickListener(new FinishWithSelectionListener(activity, activity.photoAdapter.getSelectedPaths()));
        }
    }

    public static void hideFolderPopup(PhotoPickerActivity activity) {
        activity.folderPopup.setVisibility(View.GONE);
        activity.folderPopupShown = false;
    }

    /** In single mode a tapped photo is the result; in check mode the cell's own checkmark selects. */
    public static void selectPhoto(PhotoPickerActivity activity, Photo photo) {
        // A photo with no path is ignored instead of being returned.
        if (activity.selectMode == 0 && photo != null && photo.getPath() != null) {
            activity.resultList.add(photo.getPath());
            deliverResult(activity);
        }
    }

    public static void completeSelection(PhotoPickerActivity activity, List selectedPhotos) {
        // The parameter is a raw List, so its elements go into the string list unchecked; callers
        // must pass path strings.
        activity.resultList.addAll(selectedPhotos);
        deliverResult(activity);
    }

    public static void deliverResult(PhotoPickerActivity activity) {
        Intent data = new Intent();
        // Every success path ends here. The caller receives the whole accumulated list, and the
        // activity closes.
        data.putStringArrayListExtra("picker_result", activity.resultList);
        activity.setResult(RESULT_OK, data);
        activity.finish();
    }

    /** Takes a photo into the app's picture folder; it is returned when the camera succeeds. */
    public static void openCamera(PhotoPickerActivity activity) {
        File dir = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // getExternalFilesDir returns null when external storage is unavailable, so the photo
            // falls back to internal storage.
            dir = activity.getFilesDir();
        }
        // The name is IMG_ followed by the current time in milliseconds and .jpg, so each shot
        // gets a new file.
        activity.cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full picture to this file instead of returning it in the Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static boolean isCameraEnabled(PhotoPickerActivity activity) {
        return activity.cameraEnabled;
    }

    public static List<Photo> getPhotoList(PhotoPickerActivity activity) {
        return activity.photoList;
    }

    public static ArrayList<String> getResultList(PhotoPickerActivity activity) {
        return activity.resultList;
    }

    public static PhotoAdapter getPhotoAdapter(PhotoPickerActivity activity) {
        return activity.photoAdapter;
    }

    public static GridView getGridView(PhotoPickerActivity activity) {
        return activity.gridView;
    }

    public static TextView getPhotoNumText(PhotoPickerActivity activity) {
        return activity.photoNumText;
    }

    public static TextView getFolderNameText(PhotoPickerActivity activity) {
        return activity.folderNameText;
    }
}
