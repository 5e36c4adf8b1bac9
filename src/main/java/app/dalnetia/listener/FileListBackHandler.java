/*
 * Back gate for CloudFileListActivity: back is reported as allowed exactly while the activity's
 * WebView can go back in its history.
 */
package app.dalnetia.listener;

import app.activity.AppRuntime;

import com.elnoren.mobile.dalnetia.ui.CloudFileListActivity;

/**
 * 文件列表返回操作
 */
public class FileListBackHandler implements AppRuntime {

    public final CloudFileListActivity activity;

    public FileListBackHandler(CloudFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isBackAllowed() {
        return CloudFileListActivity.getWebView(activity).canGoBack();
    }
}
