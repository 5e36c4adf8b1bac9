package com.elnoren.mobile.notify.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.notice.ui.NoticeListFragment;

/**
 * Screen searching the notice list; the intent's extras are the fragment's arguments, and the
 * search key of the keyboard searches the list for the typed keyword.
 */
public class NoticeSearchActivity extends FragmentActivity implements TextView.OnEditorActionListener {
    public EditText keywordInput;
    public NoticeListFragment resultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        keywordInput = new EditText(this);
        keywordInput.setSingleLine(true);
        keywordInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        keywordInput.setHint(R.string.notice_search_bar_text);
        keywordInput.setOnEditorActionListener(this);
        root.addView(keywordInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (savedInstanceState == null) {
            resultFragment = new NoticeListFragment();
            resultFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, resultFragment)
                    .commit();
        } else {
            resultFragment = (NoticeListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String keyword = keywordInput.getText().toString().trim();
        if (keyword.length() > 0 && resultFragment != null) {
            resultFragment.search(keyword);
        }
        return true;
    }
}
