/*
 * Dialog button listener that holds a CourseDetailFragment reference; clicks are accepted and
 * ignored.
 */
package app.chat.group2;

import android.content.DialogInterface;

public class ChatDialogClickListener implements DialogInterface.OnClickListener {

    public final CourseDetailFragment owner;

    public ChatDialogClickListener(CourseDetailFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }
}
