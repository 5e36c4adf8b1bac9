/*
 * Thin host activity whose only logic is creating or finding the fragment and passing back presses
 * to it.
 */
package com.elnoren.mobile.group.branch;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;

/**
 * 小组列表（一个小组文件夹里的小组和子文件夹），显示GroupListFragment；extras（"folder" 打开的文件夹）作为它的参数。
 * 返回键先回到上一级文件夹，到了根文件夹才关闭页面。
 */
public class GroupListActivity extends FragmentActivity {

    private GroupListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // The fragment is created only on a fresh start; after a restore the fragment manager has
        // already re-added it, so it is looked up rather than added twice.
        if (savedInstanceState == null) {
            fragment = GroupListFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        } else {
            fragment = (GroupListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public void onBackPressed() {
        // isAdded guards against a fragment that is not attached; the press is consumed only when
        // the fragment's onBackPressed returns true.
        if (fragment != null && fragment.isAdded() && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
