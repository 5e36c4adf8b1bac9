package com.elnoren.mobile.group.branch;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.elnoren.mobile.R;

import app.group.listener.SearchActivityClickListener;

/**
 * 搜索我的小组：关键字（extra "keyword" 为初始值）在GroupListFragment的搜索模式中查找，其余extras作为它的参数。
 */
public class GroupSearchActivity extends FragmentActivity {

    private EditText keywordEdit;
    private GroupListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_host);
        keywordEdit = (EditText) findViewById(R.id.et_search_keyword);
        findViewById(R.id.btn_search).setOnClickListener(new SearchActivityClickListener(this));
        Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        String keyword = args.getString("keyword");
        if (keyword != null) {
            keywordEdit.setText(keyword);
        }
        if (savedInstanceState == null) {
            args.putInt("from", GroupListFragment.FROM_HOME);
            fragment = GroupListFragment.newInstance(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        } else {
            fragment = (GroupListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    /** Searches the groups for the typed keyword; a blank keyword does nothing. */
    public static void handleSearchClick(GroupSearchActivity activity) {
        String keyword = activity.keywordEdit.getText().toString().trim();
        if (keyword.length() == 0 || activity.fragment == null) {
            return;
        }
        activity.fragment.searchKeyword(keyword);
    }
}
