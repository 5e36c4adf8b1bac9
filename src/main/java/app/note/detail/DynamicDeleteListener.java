/*
 * Dialog click handler that deletes one dynamic entry by passing the captured fragment and entry
 * info to the fragment's static delete method.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.group.DynamicDataInfo;

public class DynamicDeleteListener implements DialogInterface.OnClickListener {
    public final DynamicFragment owner;
    public final DynamicDataInfo info;

    public DynamicDeleteListener(DynamicFragment owner, DynamicDataInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Which button was pressed is never checked.
        DynamicFragment.deleteDynamic(owner, info);
    }
}
