/*
 * Negative-button handler bound to a topic list fragment: it closes the dialog, then finishes the
 * activity that hosts the fragment.
 */
package app.core.mobile.group.branch;

import android.app.Activity;
import android.content.DialogInterface;

import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

/**
 * "Cancel" in the dialog shown when a group's topics can't be read before joining: there is
 * nothing to show, so the topic list screen closes.
 */
public class JoinCancelClickListener implements DialogInterface.OnClickListener {
    public final ResourceTopicListFragment fragment;

    public JoinCancelClickListener(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Activity activity = ResourceTopicListFragment.getHostActivity(fragment);
        // When no host activity is returned, only the dialog closes.
        if (activity != null) {
            activity.finish();
        }
    }
}
