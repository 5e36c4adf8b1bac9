/*
 * Runnable that calls EmailPullFragment.sendPageMessageFor on the held fragment when run, so it
 * can be posted to a handler or thread to trigger that page message later.
 */
package app.email.fragment;

import com.elnoren.email.fragment.EmailPullFragment;

public class FragmentRefreshTask implements Runnable {
    public final EmailPullFragment.MailPageTask callback;
    public final EmailPullFragment fragment;

    public FragmentRefreshTask(EmailPullFragment.MailPageTask callback, EmailPullFragment fragment) {
        this.callback = callback;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        EmailPullFragment.sendPageMessageFor(fragment);
    }

}
