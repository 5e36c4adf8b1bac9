/*
 * Dialog button handler that abandons folder choosing: CloudFolderChooser.cancel() is called
 * before the activity is finished, and which button was pressed is not checked.
 */
package app.dalnetia.listener;

import android.content.DialogInterface;

import app.dalnetia.CloudFolderChooser;

import com.elnoren.mobile.dalnetia.ui.CloudChooseFolderActivity;

public class ChooseFolderExitListener implements DialogInterface.OnClickListener {

    public final CloudChooseFolderActivity activity;

    public ChooseFolderExitListener(CloudChooseFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CloudFolderChooser.cancel();
        activity.finish();
    }
}
