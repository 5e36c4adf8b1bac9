/*
 * Runs a front camera preview, takes a still picture on a one-second timer, and uses the platform
 * FaceDetector to decide whether the picture holds a face. The first picture with a face moves
 * status from detecting to uploading and is sent as a multipart form on a background thread. The
 * parsed reply is posted back to the main thread. Timers and result steps all go through one
 * main-looper handler, and checks only run and restart while status is STATUS_DETECTING.
 * releaseCamera cancels all pending handler work, and retry resets the status to detecting.
 */
package com.elnoren.mobile.webapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.dialog.CustomDialog;
import app.readsubject.ResultDispatcher;
import app.webapp.listeners.FaceCheckRunnable;
import app.webapp.listeners.FaceResultRunnable;
import app.webapp.listeners.LayoutParamsRunnable;
import app.webapp.listeners.PictureTakenCallback;
import app.webapp.listeners.ResultRunnable;
import app.webapp.listeners.RetryClickListener;

import com.elnoren.mobile.R;
import com.fanzhou.loader.Result;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Face recognition for a web page: the camera preview is checked for a face every second; a
 * picture with a face is posted to the page's "recInterface", whose answer ("result", "msg", and
 * "id"/"url" on success) comes back through the ResultDispatcher. A recognized face returns the
 * "id" and "url" to the caller (RESULT_OK); a failure shows the message and offers a retry.
 */
