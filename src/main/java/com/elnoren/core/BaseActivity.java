package com.elnoren.core;

import android.support.v7.app.AppCompatActivity;

/**
 * Base screen of the forward and file screens: a support-library activity, so they use the
 * support fragments and loaders.
 */
public class BaseActivity extends AppCompatActivity {
}
