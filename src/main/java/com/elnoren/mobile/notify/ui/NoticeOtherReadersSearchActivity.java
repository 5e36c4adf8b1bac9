/*
 * Puts a ContactPersonListFragment under a search field in an inflated layout, with a copy of the
 * launch extras as its arguments. Every text change runs the fragment's search with the trimmed
 * field text, and the left button closes the screen. The fragment is looked up in its container
 * first, so after recreation the restored one is reused rather than a second one being added.
 */
package com.elnoren.mobile.notify.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.notice.ui.ContactPersonListFragment;

import com.elnoren.mobile.R;

/**
 * Searches the outside readers of a notice ("sid", "noticeId" in the extras, as the outside
 * readers list passes its arguments): the typed keyword searches the list below.
 */
public class NoticeOtherReadersSearchActivity extends FragmentActivity implements View.OnClickListener {

    public EditText searchEdit;
    public ContactPersonListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_person_search);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.etSearch);
        // The watcher reads listFragment, which is assigned below before the user can type.
        searchEdit.addTextChangedListener(new KeywordWatcher());
        // Copies the extras so the fragment's arguments are a separate Bundle, and uses an empty
        // Bundle when there are none.
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        // Finds the restored fragment after recreation; gives null on a fresh start.
        listFragment = (ContactPersonListFragment) getSupportFragmentManager().findFragmentById(R.id.flContainer);
        if (listFragment == null) {
            listFragment = new ContactPersonListFragment();
            listFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.flContainer, listFragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            finish();
        }
    }

    private class KeywordWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit, including clearing the field, so "" is searched as well.
            // Example: typing "ab" searches "a" and then "ab".
            listFragment.search(searchEdit.getText().toString().trim());
        }
    }
}
