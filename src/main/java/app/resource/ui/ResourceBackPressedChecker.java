/*
 * Answers whether back navigation is allowed for a ResourceActivity: it is allowed only while the
 * activity's WebView has history to go back to.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.ResourceActivity;

import app.activity.AppRuntime;

/**
 * 资源返回键检查器
 */
public class ResourceBackPressedChecker implements AppRuntime {
    public final ResourceActivity activity;

    public ResourceBackPressedChecker(ResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isBackAllowed() {
        return ResourceActivity.getWebView(activity).canGoBack();
    }
}
