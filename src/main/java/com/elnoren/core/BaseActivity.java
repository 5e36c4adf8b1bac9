/*
 * Base activity for screens that open fragments for a result through FragmentLauncher, which gets
 * this activity, the fragment intent and the request code.
 */
package com.elnoren.core;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import app.search.FragmentLauncher;

/**
 * Base screen of the forward and file screens: a support-library activity, so they use the
 * support fragments and loaders.
 */
public class BaseActivity extends AppCompatActivity {

    /** Opens the intent's fragment in the container screen, for a result. */
    public void startFragmentForResult(Intent intent, int requestCode) {
        FragmentLauncher.startFragmentForResult(this, intent, requestCode);
    }
}