public class FaceRecognitionActivity extends Activity implements SurfaceHolder.Callback,
        ResultDispatcher.ResultListener {

    public static final String EXTRA_URL = "url";
    /**
     * These are the values of status. Only STATUS_DETECTING lets checks run and pictures be
     * handled, and getStatusHint shows any unknown value with the detecting hint.
     */
    public static final int STATUS_DETECTING = 0;
    public static final int STATUS_UPLOADING = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_SUCCESS = 3;
    /**
     * Delay in milliseconds before each face check, so at most one picture is taken per second
     * while detecting.
     */
    public static final long CHECK_DELAY = 1000;

    public String recUrl;
    public SurfaceView previewView;
    public TextView statusView;
    public Camera camera;
    public int status;
    /**
     * True from a successful camera start until releaseCamera. isRunning also requires it.
     */
    public boolean running;
    public Intent resultData;
    /**
     * Bound to the main looper so the upload thread can hand its result back to the UI thread. The
     * same handler also carries face checks, layout changes and the delayed finish.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static void startForResult(Fragment fragment, String url, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), FaceRecognitionActivity.class);
        intent.putExtra(EXTRA_URL, url);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recUrl = getIntent().getStringExtra(EXTRA_URL);
        setContentView(R.layout.activity_face_recognition);
        previewView = findViewById(R.id.face_preview);
        statusView = findViewById(R.id.tv_face_status);
        previewView.getHolder().addCallback(this);
        ResultDispatcher.getInstance().setListener(this);
        setStatus(this, STATUS_DETECTING);
        showStatusHint(this, getStatusHint(this));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    public void openCamera(SurfaceHolder holder) {
        try {
            // Defaults to camera 0 and switches to the first front-facing camera found. With no
            // cameras at all, Camera.open fails and the catch block below takes over.
            int cameraId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    break;
                }
            }
            camera = Camera.open(cameraId);
            camera.setPreviewDisplay(holder);
            // The preview keeps the camera's aspect ratio across the screen's width.
            Camera.Size size = camera.getParameters().getPreviewSize();
            // Checking height first keeps the division from dividing by zero. For example, a 640
            // by 480 preview on a 1080-pixel-wide screen gives a view 1080 wide and 1080 * 640 /
            // 480 = 1440 tall.
            if (size != null && size.height > 0) {
                int width = getResources().getDisplayMetrics().widthPixels;
                handler.post(new LayoutParamsRunnable(this, new ViewGroup.LayoutParams(width,
                        width * size.width / size.height)));
            }
            camera.startPreview();
            // running is set only after the preview starts, and the first check is scheduled one
            // CHECK_DELAY later.
            running = true;
            handler.postDelayed(new FaceCheckRunnable(this), CHECK_DELAY);
        } catch (Exception e) {
            // Any failure while opening, such as the camera being in use, frees whatever was
            // acquired, shows the unavailable hint and offers a retry.
            releaseCamera();
            showStatusHint(this, getString(R.string.face_rec_unavailable));
            showRetryDialog(getString(R.string.face_rec_unavailable));
        }
    }

    public void releaseCamera() {
        running = false;
        // Passing null drops every pending callback and message on this handler, not only the face
        // checks.
        handler.removeCallbacksAndMessages(null);
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void showRetryDialog(String message) {
        if (isFinishing()) return;
        new CustomDialog(this).setMessageText(message)
                .setOkButton(R.string.face_rec_retry, new RetryClickListener(this))
                .show();
    }

    public static boolean isRunning(FaceRecognitionActivity activity) {
        // All three conditions must hold: a picture is worth taking only while the camera is open
        // and the status is still detecting.
        return activity.running && activity.camera != null && activity.status == STATUS_DETECTING;
    }

    public static void detectFace(FaceRecognitionActivity activity) {
        // Only the JPEG callback is supplied. The platform stops the preview after takePicture,
        // which is why afterPictureTaken starts it again.
        activity.camera.takePicture(null, null, new PictureTakenCallback(activity));
    }

    /**
     * A picture with a face is posted to the page's interface; one without waits for the next
     * check.
     */
    public void handlePicture(byte[] data) {
        // Pictures that arrive after the status has left detecting are ignored, so a second face
        // cannot start a second upload.
        if (data == null || status != STATUS_DETECTING) return;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // FaceDetector accepts only RGB_565 bitmaps, so the JPEG is decoded straight into that
        // format.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) return;
        // The detector needs an even width.
        Bitmap even = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() & ~1, bitmap.getHeight());
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        // The detector is asked for at most one face, so found is either 0 or 1.
        int found = new FaceDetector(even.getWidth(), even.getHeight(), 1).findFaces(even, faces);
        if (found > 0) {
            // Moving to uploading before the upload starts also stops afterPictureTaken from
            // scheduling further checks.
            setStatus(this, STATUS_UPLOADING);
            showStatusHint(this, getStatusHint(this));
            upload(data);
        }
    }

    public void upload(final byte[] data) {
        // The network work runs on a new thread, and whatever happens, exactly one Result is
        // posted back to the main handler.
        new Thread() {
            @Override
            public void run() {
                Result result = new Result();
                try {
                    RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("file", "face.jpg",
                                    RequestBody.create(MediaType.parse("image/jpeg"), data))
                            .build();
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(recUrl)
                            .post(body).build()).execute();
                    // A reply that is not a JSON object throws and is treated like a network
                    // error. A missing "result" field reads as 0, which onResult treats as a
                    // failure.
                    String raw = response.body().string();
                    JSONObject json = new JSONObject(raw);
                    result.setStatus(json.optInt("result"));
                    result.setMessage(json.optString("msg"));
                    result.setRawData(raw);
                } catch (Exception e) {
                    result.setStatus(0);
                    result.setMessage(getString(R.string.face_rec_failed));
                }
                handler.post(new ResultRunnable(FaceRecognitionActivity.this, result));
            }
        }.start();
    }

    public static void afterPictureTaken(FaceRecognitionActivity activity) {
        if (activity.camera == null) return;
        activity.camera.startPreview();
        // The next check is scheduled only while still detecting. Once a face is found, the
        // preview keeps running but no new picture is taken.
        if (activity.status == STATUS_DETECTING) {
            activity.handler.postDelayed(new FaceCheckRunnable(activity), CHECK_DELAY);
        }
    }

    @Override
    public void onResult(Result result) {
        // Status 1 means success, and the raw reply is parsed again for "id" and "url". If it
        // cannot be parsed, an empty object makes both extras empty strings.
        if (result.getStatus() == 1) {
            JSONObject json;
            try {
                json = new JSONObject(result.getRawData());
            } catch (Exception e) {
                json = new JSONObject();
            }
            resultData = new Intent();
            resultData.putExtra("id", json.optString("id"));
            resultData.putExtra("url", json.optString("url"));
        }
        // Every result's status and message go to FaceResultRunnable on the main thread, and a
        // failure also opens the retry dialog.
        handler.post(new FaceResultRunnable(this, result.getStatus(), result.getMessage()));
        if (result.getStatus() != 1) {
            showRetryDialog(getString(R.string.face_rec_failed));
        }
    }

    public static void setStatus(FaceRecognitionActivity activity, int status) {
        activity.status = status;
    }

    public static String getStatusHint(FaceRecognitionActivity activity) {
        switch (activity.status) {
            case STATUS_UPLOADING:
                return activity.getString(R.string.face_rec_uploading);
            case STATUS_FAILED:
                return activity.getString(R.string.face_rec_failed);
            case STATUS_SUCCESS:
                return activity.getString(R.string.face_rec_success);
            default:
                return activity.getString(R.string.face_rec_detecting);
        }
    }

    public static void showStatusHint(FaceRecognitionActivity activity, String hint) {
        activity.statusView.setText(hint);
    }

    public static Intent getResultData(FaceRecognitionActivity activity) {
        return activity.resultData;
    }

    public static SurfaceView getPreviewView(FaceRecognitionActivity activity) {
        return activity.previewView;
    }

    /**
     * Returns the recognized face to the caller and closes after the given seconds, so that the
     * success hint is seen.
     */
    public static void sendResult(final FaceRecognitionActivity activity, Intent data, int seconds) {
        // setResult runs at once, before the delayed finish. seconds is widened to long, so 2
        // gives 2000 ms.
        activity.setResult(RESULT_OK, data);
        activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, seconds * 1000L);
    }

    public static void retry(FaceRecognitionActivity activity) {
        // Resets to detecting first so the next picture is accepted. A released camera is
        // reopened, and that schedules its own first check; otherwise a check is scheduled
        // directly.
        setStatus(activity, STATUS_DETECTING);
        showStatusHint(activity, getStatusHint(activity));
        if (activity.camera == null) {
            activity.openCamera(activity.previewView.getHolder());
        } else {
            activity.handler.postDelayed(new FaceCheckRunnable(activity), CHECK_DELAY);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches from the dispatcher registered in onCreate, then releases the camera, which
        // also cancels every pending handler task.
        ResultDispatcher.getInstance().clearListener(this);
        releaseCamera();
        super.onDestroy();
    }
}
