/*
 * Event handler built on NoOpLoginEvents for the fragment. On finish it reloads the app list. On
 * cancel it first refreshes the title and reports the push token, then reloads the list.
 */
package app.clearcache.ui;

import app.account.NoOpLoginEvents;
import app.push.PushManager2;

public class FragmentActionListener extends NoOpLoginEvents {

    public final SubscriptionFragment   fragment;

    public FragmentActionListener(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        SubscriptionFragment.loadAppList(fragment);
    }

    @Override
    public void onCancel() {
        fragment.updateTitle();
        PushManager2.getInstance().reportToken(fragment.activity);
        SubscriptionFragment.loadAppList(fragment);
    }

}
