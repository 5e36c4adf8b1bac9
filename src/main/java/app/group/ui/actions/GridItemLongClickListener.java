/*
 * On long click, passes the view captured at construction, rather than the clicked v, and the
 * position to the grid's onTopLongClickListener, returning its result. With no listener it returns
 * false, so the long press is not consumed.
 */
package app.group.ui.actions;

import android.view.View;

import com.elnoren.mobile.group.widget.TopicGridView;

public class GridItemLongClickListener implements View.OnLongClickListener {
    public final TopicGridView gridView;
    public final View view;
    public final int position;
    public GridItemLongClickListener(TopicGridView gridView,final View view, int position) {
        this.gridView = gridView;
        this.view = view;
        this.position = position;
    }
    @Override
    public boolean onLongClick(View v) {
        TopicGridView.OnTopLongClickListener onTopLongClickListener = gridView.onTopLongClickListener;
        if (onTopLongClickListener != null) {
            return onTopLongClickListener.onTopLongClick(view, position);
        }
        return false;
    }
}
