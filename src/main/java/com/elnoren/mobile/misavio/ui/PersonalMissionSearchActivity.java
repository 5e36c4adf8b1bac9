/*
 * onCreate adds a ResourceFetchTask page, built from a copy of the intent's extras plus "from" and
 * "type", or looks up the restored page after recreation, and keeps it in fragment. The search
 * button's listener calls startSearch, which sends the trimmed keyword to that page. On back, the
 * page may handle the press first; otherwise its picked tasks are copied, the page is removed, and
 * the copy becomes the result.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.elnoren.mobile.R;

import java.util.ArrayList;

import app.misavio.listener.PersonalMissionSearchClickListener;
import app.misavio.mobile.course.mission.ResourceFetchTask;

/**
 * Searches the task library: hosts the list page in search mode (from 1, so without its own
 * toolbar) for the "course" and "clazz" of the intent, and searches the typed keyword when search
 * is tapped. Leaving hands the picked tasks back under "selectList" (RESULT_OK).
 */
public class PersonalMissionSearchActivity extends FragmentActivity {

    public EditText keywordEdit;
    /**
     * Always the page in R.id.container, whether it was created or restored, so startSearch and
     * onBackPressed work on the live page.
     */
    public ResourceFetchTask fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_host);
        keywordEdit = (EditText) findViewById(R.id.et_search_keyword);
        if (savedInstanceState == null) {
            // Copied so that "from" and "type" go only into the page's arguments.
            Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            args.putInt("from", 1);
            args.putInt("type", ResourceFetchTask.MODE_SEARCH);
            fragment = ResourceFetchTask.newInstance(args);
            // commitNow attaches the page at once, so it is in the container before any click can
            // reach startSearch.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        } else {
            fragment = (ResourceFetchTask) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        findViewById(R.id.btn_search).setOnClickListener(new PersonalMissionSearchClickListener(this));
    }

    public static void startSearch(PersonalMissionSearchActivity activity) {
        // A tap that comes before the page exists or has built its view is ignored.
        if (activity.fragment == null || activity.fragment.getView() == null) {
            return;
        }
        // Unlike the notice search, a keyword that is empty after trimming is still passed on.
        activity.fragment.searchMissions(true, activity.keywordEdit.getText().toString().trim());
    }

    @Override
    public void onBackPressed() {
        // When the page handles back, the screen stays open and no result is set.
        if (fragment.onBackPressed()) {
            return;
        }
        Intent data = new Intent();
        // The picks are copied into a new list before the page is removed.
        data.putParcelableArrayListExtra("selectList", new ArrayList<>(fragment.getSelectedTasksList()));
        // The list page's picks are kept in one list shared with the library, which adds this
        // answer to it: the page goes first, as its onDestroy empties that list, so each pick is
        // added once and is not wiped after the library took it.
        getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }
}
