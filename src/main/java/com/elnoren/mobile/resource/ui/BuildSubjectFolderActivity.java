/*
 * Opens one level of a folder tree for picking resources while building a subject. The folder
 * given to start() travels as the "folderResource" extra and is handed unchanged to a
 * FolderSelectFragment, which lists it. Opening a subfolder starts this activity again for that
 * level.
 */
package com.elnoren.mobile.resource.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import app.resource.folder.FolderSelectFragment;

/**
 * 构建专题时选资源：一层文件夹（extra "folderResource"）的内容，由 FolderSelectFragment 列出；进入子文件夹时再开一层。
 */
public class BuildSubjectFolderActivity extends FragmentActivity {

    public static void start(Activity activity, Resource folder) {
        Intent intent = new Intent(activity, BuildSubjectFolderActivity.class);
        intent.putExtra("folderResource", folder);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build_subject_folder);
        // After recreation the fragment manager restores the fragment it already holds, so adding
        // a new one here would stack a second list on top.
        if (savedInstanceState != null) {
            return;
        }
        Bundle args = new Bundle();
        args.putParcelable("folderResource", getIntent().getParcelableExtra("folderResource"));
        FolderSelectFragment fragment = new FolderSelectFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
