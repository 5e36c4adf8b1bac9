/*
 * Gives every screen of the module two helpers that hand the intent, together with this activity,
 * to FragmentLauncher, which does the actual opening.
 */
package app.cover.base;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import app.search.FragmentLauncher;

/**
 * Base screen of the cover module: it can open a page given as a fragment class in an intent.
 */
public class BaseActivity2 extends AppCompatActivity {

    /**
     * Opens the intent's fragment in the container screen; an activity intent opens as is.
     */
    public void startFragment(Intent intent) {
        FragmentLauncher.startFragment(this, intent);
    }

    public void startFragmentForResult(Intent intent, int requestCode) {
        // Same as startFragment, but passes requestCode through with the intent.
        FragmentLauncher.startFragmentForResult(this, intent, requestCode);
    }
}
