/*
 * Handles taps on one operations page: it looks up the tapped Point2 in that page's adapter and
 * passes its x value to the fragment's panel callback.
 */
package app.notice.ui;

import android.view.View;
import android.widget.AdapterView;

import app.chat.group2.OperationItemAdapter;
import chat.info.Point2;

public class OperationItemClickListener implements AdapterView.OnItemClickListener {

    private final OperationItemAdapter adapter;

    private final OperationPagerFragment pagerFragment;

    public OperationItemClickListener(OperationPagerFragment pagerFragment, OperationItemAdapter adapter) {
        this.pagerFragment = pagerFragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Point2 index = adapter.getItem(position);
        // The callback is read at tap time; if none is set, the tap is ignored.
        if (OperationPagerFragment.getListener(pagerFragment) != null) {
            OperationPagerFragment.getListener(pagerFragment).selectIndex(index.getX());
        }
    }
}
