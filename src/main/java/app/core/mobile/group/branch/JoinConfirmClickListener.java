/*
 * Positive-button handler bound to a topic list fragment: it closes the dialog, then asks the
 * fragment to run its join routine.
 */
package app.core.mobile.group.branch;

import android.content.DialogInterface;

import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

/**
 * "Join" in the dialog shown when a group's topics can't be read before joining: sends the join
 * request.
 */
public class JoinConfirmClickListener implements DialogInterface.OnClickListener {
    public final ResourceTopicListFragment fragment;

    public JoinConfirmClickListener(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first, so the dialog is gone before the join request starts.
        dialog.dismiss();
        ResourceTopicListFragment.runJoinGroup(fragment);
    }
}
