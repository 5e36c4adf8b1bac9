package com.elnoren.mobile.notify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.datalist.IntentExtras;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.bean.EditorDiscussionResult;
import com.elnoren.study.contacts.SelPersonInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TopicDiscussionActivityTest {

    @Test
    public void editorsDiscussionComesBackAsTheEditorResult() {
        // The intent HtmlEditorFragment.openTopicDiscussion sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDiscussionActivity.class);
        intent.putExtra("selPersonInfo", new SelPersonInfo());
        intent.putExtra(IntentExtras.extraFrom4, IntentExtras.code36);
        ActivityController<TopicDiscussionActivity> controller = Robolectric.buildActivity(TopicDiscussionActivity.class, intent).setup();
        TopicDiscussionActivity activity = controller.get();
        activity.titleEdit.setText("周末安排");
        activity.contentEdit.setText("大家说说想法");

        activity.findViewById(R.id.btn_topic_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        EditorDiscussionResult result = shadow.getResultIntent().getParcelableExtra("EDResult");
        assertEquals("周末安排", result.title);
        assertEquals("大家说说想法", result.detail);
        assertTrue(result.images.isEmpty());
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
