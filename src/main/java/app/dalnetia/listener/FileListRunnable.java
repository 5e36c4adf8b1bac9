/*
 * A deferred task that opens the cloud fragment's upload list with the file list captured at
 * construction.
 */
package app.dalnetia.listener;

import com.elnoren.mobile.clouddisk.ui.CloudFragment;

import java.util.List;

public class FileListRunnable implements Runnable {
    public final CloudFragment fragment;
    /**
     * A raw List, so its element type is not checked here.
     */
    public final List files;

    public FileListRunnable(CloudFragment fragment, List files) {
        this.fragment = fragment;
        this.files = files;
    }

    @Override
    public void run() {
        CloudFragment.callOpenUploadList(fragment, files);
    }
}
