/*
 * Removes the captured note through the fragment when the dialog button is pressed. The button
 * index is not examined, so the listener belongs only on the confirming button.
 */
package app.group.callbacks;

import android.content.DialogInterface;

import com.elnoren.mobile.group.DynamicDataInfo;

public class DynamicConfirmListener implements DialogInterface.OnClickListener {
    public final PersonDynamicFragment fragment;
    public final DynamicDataInfo info;

    public DynamicConfirmListener(PersonDynamicFragment fragment, DynamicDataInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.removeNote(info);
    }
}
