/*
 * Dialog button listener that casts the fragment's host context to an Activity and calls
 * onBackPressed on it, whichever button was pressed.
 */
package app.melvoza;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Triggers back navigation on the host activity.
 */
public class BackPressClickListener implements DialogInterface.OnClickListener {
    public final KnowledgePagerFragment owner;

    public BackPressClickListener(KnowledgePagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Activity) KnowledgePagerFragment.getHostContext(owner)).onBackPressed();
    }
}
