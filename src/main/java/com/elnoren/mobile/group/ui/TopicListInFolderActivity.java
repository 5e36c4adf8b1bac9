/*
 * Hosts the folder topic list, passing the intent's extras to it as its arguments on first
 * creation only.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;

import app.study.main.group.topic.TopicListFragment2;

/**
 * 小组某个话题文件夹里的话题，显示TopicListFragment2；extras（"group" 或 "groupInfo"、"folder"、
 * 可选的 "folderlist"、"courseGroupClassInfo"、"groupUndateTime"）作为它的参数。
 */
public class TopicListInFolderActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // A recreated instance already has its fragment back in the container.
        if (savedInstanceState == null) {
            TopicListFragment2 fragment = new TopicListFragment2();
            Bundle args = getIntent().getExtras();
            // Missing extras still give the fragment an empty, non-null Bundle.
            fragment.setArguments(args == null ? new Bundle() : args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
