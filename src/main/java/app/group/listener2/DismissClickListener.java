/*
 * Dialog button handler that dismisses whichever dialog reported the click, for any button.
 */
package app.group.listener2;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener
{
    public final TopicImageViewerFragment callback;

    public DismissClickListener(TopicImageViewerFragment callback) {
        super();
        this.callback = callback;
    }

    public void onClick(DialogInterface dialogInterface, int which)
    {
        dialogInterface.dismiss();
    }
}
