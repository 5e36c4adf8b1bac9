/*
 * Hosts a ChatFileListFragment under a search box. The activity's extras become the fragment's
 * arguments, and each confirmed keyword is passed to the fragment's search. The activity also
 * serves as the fragment's ChoiceListener: it gives the fragment the current keyword and puts the
 * cursor at the end of the box when asked.
 */
package com.elnoren.mobile.chat.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.chat.group2.ChatFileListFragment;
import app.choice.ChoiceListener;

import com.elnoren.mobile.R;

/**
 * Searches the shared files of one chat ("chatId", "isOwner" in the extras): the keyword typed
 * and confirmed goes to the file list below, which asks the server for the matching files.
 */
public class ChatHistoryFileSearchActivity extends FragmentActivity implements ChoiceListener,
        TextView.OnEditorActionListener, View.OnClickListener {

    public EditText searchEdit;
    public ChatFileListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_person_search);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.etSearch);
        searchEdit.setOnEditorActionListener(this);
        // The extras are copied into a new Bundle, so the fragment's arguments are not the
        // Intent's own bundle; with no extras the fragment gets an empty one.
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        listFragment = new ChatFileListFragment();
        listFragment.setArguments(args);
        listFragment.setChoiceListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.flContainer, listFragment).commit();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A search or done action, or an Enter key event, starts the search; returning true marks
        // the action as handled, so the editor's default handling does not also run.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            listFragment.search(getInputKeyword());
            return true;
        }
        return false;
    }

    @Override
    public String getInputKeyword() {
        // The keyword is trimmed, so "  pdf " searches for "pdf", and a box holding only spaces
        // gives an empty keyword.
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
            finish();
        }
    }
}
