/*
 * Lets the user search the members who have not read a group message and pick whom to remind. A
 * GroupUnreadReadersFragment, given a copy of the extras, does the listing and picking, and the
 * typed keyword filters it. The activity tracks the selection count the fragment reports. Leaving
 * the screen, by the back key or the left button, always returns the fragment's picked members.
 */
package com.elnoren.mobile.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.chat.group2.GroupUnreadReadersFragment;
import app.choice.ChoiceListener;

import com.elnoren.mobile.R;

/**
 * Searches the members who have not read one group message ("allData", "selectedItems" in the
 * extras) to pick whom to remind; going back hands the picked members to the caller in
 * "selectedItems".
 */
public class GroupMsgUnReadersRemindSearchActivity extends FragmentActivity implements ChoiceListener, View.OnClickListener {

    public EditText searchEdit;
    public GroupUnreadReadersFragment listFragment;
    public int selectedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_person_search);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.etSearch);
        searchEdit.addTextChangedListener(new KeywordWatcher());
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        // Seeds the count from "selCount", defaulting to 0 when the caller passes none.
        selectedCount = args.getInt("selCount", 0);
        listFragment = new GroupUnreadReadersFragment();
        listFragment.setArguments(args);
        listFragment.setChoiceListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.flContainer, listFragment).commit();
    }

    @Override
    public String getInputKeyword() {
        return searchEdit.getText().toString().trim();
    }

    @Override
    public void updateSelectedCount(int selectedCount) {
        // Kept in step with the fragment on every change in the selection.
        this.selectedCount = selectedCount;
    }

    @Override
    public void recordInputKeyword() {
        searchEdit.setSelection(searchEdit.length());
    }

    @Override
    public void onBackPressed() {
        // The picked members go back under "selectedItems" so the caller can carry the selection
        // on from this search.
        Intent data = new Intent();
        data.putParcelableArrayListExtra("selectedItems", listFragment.selectedMembers);
        // RESULT_CANCELED still carries the data; callers must read the intent whatever the result
        // code.
        setResult(RESULT_CANCELED, data);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            // The left button goes through onBackPressed so it returns the same result as the back
            // key.
            onBackPressed();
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
            // Every edit refilters the list, so clearing the box shows every unread member again.
            listFragment.updateKeyword(getInputKeyword());
        }
    }
}
