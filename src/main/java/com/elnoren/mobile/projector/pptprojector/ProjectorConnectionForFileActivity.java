package com.elnoren.mobile.projector.pptprojector;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.config.AppPaths;
import app.mobile.main.prefs.PreferenceStore;

import com.elnoren.mobile.R;
import com.elnoren.mobile.projector.Device;
import com.elnoren.mobile.projector.pptprojector.bean.Cmd;
import com.elnoren.mobile.projector.pptprojector.ui.MyImageView;

import java.io.File;

import projector.connection.ActivityFinishListener;
import projector.connection.ActivityResultFinishListener;
import projector.connection.ClientCallbackImpl;
import projector.connection.ConfirmDialogBuilder;
import projector.connection.ConnectionCallbackImpl;
import projector.connection.ImageViewCommandListener;
import projector.connection.ProjectorClient;
import projector.connection.ProjectorClient2;
import projector.connection.SocketClient;

/**
 * Projects a file ("filepath") on a computer ("device"): the file is uploaded, the computer sends
 * back its pages as images, and swiping the page shown here turns the page on the computer. A
 * projection that cannot start ends with result 100.
 */
public class ProjectorConnectionForFileActivity extends Activity {
    public static final int RESULT_FAILED = 100;

    public Device device;
    public Bundle file;
    public ProjectorClient projectorClient;
    public ProjectorClient2 pageReceiver;
    public SocketClient commandClient;
    public LoadingDialog loadingDialog;
    public ProgressBar loadingView;
    public MyImageView pageView;
    public int currentPage;
    public int fileSize;
    public int connectionState = -1;
    public int state;

    public static LoadingDialog getLoadingDialog(ProjectorConnectionForFileActivity activity) {
        return activity.loadingDialog;
    }

    public static View getLoadingView(ProjectorConnectionForFileActivity activity) {
        return activity.loadingView;
    }

    public static int getCurrentPage(ProjectorConnectionForFileActivity activity) {
        return activity.currentPage;
    }

    public static ProjectorClient getProjectorClient(ProjectorConnectionForFileActivity activity) {
        return activity.projectorClient;
    }

    public static Bundle getFile(ProjectorConnectionForFileActivity activity) {
        return activity.file;
    }

    public static int getConnectionState(ProjectorConnectionForFileActivity activity) {
        return activity.connectionState;
    }

    public static void setConnectionState(ProjectorConnectionForFileActivity activity, int connectionState) {
        activity.connectionState = connectionState;
    }

    public static void setFileSize(ProjectorConnectionForFileActivity activity, int fileSize) {
        activity.fileSize = fileSize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        device = getIntent().getParcelableExtra("device");
        String filepath = getIntent().getStringExtra("filepath");
        if (device == null || filepath == null) {
            setResult(RESULT_FAILED);
            finish();
            return;
        }
        file = new Bundle();
        file.putString("filepath", filepath);
        try {
            currentPage = Integer.parseInt(PreferenceStore.getString(this, "pageNum", "0"));
        } catch (NumberFormatException e) {
            currentPage = 0;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pageView = new MyImageView(this);
        pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pageView.setOnMotionToNextPageListener(new ImageViewCommandListener(this));
        root.addView(pageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(this);
        root.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setContentView(root);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.show(getString(R.string.projector_uploading));
        ConfirmDialogBuilder.HOST = device.getIp();
        projectorClient = new ProjectorClient(device.getIp(), ConfirmDialogBuilder.PORT, this);
        projectorClient.setListener(new ConnectionCallbackImpl(this));
        projectorClient.connect();
        commandClient = new SocketClient(device.getIp(), ConfirmDialogBuilder.PORT);
        commandClient.setListener(new ConnectionListener(this));
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
        if (projectorClient != null) {
            projectorClient.close();
        }
        if (pageReceiver != null) {
            pageReceiver.closeSockets();
        }
        if (commandClient != null) {
            commandClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * The file is on the computer: its pages start arriving.
     */
    public static void onFileUploaded(ProjectorConnectionForFileActivity activity) {
        activity.pageReceiver = new ProjectorClient2(activity, activity.fileSize);
        activity.pageReceiver.setCallback(new ClientCallbackImpl(activity));
        activity.pageReceiver.startServer();
    }

    /**
     * Turns the page on the computer (19 next, 20 previous).
     */
    public static void sendCmd(ProjectorConnectionForFileActivity activity, Cmd cmd) {
        if (activity.commandClient.isSocketOpen()) {
            activity.commandClient.sendCommand(cmd);
        } else {
            activity.pendingCmd = cmd;
            activity.commandClient.connect();
        }
    }

    public Cmd pendingCmd;

    public void showPage(int page) {
        File pageFile = new File(AppPaths.rootDir, "ppt_temp" + File.separator + page + ".jpg");
        Bitmap bitmap = BitmapFactory.decodeFile(pageFile.getAbsolutePath());
        if (bitmap != null) {
            pageView.setImageBitmap(bitmap);
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The waiting dialog shown while the file goes up.
     */
    public static class LoadingDialog {
        private final ProgressDialog dialog;

        public LoadingDialog(Activity activity) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
        }

        public void show(String message) {
            dialog.setMessage(message);
            dialog.show();
        }

        public void dismissDialog() {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The page-turn channel to the computer: a command it answers gives the page now shown.
     */
    public static class ConnectionListener implements SocketClient.SocketClientListener {
        public final ProjectorConnectionForFileActivity activity;

        public ConnectionListener(ProjectorConnectionForFileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConnected() {
            Cmd cmd = activity.pendingCmd;
            activity.pendingCmd = null;
            if (cmd != null) {
                activity.commandClient.sendCommand(cmd);
            }
        }

        @Override
        public void onConnectFailed() {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.projector_connect_failed)
                    .setPositiveButton(android.R.string.ok, new ActivityResultFinishListener(this))
                    .setCancelable(false)
                    .show();
        }

        @Override
        public void onCommandSent(Cmd cmd) {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.projector_command_failed)
                    .setPositiveButton(android.R.string.ok, new ActivityFinishListener(this))
                    .setCancelable(false)
                    .show();
        }

        @Override
        public void onCommandReceived(Cmd cmd) {
            if (cmd.getResult() >= 0) {
                activity.currentPage = cmd.getResult();
                activity.showPage(activity.currentPage);
            }
        }
    }
}
