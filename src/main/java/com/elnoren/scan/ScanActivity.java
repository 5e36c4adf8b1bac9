/*
 * Runs the camera scanner screen. onCreate reads ScanOptions, or uses the defaults when none are
 * given, and shows or hides the album and ISBN entries by them. It then wires the reader view,
 * finder, zoom bar and gesture detectors to listener objects; the static methods and getters
 * expose the views and state to other classes. The camera runs only between onResume and onPause,
 * and only with camera permission, as cameraStarted tracks. A picked picture's code or a typed
 * ISBN ends the activity with RESULT_OK and the text under SCAN_RESULT.
 */
package com.elnoren.scan;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.SeekBar;

import app.barcode.scanner.core.camera.manager.CameraManager;
import app.scan.listeners.FadeOutRunnable;
import app.scan.listeners.GestureListener;
import app.scan.listeners.LayoutReadyListener;
import app.scan.listeners.PickImageClickListener;
import app.scan.listeners.PreviewFrameListener;
import app.scan.listeners.QrDecodeRunnable;
import app.scan.listeners.QrResultListener;
import app.scan.listeners.RequestCameraPermissionListener;
import app.scan.listeners.RequestStoragePermissionListener;
import app.scan.listeners.ResumeDecodingListener;
import app.scan.listeners.ScaleListener;
import app.scan.listeners.ScanLauncher;
import app.scan.listeners.ScanProgressListener;
import app.scan.listeners.StartIntentClickListener;
import app.scan.listeners.ToolbarClickListener;
import app.scan.listeners.ViewTouchListener;
import app.scan.listeners.ZoomSeekBarListener;

import com.elnoren.scan.widget.FinderView;
import com.elnoren.scan.widget.ScanReaderView;
import com.google.zxing.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 扫码界面：相机预览读二维码/条码，也可从相册选图识别或手动输入ISBN；结果以SCAN_RESULT返回。
 * Options come as ScanLauncher.EXTRA_OPTIONS. Pinching, dragging or the zoom bar zooms; a double
 * tap switches between two zoom steps and a tap on the flash icon switches the torch.
 */
@NBSInstrumented
public class ScanActivity extends FragmentActivity {
    /**
     * Codes for activity results and permission requests. onActivityResult and
     * onRequestPermissionsResult branch on them, so each must be distinct.
     */
    public static final int REQUEST_PICK_IMAGE = 23555;
    public static final int REQUEST_INPUT_ISBN = 23556;
    public static final int PERMISSION_CAMERA = 24577;
    public static final int PERMISSION_STORAGE = 24578;
    /** Time the zoom bar stays after the last zoom. */
    private static final long ZOOM_BAR_DELAY = 2000L;

    /**
     * Never null after onCreate, because a missing extra is replaced by default options.
     */
    private ScanOptions options;
    private ScanReaderView readerView;
    private FinderView finderView;
    private SeekBar zoomBar;
    private View hintView;
    private View cameraPermissionView;
    private View storagePermissionView;
    /**
     * One instance is given to both the reader and the finder, so both work with the same camera
     * manager.
     */
    private final CameraManager cameraManager = new CameraManager();
    private final Handler handler = new Handler();
    /**
     * Kept as a single instance so that removeCallbacks can cancel a pending fade.
     */
    private final Runnable fadeOutRunnable = new FadeOutRunnable(this);
    private final float[] dragState = new float[2];
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * True between startCamera and stopCamera. It stops a second start when both the permission
     * result and onResume call startCamera.
     */
    private boolean cameraStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = getIntent().getParcelableExtra(ScanLauncher.EXTRA_OPTIONS);
        if (options == null) {
            options = new ScanOptions();
        }
        setContentView(R.layout.cscan_activity_scan);
        readerView = (ScanReaderView) findViewById(R.id.scan_reader);
        finderView = (FinderView) findViewById(R.id.scan_finder);
        zoomBar = (SeekBar) findViewById(R.id.scan_zoom_bar);
        hintView = findViewById(R.id.scan_zoom_panel);
        cameraPermissionView = findViewById(R.id.scan_camera_permission);
        storagePermissionView = findViewById(R.id.scan_storage_permission);

