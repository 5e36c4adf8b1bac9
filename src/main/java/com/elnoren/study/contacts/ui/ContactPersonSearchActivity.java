/*
 * Drives a ContactSelectFragment2 in its container from a search box. When the keyboard's search,
 * done or enter key is used, the keyword is taken from the edit box and pushed to the fragment
 * through updateKeyword. The activity is also the fragment's ChoiceListener. Through it the
 * fragment can read the keyword back, report how many items are picked and have the cursor moved
 * to the end. A key extra prefills the box and starts the first search once setup is done.
 */
package com.elnoren.study.contacts.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.choice.ChoiceListener;
import app.contacts.ui.ContactSelectFragment2;

import com.elnoren.study.contacts.R;

/**
 * Searches the contacts (of the department in "searchDeptID_" when given): the typed keyword goes
 * to the contact list below, which shows the matches and keeps the choice made in them.
 */
public class ContactPersonSearchActivity extends FragmentActivity implements ChoiceListener,
        TextView.OnEditorActionListener, View.OnClickListener {

    public EditText searchEdit;
    public ContactSelectFragment2 listFragment;
    public int selectedCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_person_search);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.etSearch);
        searchEdit.setOnEditorActionListener(this);
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        // Starting count of picked items, 0 when selCount is absent. updateSelectedCount changes
        // it later.
        selectedCount = args.getInt("selCount", 0);
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up first and created only when missing.
        listFragment = (ContactSelectFragment2) getSupportFragmentManager().findFragmentById(R.id.flContainer);
        if (listFragment == null) {
            listFragment = new ContactSelectFragment2();
            listFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.flContainer, listFragment).commit();
        }
        // Set on both a new and a restored fragment, because a restored fragment is a new object
        // whose listener must be set again.
        listFragment.setChoiceListener(this);
        // the keyword of the search whose "more contacts" opened this screen
        String key = args.getString("key");
        if (!TextUtils.isEmpty(key)) {
            searchEdit.setText(key);
            // Posted so the first search runs after the commit above has actually added the
            // fragment; commit is asynchronous.
            searchEdit.post(new Runnable() {
                @Override
                public void run() {
                    listFragment.updateKeyword(getInputKeyword());
                }
            });
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for plain keyboard actions, and a hardware enter key is accepted too.
        // Returning true marks the action as handled.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            listFragment.updateKeyword(getInputKeyword());
            return true;
        }
        return false;
    }

    @Override
    public String getInputKeyword() {
        return searchEdit.getText().toString().trim();
    }

    @Override
    public void updateSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    @Override
    public void recordInputKeyword() {
        searchEdit.setSelection(searchEdit.length());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            finish();
        }
    }
}
