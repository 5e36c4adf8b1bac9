/*
 * Runnable that submits a new topic through the activity's static submitTopic, so the submit step
 * can be handed to anything that runs a Runnable.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.CreateTopicActivity;

/**
 * 群讨论帖子-（提交新话题）
 */
public class CreateTopicRunnable implements Runnable {
	public final CreateTopicActivity activity;

    public CreateTopicRunnable(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CreateTopicActivity.submitTopic(activity);//提交话题
    }
}
