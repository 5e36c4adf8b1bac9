package app.oa.schedule;

import android.support.v7.widget.RecyclerView;

public class DragStateListener implements b.P.a.a.e_2 {
    public final ScheduleFragment2 fragment;

    public DragStateListener(ScheduleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(RecyclerView.ViewHolder srcHolder, int adapterPosition) {
        // Saving runs only when the reported position is 0; other state changes are ignored.
        if (adapterPosition == 0) {
            fragment.new SaveOrderTask().execute();
        }
    }
}
