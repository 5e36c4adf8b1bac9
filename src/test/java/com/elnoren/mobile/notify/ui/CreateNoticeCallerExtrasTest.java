/*
 * Rebuilds the intents that callers send to CreateNoticeActivity2 and checks what the editor does
 * with each: the fields and count it fills, and the receiver picker it opens. Every test goes
 * through open, which stores the controller so that close can pause, stop and destroy the activity
 * afterwards. close relies on each test having called open.
 */
package com.elnoren.mobile.notify.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import app.datalist.IntentExtras;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.SelPersonInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * The notice editor acts on what its first-commit callers hand it: the notice being edited with its
 * copy-to receivers (NoticeBodyListener.onEditClick), a course's classes and the list's send_type
 * (NoticeListFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class CreateNoticeCallerExtrasTest {
    /**
     * Set by open and read by close, one activity per test.
     */
    private ActivityController<CreateNoticeActivity2> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private CreateNoticeActivity2 open(Intent intent) {
        controller = Robolectric.buildActivity(CreateNoticeActivity2.class, intent).setup();
        // Idling here means anything the activity posted while starting has run before the test
        // reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Wraps one contact, named "P" plus its puid, in the SelPersonInfo form the editor takes for
     * both its receiver and copy-to extras.
     */
    private static SelPersonInfo persons(String puid) {
        ContactPersonInfo person = new ContactPersonInfo();
        person.setPuid(puid);
        person.setName("P" + puid);
        SelPersonInfo info = new SelPersonInfo();
        info.addItem(person);
        return info;
    }

    @Test
    public void reEditingANoticeShowsItAndItsCopyToReceivers() {
        NoticeInfo notice = new NoticeInfo();
        notice.setId(7);
        notice.setTitle("Sports day");
        notice.setContent("Bring water");
        // The intent NoticeBodyListener.onEditClick sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateNoticeActivity2.class);
        intent.putExtra("selPersonInfo", persons("11"));
        intent.putExtra("selPersonInfoCs", persons("12"));
        intent.putExtra("notice", notice);
        intent.putExtra("canChangeReceiver", false);
        intent.putExtra(IntentExtras.extraFrom, IntentExtras.code52);
        intent.putExtra("isShowCs", 1);
        intent.putExtra("isRetracement", false);
        CreateNoticeActivity2 activity = open(intent);

        // The title, content and id come from the notice extra. The count expects two: one
        // receiver under selPersonInfo and one copy-to person under selPersonInfoCs.
        assertEquals("Sports day", activity.titleEdit.getText().toString());
        assertEquals("Bring water", activity.detailEdit.getText().toString());
        assertEquals(7, activity.noticeId);
        assertEquals("2人", activity.countView.getText().toString());
    }

    @Test
    public void aCoursesNoticeGoesToItsClasses() {
        Clazz clazz = new Clazz();
        clazz.id = "c1";
        ArrayList<Clazz> clazzList = new ArrayList<Clazz>();
        clazzList.add(clazz);
        // The intent NoticeListFragment.openCreateNotice sends from a course.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateNoticeActivity2.class);
        Bundle args = new Bundle();
        // The classes travel inside a nested "args" bundle rather than as top-level extras, so the
        // editor has to read that bundle to find them.
        args.putSerializable("clazzList", clazzList);
        args.putString("courseid", "9");
        args.putString("courseName", "Maths");
        args.putInt("mFrom", 1);
        args.putInt("isMirror", 0);
        intent.putExtra("args", args);
        CreateNoticeActivity2 activity = open(intent);

        // A single class in clazzList makes the count read 1, and the add button then goes to the
        // course picker SelReceiverScActivity.
        assertEquals("1人", activity.countView.getText().toString());
        activity.receiverView.addButton.performClick();
        assertEquals(SelReceiverScActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aListOpenedWithSendType1OpensTheCourseReceiverPicker() {
        // The intent NoticeListFragment.openCreateNotice sends when its send_type is 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateNoticeActivity2.class);
        // There is no course data here; from_common 1 with extraFrom code19 alone must still route
        // the add button to the course picker.
        intent.putExtra("from_common", 1);
        intent.putExtra(IntentExtras.extraFrom, IntentExtras.code19);
        CreateNoticeActivity2 activity = open(intent);

        activity.receiverView.addButton.performClick();
        assertEquals(SelReceiverScActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
