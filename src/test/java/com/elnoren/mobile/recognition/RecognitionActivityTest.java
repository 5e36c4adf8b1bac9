/*
 * Checks that text recognised from a photo reaches the recognition screen for editing. The result
 * listener built on a PhotoOcrHandler is handed the text directly, which starts the next activity
 * from the host. That started intent is then used to build RecognitionActivity, whose content view
 * must show the text unchanged. After destroys the screen if it was built.
 */
package com.elnoren.mobile.recognition;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.jsbridge.handler.PhotoOcrHandler;
import app.jsbridge.handler.RecognitionResultListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RecognitionActivityTest {

    private ActivityController<RecognitionActivity> controller;

    @After
    public void close() {
        // The controller is null if the test failed before the screen was built.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theRecognizedTextOfAPhotoIsShownForEditing() {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        // The OCR service's stand-in answers no text, so the listener PhotoOcrHandler hands it is told directly.
        new RecognitionResultListener(new PhotoOcrHandler(host, null)).onContentReceived("Chapter one\nPage 12\n");

        // The intent the host started is replayed to build the recognition screen as the app would
        // launch it.
        controller = Robolectric.buildActivity(RecognitionActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        assertEquals("Chapter one\nPage 12\n", controller.get().contentView.getText().toString());
    }
}
