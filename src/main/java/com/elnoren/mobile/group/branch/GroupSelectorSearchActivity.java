/*
 * Builds a search screen around the group selector fragment. Typing in the keyword box filters the
 * fragment, and the done view and cancel button end the search. The selection held by the
 * GroupSelectorLauncher singleton is replayed into a new callback at start. The static accessors
 * at the bottom give the listener classes the private fragment and done view.
 */
package com.elnoren.mobile.group.branch;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.R;

import java.util.List;

import app.group.listener.GroupSelectionCallback;
import app.group.listener.GroupSelectorFragment;
import app.group.listener.GroupSelectorLauncher;
import app.group.listener.SearchDoneClickListener;

/**
 * Searches the groups to choose from by name: the group selector runs embedded ("from" 1) under a
 * search box and shows the matches; done hands the choice back, back leaves it as it was.
 */
public class GroupSelectorSearchActivity extends FragmentActivity {

    /**
     * Found again by container id after a recreation, or created here; the keyword watcher and the
     * back handling both act on it.
     */
    private GroupSelectorFragment fragment;
    private TextView doneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_selector_search);
        doneView = (TextView) findViewById(R.id.tvDone);
        doneView.setOnClickListener(new SearchDoneClickListener(this));
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A restored fragment is reused with its state. A new one is made only when the manager
        // has none, and it gets an empty bundle when the intent carries no extras.
        fragment = (GroupSelectorFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            Bundle args = getIntent().getExtras();
            fragment = GroupSelectorFragment.newInstance(args == null ? new Bundle() : args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
        // Attached on every creation, including to a restored fragment, so the callback always
        // refers to the current activity instance.
        GroupSelectionCallback selectionCallback = new GroupSelectionCallback(this);
        fragment.setSelectionListener(selectionCallback);
        // Hands the launcher's current selection to the callback once at start, so it begins from
        // the groups already chosen rather than from none.
        List selected = GroupSelectorLauncher.getInstance().getSelectedGroups();
        selectionCallback.onGroupsSelected(selected);
        EditText keywordView = (EditText) findViewById(R.id.etKeyword);
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each typed or deleted character resets the fragment's
                // keyword; clearing the box passes an empty string.
                fragment.setKeyword(s.toString());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the fragment is still active, back becomes submitSelection(false) instead of
        // closing the screen; the default back runs only when the fragment is finishing or absent.
        if (fragment != null && !fragment.isFinishing()) {
            fragment.submitSelection(false);
        } else {
            super.onBackPressed();
        }
    }

    // Accessors used by the listeners of app.group.listener

    public static GroupSelectorFragment getHostActivity(GroupSelectorSearchActivity activity) {
        return activity.fragment;
    }

    public static TextView getDoneButtonWhenEmpty(GroupSelectorSearchActivity activity) {
        return activity.doneView;
    }

    public static TextView getDoneLabelWhenEmpty(GroupSelectorSearchActivity activity) {
        return activity.doneView;
    }

    public static TextView getDoneColorLabelWhenEmpty(GroupSelectorSearchActivity activity) {
        return activity.doneView;
    }

    public static TextView getDoneButtonWhenSelected(GroupSelectorSearchActivity activity) {
        return activity.doneView;
    }

    public static TextView getDoneLabelWhenSelected(GroupSelectorSearchActivity activity) {
        return activity.doneView;
    }

    public static TextView getDoneColorLabelWhenSelected(GroupSelectorSearchActivity activity) {
        return activity.doneView;
    }
}
