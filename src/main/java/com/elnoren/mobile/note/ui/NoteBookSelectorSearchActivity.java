/*
 * Hosts a notebook selector list under a keyword box and runs its searches. On first creation the
 * list fragment is built with the launch extras, or an empty Bundle when there are none, and added
 * to the container. After a recreation the instance the fragment manager restored is used, so the
 * container never holds two copies. The activity registers itself as the list's ChoiceListener: it
 * answers with the trimmed keyword and puts the cursor at the end of the text. The search button
 * passes that keyword to the list.
 */
package com.elnoren.mobile.note.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import app.choice.ChoiceListener;
import app.note.detail.NoteBookSelectorFragment;

import com.elnoren.mobile.R;

/**
 * 搜索笔记本：笔记本选择列表（NoteBookSelectorFragment，启动时的extras作为参数）只留名称含关键字的
 */
public class NoteBookSelectorSearchActivity extends FragmentActivity implements ChoiceListener, View.OnClickListener {
    public NoteBookSelectorFragment fragment;
    public EditText keywordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyword_search);
        keywordEdit = (EditText) findViewById(R.id.et_keyword);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        if (savedInstanceState == null) {
            fragment = new NoteBookSelectorFragment();
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        } else {
            // Restored by the fragment manager, so onCreate must not add a new one here; the cast
            // relies on the container still holding this fragment class.
            fragment = (NoteBookSelectorFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        // As a choice host the list hides its own bar and search header and fills only from searches.
        fragment.setChoiceListener(this);
    }

    @Override
    public String getInputKeyword() {
        return keywordEdit.getText().toString().trim();
    }

    /**
     * This screen shows no selection count, so the callback does nothing.
     */
    @Override
    public void updateSelectedCount(int selectedCount) {
    }

    @Override
    public void recordInputKeyword() {
        // setSelection at length() puts the cursor after the last character, for example after the
        // fourth one of "math".
        keywordEdit.setSelection(keywordEdit.length());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            finish();
        } else if (v.getId() == R.id.btn_search) {
            fragment.updateKeyword(keywordEdit.getText().toString().trim());
        }
    }
}
