/*
 * Extends the default item animator so that each finished move notifies one optional callback. The
 * base class does its own bookkeeping first, then the callback is told.
 */
package app.main.module.resource.widget;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * Item animator of the resource list that tells its callback when a row's move has settled.
 */
public class ResourceItemAnimator extends DefaultItemAnimator {

    public interface TransitionCallback {
        void onScrollDone();
    }

    public TransitionCallback callback;

    public void setTransitionCallback(TransitionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onMoveFinished(RecyclerView.ViewHolder item) {
        super.onMoveFinished(item);
        // The callback fires once per moved row, so a change that moves three rows calls
        // onScrollDone three times. With no callback set, moves finish silently.
        if (callback != null) {
            callback.onScrollDone();
        }
    }
}
