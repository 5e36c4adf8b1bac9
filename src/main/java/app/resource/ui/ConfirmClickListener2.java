/*
 * Dialog button handler that clears the editor activity's selection; the pressed button (`which`)
 * is not checked.
 */
package app.resource.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.ResourceListEditorActivity;

public class ConfirmClickListener2 implements DialogInterface.OnClickListener {

    public final ResourceListEditorActivity activity;

    public ConfirmClickListener2(ResourceListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ResourceListEditorActivity.clearSelection(activity);
    }
}
