/*
 * Lets the user search a class's members by keyword and pick notice receivers from the results.
 * onCreate wires the views and puts a StudentSelectFragment into the container, built from a copy
 * of the intent's extras plus "from". From then on, a search (from the button or the keyboard) and
 * the done button both go to that fragment, so they only work after onCreate. refreshSelection
 * reads the fragment's current picks and updates the done button's label and enabled state.
 */
package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.misavio.listener.SearchClickListener;
import app.misavio.listener.StudentSelectFragment;

import com.elnoren.core.BaseActivity;
import com.elnoren.mobile.R;

/**
 * Searches a class's members by keyword for a notice's receivers. The member list is a
 * StudentSelectFragment in notice mode ("from" 1), which gets this screen's extras ("clazzid",
 * "courseid", "choiceMode", "selectedItems", "selectedClazzItems") as its arguments and returns the
 * selection as this screen's result.
 */
public class NoticePersonSearchActivity extends BaseActivity {

    public EditText keywordEdit;
    public TextView searchButton;
    public Button doneButton;
    /**
     * Set once in onCreate and never replaced; search, the done button and refreshSelection all
     * read it.
     */
    public StudentSelectFragment fragment;

    public static View getSearchButton(NoticePersonSearchActivity activity) {
        return activity.searchButton;
    }

    /** The search runs on this screen: the keyword typed goes to the member list. */
    public static NoticePersonSearchActivity getSearcher(NoticePersonSearchActivity activity) {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_person_search);
        keywordEdit = (EditText) findViewById(R.id.et_notice_person_keyword);
        searchButton = (TextView) findViewById(R.id.tv_notice_person_search);
        doneButton = (Button) findViewById(R.id.btn_notice_person_done);
        searchButton.setOnClickListener(new SearchClickListener(this));
        // Any editor action, such as the keyboard's search or enter key, runs the search, and
        // returning true marks the action as handled.
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                return true;
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.confirmSelection();
            }
        });
        // The extras are copied so that adding "from" changes only the fragment's arguments and
        // not the intent. With no extras, the fragment still gets a bundle that carries "from".
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        args.putInt("from", StudentSelectFragment.FROM_NOTICE);
        fragment = new StudentSelectFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_notice_person_container, fragment).commit();
    }

    /** Searches the class's members for the keyword typed; an empty keyword is not sent. */
    public void search() {
        // Spaces around the keyword are removed, so "  Li " is sent as "Li" and a keyword of only
        // spaces is dropped.
        String keyword = keywordEdit.getText().toString().trim();
        if (keyword.length() == 0) {
            return;
        }
        fragment.searchStudents(keyword);
    }

    /** Shows the number of persons chosen on the done button, which works only with a choice. */
    public void refreshSelection() {
        // A null selection counts as 0, so the button is disabled both when nothing is picked and
        // when the fragment has no list.
        int count = fragment.getSelectedPersons() == null ? 0 : fragment.getSelectedPersons().size();
        if (count == 0) {
            doneButton.setText(getString(R.string.comment_done));
            doneButton.setEnabled(false);
        } else {
            // For example, three persons give the comment_done text followed by "(3)".
            doneButton.setText(getString(R.string.comment_done) + "(" + count + ")");
            doneButton.setEnabled(true);
        }
    }
}
