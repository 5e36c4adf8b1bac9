package com.android.common.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import java.io.File;

import com.elnoren.misavio.common.model.DownloadBean;

/**
 * Queues card documents with the system download manager.
 */
public class DownloadUtils {

    /** Queues the download of the bean's url into its file; returns the download id. */
    public static long addDownload(Context context, DownloadBean bean) {
        File parent = bean.filePath.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(bean.downloadUrl));
        request.setTitle(bean.docName);
        request.setDestinationUri(Uri.fromFile(bean.filePath));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }
}
