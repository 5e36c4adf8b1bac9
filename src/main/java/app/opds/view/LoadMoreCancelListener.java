/*
 * Dialog button handler. When the tag is a String and a list holder exists, it clears the holder's
 * loading flag and asks the loader to fetch the holder's next entry. The dialog is closed in every
 * case.
 */
package app.opds.view;

import android.content.DialogInterface;
import android.util.Log;

import com.fanzhou.bookstore.ui.OpdsSiteActivity;

import app.common.dialog.CustomDialog;

public class LoadMoreCancelListener implements DialogInterface.OnClickListener {
    public final OpdsSiteActivity activity;
    public final CustomDialog dialog;
    public final OpdsSiteActivity.OpdsListHolder holder;

    public LoadMoreCancelListener(OpdsSiteActivity activity, Object tag, OpdsSiteActivity.OpdsListHolder holder, CustomDialog dialog) {
        this.activity = activity;
        this.tag = tag;
        this.holder = holder;
        this.dialog = dialog;
    }

    public final Object tag;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ((this.tag instanceof String) && this.holder != null) {
            Log.e(OpdsSiteActivity.logTag(this.activity), "loading more is set to false");
            this.holder.loading = false;
            this.activity.opds.load(this.holder.nextEntry);
        }
        // Dismisses the CustomDialog given at construction, even when nothing was loaded.
        this.dialog.dismiss();
    }
}
