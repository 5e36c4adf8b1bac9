/*
 * Handles topic action menu choices for ClassTopicDiscussionActivity: adding starts the add flow
 * with request code 43522, and importing starts the import flow with 43521 and stores its return
 * value as pending. Both then dismiss the action helper, and cancel does nothing.
 */
package app.misavio.listener;

import android.app.Activity;

import app.group.ui.actions.TopicActionHelper;
import com.elnoren.mobile.misavio.ui.ClassTopicDiscussionActivity;

public class TopicDiscussionListener implements TopicActionHelper.TopicActionCallback {
    public final ClassTopicDiscussionActivity activity;

    public TopicDiscussionListener(ClassTopicDiscussionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onAddTopic() {
        activity.startAddTopic((Activity) activity, 43522);
        ClassTopicDiscussionActivity.getActionHelper(activity).dismiss();
    }

    @Override
    public void onImportTopic() {
        ClassTopicDiscussionActivity.setPendingImport(activity, activity.startImportTopic((Activity) activity, 43521));
        ClassTopicDiscussionActivity.getActionHelper(activity).dismiss();
    }
}
