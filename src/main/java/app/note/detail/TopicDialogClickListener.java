/*
 * Dialog button handler that passes its captured topic to
 * ShareGroupListFragment.callTogglePraiseTopic. The button index is ignored, so every button it is
 * attached to does the same thing.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.group.Topic4Newest;

public class TopicDialogClickListener implements DialogInterface.OnClickListener {
    public final ShareGroupListFragment fragment;
    public final Topic4Newest topic;

    public TopicDialogClickListener(ShareGroupListFragment fragment, Topic4Newest topic) {
        this.fragment = fragment;
        this.topic = topic;
    }

    public void onClick(DialogInterface dialog, int which) {
        ShareGroupListFragment.callTogglePraiseTopic(this.fragment, this.topic);
    }
}
