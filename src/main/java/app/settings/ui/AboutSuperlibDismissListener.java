/*
 * Dialog button handler whose one action is to dismiss the clicked dialog, whichever button fired
 * it.
 */
package app.settings.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.settings.AboutSuperlibActivity;

public class AboutSuperlibDismissListener implements DialogInterface.OnClickListener {
    public final AboutSuperlibActivity activity;

    public AboutSuperlibDismissListener(AboutSuperlibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
