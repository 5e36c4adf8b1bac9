/*
 * Hosts ChapterDownloadFragment in a single container and passes the launching intent's extras
 * unchanged as the fragment's arguments.
 */
package com.elnoren.mobile.downloadspecial.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.download.chapterselect.ChapterDownloadFragment;

import com.elnoren.mobile.R;

/**
 * 专题章节下载（选择要下载的章节），显示ChapterDownloadFragment；extras（"value" 专题信息的json）作为它的参数。
 */
public class ChapterDownloadActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // The fragment is added only on a fresh start. After recreation, the FragmentManager
        // restores the existing fragment, and adding another here would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            ChapterDownloadFragment fragment = ChapterDownloadFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
