/*
 * Checks that a student's course screen still opens a chapter picked in its search after the
 * screen has been rebuilt. The test signs in an account, opens the screen for a class, recreates
 * it, starts the search from the rebuilt screen, and delivers a search result with a knowledge
 * item. The chapter viewer must then be the next started screen; `close` destroys the screen and
 * clears the account.
 */
package com.elnoren.misavio.aphone.ui.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.account.AccountStorage;

import com.elnoren.misavio.aphone.ui.chapter.KnowledgePagerActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import java.io.Serializable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StudentCourseActivityTest {
    private ActivityController<StudentCourseActivity> controller;

    @After
    public void close() {
        // Assumes `controller` was set; a failure before the build would throw here as well.
        controller.pause().stop().destroy();
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    /** After the screen is rebuilt (a rotation), a chapter picked in the search still opens. */
    @Test
    public void aChapterPickedInTheSearchOpensAfterTheScreenIsRebuilt() {
        Account account = new Account();
        account.setUid("1001");
        // The screen reads the current account, so one is switched in before it is built.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Clazz clazz = new Clazz();
        clazz.id = "cl1";
        clazz.course = new Course();
        clazz.course.id = "c1";
        clazz.course.name = "Algebra";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentCourseActivity.class);
        // Casting to `Serializable` picks that `putExtra` overload for the class.
        intent.putExtra("clazz", (Serializable) clazz);
        controller = Robolectric.buildActivity(StudentCourseActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // `recreate` saves the instance state, destroys the screen and builds a new one. The
        // screen must therefore be fetched from the controller again afterwards.
        controller.recreate();
        StudentCourseActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(com.baidu.ocr.ui.R.id.search_bar).performClick();
        // Taking the search intent lets the result below be matched to that request.
        Intent search = shadowOf(activity).getNextStartedActivity();
        Knowledge knowledge = new Knowledge();
        knowledge.id = "k2";
        knowledge.layer = 2;
        // Delivers an OK result with knowledge `k2` at layer 2, as if the search had returned it.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("knowledge", knowledge));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The rebuilt screen must react to the result by starting the chapter viewer.
        assertEquals(KnowledgePagerActivity.class.getName(), opened.getComponent().getClassName());
    }
}
