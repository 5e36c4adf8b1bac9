/*
 * Opens CreateNoticeActivity2 with an mFrom extra, taps the receiver add button and checks which
 * picker starts. For mFrom 0 it also returns a picked person and checks the row that is shown.
 * recipientInput is static and survives between tests, so clearReceivers empties it first;
 * otherwise earlier receivers would add rows and shift the child the assertion reads.
 */
package com.elnoren.mobile.notify.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.elnoren.mobile.notify.widget.ItemReceiver;
import com.elnoren.study.contacts.ContactPersonInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/**
 * The editor's receiver entry opens the receiver picker (the course variant from a course), and the
 * person picked there shows among the editor's receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateNoticeReceiverTest {

    @Before
    public void clearReceivers() {
        CreateNoticeActivity2.recipientInput.clear();
    }

    /**
     * mFrom 0 leads to SelReceiverActivity and mFrom 1 to SelReceiverScActivity, as the two tests
     * assert.
     */
    private CreateNoticeActivity2 open(int from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateNoticeActivity2.class);
        intent.putExtra("mFrom", from);
        CreateNoticeActivity2 activity = Robolectric.buildActivity(CreateNoticeActivity2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aPickedReceiverShowsInTheEditor() {
        CreateNoticeActivity2 activity = open(0);
        activity.receiverView.addButton.performClick();

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelReceiverActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The result below is replayed against this same intent and request code.
        assertEquals(CreateNoticeActivity2.REQUEST_SELECT_RECEIVER, pick.requestCode);

        ContactPersonInfo person = new ContactPersonInfo();
        person.setPuid("2002");
        person.setName("Li Lei");
        ArrayList<ContactPersonInfo> picked = new ArrayList<ContactPersonInfo>();
        picked.add(person);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selectedPersonItems", picked));
        shadowOf(Looper.getMainLooper()).idle();

        // With the list cleared beforehand, the picked person is expected as the receiver view's
        // child at index 1, an ItemReceiver whose nameText holds the name.
        ItemReceiver shown = (ItemReceiver) activity.receiverView.getChildAt(1);
        assertEquals("Li Lei", shown.nameText.getText().toString());
    }

    @Test
    public void fromACourseTheReceiverEntryOpensTheCoursePicker() {
        CreateNoticeActivity2 activity = open(1);
        activity.receiverView.addButton.performClick();

        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelReceiverScActivity.class.getName(), started.getComponent().getClassName());
    }
}
