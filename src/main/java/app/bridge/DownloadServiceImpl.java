/*
 * Starts a file download by building a DownloadTask from the URL, hash and target path and passing
 * it to the DownloadManager2 singleton.
 */
package app.bridge;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;

import app.platform.core.ResourceStrings;
import app.platform.mobile.service.api.DownloadService;
import app.downloadcenter.adapter.listener.DownloadListener;
import app.downloadcenter.adapter.manager.DownloadManager2;

import java.io.File;

public class DownloadServiceImpl implements DownloadService {
    @Override
    public void startDownload(String url, String md5Hash, File target, DownloadListener listener) {
        if (target == null){
            return;
        }
        // The target is split into its parent directory and file name. The task is registered with
        // addTask, and download on the same singleton then runs it with the listener.
        DownloadTask downloadTask = new DownloadTask(
                md5Hash,url,target.getParent(),target.getName(),null,null,0);
        DownloadManager2.getInstance(ResourceStrings.getContext()).addTask(downloadTask);
        DownloadManager2.getInstance(ResourceStrings.getContext()).download(downloadTask,listener);
    }
}
