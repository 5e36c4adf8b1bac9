/*
 * Dialog click handler that dismisses the dialog and then triggers the end-of-live popup for the
 * owner's outer activity, using the held params.
 */
package app.clearcache.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.main.ui.MainTabActivity;

import app.live.ui.EndLivePopup;

public class LiveStartListener implements DialogInterface.OnClickListener {

    public final MainTabActivity.LiveTabOwner       owner;
    public final LiveParams                 params;

    public LiveStartListener(MainTabActivity.LiveTabOwner owner, LiveParams params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A new popup is built on each click, and its onLiveEnded receives 0 and null.
        new EndLivePopup(owner.outer, params).onLiveEnded(0, null);
    }

}
