package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;

import app.group.listener.ResourceListFragment;

/**
 * 小组资料：某个资料文件夹里的资料，显示ResourceListFragment；extras："group"（或只有 "groupId"、"bbsId"）、
 * "folder"（所在文件夹）、"from"。
 */
public class GroupResourceActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            Bundle args = extras == null ? new Bundle() : new Bundle(extras);
            if (args.getParcelable("group") == null && args.getString("groupId") != null) {
                // Opened from a topic with the ids only.
                Group group = new Group();
                group.setId(args.getString("groupId"));
                group.setBbsid(args.getString("bbsId"));
                args.putParcelable("group", group);
            }
            ResourceListFragment fragment = ResourceListFragment.newInstance(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
