/*
 * Keeps the searcher activity's done button in step with the selection. Each change either
 * disables the button and shows the plain done label in #999999, or enables it and appends the
 * checked count in #0099FF.
 */
package app.resource.folder;

import android.graphics.Color;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectSearcherActivity;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;

import java.util.List;

/**
 * 按钮状态监听器。当条目选中发生变化时，同步更新界面
 */
public class SearchSelectionListener implements ResourceSelectorFragment.SelectableItemController {
    public final ResourceSelectSearcherActivity activity;

    public SearchSelectionListener(ResourceSelectSearcherActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSelectionChanged(List<Resource> checkedItems) {
        // An empty list is the only case that disables the button, so done cannot be tapped with
        // nothing selected.
        if (checkedItems.isEmpty()) {
            ResourceSelectSearcherActivity.getDoneButton(activity).setEnabled(false);
            ResourceSelectSearcherActivity.getDoneText(activity).setText(activity.getString(R.string.comment_done));
            ResourceSelectSearcherActivity.getDoneText(activity).setTextColor(Color.parseColor("#999999"));
        } else {
            ResourceSelectSearcherActivity.getDoneButton(activity).setEnabled(true);
            // For example, three checked items give the done string followed by "(3)".
            ResourceSelectSearcherActivity.getDoneText(activity).setText(activity.getString(R.string.comment_done) + "(" + checkedItems.size() + ")");
            ResourceSelectSearcherActivity.getDoneText(activity).setTextColor(Color.parseColor("#0099FF"));
        }
    }
}
