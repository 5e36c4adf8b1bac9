/*
 * A search box sits over GroupMemberFragment, and each edit pushes the trimmed keyword into the
 * fragment. The fragment calls back through ChoiceListener for the keyword and the cursor. The
 * selection count is ignored, and leaving returns no result.
 */
package com.elnoren.mobile.chat.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.chat.group2.GroupMemberFragment;
import app.choice.ChoiceListener;

import com.elnoren.mobile.R;

/**
 * Searches the members of one group chat ("imGroupId" in the extras): the typed keyword filters
 * the group's member list below (GroupMemberFragment, with the intent's extras as its arguments).
 */
public class SearchImGroupMemberActivity extends FragmentActivity implements ChoiceListener, View.OnClickListener, TextWatcher {

    public EditText searchEdit;
    public GroupMemberFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_person_search);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.etSearch);
        searchEdit.addTextChangedListener(this);
        // After recreation the fragment manager has already restored the fragment in the
        // container, so a new one is added only when none is found. This avoids two stacked lists.
        listFragment = (GroupMemberFragment) getSupportFragmentManager().findFragmentById(R.id.flContainer);
        if (listFragment == null) {
            // The fragment gets a copy of the extras, or an empty Bundle when there are none.
            listFragment = GroupMemberFragment.newInstance(getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras()));
            getSupportFragmentManager().beginTransaction().add(R.id.flContainer, listFragment).commit();
        }
        // Set on every create, so both a restored and a new fragment report to the current
        // activity.
        listFragment.setChoiceListener(this);
    }

    @Override
    public String getInputKeyword() {
        return searchEdit.getText().toString().trim();
    }

    @Override
    public void updateSelectedCount(int selectedCount) {
    }

    @Override
    public void recordInputKeyword() {
        searchEdit.setSelection(searchEdit.length());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            // Closes without setting a result.
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires after every edit and passes the trimmed text, so whitespace-only input reaches the
        // fragment as "".
        listFragment.updateKeyword(getInputKeyword());
    }
}
