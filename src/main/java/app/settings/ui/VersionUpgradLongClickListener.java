/*
 * Long-press handler that reveals the version screen's hidden options. It returns true to consume
 * the press, so no regular click follows it.
 */
package app.settings.ui;

import android.view.View;

import com.elnoren.mobile.settings.VersionUpgradActivity;

public class VersionUpgradLongClickListener implements View.OnLongClickListener {
    public final VersionUpgradActivity activity;

    public VersionUpgradLongClickListener(VersionUpgradActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        VersionUpgradActivity.showHiddenOptions(this.activity);
        return true;
    }
}
