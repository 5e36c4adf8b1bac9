/*
 * Hosts the mine search fragment, handing it the launching intent's extras as its arguments, and
 * sets a SearchClickListener built on this activity on the cancel text; handleClick ends the
 * activity.
 */
package com.elnoren.mobile.main.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.clearcache.ui.SearchClickListener;

/**
 * 我的搜索页，显示MineSearchFragment；extras（"keyword" 关键字）作为它的参数，"取消"关闭本页。
 */
@NBSInstrumented
public class MineSearchActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_search);
        findViewById(R.id.tv_cancel).setOnClickListener(new SearchClickListener(this));
        // Only on a first creation: after a restore the fragment manager brings the earlier
        // fragment back, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, MineSearchFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }

    /** The cancel text closes the search. */
    public static void handleClick(MineSearchActivity activity) {
        activity.finish();
    }
}
