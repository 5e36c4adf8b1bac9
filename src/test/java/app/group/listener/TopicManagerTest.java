/*
 * Checks that TopicManager.openTopic on a mobile network asks first before opening a topic of nine
 * pictures. The test calls openTopic from a plain activity, sees that no activity has started yet,
 * clicks the OK button of the dialog that appeared, and then expects TopicBodyActivity to start
 * with the topic's id.
 */
package app.group.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.AppApplication;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.ui.TopicBodyActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A topic of many pictures, tapped on a metered network, asks before it opens. */
@RunWith(RobolectricTestRunner.class)
public class TopicManagerTest {
    private ActivityController<Activity> controller;

    /**
     * Dismisses any dialog still showing, destroys the activity and sets the static
     * AppApplication.sFirstRunDone flag to true for the tests that follow.
     */
    @After
    public void tearDown() {
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        controller.pause().stop().destroy();
        AppApplication.sFirstRunDone = true;
    }

    @Test
    public void aTopicOfNinePicturesOpensOnlyAfterTheUserAgrees() {
        // A bare Activity is enough, since openTopic only needs a context to show the dialog and
        // start the next screen.
        controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        Topic topic = new Topic();
        topic.setId(7);
        List<TopicImage> images = new ArrayList<>();
        // Nine empty TopicImage objects; only their count matters for the check.
        for (int i = 0; i < 9; i++) {
            images.add(new TopicImage());
        }
        topic.setContent_imgs(images);

        // Robolectric's network is a connected mobile one, not Wi-Fi.
        TopicManager.getInstance().openTopic(activity, new Group(), topic, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing has started yet: openTopic showed a dialog instead of opening the topic.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((CustomDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicBodyActivity.class.getName(), next.getComponent().getClassName());
        // The id 7 set on the topic reaches TopicBodyActivity as a long "topicId" in the "args"
        // bundle.
        assertEquals(7, next.getBundleExtra("args").getLong("topicId"));
    }
}
