/*
 * Dialog button handler that, for any button pressed, asks the resource topic list fragment to
 * load chat info and then dismisses the dialog.
 */
package app.group.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

public class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final ResourceTopicListFragment fragment;

    public ConfirmClickListener(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ResourceTopicListFragment.runLoadChatInfo(fragment);
        dialogInterface.dismiss();
    }
}
