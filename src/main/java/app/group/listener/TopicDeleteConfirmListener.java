package app.group.listener;

import android.app.Activity;
import android.content.DialogInterface;

import com.elnoren.mobile.AppApplication;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;

import java.util.ArrayList;

/**
 * Confirm handler that reopens the topic with the stored mode.
 */
public class TopicDeleteConfirmListener implements DialogInterface.OnClickListener {

    public final TopicManager launcher;
    public final Activity activity;
    public final Group group;
    public final Topic topic;
    public final ArrayList folderList;
    public final int mode;

    public TopicDeleteConfirmListener(TopicManager launcher, Activity activity, Group group, Topic topic, ArrayList folderList, int mode) {
        this.launcher = launcher;
        this.activity = activity;
        this.group = group;
        this.topic = topic;
        this.folderList = folderList;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes false and null for the last two arguments of openTopicAt.
        launcher.openTopicAt(activity, group, topic, folderList, mode, false, null);
        // Cleared after the topic opens, resetting the application's first-run flag.
        AppApplication.sFirstRunDone = false;
    }
}
