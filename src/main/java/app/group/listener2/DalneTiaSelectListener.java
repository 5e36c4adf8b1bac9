/*
 * Receives the folder picked in a cloud folder chooser and has the image viewer fragment save to
 * it, passing both the chosen folder and its top folder. Cancelling the chooser does nothing.
 */
package app.group.listener2;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import app.dalnetia.CloudFolderChooser;

public class DalneTiaSelectListener implements CloudFolderChooser.FolderChooseListener {
    public final TopicImageViewerFragment owner;

    public DalneTiaSelectListener(TopicImageViewerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFolderChosen(DalneTiaFile1 folder, DalneTiaFile1 topFolder) {
        TopicImageViewerFragment.saveToCloudOf(owner, folder, topFolder);
    }

    @Override
    public void onCancel() {
    }
}
