package com.app.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's own screens (support fragments, loaders).
 */
public class BaseActivity extends FragmentActivity {
}
