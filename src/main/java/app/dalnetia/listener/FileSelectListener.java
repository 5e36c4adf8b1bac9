/*
 * Receives the files chosen in the cloud file list launcher and passes the whole list to
 * CloudFragment.requestMoveFiles without checks of its own, so an empty list is forwarded
 * unchanged.
 */
package app.dalnetia.listener;

import app.dalnetia.CloudFileListLauncher;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

import java.util.List;

public class FileSelectListener implements CloudFileListLauncher.SelectResultListener {
    public final CloudFragment fragment;

    public FileSelectListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilesSelected(List<DalneTiaFile1> files) {
        CloudFragment.requestMoveFiles(fragment, files);
    }
}
