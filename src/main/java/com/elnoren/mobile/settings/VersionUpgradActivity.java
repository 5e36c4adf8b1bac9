/*
 * Shows the installed version and asks the server for a newer one through UpdateChecker, whose
 * VersionCheckCallback receives the outcome. onCreate starts an automatic check with manualCheck
 * set to true. The check button sets it to false and checks again, and the callback can read or
 * change the flag through the static accessors to decide what to show. Every touch also goes to a
 * GestureDetector driven by VersionUpgradCheckTask, and a long press on the local version goes to
 * VersionUpgradLongClickListener.
 */
package com.elnoren.mobile.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.settings.ui.VersionCheckCallback;
import app.settings.ui.VersionUpgradCheckTask;
import app.settings.ui.VersionUpgradLongClickListener;
import app.study.mobile.upgrade.check.UpdateChecker;

import com.elnoren.document.Global;
import com.elnoren.mobile.R;
import com.elnoren.mobile.StudyBuildConfig;

/**
 * The version screen: the installed version, the newest one on the server, and a button that
 * checks for an update and offers it. A swipe to the right closes it; a long press on the version
 * shows the build details.
 */
public class VersionUpgradActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView versionText;
    public View loadingView;
    public UpdateChecker updateChecker;
    public GestureDetector gestureDetector;
    public boolean manualCheck;

    /**
     * Starting an activity from a context that is not an activity, such as the application, needs
     * FLAG_ACTIVITY_NEW_TASK, or the framework throws; an activity context keeps the current task.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, VersionUpgradActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_upgrad);
        TextView localVersion = (TextView) findViewById(R.id.tv_local_version);
        versionText = (TextView) findViewById(R.id.tv_server_version);
        loadingView = findViewById(R.id.loading_version);
        localVersion.setText(StudyBuildConfig.VERSION_NAME);
        localVersion.setOnLongClickListener(new VersionUpgradLongClickListener(this));
        findViewById(R.id.btn_version_back).setOnClickListener(this);
        findViewById(R.id.btn_check_version).setOnClickListener(this);
        // Built in onCreate before any touch arrives, because dispatchTouchEvent uses it without a
        // null check.
        gestureDetector = new GestureDetector(this, new VersionUpgradCheckTask(this, this));
        // The checker is built once and kept, so each check() reuses it and the callback can reach
        // it through getUpdateChecker.
        updateChecker = new UpdateChecker(this, null, new VersionCheckCallback(this));
        // The first check only shows the newest version name; the button check offers the update.
        manualCheck = true;
        updateChecker.check();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the detector before normal dispatch, so a swipe is seen even when it
        // starts on a child view. The detector's return value is ignored, so the views still
        // receive the event.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_version_back) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_check_version) {
            // The flag is set before check(), so the callback for this check already sees false.
            manualCheck = false;
            updateChecker.check();
        }
    }

    public static boolean isManualCheck(VersionUpgradActivity activity) {
        return activity.manualCheck;
    }

    public static void setManualCheck(VersionUpgradActivity activity, boolean manualCheck) {
        activity.manualCheck = manualCheck;
    }

    public static View getLoadingView(VersionUpgradActivity activity) {
        return activity.loadingView;
    }

    public static TextView getVersionText(VersionUpgradActivity activity) {
        return activity.versionText;
    }

    public static UpdateChecker getUpdateChecker(VersionUpgradActivity activity) {
        return activity.updateChecker;
    }

    /**
     * Builds a plain text summary from the package name, the local version name and code, and the
     * server version values held in Global, read at the moment of the call.
     */
    public static void showHiddenOptions(VersionUpgradActivity activity) {
        String info = "package: " + activity.getPackageName()
                + "\nversion: " + StudyBuildConfig.VERSION_NAME + " (" + StudyBuildConfig.VERSION_CODE + ")"
                + "\nserver version: " + Global.verName + " (" + Global.serverVersion + ")";
        // A null listener on OK means the button only closes the dialog.
        new AlertDialog.Builder(activity).setMessage(info).setPositiveButton(android.R.string.ok, null).show();
    }
}
