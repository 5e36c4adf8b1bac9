/*
 * Runnable that, when run, removes all four compound drawables from the ContactFragment's name
 * view.
 */
package app.contacts.ui;

public class ClearDrawableTask implements Runnable {
    public final ContactFragment fragment;

    public ClearDrawableTask(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
}
