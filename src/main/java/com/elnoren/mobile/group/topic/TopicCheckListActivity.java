/*
 * Launched through start, which nests the caller's bundle under the "args" extra. onCreate builds
 * a bare FrameLayout with the id fragment_container and puts a TopicCheckListFragment there, built
 * from that bundle.
 */
package com.elnoren.mobile.group.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.elnoren.mobile.R;

import app.group.topic.ui.TopicCheckListFragment;

/**
 * The topics of a group that wait for an administrator's check, listed by the check-list
 * fragment with the bundle given to start.
 */
public class TopicCheckListActivity extends FragmentActivity {

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TopicCheckListActivity.class);
        intent.putExtra("args", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id lets the fragment manager find the fragment in this container and restore it
        // after recreation.
        container.setId(R.id.fragment_container);
        setContentView(container);
        // Skipped when a restored fragment already sits in the container, so the list keeps its
        // state.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            Bundle args = getIntent().getBundleExtra("args");
            // A missing "args" bundle becomes an empty bundle, so the fragment never gets null.
            TopicCheckListFragment fragment = TopicCheckListFragment.newInstance(args == null ? new Bundle() : args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }
}
