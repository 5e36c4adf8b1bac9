/*
 * Dialog button listener that runs the clear-cache screen's clearCache step; the button index is
 * not checked, so any button it is set on starts the clearing.
 */
package app.clearcache.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.main.ui.ClearCacheActivity;

public class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
    public final ClearCacheActivity activity;

    public ClearCacheConfirmListener(ClearCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ClearCacheActivity.clearCache(activity);
    }
}
