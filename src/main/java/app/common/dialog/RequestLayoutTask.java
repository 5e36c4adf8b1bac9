/*
 * Runnable whose only work is to request a new layout pass on a HorizontalListView.
 */
package app.common.dialog;

import com.elnoren.core.widget.HorizontalListView;

public class RequestLayoutTask implements Runnable{
    public RequestLayoutTask(HorizontalListView horizontalListView) {
        this.listView = horizontalListView;
    }
    public final HorizontalListView listView;
    @Override
    public void run() {
        this.listView.requestLayout();
    }
}
