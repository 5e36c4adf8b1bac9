/*
 * Shows the resource selector filtered by a search box. The fragment takes the activity's own
 * extras as its arguments, so it opens with the same settings as the selector, and every text
 * change passes the trimmed text to ResourceSelectorFragment.search. SearchSelectionListener is
 * set as the selection controller on every creation and reaches the done button and its label
 * through the static getters. Done confirms the selection through the fragment, and back goes
 * through SearchBackClickListener.
 */
package com.elnoren.mobile.resource.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.resource.folder.SearchBackClickListener;
import app.resource.folder.SearchSelectionListener;

/**
 * 搜索要选的资源：同一个选择页，只显示标题含有关键字的资源；"完成" 把选好的带回去并确认。
 * The extras are those of the selector (openMode, maxCount, supports, selectedList, ...).
 */
public class ResourceSelectSearcherActivity extends FragmentActivity {
    private ResourceSelectorFragment selectFragment;
    private View doneButton;
    private TextView doneText;
    private EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_select_searcher);
        searchEdit = (EditText) findViewById(R.id.et_search);
        doneButton = findViewById(R.id.btn_done);
        doneText = (TextView) findViewById(R.id.tv_done);
        findViewById(R.id.btn_back).setOnClickListener(new SearchBackClickListener(this));
        // Done starts disabled. The selection controller, which gets the button through
        // getDoneButton, is the shown code that can reach it.
        doneButton.setEnabled(false);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFragment.confirmSelection();
            }
        });

        // After recreation the manager restores the fragment, so it is looked up first and a new
        // one is made only when the container is empty.
        selectFragment = (ResourceSelectorFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (selectFragment == null) {
            selectFragment = new ResourceSelectorFragment();
            selectFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, selectFragment).commitNow();
        }
        // The controller is set outside the check, so a restored fragment also gets a controller
        // bound to this new activity.
        selectFragment.setSelectionController(new SearchSelectionListener(this));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every edit, including clearing the box, which searches for the
                // empty string.
                ResourceSelectorFragment.search(selectFragment, s.toString().trim());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // System back does the same as the on-screen back button, through that button's listener,
        // instead of the default finish.
        findViewById(R.id.btn_back).performClick();
    }

    public static ResourceSelectorFragment getSelectFragment(ResourceSelectSearcherActivity activity) {
        return activity.selectFragment;
    }

    public static View getDoneButton(ResourceSelectSearcherActivity activity) {
        return activity.doneButton;
    }

    public static TextView getDoneText(ResourceSelectSearcherActivity activity) {
        return activity.doneText;
    }
}
