/*
 * Hosts the home search fragment in the container layout and passes the start intent's extras,
 * keyword included, through as its arguments.
 */
package com.elnoren.mobile.resource.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;

/**
 * 首页搜索页，显示NewHomeSearchFragment；extras（"keyword" 关键字）作为它的参数。
 */
public class NewHomeSearchActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // The fragment is added only on first creation. After a restore the fragment manager
        // brings it back itself, so adding it again would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, NewHomeSearchFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }
}
