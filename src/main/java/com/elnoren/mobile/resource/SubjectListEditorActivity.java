/*
 * Hosts the subject editor inside a BaseFragment2 container that stacks pages. onCreate builds a
 * bare FrameLayout, adds the container to it and gives it a SubjectEditorFragment as its first
 * page. onBackPressed lets the container pop its pages before the activity finishes.
 */
package com.elnoren.mobile.resource;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import app.resource.editor.SubjectEditorFragment;
import app.search.BaseFragment2;

import com.elnoren.mobile.R;

/**
 * Edits the subject list (operation 0) or picks the folder to move subjects into (operation 1):
 * a container whose first page is a SubjectEditorFragment built from the launch extras; folders
 * opened in it are pushed as further pages, and back steps out of them first.
 */
public class SubjectListEditorActivity extends FragmentActivity {

    private static final String TAG_CONTAINER = "subject_editor_container";

    public BaseFragment2 container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // The container fragment is added to this id, so the root must carry it before the
        // transaction runs.
        root.setId(R.id.container);
        setContentView(root);
        if (savedInstanceState == null) {
            container = new BaseFragment2();
            // commitNow attaches the container at once, so it is already added when the editor
            // page is pushed into it below. On recreation the fragment manager restores the
            // container, so it is looked up by tag instead of being created twice.
            getSupportFragmentManager().beginTransaction().add(R.id.container, container, TAG_CONTAINER).commitNow();
            SubjectEditorFragment editor = new SubjectEditorFragment();
            editor.setArguments(getIntent().getExtras());
            editor.setCallback(container);
            container.addFragment(editor, false);
        } else {
            container = (BaseFragment2) getSupportFragmentManager().findFragmentByTag(TAG_CONTAINER);
        }
    }

    @Override
    public void onBackPressed() {
        // The container gets the back press first; only when it reports nothing handled does the
        // activity handle it.
        if (container != null && container.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
