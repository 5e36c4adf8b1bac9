/*
 * Hosts a single group-list fragment in the shared fragment-host layout and hands it the launching
 * intent's extras as its arguments.
 */
package com.elnoren.mobile.group;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;

import app.group.listener.GroupListFragment2;

/**
 * 小组首页：单独打开的小组列表（GroupListFragment2），extras 作为它的参数。
 */
public class HomeGroupContainerActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // Only on a first start: after a recreate the fragment manager restores the fragment
        // itself, and adding it again would put a second list in the container.
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, GroupListFragment2.newInstance(args))
                    .commit();
        }
    }
}
