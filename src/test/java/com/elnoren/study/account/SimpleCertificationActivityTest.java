/*
 * Checks that a sign-in error carrying a page address sends the user to the certification screen
 * with that page loaded. SampleLoginNavigator.showError starts an activity on the application. The
 * test takes that intent from the application's shadow, builds the activity from it and reads the
 * last URL loaded into its web view.
 */
package com.elnoren.study.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.account.SampleLoginNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SimpleCertificationActivityTest {

    private ActivityController<SimpleCertificationActivity> controller;

    @After
    public void tearDown() {
        // controller stays null if the test fails before the activity is built, so the guard skips
        // teardown then.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aSignInErrorWithAPageOpensItForCertification() {
        Application app = RuntimeEnvironment.getApplication();
        new SampleLoginNavigator(app).showError("http://127.0.0.1:9/certify?uid=7");

        Intent started = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(SimpleCertificationActivity.class, started).setup();
        // The loaded URL must equal the one passed to showError, showing it reached the web view
        // unchanged.
        assertEquals("http://127.0.0.1:9/certify?uid=7", shadowOf(controller.get().webView).getLastLoadedUrl());
    }
}
