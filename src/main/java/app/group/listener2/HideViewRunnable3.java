/*
 * Runnable that hides the image viewer's upload view when run, reaching it through the owner
 * listener's activity field.
 */
package app.group.listener2;

import android.view.View;

public class HideViewRunnable3 implements Runnable {

    public final ResultLoadListener owner;

    public HideViewRunnable3(ResultLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TopicImageViewerFragment.getUploadView(owner.activity).setVisibility(View.GONE);
    }
}
