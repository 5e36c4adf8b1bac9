/*
 * Fills the host layout with a ReplyMeFragment built from this activity's extras.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.group.listener2.ReplyMeFragment;

import com.elnoren.mobile.R;

/**
 * 收到的赞：以点赞列表（ReplyMeFragment）充满页面，参数原样传给列表。
 */
public class PariseListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // Only on first creation; afterwards the fragment manager restores the list.
        if (savedInstanceState == null) {
            // The extras are copied into a new bundle, and an empty bundle is used when there are
            // none.
            Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, ReplyMeFragment.newInstance(args)).commit();
        }
    }
}
