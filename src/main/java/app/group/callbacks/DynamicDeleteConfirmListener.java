/*
 * Dialog button handler that passes one captured feed item back to its PersonDynamicFragment. It
 * reacts the same way whichever button index it receives.
 */
package app.group.callbacks;

import android.content.DialogInterface;

import com.elnoren.mobile.group.DynamicDataInfo;

public class DynamicDeleteConfirmListener implements DialogInterface.OnClickListener {

    public final PersonDynamicFragment fragment;
    public final DynamicDataInfo info;

    public DynamicDeleteConfirmListener(PersonDynamicFragment fragment, DynamicDataInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so this should only be attached to the confirming button.
        fragment.openEditDynamic(info);
    }
}
