/*
 * Puts a VideoDirFragment into the container with the launch extras as its arguments. This happens
 * only on first creation, because after a recreation the fragment manager restores the fragment
 * rather than adding a second one.
 */
package com.elnoren.mobile.note.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;

import app.note.detail.VideoDirFragment;

/**
 * 选择手机里的视频，显示VideoDirFragment（视频目录）；选中的视频由它设为本界面的结果。
 * extras（compress、limitVideoSize……）作为它的参数。
 */
public class VideoSelectActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        if (savedInstanceState == null) {
            VideoDirFragment fragment = new VideoDirFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
