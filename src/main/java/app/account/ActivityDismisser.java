/*
 * Adapts a SimpleCertificationActivity to Dismissible so that dismissing finishes the activity. It
 * keeps a strong reference to the activity while this object is alive.
 */
package app.account;

import com.elnoren.study.account.SimpleCertificationActivity;

public class ActivityDismisser implements Dismissible {
    public final SimpleCertificationActivity activity;

    public ActivityDismisser(SimpleCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        this.activity.finish();
    }
}
