/*
 * Shows a keyword field above an AddGroupMemberFragment in flContainer. The trimmed keyword goes
 * to the fragment's updateKeyword when the keyboard's search or done action, or Enter, fires. On
 * first creation the fragment is made with a copy of the intent's extras; after a recreation the
 * fragment manager has restored it, so it is only looked up.
 */
package com.elnoren.study.contacts.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.contacts.ui.AddGroupMemberFragment;

import com.elnoren.study.contacts.R;

/**
 * Search among the members of the user's contact groups ("isShowAll": all groups, else the "personGroup" given):
 * the typed keyword filters the member list below.
 */
public class SearchPersonGroupMemberActivity extends FragmentActivity implements TextView.OnEditorActionListener,
        View.OnClickListener {

    public EditText searchEdit;
    public AddGroupMemberFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_person_search);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.etSearch);
        searchEdit.setOnEditorActionListener(this);
        if (savedInstanceState != null) {
            // Looked up rather than added: the restored fragment already sits in flContainer, and
            // adding another would stack two.
            fragment = (AddGroupMemberFragment) getSupportFragmentManager().findFragmentById(R.id.flContainer);
            return;
        }
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        fragment = new AddGroupMemberFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.flContainer, fragment).commit();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Enter comes with a KeyEvent and an action id that may be neither constant, so it is
        // checked on its own; event is null for plain IME actions.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // Trimmed, so "  math " searches for "math"; returning true consumes the action, while
            // false leaves other actions to default handling.
            fragment.updateKeyword(searchEdit.getText().toString().trim());
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            finish();
        }
    }
}
