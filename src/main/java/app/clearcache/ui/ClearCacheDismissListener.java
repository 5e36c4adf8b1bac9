/*
 * Dialog button listener that dismisses the dialog held by the clear-cache activity, read through
 * getDialog, rather than the DialogInterface passed to onClick.
 */
package app.clearcache.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.main.ui.ClearCacheActivity;

public class ClearCacheDismissListener implements DialogInterface.OnClickListener {
    public final ClearCacheActivity activity;

    public ClearCacheDismissListener(ClearCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ClearCacheActivity.getDialog(activity).dismiss();
    }
}
