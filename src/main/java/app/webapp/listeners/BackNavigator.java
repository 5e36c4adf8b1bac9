/*
 * Back interceptor that claims the back press while the activity's web view exists and either has
 * history to go back through or has its toolbar forced hidden; without a web view it never
 * intercepts.
 */
package app.webapp.listeners;

import app.main.lib.activity.back.BackInterceptor;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

public class BackNavigator implements BackInterceptor {
    public final WebAppViewerActivity activity;

    public BackNavigator(WebAppViewerActivity target) {
        activity = target;
    }

    @Override
    public boolean interceptBack() {
        return WebAppViewerActivity.accessAppWebView(activity) != null
                && (WebAppViewerActivity.accessAppWebView(activity).canGoBack()
                || WebAppViewerActivity.accessAppWebView(activity).isToolbarForcedHidden());
    }
}
