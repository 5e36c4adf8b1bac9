/*
 * Hosts an AlbumPickerFragment in activity_fragment_host's container and passes it the intent's
 * extras unchanged as its arguments.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;

import app.group.listener2.AlbumPickerFragment;

/**
 * 相册选图界面，显示AlbumPickerFragment；extras（imgMaxSize、selectedBmp、crop、aspectX/Y……）作为它的参数，
 * 选中的图片（selectedBmp）或裁剪结果（cutImagePath）由它设为本界面的结果。
 */
public class AlbumActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // Only on first create. A recreated activity gets the fragment back from the fragment
        // manager, and adding it again would stack two pickers.
        if (savedInstanceState == null) {
            AlbumPickerFragment fragment = new AlbumPickerFragment();
            // Unlike the folder list screen, missing extras are passed on as null arguments.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
