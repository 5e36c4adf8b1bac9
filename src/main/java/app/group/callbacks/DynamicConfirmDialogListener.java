/*
 * Dialog button handler that turns a confirmation into a fragment call. Action type 1 calls
 * setCircleAttention for the item, and any other type calls setContactTop for the item's creator.
 * Both pass false, so this listener only ever switches the setting off.
 */
package app.group.callbacks;

import android.content.DialogInterface;

import com.elnoren.mobile.group.DynamicDataInfo;

/**
 * 个人动态详情对话框回调
 */
public class DynamicConfirmDialogListener implements DialogInterface.OnClickListener {
    public final PersonDynamicFragment feed;
    public final int actionType;
    public final DynamicDataInfo dynamicInfo;

    public DynamicConfirmDialogListener(PersonDynamicFragment feed, int actionType,
                                        DynamicDataInfo dynamicInfo) {
        this.feed = feed;
        this.actionType = actionType;
        this.dynamicInfo = dynamicInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button pressed (which) is not checked, so whichever button gets this listener runs
        // the action.
        if (actionType == 1) {
            feed.setCircleAttention(dynamicInfo, false);
        } else {
            feed.setContactTop(dynamicInfo.getCreateId(), false);
        }
    }
}
