/*
 * Shows FolderChooserWrapperFragment in a frame built in code, passing the launch extras to it
 * unchanged, even when they are null.
 */
package com.elnoren.mobile.resource;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.elnoren.mobile.R;

import app.resource.ui.FolderChooserWrapperFragment;

/**
 * 选择文件夹：显示收藏的文件夹，点中的那个经 FolderChooser 交给打开它的地方。
 * Extras "placeholderFolderKey" and "holdResourceList" go on to the chooser fragment.
 */
public class ResourceFolderChooserActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The frame needs this id for the transaction below and for finding the fragment again
        // after recreation.
        container.setId(R.id.fragment_container);
        setContentView(container);
        // After recreation the fragment manager has already restored the fragment, so a new one is
        // added only when none is found.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, FolderChooserWrapperFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }
}
