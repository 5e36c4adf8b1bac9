/*
 * Back handler for the PPT folder screen. isBackAllowed returns true only while the screen's
 * WebView reports canGoBack(), and false otherwise.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.PptFolderListActivity;

import app.activity.AppRuntime;

public class PptFolderBackHandler implements AppRuntime {

    public final PptFolderListActivity activity;

    public PptFolderBackHandler(PptFolderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isBackAllowed() {
        if (PptFolderListActivity.getWebView(activity).canGoBack()) {
            return true;
        }
        return false;
    }
}
