/*
 * Shows the home fragment full screen, inside a container built in code.
 */
package com.elnoren.mobile.resource.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import app.home.search.HomeFragment;

import com.elnoren.mobile.R;

/**
 * The home page on a screen of its own (outside the main tabs): it shows the home fragment, which
 * then offers a back action instead of the invite code button.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container gets the tab container id so the transaction below can find it by that id.
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.tab_content_container);
        setContentView(content);
        // The fragment is added only on first creation, because after a restore the fragment
        // manager already holds it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.tab_content_container, HomeFragment.newInstance())
                    .commit();
        }
    }
}
