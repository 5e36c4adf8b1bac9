/*
 * Shows the folder picker fragment for moving notes, built by its factory from the launch extras,
 * in the shared one-container layout. On recreation the restored fragment is kept instead of a new
 * one being added.
 */
package com.elnoren.mobile.note.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.note.detail.MoveNoteFolderFragment;

import com.elnoren.mobile.R;

/**
 * 移动到文件夹界面，显示MoveNoteFolderFragment；启动时的extras作为它的参数，选定的文件夹由它作为结果返回
 */
public class MoveFolderActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_note);
        if (savedInstanceState == null) {
            MoveNoteFolderFragment fragment = MoveNoteFolderFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
