/*
 * Dialog click handler that dismisses the dialog and starts a replay of the stored url in the
 * owner's outer activity.
 */
package app.clearcache.ui;

import android.content.DialogInterface;

import app.live.ui.LiveLauncher;

import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.main.ui.MainTabActivity;

public class LiveTitleDialogListener implements DialogInterface.OnClickListener {

    public final MainTabActivity.LiveTabOwner       owner;
    public final String                     url;
    public final LiveParams                 params;

    public LiveTitleDialogListener(MainTabActivity.LiveTabOwner owner, String url, LiveParams params) {
        this.owner = owner;
        this.url = url;
        this.params = params;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The title is read from params when the button is clicked, not when the listener was
        // built, so later changes to params are reflected.
        LiveLauncher.startReplay(owner.outer, url, params.getLiveTitle());
    }

}
