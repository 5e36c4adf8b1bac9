/*
 * Dialog button handler that runs the topic detail fragment's collect action with the fragment and
 * resource held by its owning UnfavoriteClickListener.
 */
package app.group.listener2;

import android.content.DialogInterface;

public class ResourceDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final UnfavoriteClickListener owner;

    public ResourceDeleteConfirmListener(UnfavoriteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TopicDetailFragment.runCollectTopic(owner.fragment, owner.resource);
    }
}
