/*
 * Reads the user from the "args" bundle, puts the name in the title and fills the container with
 * MyTopicListFragment for that user.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import app.group.listener2.MyTopicListFragment;

import com.elnoren.mobile.R;
import com.elnoren.study.account.model.Account;

/**
 * The topics of the user in the "args" extra ("userInfo"), opened from that user's topic page.
 */
public class MyTopicSearchActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_topic_search);
        Bundle args = getIntent().getBundleExtra("args");
        // A missing bundle gives a null user, which leaves the title empty and still passes null
        // to the fragment.
        Account user = args == null ? null : (Account) args.getParcelable("userInfo");
        ((TextView) findViewById(R.id.tvTitle)).setText(user == null ? "" : user.getName());
        // The fragment is only added on first creation, because after recreation the fragment
        // manager restores it and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, MyTopicListFragment.newInstance(user)).commit();
        }
    }
}
