/*
 * Picks a cloud-disk folder by hosting CloudFolderContainerFragment, built from the launching
 * intent's extras, and sends the back key either to the web view or to a give-up dialog.
 */
package com.elnoren.mobile.dalnetia.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.elnoren.mobile.R;

import app.dalnetia.listener.ChooseFolderBackHandler;
import app.dalnetia.listener.ChooseFolderDismissListener;
import app.dalnetia.listener.ChooseFolderExitListener;
import app.dalnetia.listener.CloudFolderContainerFragment;

/**
 * 选择云盘文件夹，在CloudFolderContainerFragment里显示CloudFolderFragment（子文件夹一层层加在这个容器里）；
 * extras（mode、parentItem、moveList、yunPanType……）作为它的参数。
 * 选中的文件夹由CloudFolderFragment交给CloudFolderChooser并设为本界面的结果。
 * 返回键先退回网页的上一页，否则询问是否放弃选择。
 */
public class CloudChooseFolderActivity extends FragmentActivity {

    private WebView webView;
    private ChooseFolderBackHandler backHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_fragment_host);
        webView = (WebView) findViewById(R.id.webView);
        backHandler = new ChooseFolderBackHandler(this);
        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            // Missing extras become an empty bundle, so the fragment always gets arguments.
            Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            getSupportFragmentManager().beginTransaction().add(R.id.container, CloudFolderContainerFragment.newInstance(args)).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // When the handler allows it, the web view steps back and no dialog appears.
        if (backHandler.isBackAllowed()) {
            webView.goBack();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.cloud_choose_folder_give_up)
                .setPositiveButton(R.string.ok, new ChooseFolderExitListener(this))
                .setNegativeButton(R.string.cancel, new ChooseFolderDismissListener(this))
                .show();
    }

    public static WebView getWebView(CloudChooseFolderActivity activity) {
        return activity.webView;
    }
}
