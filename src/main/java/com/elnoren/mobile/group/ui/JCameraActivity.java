/*
 * Hosts a JCameraView configured from the intent and returns what it captures to the caller as a
 * JCameraResult under "data", with RESULT_OK. onCreate picks the config, falling back to a
 * default, names this session's image and edit files from one timestamp, wires the view's callback
 * helpers and requests camera and audio permission; onPermissionGranted then starts the view.
 * onPause and onResume stop and restart the view, but the restart happens only if permission had
 * already started it. When the view cannot be used, the user may switch to the system camera,
 * whose photo comes back through onActivityResult. The static methods are how the helper callbacks
 * read this state and finish the activity.
 */
package com.elnoren.mobile.group.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.elnoren.camera.JCameraView;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.bean.JCameraConfig;
import com.elnoren.mobile.group.bean.JCameraResult;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.util.ToastUtils2;
import app.group.listener2.CameraDialogClickListener;
import app.group.listener2.CameraImageCleanupTask;
import app.group.listener2.CameraPermissionListener;
import app.group.listener2.JCameraBackClickListener;
import app.group.listener2.JCameraCallback;
import app.group.listener2.JCameraErrorListener;

/**
 * 拍照/录像：按"config"或"JCameraConfig"(JCameraConfig)拍摄，可裁剪、编辑，结果以JCameraResult放在"data"里返回。
 * 相机不可用时改用系统相机拍照。
 */
public class JCameraActivity extends FragmentActivity {

    /**
     * The key both start paths write; onCreate also accepts the "JCameraConfig" key.
     */
    public static final String EXTRA_CONFIG = "config";
    /**
     * Request codes for the edit, crop and system camera results; onActivityResult tells the three
     * apart by them.
     */
    private static final int REQUEST_EDIT_IMAGE = 65280;
    private static final int REQUEST_CROP = 65281;
    private static final int REQUEST_SYSTEM_CAMERA = 65282;

    private JCameraConfig cameraConfig;
    private JCameraView cameraView;
    private View previewView;
    private boolean recording;
    /**
     * Set once permission is granted. onPause copies it into cameraPaused so that onResume
     * restarts the view only if it had been started.
     */
    private boolean cameraStarted;
    private boolean cameraPaused;
    private AsyncTask captureTask;
    /**
     * A raw list that receives the edited image paths after an edit result; helpers read it
     * through getTempFiles.
     */
    private final List tempFiles = new ArrayList();
    private final List<String> editedPaths = new ArrayList<>();
    /**
     * Both names share one timestamp; for example, now = 123 gives IMG_123.jpg and EDIT_123.jpg.
     */
    private String imageFileName;
    private String editFileName;
    /**
     * Set by startCrop; a crop result is delivered only while this is non-null.
     */
    private File cropFile;
    /**
     * Where the system camera writes its photo; set just before that camera is launched.
     */
    private File systemCameraFile;

    /**
     * Same as startForResult.
     */
    public static void start(Activity activity, JCameraConfig config, int requestCode) {
        startForResult(activity, config, requestCode);
    }

