/*
 * Builds its layout in code: a single-line keyword field on top and, below it, a frame that fills
 * the rest and holds a SelGroupsFragment. The fragment is created only on first launch and is
 * looked up after a recreation. The keyboard's search action passes the trimmed keyword to the
 * fragment's search method, and the back key goes to the fragment first.
 */
package com.elnoren.study.contacts.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.notice.ui.SelGroupsFragment;

/**
 * Search over the groups to pick: the group picker, given the intent's extras (the current
 * selection) as its arguments, under a keyword field; the search key of the keyboard filters the
 * groups. The picker sets this screen's result when it closes.
 */
public class SelGroupSearchActivity extends FragmentActivity implements TextView.OnEditorActionListener {
    public EditText keywordInput;
    public SelGroupsFragment resultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        keywordInput = new EditText(this);
        keywordInput.setSingleLine(true);
        keywordInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        keywordInput.setOnEditorActionListener(this);
        root.addView(keywordInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        // The frame needs this id so the fragment manager can put the fragment back into it after
        // a recreation, and so findFragmentById can find it.
        container.setId(R.id.fragment_container);
        // Height 0 with weight 1 gives the frame all the height left under the field.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (savedInstanceState == null) {
            resultFragment = new SelGroupsFragment();
            // Falls back to an empty bundle when the intent has no extras.
            resultFragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, resultFragment)
                    .commit();
        } else {
            resultFragment = (SelGroupsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String keyword = keywordInput.getText().toString().trim();
        // An empty or all-blank keyword is ignored, and the field is read whatever the action id
        // is; true is returned either way, so every editor action is consumed.
        if (keyword.length() > 0 && resultFragment != null) {
            resultFragment.search(keyword);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back key first; the activity handles it only when the fragment
        // returns false or there is no fragment.
        if (resultFragment == null || !resultFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
