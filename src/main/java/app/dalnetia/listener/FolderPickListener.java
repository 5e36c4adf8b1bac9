/*
 * Receives the folder picked in the cloud folder chooser for the save screen. It records the
 * source as the selected folder and then starts saving with both source and target. Cancelling
 * changes nothing.
 */
package app.dalnetia.listener;

import app.dalnetia.CloudFolderChooser;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.OtherCloudSaveActivity;

public class FolderPickListener implements CloudFolderChooser.FolderChooseListener {
    public final OtherCloudSaveActivity activity;

    public FolderPickListener(OtherCloudSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderChosen(DalneTiaFile1 source, DalneTiaFile1 target) {
        // The selection is recorded before saving begins.
        OtherCloudSaveActivity.setSelectedFolder(activity, source);
        OtherCloudSaveActivity.saveToFolder(activity, source, target);
    }

    @Override
    public void onCancel() {}
}
