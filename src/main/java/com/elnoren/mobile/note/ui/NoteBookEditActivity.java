/*
 * Creates a notebook (folder) or edits one, from the "noteBook" and "pNoteBook" extras. The name
 * and introduction typed in are saved to local storage, then the notebook is registered for sync
 * and returned to the caller. An empty name or a failed save shows a message and keeps the screen
 * open.
 */
package com.elnoren.mobile.note.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.common.util.ToastUtils2;
import app.note.NoteSyncManager;
import app.note.forward.NoteBookManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteBook;

import java.util.UUID;

/**
 * 新建或修改笔记本（文件夹）：带"noteBook"时改它的名称和简介，否则在"pNoteBook"下新建一个；
 * 存到本地后登记同步，新的笔记本作为结果返回
 */
public class NoteBookEditActivity extends FragmentActivity {

    public NoteBook noteBook;
    public NoteBook parentNoteBook;
    public int openedState;
    public EditText nameView;
    public EditText introduceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_book_edit);
        noteBook = getIntent().getParcelableExtra("noteBook");
        parentNoteBook = getIntent().getParcelableExtra("pNoteBook");
        // An explicit "openedState" extra wins; otherwise it is taken from the edited notebook, or
        // 0 for a new one. It is applied only when a notebook is created.
        openedState = getIntent().getIntExtra("openedState", noteBook == null ? 0 : noteBook.getOpenedState());
        nameView = (EditText) findViewById(R.id.etName);
        introduceView = (EditText) findViewById(R.id.etIntroduce);
        ((TextView) findViewById(R.id.tvTitle)).setText(noteBook == null ? R.string.note_book_create : R.string.note_book_edit);
        if (noteBook != null) {
            nameView.setText(noteBook.getName());
            introduceView.setText(noteBook.getIntroduce());
        }
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String name = nameView.getText().toString().trim();
        // The name is checked after trimming, so spaces alone count as empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtils2.show(this, R.string.note_book_name_empty);
            return;
        }
        NoteBook book = noteBook;
        if (book == null) {
            book = new NoteBook();
            // A new notebook gets a random 32-character hex id, the UUID without its dashes.
            book.setCid(UUID.randomUUID().toString().replace("-", ""));
            book.setOpenedState(openedState);
            // A parent whose cid is empty or "-1" leaves pcid unset, so the new notebook has no
            // parent.
            if (parentNoteBook != null && !TextUtils.isEmpty(parentNoteBook.getCid())
                    && !"-1".equals(parentNoteBook.getCid())) {
                book.setPcid(parentNoteBook.getCid());
            }
        }
        book.setName(name);
        book.setIntroduce(introduceView.getText().toString().trim());
        // On a failed save nothing is registered for sync and the screen stays open.
        if (!NoteBookManager.getInstance(this).saveNoteBook(book)) {
            ToastUtils2.show(this, R.string.note_book_save_failed);
            return;
        }
        // Sync is registered only after the local save has succeeded.
        NoteSyncManager.getInstance(this).commitPending("type_commit_notebook", book.getCid());
        Intent data = new Intent();
        // The cast picks the Parcelable overload of putExtra.
        data.putExtra("noteBook", (android.os.Parcelable) book);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
