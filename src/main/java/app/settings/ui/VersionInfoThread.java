/*
 * Background thread for the about screen's version check. It posts message 0 to show loading and
 * blanks the global update info and version name. It then parses version info from the apk-info
 * URL for this application id and channel, and posts message 1 unless the activity reports the
 * check was cancelled.
 */
package app.settings.ui;

import app.study.mobile.ReaderUrls;

import com.elnoren.document.Global;
import com.elnoren.mobile.StudyBuildConfig;
import com.elnoren.mobile.settings.AboutSuperlibActivity;

public class VersionInfoThread extends Thread {
    public final AboutSuperlibActivity activity;
    public final String channel;

    public VersionInfoThread(AboutSuperlibActivity activity, String channel) {
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public void run() {
        AboutSuperlibActivity.getHandler(this.activity).obtainMessage(0).sendToTarget();
        Global.updateInfo = "";
        Global.verName = "";
        AboutSuperlibActivity.parseVersionInfo(ReaderUrls.apkInfosUrl(StudyBuildConfig.APPLICATION_ID, this.channel));
        if (!AboutSuperlibActivity.isCancelled(this.activity)) {
            AboutSuperlibActivity.getHandler(this.activity).obtainMessage(1).sendToTarget();
        }
    }
}
