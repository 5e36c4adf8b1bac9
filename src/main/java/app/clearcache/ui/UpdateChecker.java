/*
 * Limits update checks by time. checkUpdate starts a background thread and a reset timer.
 * onUpdateInfoLoaded reads what loading left in Global (verName, updateInfo, isForcedUpdate),
 * fills in the local version and shows at most one dialog. The static accessors take the checker
 * as an argument, so helper classes can reach its context, dialog, handler and state.
 */
package app.clearcache.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.elnoren.document.Global;
import com.elnoren.mobile.R;

import java.util.Timer;

import app.common.util.StringUtils3;
import app.study.mobile.rss.task.TimeRecorder;

/**
 * 自动检查版本更新：后台读取版本信息（UpdateCheckThread），有新版本且该版本未被忽略时弹出更新对话框。
 * 一次检查后在RESET_DELAY内不再检查（ResetTimerTask把状态置回0）。
 */
public class UpdateChecker {

    /** How long after a check no other check starts. */
    public static final long RESET_DELAY = 10 * 60 * 1000L;

    public Context context;
    public ClearCacheHandler handler;
    /**
     * The last dialog shown; kept so a second result does not open another dialog while this one
     * is up.
     */
    public AlertDialog dialog;
    /** 0: a check may start; 1: a check ran lately. */
    public int state;
    /**
     * A daemon timer, created on the first check and then reused; being a daemon, it does not keep
     * the process alive.
     */
    public Timer timer;

    public UpdateChecker(Context context) {
        this.context = context;
        this.handler = new ClearCacheHandler(this);
    }

    public static Context getContext(UpdateChecker checker) {
        return checker.context;
    }

    public static AlertDialog getDialog(UpdateChecker checker) {
        return checker.dialog;
    }

    public static ClearCacheHandler getHandler(UpdateChecker checker) {
        return checker.handler;
    }

    public static void setState(UpdateChecker checker, int state) {
        checker.state = state;
    }

    /** Reads the version answer of the update service into Global. */
    public static void loadUpdateInfo(String url) {
        app.study.mobile.upgrade.check.UpdateChecker.loadVersionInfo(url);
    }

    /** Starts a check for the user, unless one ran lately. */
    public void checkUpdate(String puid) {
        // A second call within RESET_DELAY returns at once: calls at minute 0 and minute 5 start
        // one check, and a call at minute 11 starts another.
        if (state != 0) {
            return;
        }
        // Set before the thread starts, so any later call in the window sees a check as done.
        state = 1;
        new UpdateCheckThread(this, puid).start();
        if (timer == null) {
            timer = new Timer(true);
        }
        // Each check schedules its own reset, and the delay counts from when the check started,
        // not from its result.
        timer.schedule(new ResetTimerTask(this), RESET_DELAY);
    }

    /** Offers the newer version found, unless the user chose to ignore that version. */
    public static void onUpdateInfoLoaded(UpdateChecker checker) {
        try {
            // Filled in before hasUpdate is asked; on failure the stack trace is only printed, and
            // Global keeps its earlier local values.
            PackageInfo info = checker.context.getPackageManager().getPackageInfo(checker.context.getPackageName(), 0);
            Global.localVersion = info.versionCode;
            Global.localVerName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!app.study.mobile.upgrade.check.UpdateChecker.hasUpdate()) {
            return;
        }
        // A forced update is offered even when its name matches the recorded one.
        if (!Global.isForcedUpdate && StringUtils3.isEqual(Global.verName, TimeRecorder.getRecordedVersion(checker.context))) {
            return;
        }
        // Only one dialog at a time: a result that arrives while one is showing is dropped, not
        // queued.
        if (checker.dialog != null && checker.dialog.isShowing()) {
            return;
        }
        // The title and message are the string resources followed by the remote version name and
        // the update notes.
        AlertDialog.Builder builder = new AlertDialog.Builder(checker.context)
                .setTitle(checker.context.getString(R.string.update_tip1) + Global.verName)
                .setMessage(checker.context.getString(R.string.update_tip2) + Global.updateInfo)
                .setPositiveButton(R.string.update_ok, null)
                .setCancelable(!Global.isForcedUpdate);
        // A forced update gets only the positive button.
        if (!Global.isForcedUpdate) {
            builder.setNegativeButton(R.string.update_ignore, new VersionDialogClickListener(checker));
            builder.setNeutralButton(R.string.update_cancel, new DismissDialogListener(checker));
        }
        // The positive button was built with a null listener, so its real handler can only be
        // attached to the shown dialog's button.
        checker.dialog = builder.show();
        // Set after show, so that the button's tap does not close a forced update's dialog by itself.
        checker.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Passes the tap on to UpdateDialogClickListener with the positive button id, as a
                // dialog button listener would receive it.
                new UpdateDialogClickListener(checker).onClick(checker.dialog, AlertDialog.BUTTON_POSITIVE);
            }
        });
    }
}
