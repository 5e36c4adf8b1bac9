/*
 * Searches groups by keyword and shows them in place of the search-history fragment. The search
 * action of the keyboard, the search button and a keyword handed up by the fragment all lead to
 * search(). search() records the keyword in the history, passes it to the adapter and starts a
 * fetch whose callback, onComplete, refills the shared groups list. onComplete also swaps the
 * fragment container for the result list. The adapter and onItemClick read that same list, so a
 * tapped row's position indexes straight into it.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import app.api.urls.ApiUrls;
import app.common.task.AbstractFlowerCallback;
import app.common.task.FlowerFetchTask;
import app.group.listener.GroupNavigator;
import app.group.listener2.SearchGroupFragment;
import app.home.search.RecommendGroupAdapter;
import group.topic.cache.SearchHistory;

/**
 * Group search: the keyword typed (or a tapped history tag of the group search fragment, which
 * gets this screen's extras, "isPublic", ... as its arguments) is stored in the history and
 * searched online; the groups found replace the history, and a tapped one opens its topic list.
 */
public class SearchGroupActivity extends FragmentActivity implements SearchGroupFragment.SearchListener,
        View.OnClickListener, TextView.OnEditorActionListener, AdapterView.OnItemClickListener,
        AbstractFlowerCallback<Group> {

    public EditText keywordEdit;
    public TextView noDataTip;
    public ListView listView;
    /**
     * Shared with the adapter, so it is final and is only cleared and refilled in place; replacing
     * the list object would leave the adapter showing the old one.
     */
    public final List<Group> groups = new ArrayList<>();
    public RecommendGroupAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_group);
        keywordEdit = (EditText) findViewById(R.id.et_search_keyword);
        keywordEdit.setOnEditorActionListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        noDataTip = (TextView) findViewById(R.id.tv_no_data_tip);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new RecommendGroupAdapter(this, groups);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // After a configuration change the fragment manager restores the existing fragment, so a
        // new one is added only when none is there; adding unconditionally would stack a second
        // one.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            SearchGroupFragment fragment = new SearchGroupFragment();
            Bundle extras = getIntent().getExtras();
            // getExtras() is null when the activity was started without extras, and the empty
            // bundle keeps the fragment from being given null arguments.
            fragment.setArguments(extras == null ? new Bundle() : extras);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public void onKeyword(String keyword) {
        keywordEdit.setText(keyword);
        search();
    }

    @Override
    public void onClick(View v) {
        search();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false for any other action leaves it to the editor's default handling; only
        // the search key starts a search.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        search();
        return true;
    }

    /**
     * A blank keyword does nothing; the same page and size as the notice screens' group search,
     * with "isPublic" in the third place.
     */
    private void search() {
        String keyword = keywordEdit.getText().toString().trim();
        // The keyword is trimmed first, so a keyword made only of spaces also counts as blank:
        // nothing goes into the history and no request is made.
        if (keyword.length() == 0) {
            return;
        }
        // The history entry is written before the request, so the keyword is kept even if the
        // search then fails.
        SearchHistory.getInstance(this).add(keyword);
        adapter.setKeyword(keyword);
        // A missing "isPublic" extra defaults to 0; the last two arguments ask for the first page
        // of 20 results.
        String url = ApiUrls.searchGroupsUrl(Integer.parseInt(AccountManager.getInstance().getAccount().getPuid()),
                100, getIntent().getIntExtra("isPublic", 0), keyword, 1, 20);
        new FlowerFetchTask<Group>(this, url, Group.class, this).execute(url);
    }

    @Override
    public void onComplete(int status, bolts.Task<List<Group>> task) {
        // The list is cleared before the status is checked, so a failed search leaves an empty
        // list with the no-data tip rather than the previous results.
        groups.clear();
        if (status == STATUS_SUCCESS) {
            groups.addAll(task.getResult());
        }
        adapter.notifyDataSetChanged();
        // Once any result arrives, the history fragment stays hidden for the rest of this screen's
        // life; later searches only refill the list.
        findViewById(R.id.fragment_container).setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        noDataTip.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupNavigator.openTopicList(this, groups.get(position));
    }
}
