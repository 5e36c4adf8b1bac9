/*
 * Long-press handler that asks the adapter's listener to refresh, whichever course view was
 * pressed.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.ui.HomeResCourseAdapter;

public class CourseLongClickListener implements View.OnLongClickListener {

    // <editor-fold desc="Members">

    public final HomeResCourseAdapter adapter;
    // </editor-fold>

    // <editor-fold desc="Life Cycle">

    public CourseLongClickListener(HomeResCourseAdapter adapter) {
        this.adapter = adapter;
    }
    // </editor-fold>

    // <editor-fold desc="Implements View.OnLongClickListener">

    @Override
    public boolean onLongClick(View v) {
        // Returning true marks the long press as handled, so Android does not also deliver a
        // normal click for the same press.
        HomeResCourseAdapter.getListener(adapter).onRefresh();
        return true;
    }
    // </editor-fold>
}
