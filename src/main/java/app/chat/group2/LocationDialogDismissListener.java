package app.chat.group2;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.ui.MyLocationMapActivity;

public class LocationDialogDismissListener implements DialogInterface.OnClickListener {

    public final MyLocationMapActivity activity;

    public LocationDialogDismissListener(final MyLocationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
