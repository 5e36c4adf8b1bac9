/*
 * Bridge between the attachment list adapter and the email editor: the clicked position is passed
 * to onAttachmentClick, and the view argument is ignored.
 */
package app.email.listener;

import android.view.View;

import com.elnoren.email.activity.EditEmailActivity;

import app.email.adapter.AttachmentAdapter;

public class EditEmailItemClickListener implements AttachmentAdapter.OnItemClickListener {

    public final EditEmailActivity activity;

    public EditEmailItemClickListener(EditEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        EditEmailActivity.onAttachmentClick(activity, position);
    }
}
