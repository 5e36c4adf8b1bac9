/*
 * Dialog click handler tied to one TopicCheck: any button, whatever its which value, removes that
 * check through TopicFragment.removeCheck.
 */
package app.group.topic.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.group.topic.TopicCheck;

public class TopicCheckDialogListener implements DialogInterface.OnClickListener {

    public final TopicCheck checkItem;
    public final TopicFragment fragment;

    public TopicCheckDialogListener(TopicFragment fragment, TopicCheck checkItem) {
        this.fragment = fragment;
        this.checkItem = checkItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TopicFragment.removeCheck(fragment, checkItem);
    }
}
