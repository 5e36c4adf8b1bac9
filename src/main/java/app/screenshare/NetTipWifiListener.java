/*
 * OK button of the teacher's network-warning dialog: it dismisses the dialog and opens the system
 * Wi-Fi settings screen through the presenter's context.
 */
package app.screenshare;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public class NetTipWifiListener implements DialogInterface.OnClickListener {

    public final TeacherScreenPresenter presenter;

    public NetTipWifiListener(TeacherScreenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        presenter.context.startActivity(intent);
    }
}
