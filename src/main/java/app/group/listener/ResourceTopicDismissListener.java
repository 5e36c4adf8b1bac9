package app.group.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

/**
 * Restores the down arrow in the title when the class dialog closes.
 */
public class ResourceTopicDismissListener implements DialogInterface.OnDismissListener {

    public final ResourceTopicListFragment fragment;

    public ResourceTopicDismissListener(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on any dismiss, including back press or outside touch.
        ResourceTopicListFragment.runSetTitleIcon(fragment, R.drawable.blue_ic_down);
    }
}
