/*
 * Lets the folder-chooser screen decide whether back navigation is allowed, answering from the
 * activity's WebView history at the moment of the check.
 */
package app.dalnetia.listener;

import app.activity.AppRuntime;

import com.elnoren.mobile.dalnetia.ui.CloudChooseFolderActivity;

public class ChooseFolderBackHandler implements AppRuntime {
    public final CloudChooseFolderActivity activity;

    public ChooseFolderBackHandler(CloudChooseFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isBackAllowed() {
        //判断网页是否可以返回
        return CloudChooseFolderActivity.getWebView(activity).canGoBack();
    }
}
