/*
 * Click listener that starts editing on its edit activity for any click; the clicked view is
 * ignored.
 */
package app.email.listener;

import android.view.View;

import com.elnoren.email.activity.EditEmailActivity;

import app.email.common.BaseClickListener;

public class EditEmailClickListener extends BaseClickListener {
    public final EditEmailActivity activity;
    
    public EditEmailClickListener(EditEmailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        EditEmailActivity.startEditing(activity);
    }
}
