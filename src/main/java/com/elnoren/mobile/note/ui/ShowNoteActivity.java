/*
 * Puts a NoteDetailFragment into the container with the launch extras as its arguments. This
 * happens only on first creation, since the fragment manager restores the fragment after a
 * recreation.
 */
package com.elnoren.mobile.note.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;

import app.note.detail.NoteDetailFragment;

/**
 * 笔记详情界面，显示NoteDetailFragment；启动时的extras（noteId、from、replyId……）作为它的参数
 */
public class ShowNoteActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        if (savedInstanceState == null) {
            NoteDetailFragment fragment = new NoteDetailFragment();
            // Missing extras leave the fragment with null arguments.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