        ToolbarClickListener toolbarListener = new ToolbarClickListener(this);
        findViewById(R.id.tv_left).setOnClickListener(toolbarListener);
        View albumOption = findViewById(R.id.tv_option);
        albumOption.setOnClickListener(toolbarListener);
        // The toolbar option and the album button both follow isShowAlbum, and both input entries
        // are hidden when isInputUnable is true.
        albumOption.setVisibility(options.isShowAlbum() ? View.VISIBLE : View.GONE);
        View inputOption = findViewById(R.id.tv_option2);
        inputOption.setOnClickListener(toolbarListener);
        inputOption.setVisibility(options.isInputUnable() ? View.GONE : View.VISIBLE);
        View albumButton = findViewById(R.id.scan_album);
        albumButton.setOnClickListener(new PickImageClickListener(this));
        albumButton.setVisibility(options.isShowAlbum() ? View.VISIBLE : View.GONE);
        View inputButton = findViewById(R.id.scan_input);
        inputButton.setOnClickListener(new StartIntentClickListener(this));
        inputButton.setVisibility(options.isInputUnable() ? View.GONE : View.VISIBLE);
        findViewById(R.id.scan_btn_camera_permission).setOnClickListener(new RequestCameraPermissionListener(this));
        findViewById(R.id.scan_btn_storage_permission).setOnClickListener(new RequestStoragePermissionListener(this));

