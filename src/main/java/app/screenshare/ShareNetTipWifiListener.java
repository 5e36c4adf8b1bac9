/*
 * OK button of the student's network-warning dialog: it dismisses the dialog and opens the system
 * Wi-Fi settings screen through the presenter's context.
 */
package app.screenshare;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public class ShareNetTipWifiListener implements DialogInterface.OnClickListener {

    public final StudentPushPresenter presenter;

    public ShareNetTipWifiListener(StudentPushPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        presenter.context.startActivity(intent);
    }
}
