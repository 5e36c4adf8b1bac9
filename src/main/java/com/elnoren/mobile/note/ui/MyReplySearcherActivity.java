/*
 * Searches the replies to the user. Each tap on search builds a new reply list whose arguments are
 * the launch extras plus the search source and the trimmed keyword. The new list takes the place
 * of any list already in the container.
 */
package com.elnoren.mobile.note.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import app.note.detail.ReplyMeFragment;

import com.elnoren.mobile.R;

/**
 * 搜索我的回复：每次搜索以关键字（"searchContent"）和搜索来源新建回复列表（ReplyMeFragment）
 */
public class MyReplySearcherActivity extends FragmentActivity implements View.OnClickListener {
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
            // Copied so that the keys put below stay out of the intent's extras and do not build
            // up from one search to the next.
            Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            args.putInt("from", ReplyMeFragment.FROM_SEARCH);
            args.putString("searchContent", keywordEdit.getText().toString().trim());
            ReplyMeFragment fragment = new ReplyMeFragment();
            fragment.setArguments(args);
            // replace rather than add, so each search shows only its own results; the first search
            // fills the empty container.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
