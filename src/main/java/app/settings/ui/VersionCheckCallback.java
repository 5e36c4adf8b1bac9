/*
 * UpdateChecker listener for the version upgrade screen. onCancel shows the loading view, with a
 * message chosen by whether the check is manual. onResult hides that view. For a manual check it
 * writes the global version name and clears the manual flag; otherwise it starts the activity's
 * update checker again and fills the version text only while it is empty.
 */
package app.settings.ui;

import android.view.View;
import android.widget.TextView;

import app.common.util.StringUtils3;
import app.study.mobile.upgrade.check.UpdateChecker;

import com.elnoren.document.Global;
import com.elnoren.mobile.R;
import com.elnoren.mobile.settings.VersionUpgradActivity;

public class VersionCheckCallback implements UpdateChecker.UpdateListener {
    public final VersionUpgradActivity activity;

    public VersionCheckCallback(VersionUpgradActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        if (VersionUpgradActivity.isManualCheck(this.activity)) {
            ((TextView) VersionUpgradActivity.getLoadingView(this.activity).findViewById(R.id.tvLoading)).setText("正在检测新版本，请稍候…");
        } else {
            ((TextView) VersionUpgradActivity.getLoadingView(this.activity).findViewById(R.id.tvLoading)).setText(R.string.checking_version);
        }
        VersionUpgradActivity.getLoadingView(this.activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(boolean hasUpdate, String message) {
        VersionUpgradActivity.getLoadingView(this.activity).setVisibility(View.GONE);
        if (VersionUpgradActivity.isManualCheck(this.activity)) {
            VersionUpgradActivity.getVersionText(this.activity).setText(Global.verName);
            // Clearing the flag sends the next result down the non-manual path.
            VersionUpgradActivity.setManualCheck(this.activity, false);
            return;
        }
        VersionUpgradActivity.getUpdateChecker(this.activity).start();
        // Version text that is already shown is kept; only an empty one is filled.
        if (StringUtils3.isEmpty(VersionUpgradActivity.getVersionText(this.activity).getText().toString())) {
            VersionUpgradActivity.getVersionText(this.activity).setText(Global.verName);
        }
    }
}