    /**
     * Launches from the Fragment so the result returns to that fragment's onActivityResult.
     */
    public static void start(Fragment fragment, JCameraConfig config, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), JCameraActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, JCameraConfig config, int requestCode) {
        Intent intent = new Intent(activity, JCameraActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jcamera);
        // Looks under EXTRA_CONFIG first, then under the "JCameraConfig" key, and finally builds a
        // default config, so the rest of the code never sees null.
        cameraConfig = getIntent().getParcelableExtra(EXTRA_CONFIG);
        if (cameraConfig == null) {
            cameraConfig = getIntent().getParcelableExtra("JCameraConfig");
        }
        if (cameraConfig == null) {
            cameraConfig = new JCameraConfig.JCameraConfigBuilder().build();
        }
        long now = System.currentTimeMillis();
        imageFileName = "IMG_" + now + ".jpg";
        editFileName = "EDIT_" + now + ".jpg";
        cameraView = (JCameraView) findViewById(R.id.jcameraview);
        previewView = findViewById(R.id.ivCameraPreview);
        // The config's feature setting is applied before the listeners are attached and before the
        // view is started.
        cameraView.setFeatures(cameraConfig.getFeature());
        cameraView.setJCameraLisenter(new JCameraCallback(this));
        cameraView.setErrorLisenter(new JCameraErrorListener(this));
        // CAMERA and RECORD_AUDIO are requested together; the outcome goes to
        // CameraPermissionListener with this activity.
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new CameraPermissionListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the view only if onPause saw it started, so a resume before permission is
        // granted does not start the camera.
        if (cameraPaused) {
            cameraPaused = false;
            cameraView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Always pauses the view, then records whether it had been started.
        cameraView.onPause();
        cameraPaused = cameraStarted;
    }

    @Override
    protected void onDestroy() {
        // Cancels an unfinished capture task, allowing interruption, before the activity goes
        // away.
        if (captureTask != null) {
            captureTask.cancel(true);
        }
        // Cleanup runs on its own thread so that file work does not block onDestroy.
        new Thread(new CameraImageCleanupTask(this)).start();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the system camera ends the activity; cancelling a crop or edit leaves it
        // open.
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_SYSTEM_CAMERA) {
                finish();
            }
            return;
        }
        // Each successful path delivers a single image in mode 1.
        if (requestCode == REQUEST_CROP && cropFile != null) {
            deliverImages(this, 1, single(Uri.fromFile(cropFile)), null);
        } else if (requestCode == REQUEST_EDIT_IMAGE) {
            // The path is built by joining two strings, so getImageHome must end with a separator
            // for this to name a file inside that folder.
            File edited = new File(cameraConfig.getImageHome() + imageFileName);
            // The edit's intermediate paths join tempFiles before the result is returned.
            tempFiles.addAll(editedPaths);
            deliverImages(this, 1, single(Uri.fromFile(edited)), null);
        } else if (requestCode == REQUEST_SYSTEM_CAMERA && systemCameraFile != null && systemCameraFile.exists()) {
            deliverImages(this, 1, single(Uri.fromFile(systemCameraFile)), null);
        }
    }

    private static List<Uri> single(Uri uri) {
        List<Uri> list = new ArrayList<>();
        list.add(uri);
        return list;
    }

    /**
     * Sends the result under the "data" key with RESULT_OK, then closes the activity.
     */
    private void finishWith(JCameraResult result) {
        Intent data = new Intent();
        data.putExtra("data", result);
        setResult(RESULT_OK, data);
        finish();
    }

    public static JCameraConfig getCameraConfig(JCameraActivity activity) {
        return activity.cameraConfig;
    }

    public static JCameraView getCameraView(JCameraActivity activity) {
        return activity.cameraView;
    }

    public static View getPreviewView(JCameraActivity activity) {
        return activity.previewView;
    }

    public static AsyncTask getCaptureTask(JCameraActivity activity) {
        return activity.captureTask;
    }

    public static List getTempFiles(JCameraActivity activity) {
        return activity.tempFiles;
    }

    public static List<String> getEditedPaths(JCameraActivity activity) {
        return activity.editedPaths;
    }

    public static String getImageFileName(JCameraActivity activity) {
        return activity.imageFileName;
    }

    public static String getEditFileName(JCameraActivity activity) {
        return activity.editFileName;
    }

    public static boolean isRecording(JCameraActivity activity) {
        return activity.recording;
    }

    public static void setRecording(JCameraActivity activity, boolean recording) {
        activity.recording = recording;
    }

    public static void onPermissionGranted(JCameraActivity activity) {
        // Marks the camera as started so later pauses and resumes manage it, then starts the view.
        activity.cameraStarted = true;
        activity.cameraView.onResume();
    }

    /** The camera cannot be used: offers the system camera, or leaves. */
    public static void onCameraUnavailable(JCameraActivity activity, Activity host) {
        // Skips the dialog when the activity is already finishing.
        if (activity.isFinishing()) {
            return;
        }
        // Not cancelable, so the user must either take the system camera or leave.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.jcamera_unavailable)
                .setCancelable(false)
                .setPositiveButton(R.string.jcamera_use_system, new CameraDialogClickListener(activity, host))
                .setNegativeButton(android.R.string.cancel, new JCameraBackClickListener(activity))
                .show();
    }

    /** Takes the picture with the system camera instead. */
    public static void handleDialogConfirm(JCameraActivity activity, Activity host) {
        // Creates the image folder if needed and points the system camera at the session's image
        // file. If no app handles the capture intent, the activity shows the error and finishes.
        File dir = new File(activity.cameraConfig.getImageHome());
        dir.mkdirs();
        activity.systemCameraFile = new File(dir, activity.imageFileName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.systemCameraFile));
        if (intent.resolveActivity(host.getPackageManager()) == null) {
            ToastUtils2.show(activity, activity.getString(R.string.jcamera_unavailable));
            activity.finish();
            return;
        }
        // Started from host, so the result reaches host's onActivityResult; onActivityResult here
        // sees REQUEST_SYSTEM_CAMERA only when host is this activity.
        host.startActivityForResult(intent, REQUEST_SYSTEM_CAMERA);
    }

    public static void handleCaptureFailed(JCameraActivity activity) {
        ToastUtils2.show(activity, activity.getString(R.string.jcamera_capture_failed));
    }

    public static void startCrop(JCameraActivity activity, File cropFile) {
        // A null file counts as a failed capture; otherwise the file is only remembered for the
        // crop result.
        if (cropFile == null) {
            handleCaptureFailed(activity);
            return;
        }
        activity.cropFile = cropFile;
    }

    public static void deliverImages(JCameraActivity activity, int mode, List<Uri> uris, Uri videoUri) {
        // videoUri is null for the photo results delivered from onActivityResult.
        activity.finishWith(new JCameraResult(mode, uris, videoUri));
    }

    public static void deliverVideo(JCameraActivity activity, int mode, Uri thumbUri, Uri videoUri) {
        returnResult(activity, mode, thumbUri, videoUri);
    }

    /** No video compressor is in this build: the recording is returned as it was taken. */
    public static void deliverVideoForCompress(JCameraActivity activity, int mode, Uri thumbUri, String path) {
        // The path is parsed as a Uri as it is; a plain file path gives a Uri with no scheme.
        returnResult(activity, mode, thumbUri, Uri.parse(path));
    }

    public static void returnResult(JCameraActivity activity, int mode, Uri thumbUri, Uri videoUri) {
        // The thumbnail goes out as the single image, next to the video Uri.
        activity.finishWith(new JCameraResult(mode, single(thumbUri), videoUri));
    }
}