        readerView.setCameraManager(cameraManager);
        readerView.setFrameCallback(new PreviewFrameListener(this));
        readerView.setOnQRCodeReadListener(new QrResultListener(this));
        // Live decoding starts on or off by the options; onActivityResult turns it off while a
        // picked picture is decoded.
        readerView.setQRDecodingEnabled(options.isEnabled());
        readerView.setBackCamera();
        finderView.setCameraManager(cameraManager);
        finderView.setOnZoomChangedListener(new ScanProgressListener(this));
        zoomBar.setOnSeekBarChangeListener(new ZoomSeekBarListener(this));
        gestureDetector = new GestureDetector(this, new GestureListener(this, dragState));
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener(this));
        finderView.setOnTouchListener(new ViewTouchListener(this));
        // The scan frame is computed once the finder has been laid out; before that its width and
        // height are 0.
        finderView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));

        // Without camera permission the prompt view stays up and a request is made. The camera
        // then starts from onRequestPermissionsResult or from the next onResume.
        if (hasPermission(Manifest.permission.CAMERA)) {
            cameraPermissionView.setVisibility(View.GONE);
        } else {
            cameraPermissionView.setVisibility(View.VISIBLE);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
        }
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void startCamera() {
        // Without permission nothing happens and cameraStarted stays false, so a later call can
        // try again.
        if (!cameraStarted && hasPermission(Manifest.permission.CAMERA)) {
            readerView.startCamera();
            cameraStarted = true;
        }
    }

    private void stopCamera() {
        if (cameraStarted) {
            readerView.stopCamera();
            cameraStarted = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCamera();
    }

    @Override
    protected void onPause() {
        // Stopping on every pause clears cameraStarted, so the next onResume can start the camera
        // again.
        stopCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending fade-out so that it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as for an interrupted request, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == PERMISSION_CAMERA) {
            cameraPermissionView.setVisibility(granted ? View.GONE : View.VISIBLE);
            if (granted) {
                startCamera();
            }
        } else if (requestCode == PERMISSION_STORAGE) {
            storagePermissionView.setVisibility(granted ? View.GONE : View.VISIBLE);
            if (granted) {
                // A storage grant opens the picture picker right away.
                startRequest(this, REQUEST_PICK_IMAGE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or input, or a result without data, leaves the scanner as it was.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_IMAGE && data.getData() != null) {
            // The preview stops reading while the picked picture is decoded.
            readerView.setQRDecodingEnabled(false);
            // The picked picture is decoded on its own thread, off the main thread.
            new Thread(new QrDecodeRunnable(this, getApplicationContext(), data.getData())).start();
        } else if (requestCode == REQUEST_INPUT_ISBN) {
            // InputIsbnActivity already put SCAN_RESULT in data, so that intent is passed back
            // unchanged.
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /** Picks a picture to read (REQUEST_PICK_IMAGE) or opens the ISBN input (REQUEST_INPUT_ISBN). */
    public static void startRequest(ScanActivity activity, int requestCode) {
        if (requestCode == REQUEST_PICK_IMAGE) {
            // Without storage permission only the prompt view is shown. A PERMISSION_STORAGE grant
            // comes back through onRequestPermissionsResult, which calls this again.
            if (!activity.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                activity.storagePermissionView.setVisibility(View.VISIBLE);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            activity.startActivityForResult(intent, requestCode);
        } else if (requestCode == REQUEST_INPUT_ISBN) {
            activity.startActivityForResult(new Intent(activity, InputIsbnActivity.class), requestCode);
        }
    }

    public static void onOptionClick(ScanActivity activity) {
        startRequest(activity, REQUEST_PICK_IMAGE);
    }

    public static void onOption2Click(ScanActivity activity) {
        startRequest(activity, REQUEST_INPUT_ISBN);
    }

    /** The code read from a picked picture: returned to the caller, or a notice when there is none. */
    public static void onDecodeResult(ScanActivity activity, Result result) {
        // A null result means no code was found. The dialog cannot be cancelled, so only its
        // button closes it.
        if (result == null) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.cscan_tip)
                    .setMessage(R.string.cscan_empty_result)
                    .setPositiveButton(R.string.cscan_ok, new ResumeDecodingListener(activity))
                    .setCancelable(false)
                    .show();
            return;
        }
        Intent data = new Intent();
        data.putExtra("SCAN_RESULT", result.getText());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /** The finder's frame is laid out over the whole preview. */
    public static void onLayoutReady(ScanActivity activity) {
        FinderView finder = activity.finderView;
        // The finder's own size is used as the preview area, and the new frameRect is drawn on the
        // invalidate.
        finder.frameRect = finder.computeScanFrame(new Rect(0, 0, finder.getWidth(), finder.getHeight()));
        finder.invalidate();
    }

    public static void onGestureDown(ScanActivity activity) {
        // A new touch cancels a pending fade, so the zoom panel stays up.
        activity.handler.removeCallbacks(activity.fadeOutRunnable);
    }

    /** Shows the zoom bar while zooming. */
    public static void onZoomStart(ScanActivity activity) {
        activity.handler.removeCallbacks(activity.fadeOutRunnable);
        activity.hintView.setVisibility(View.VISIBLE);
    }

    /** Lets the zoom bar fade out a while after zooming ends. */
    public static void onZoomEnd(ScanActivity activity) {
        activity.handler.removeCallbacks(activity.fadeOutRunnable);
        // The delay restarts on each end, so the panel fades ZOOM_BAR_DELAY (2 s) after the last
        // zoom has ended.
        activity.handler.postDelayed(activity.fadeOutRunnable, ZOOM_BAR_DELAY);
    }

    /** Zooms by a share of the zoom range: a drag over the bar's width goes over the whole range. */
    public static void zoomBy(ScanActivity activity, float share) {
        SeekBar bar = activity.zoomBar;
        // share is a fraction of the bar's max. With max 100 and progress 40, a share of 0.25 adds
        // 25 to give 65, and a share of -0.5 gives -10, which is clamped to 0.
        int progress = bar.getProgress() + Math.round(share * bar.getMax());
        progress = Math.max(0, Math.min(bar.getMax(), progress));
        bar.setProgress(progress);
        // The finder gets the same clamped value, which keeps the bar and the zoom in step.
        activity.finderView.applyZoom(progress, true);
    }

    /**
     * Returns the finder view.
     */
    public static FinderView getCameraView(ScanActivity activity) {
        return activity.finderView;
    }

    public static ScanReaderView getReaderView(ScanActivity activity) {
        return activity.readerView;
    }

    public static SeekBar getZoomBar(ScanActivity activity) {
        return activity.zoomBar;
    }

    public static View getHintView(ScanActivity activity) {
        return activity.hintView;
    }

    public static Handler getHandler(ScanActivity activity) {
        return activity.handler;
    }

    public static GestureDetector getGestureDetector(ScanActivity activity) {
        return activity.gestureDetector;
    }

    public static ScaleGestureDetector getScaleGestureDetector(ScanActivity activity) {
        return activity.scaleGestureDetector;
    }
}
