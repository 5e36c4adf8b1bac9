/*
 * Dialog button handler for an activity item. Action type 1 asks the fragment to delete the item's
 * topic, and any other type passes the item to the fragment's setTopSign.
 */
package app.group.callbacks;

import android.content.DialogInterface;

import com.elnoren.mobile.group.DynamicDataInfo;

/**
 * 个人动态详情对话框回调
 */
public class DynamicEditDialogListener implements DialogInterface.OnClickListener {
    public final PersonDynamicFragment feed;
    public final int actionType;
    public final DynamicDataInfo dynamicInfo;

    public DynamicEditDialogListener(PersonDynamicFragment feed, int actionType,
                                     DynamicDataInfo dynamicInfo) {
        this.feed = feed;
        this.actionType = actionType;
        this.dynamicInfo = dynamicInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (actionType == 1) {
            feed.deleteTopic(dynamicInfo);
        } else {
            feed.setTopSign(dynamicInfo);
        }
    }
}
