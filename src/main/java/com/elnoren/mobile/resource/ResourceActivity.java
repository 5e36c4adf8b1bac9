/*
 * Hosts a ResourceFragment in a layout that also holds a WebView, and lets that web view take back
 * presses first. onCreate builds the fragment's arguments from the launch intent once, and
 * getWebView gives code outside the class access to the web view.
 */
package com.elnoren.mobile.resource;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.elnoren.mobile.R;

import app.resource.ui.ResourceBackPressedChecker;
import app.resource.ui.ResourceFragment;

/**
 * 我的资源界面，显示ResourceFragment（其中为ResourceListFragment，子文件夹在其中打开）；参数为启动时的"args"（isShowBackBtn）与extras（folderKey 打开其中的文件夹）。
 * 返回键先退回网页的上一页。
 */
public class ResourceActivity extends FragmentActivity {

    private WebView webView;
    private ResourceBackPressedChecker backPressedChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_fragment_host);
        webView = (WebView) findViewById(R.id.webView);
        backPressedChecker = new ResourceBackPressedChecker(this);
        // Runs only on first creation. After recreation the fragment manager restores the
        // fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            if (getIntent().getExtras() != null) {
                args.putAll(getIntent().getExtras());
            }
            Bundle extraArgs = getIntent().getBundleExtra("args");
            if (extraArgs != null) {
                // Flattens the nested "args" bundle into the top level, overriding extras of the
                // same name. For example, extras {folderKey, args:{isShowBackBtn}} become
                // {folderKey, isShowBackBtn}.
                args.remove("args");
                args.putAll(extraArgs);
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ResourceFragment.newInstance(args)).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // When the checker refuses, the default handling below runs instead.
        if (backPressedChecker.isBackAllowed()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    public static WebView getWebView(ResourceActivity activity) {
        return activity.webView;
    }
}
