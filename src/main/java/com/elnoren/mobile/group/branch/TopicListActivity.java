package com.elnoren.mobile.group.branch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;

/**
 * 小组的话题列表，显示ResourceTopicListFragment；extras（"group" 或 "groupId"/"bbsId"/"name"，
 * 可选 "validateMsgId"、"courseGroupInfo"）作为它的参数。
 */
public class TopicListActivity extends FragmentActivity {

    private ResourceTopicListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        if (savedInstanceState == null) {
            fragment = new ResourceTopicListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        } else {
            fragment = (ResourceTopicListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    /** Results of screens started by this activity (the group resources) reach the topic list. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null && fragment.isAdded()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
