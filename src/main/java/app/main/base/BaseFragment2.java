/*
 * Adds the host activity to the page base so pages can be opened through
 * FragmentLauncher.startFragment. The field is set in onAttach, so it is null before the fragment
 * is attached, and openActivity called before then passes null.
 */
package app.main.base;

import android.app.Activity;
import android.content.Intent;

import app.search.FragmentLauncher;

/**
 * Page base that keeps the activity it is attached to in hostActivity and opens pages given as
 * an intent: a fragment class opens in the container screen, an activity opens as is.
 */
public class BaseFragment2 extends BaseFragment {

    public Activity hostActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
    }

    public void openActivity(Intent intent) {
        FragmentLauncher.startFragment(hostActivity, intent);
    }
}
