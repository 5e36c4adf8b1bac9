/*
 * Opens the shared-group list fragment for one notebook, created through
 * ShareGroupListFragment.newInstance with the notebook's cid and name and a null third argument.
 * The "noteBookCid" and "noteBookName" extras are read first. A Parcelable "noteBook" extra, when
 * present, overrides both.
 */
package com.elnoren.mobile.note.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteBook;

import app.note.detail.ShareGroupListFragment;

/**
 * 共享笔记本的笔记列表，显示ShareGroupListFragment；笔记本由"noteBookCid"/"noteBookName"或"noteBook"给出
 */
public class ShareNoteListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // Only on first creation, because the fragment manager restores the fragment afterwards.
        // With no extras at all, cid and name are both null.
        if (savedInstanceState == null) {
            String cid = getIntent().getStringExtra("noteBookCid");
            String name = getIntent().getStringExtra("noteBookName");
            NoteBook noteBook = getIntent().getParcelableExtra("noteBook");
            if (noteBook != null) {
                cid = noteBook.getCid();
                name = noteBook.getName();
            }
            ShareGroupListFragment fragment = ShareGroupListFragment.newInstance(cid, name, null);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
