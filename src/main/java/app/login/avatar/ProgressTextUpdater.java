/*
 * Runnable that writes a percentage into the profile fragment's avatar progress text; for example,
 * 42 is shown as "42%". The value is fixed at construction.
 */
package app.login.avatar;

public class ProgressTextUpdater implements Runnable {
    public final PersonProfileFragment fragment;
    public final int percent;

    public ProgressTextUpdater(PersonProfileFragment fragment, int percent) {
        this.fragment = fragment;
        this.percent = percent;
    }

    @Override
    public void run() {
        PersonProfileFragment.getAvatarProgressText(fragment).setText(percent + "%");
    }

}
