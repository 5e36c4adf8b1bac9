/*
 * Hosts the download-center fragment in the shared fragment-host layout and hands it the launching
 * intent's extras as its arguments.
 */
package com.elnoren.mobile.downloadcenter.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;

/**
 * 下载中心，显示DownloadCenterFragment；extras作为它的参数。
 */
public class DownloadCenterActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // On recreation the fragment manager restores the fragment it already holds, so a new one
        // is only added on a fresh start.
        if (savedInstanceState == null) {
            DownloadCenterFragment fragment = DownloadCenterFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
