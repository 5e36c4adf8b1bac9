/*
 * Pull-to-refresh handler that gives the controller new empty lists for items and checked items
 * before loading data again. The reload therefore starts empty and earlier selections are dropped.
 */
package app.note.detail;

import com.fanzhou.widget.PullToRefreshListView;

import java.util.ArrayList;

public class RefreshListener6 implements PullToRefreshListView.OnRefreshListener {

    public final BottomSheetController owner;

    public RefreshListener6(BottomSheetController owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        BottomSheetController.setItems(owner, new ArrayList());
        BottomSheetController.setCheckedItems(owner, new ArrayList());
        BottomSheetController.loadData(owner);
    }
}
