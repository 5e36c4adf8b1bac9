/*
 * Shows the notebook picker fragment, built by its factory from the launch extras, in the shared
 * one-container layout. On recreation the restored fragment is kept instead of a second one being
 * added.
 */
package com.elnoren.mobile.note.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.note.detail.NoteBookSelectorFragment;

import com.elnoren.mobile.R;

/**
 * 选择笔记本界面，显示NoteBookSelectorFragment；启动时的extras作为它的参数，所选笔记本由它作为结果返回
 */
public class NoteBookSelectorActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_note);
        // Only a fresh start adds the fragment; after recreation the fragment manager brings back
        // the one already there.
        if (savedInstanceState == null) {
            NoteBookSelectorFragment fragment = NoteBookSelectorFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
