/*
 * Runs off the calling thread. It blanks Global.updateInfo and Global.verName, loads update info
 * from the APK info URL for this app id and puid, then posts message 0 so ClearCacheHandler calls
 * onUpdateInfoLoaded.
 */
package app.clearcache.ui;

import app.api.urls.ApiUrls;

import com.elnoren.document.Global;
import com.elnoren.mobile.StudyBuildConfig;

/**
 * Update Check Thread
 */
public class UpdateCheckThread extends Thread {

    public final UpdateChecker owner;

    public final String puid;

    public UpdateCheckThread(UpdateChecker owner, String puid) {
        this.owner = owner;
        this.puid = puid;
    }

	@Override
	public void run() {
		Global.updateInfo = "";
		Global.verName = "";
        UpdateChecker.loadUpdateInfo(ApiUrls.apkInfosUrl(StudyBuildConfig.APPLICATION_ID,puid));
		UpdateChecker.getHandler(owner).obtainMessage(0).sendToTarget();
	}
}
