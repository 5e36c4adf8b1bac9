/*
 * Starts a background save of the manual list order when the drag library reports an item state
 * change whose value is 0.
 */
package app.oa.schedule;

import android.support.v7.widget.RecyclerView;

public class DragStateListener implements com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener {
    public final ScheduleFragment2 fragment;

    public DragStateListener(ScheduleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder srcHolder, int adapterPosition) {
        if (adapterPosition == 0) {
            // SaveOrderTask is an inner class of the fragment, so it has to be created through the
            // fragment instance.
            fragment.new SaveOrderTask().execute();
        }
    }
}
