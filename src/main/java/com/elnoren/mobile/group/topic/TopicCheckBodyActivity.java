/*
 * Shows one pending topic by handing the whole intent extras bundle to TopicFragment, and closes
 * at once when there is no "topic" extra.
 */
package com.elnoren.mobile.group.topic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.elnoren.mobile.R;

import app.group.topic.ui.TopicFragment;

/**
 * One topic waiting for check (the "topic" extra, of the "group" extra), shown by TopicFragment,
 * with release and delete. A handled topic is handed back in the result so the list can drop it.
 */
public class TopicCheckBodyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_check_body);
        // Checked before any listener or fragment is set up, so a missing topic never reaches
        // TopicFragment.
        if (getIntent().getParcelableExtra("topic") == null) {
            finish();
            return;
        }
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On recreation the fragment manager restores the existing fragment, so replacing it again
        // would throw away its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flContainer, TopicFragment.newInstance(getIntent().getExtras())).commit();
        }
    }
}
