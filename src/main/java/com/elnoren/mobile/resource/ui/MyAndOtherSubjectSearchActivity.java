/*
 * Hosts a subject list in search mode and drives it with keywords typed into a text box. On first
 * creation it copies the bundle found under the intent's "args", adds "from" set to the search
 * mode, and adds the fragment at once; after recreation it takes the restored fragment from the
 * container instead. The search button, the keyboard's search action and emptying the box all lead
 * to search, which passes the trimmed keyword to the fragment once that fragment has a view.
 */
package com.elnoren.mobile.resource.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.resource.folder.SubjectListFragment;

/**
 * Searches the subjects of a user's page (the user's own or another's): hosts SubjectListFragment
 * in search mode with the "args" of the intent (userPuid, hisUid) and hands it each keyword.
 */
public class MyAndOtherSubjectSearchActivity extends FragmentActivity {

    private EditText keywordEdit;
    private SubjectListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_host);
        keywordEdit = (EditText) findViewById(R.id.et_search_keyword);
        if (savedInstanceState == null) {
            Bundle extraArgs = getIntent().getBundleExtra("args");
            // Copying the incoming bundle leaves the intent's own extras untouched when "from" is
            // put in. A missing bundle gives an empty one, so the fragment still gets the search
            // mode.
            Bundle args = extraArgs != null ? new Bundle(extraArgs) : new Bundle();
            args.putInt("from", SubjectListFragment.FROM_SEARCH);
            fragment = new SubjectListFragment();
            fragment.setArguments(args);
            // commitNow adds the fragment synchronously, so the field and the fragment manager
            // agree before any listener below can fire.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        } else {
            // After recreation the manager has already restored the fragment, so it is looked up
            // here rather than a second one being added.
            fragment = (SubjectListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    // Returning true consumes the search action; any other action falls through to
                    // the default handling.
                    return true;
                }
                return false;
            }
        });
        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box clears the results at once; a new keyword waits for search.
                if (s.length() == 0) {
                    search();
                }
            }
        });
    }

    private void search() {
        // A keyword that arrives before the fragment's view exists, or when no fragment was found
        // after a restore, is dropped rather than passed on.
        if (fragment == null || fragment.getView() == null) {
            return;
        }
        // The keyword is trimmed, so "  math " searches for "math" and a box holding only spaces
        // searches like an empty one.
        fragment.searchSubjects(keywordEdit.getText().toString().trim());
    }
}
