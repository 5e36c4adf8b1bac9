package com.elnoren.mobile.notify.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.choice.ChoiceHost;
import app.choice.ChoiceListener;
import app.notice.ui.NoticeReadersFragment;
import app.notice.ui.UnreadReadersFragment;

import com.elnoren.mobile.R;

/**
 * Searches the readers of a notice ("notice", "read" in the extras, as the readers list passes
 * them): the typed keyword filters the list below, the readers (read) or those who have not read
 * it yet.
 */
public class NoticeReadersSearchActivity extends FragmentActivity implements ChoiceListener, View.OnClickListener {

    public EditText searchEdit;
    public ChoiceHost listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_person_search);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.etSearch);
        searchEdit.addTextChangedListener(new KeywordWatcher());
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flContainer);
        boolean restored = fragment != null;
        if (!restored) {
            Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            fragment = args.getBoolean("read") ? new NoticeReadersFragment() : new UnreadReadersFragment();
            fragment.setArguments(args);
        }
        listFragment = (ChoiceHost) fragment;
        listFragment.setChoiceListener(this);
        if (!restored) {
            getSupportFragmentManager().beginTransaction().add(R.id.flContainer, fragment).commit();
        }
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
            listFragment.updateKeyword(getInputKeyword());
        }
    }
}
