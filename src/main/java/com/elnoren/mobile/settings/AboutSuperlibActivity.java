/*
 * onCreate reads the "qrcode" flag, binds the views and creates the AboutSuperlibHandler and a
 * gesture detector that sees every touch. In QR mode the check button is hidden and a version
 * check starts at once; otherwise only the button starts one. Each check runs VersionInfoThread.
 * The public static methods and accessors take the activity as an argument so helper classes can
 * reach its views and flags. They read the offered version from Global's verName, updateInfo,
 * isForcedUpdate and downloadUrl. The cancelled flag, set in onDestroy, keeps a late result from
 * opening a dialog on a closed screen.
 */
package com.elnoren.mobile.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ToastUtils2;
import app.settings.ui.AboutSuperlibCheckTask;
import app.settings.ui.AboutSuperlibCopyListener;
import app.settings.ui.AboutSuperlibDismissListener;
import app.settings.ui.AboutSuperlibHandler;
import app.settings.ui.AboutSuperlibUpdateListener;
import app.settings.ui.VersionInfoThread;
import app.study.mobile.rss.task.TimeRecorder;
import app.study.mobile.upgrade.check.UpdateChecker;

import com.elnoren.document.Global;
import com.elnoren.mobile.R;
import com.elnoren.mobile.StudyBuildConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * About the app: its version, and either a check for a newer version that offers the download,
 * or (started with "qrcode" true) a QR code of the download address to share the app.
 */
public class AboutSuperlibActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Width and height of the QR bitmap in pixels, so drawing it takes 600 × 600 = 360,000
     * setPixel calls.
     */
    public static final int QR_SIZE = 600;

    public View loadingView;
    public TextView versionInfoView;
    public ImageView qrcodeView;
    public AlertDialog updateDialog;
    public Handler handler;
    public GestureDetector gestureDetector;
    public boolean qrcodeMode;
    /**
     * Set only in onDestroy; showUpdateDialog returns early once it is true.
     */
    public boolean cancelled;

    public static void launch(Context context, boolean qrcodeMode) {
        Intent intent = new Intent(context, AboutSuperlibActivity.class);
        // Passing true opens the QR mode, which checks at once and has no check button.
        intent.putExtra("qrcode", qrcodeMode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_superlib);
        qrcodeMode = getIntent().getBooleanExtra("qrcode", false);
        loadingView = findViewById(R.id.loading_about);
        versionInfoView = (TextView) findViewById(R.id.tv_about_version_info);
        qrcodeView = (ImageView) findViewById(R.id.iv_about_qrcode);
        ((TextView) findViewById(R.id.tv_about_version)).setText(StudyBuildConfig.VERSION_NAME);
        findViewById(R.id.btn_about_back).setOnClickListener(this);
        findViewById(R.id.btn_about_check).setOnClickListener(this);
        handler = new AboutSuperlibHandler(this);
        // Not attached to a view; dispatchTouchEvent feeds it every touch on the screen.
        gestureDetector = new GestureDetector(this, new AboutSuperlibCheckTask(this, this));
        if (qrcodeMode) {
            findViewById(R.id.btn_about_check).setVisibility(View.GONE);
            checkVersion();
        }
    }

    @Override
    protected void onDestroy() {
        // Raised before the dialog is dismissed, so a check that finishes later cannot show a new
        // dialog.
        cancelled = true;
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored, so buttons and scrolling still get every event.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_about_back) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_about_check) {
            checkVersion();
        }
    }

    private void checkVersion() {
        // Each tap starts a separate thread.
        new VersionInfoThread(this, null).start();
    }

    public static void parseVersionInfo(String url) {
        UpdateChecker.loadVersionInfo(url);
    }

    /**
     * Offers the newer version (forced updates cannot be skipped); tells the user when there is
     * none.
     */
    public static void showUpdateDialog(AboutSuperlibActivity activity) {
        if (activity.cancelled) {
            return;
        }
        // Global.localVersion is filled from the build's version code before
        // UpdateChecker.hasUpdate() is asked.
        Global.localVersion = StudyBuildConfig.VERSION_CODE;
        if (!UpdateChecker.hasUpdate()) {
            ToastUtils2.showMessage(activity, activity.getString(R.string.about_newest_version));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(Global.verName)
                .setMessage(Global.updateInfo)
                .setPositiveButton(R.string.about_update_now, null);
        // A forced update has no cancel or skip button, and setCancelable(false) also blocks back
        // and outside taps.
        if (!Global.isForcedUpdate) {
            builder.setNegativeButton(android.R.string.cancel, new AboutSuperlibDismissListener(activity));
            builder.setNeutralButton(R.string.about_skip_version, new AboutSuperlibCopyListener(activity));
        }
        builder.setCancelable(!Global.isForcedUpdate);
        activity.updateDialog = builder.create();
        activity.updateDialog.show();
        // Set after show so a forced update keeps the dialog open when the download starts.
        activity.updateDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                v -> new AboutSuperlibUpdateListener(activity).onClick(activity.updateDialog, AlertDialog.BUTTON_POSITIVE));
        // When TimeRecorder's recorded version equals the offered verName, a non-forced dialog is
        // dismissed right after showing; a forced one stays open.
        if (Global.verName.equals(TimeRecorder.getRecordedVersion(activity)) && !Global.isForcedUpdate) {
            activity.updateDialog.dismiss();
        }
    }

    public static void showVersionInfo(AboutSuperlibActivity activity) {
        // Shows the version name and the update notes on two lines.
        activity.versionInfoView.setText(Global.verName + "\n" + Global.updateInfo);
    }

    /**
     * Shows the download address of the app as a QR code.
     */
    public static void showQrcode(AboutSuperlibActivity activity) {
        try {
            // Any failure, such as in encoding, is only logged and the image view is left
            // unchanged.
            BitMatrix matrix = new QRCodeWriter().encode(Global.downloadUrl, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            // RGB_565 stores 2 bytes per pixel, so the bitmap takes 600 × 600 × 2 = 720,000 bytes.
            Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.RGB_565);
            for (int x = 0; x < QR_SIZE; x++) {
                for (int y = 0; y < QR_SIZE; y++) {
                    // A set module becomes a black pixel, an unset one white.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            activity.qrcodeView.setImageBitmap(bitmap);
            activity.qrcodeView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The static accessors below let helper classes read the activity's state.
     */
    public static boolean isQrcodeMode(AboutSuperlibActivity activity) {
        return activity.qrcodeMode;
    }

    public static boolean isCancelled(AboutSuperlibActivity activity) {
        return activity.cancelled;
    }

    public static View getLoadingView(AboutSuperlibActivity activity) {
        return activity.loadingView;
    }

    public static AlertDialog getUpdateDialog(AboutSuperlibActivity activity) {
        return activity.updateDialog;
    }

    public static Handler getHandler(AboutSuperlibActivity activity) {
        return activity.handler;
    }
}
