/*
 * One method starts fetching a url into a target file, given an MD5 hash and a listener.
 */
package app.platform.mobile.service.api;

import app.downloadcenter.adapter.listener.DownloadListener;
import java.io.File;

/**
 * File downloads for the platform modules.
 */
public interface DownloadService {

    void startDownload(String url, String md5Hash, File target, DownloadListener listener);
}
