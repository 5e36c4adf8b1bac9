package com.elnoren.mobile.notify.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.notice.ui.UnreadReadersFragment2;

import com.elnoren.mobile.R;

/**
 * Searches the unread readers of a notice in choice mode ("notice", "selectedItems",
 * "unselectedItems" in the extras, as the unread list passes them): the typed keyword filters the
 * list below, whose confirm button hands the selection back to the caller.
 */
public class NoticeUnReadersSearchActivity extends FragmentActivity implements View.OnClickListener {

    public EditText searchEdit;
    public UnreadReadersFragment2 listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_person_search);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.etSearch);
        searchEdit.addTextChangedListener(new KeywordWatcher());
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        listFragment = (UnreadReadersFragment2) getSupportFragmentManager().findFragmentById(R.id.flContainer);
        if (listFragment == null) {
            listFragment = new UnreadReadersFragment2();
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
            listFragment.updateKeyword(searchEdit.getText().toString().trim());
        }
    }
}
