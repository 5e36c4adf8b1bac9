/*
 * Dialog button handler that asks the topic body fragment to load the mission result, whichever
 * button index is reported.
 */
package app.group.listener2;

import android.content.DialogInterface;

public class ConfirmDialogClickListener2 implements DialogInterface.OnClickListener{
    public final TopicBodyFragment fragment;

    public ConfirmDialogClickListener2(TopicBodyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.loadMissionResultFor();
    }
}
