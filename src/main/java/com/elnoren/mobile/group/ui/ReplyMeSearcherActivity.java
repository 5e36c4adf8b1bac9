/*
 * Each press of the search button replaces the container with a new ReplyMeFragment2 built from
 * the keyword and FROM_SEARCH; the back button finishes the activity.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import app.group.reply.ReplyMeFragment2;

import com.elnoren.mobile.R;

/**
 * 搜索回复我的：每次搜索以关键字（"searchContent"）和搜索来源新建回复我的列表（ReplyMeFragment2）
 */
public class ReplyMeSearcherActivity extends FragmentActivity implements View.OnClickListener {
    public EditText keywordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyword_search);
        keywordEdit = (EditText) findViewById(R.id.et_keyword);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            finish();
        } else if (v.getId() == R.id.btn_search) {
            Bundle args = new Bundle();
            args.putInt("from", ReplyMeFragment2.FROM_SEARCH);
            // The keyword is trimmed, and an empty keyword still starts a search.
            args.putString("searchContent", keywordEdit.getText().toString().trim());
            ReplyMeFragment2 fragment = ReplyMeFragment2.newInstance(args);
            // replace swaps out the previous result list instead of stacking another on it.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
