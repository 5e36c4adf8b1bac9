/*
 * Hosts a TopicFolderMoveFragment in the container of activity_fragment_host and gives it the
 * intent's extras as its arguments.
 */
package com.elnoren.mobile.group.topic;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;

import app.group.topic.ui.TopicFolderMoveFragment;

/**
 * 选择话题文件夹（把话题或文件夹移进去，或在其中新建文件夹），显示TopicFolderMoveFragment；
 * extras（"group"、"mfolder"、"folder"/"movedFolderList"、"option"）作为它的参数，选中的文件夹经由结果交回。
 */
public class TopicFolderListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // Runs only on first create. After recreation the fragment manager restores the fragment
        // with its arguments, and add would put a second copy on top.
        if (savedInstanceState == null) {
            TopicFolderMoveFragment fragment = new TopicFolderMoveFragment();
            Bundle args = getIntent().getExtras();
            // Missing extras give an empty bundle, so the fragment always has arguments.
            fragment.setArguments(args == null ? new Bundle() : args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
