/*
 * Runnable that clears every compound drawable on the fragment's title view; a resource id of 0
 * means no drawable on that side.
 */
package app.contacts.ui;

public class ClearDrawableRunnable2 implements Runnable {

    public final FlowerListFragment fragment;

    public ClearDrawableRunnable2(FlowerListFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        fragment.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
}
