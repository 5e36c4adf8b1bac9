/*
 * Runnable posted by SubscriptionItemClickListener that turns clicks back on for that listener's
 * adapter, ending the lockout set after a click.
 */
package app.clearcache.ui;

public class ClickEnableTask implements Runnable {
    public final SubscriptionItemClickListener clickListener;

    public ClickEnableTask(SubscriptionItemClickListener view) {
        super();
        this.clickListener = view;
    }

    @Override
    public void run() {
        SubscriptionAdapter.setClickEnabled(clickListener.adapter, true);
    }
}
