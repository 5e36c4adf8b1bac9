/*
 * Opens a search screen from the search-host layout, adding a list built in code to its container.
 * Typing or the search button runs search, which filters FolderManager's loaded resource list in
 * memory into results, the list the adapter draws. A tapped result opens through FolderHelper.
 */
package com.elnoren.mobile.resource.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

import app.resource.folder.FolderManager;
import app.resource.folder.MyAndFriendsAdapter;
import app.resource.ui.FolderHelper;

/**
 * Searches the subscriptions of the user whose page opened it ("args": uid, puid): the list that
 * page loaded is filtered by the typed keyword, and a found item opens as it does on that page.
 * With "isShowSearchButton" false the list follows each key stroke and no search button shows.
 */
public class SearchHisSubscripeActivity extends FragmentActivity {

    public EditText keywordEdit;
    public ListView listView;
    public MyAndFriendsAdapter adapter;
    /**
     * Shared with the adapter, so search clears and refills this same list.
     */
    public List<Resource> results = new ArrayList<>();
    public FolderHelper resourceHelper = new FolderHelper();
    public String uid;
    public String puid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_host);
        // Without "args", uid and puid stay null.
        Bundle args = getIntent().getBundleExtra("args");
        if (args != null) {
            uid = args.getString("uid");
            puid = args.getString("puid");
        }
        keywordEdit = (EditText) findViewById(R.id.et_search_keyword);
        View searchButton = findViewById(R.id.btn_search);
        // The button shows unless the extra is given as false.
        boolean showSearchButton = getIntent().getBooleanExtra("isShowSearchButton", true);
        searchButton.setVisibility(showSearchButton ? View.VISIBLE : View.GONE);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed before searching.
                search(keywordEdit.getText().toString().trim());
            }
        });
        // The list is made in code and added to the container frame in the layout.
        listView = new ListView(this);
        ((FrameLayout) findViewById(R.id.container)).addView(listView);
        adapter = new MyAndFriendsAdapter(this, results);
        // The adapter draws the rows as another user's items, with the row options hidden.
        adapter.setOtherUser(true);
        adapter.setHideOptions(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Taps on anything that is not a Resource are ignored.
                if (item instanceof Resource) {
                    resourceHelper.openResource(SearchHisSubscripeActivity.this, SearchHisSubscripeActivity.this, (Resource) item);
                }
            }
        });
        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, whether the search button is shown or not.
                search(s.toString().trim());
            }
        });
    }

    /** Keeps the loaded subscriptions whose title holds the keyword; an empty keyword shows none. */
    public void search(String keyword) {
        // An empty keyword leaves the list empty. Otherwise both sides are lower-cased, so "Math"
        // finds "Applied mathematics".
        results.clear();
        if (!TextUtils.isEmpty(keyword)) {
            String lower = keyword.toLowerCase();
            // Reads the manager's list as it is at call time; nothing here loads it.
            for (Resource resource : FolderManager.getInstance().getResourceList()) {
                String title = ResourceSelectorAdapter.titleOf(resource);
                if (title != null && title.toLowerCase().contains(lower)) {
                    results.add(resource);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
