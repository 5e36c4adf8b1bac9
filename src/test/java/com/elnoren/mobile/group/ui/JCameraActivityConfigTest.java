/*
 * Checks that JCameraActivity reads the JCameraConfig parcel stored under "JCameraConfig" in its
 * start intent, and that getCameraConfig returns it with the same flags and warning. The only test
 * builds the activity through Robolectric and keeps the controller in a field, so the @After
 * method can tear the activity down.
 */
package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.group.bean.JCameraConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The topic editor's picture picker hands the camera its config under "JCameraConfig": the camera takes it. */
@RunWith(RobolectricTestRunner.class)
public class JCameraActivityConfigTest {

    private ActivityController<JCameraActivity> controller;

    @After
    public void close() {
        // This runs after each test. The only test always assigns controller first, so the chain
        // takes the resumed activity through pause, stop and destroy.
        controller.pause().stop().destroy();
    }

    @Test
    public void theCameraTakesTheFlagsAndWarningThePickerHandsIt() {
        // As ImageSelectFragment starts it while recording: photos off (257) with a warning.
        Bundle param = new Bundle();
        param.putParcelable("JCameraConfig", new JCameraConfig.JCameraConfigBuilder()
                .setFlags(257).setWarning("正在录音，请稍后再试").build());
        Intent intent = new Intent().putExtras(param);
        // setup() runs create, start and resume, so the activity has already read the config from
        // its intent when this line returns.
        controller = Robolectric.buildActivity(JCameraActivity.class, intent).setup();
        JCameraConfig config = JCameraActivity.getCameraConfig(controller.get());
        // getFeature must return the value given to setFlags, and getSingleOptMessage the text
        // given to setWarning; this test pins that pairing.
        assertEquals(257, config.getFeature());
        assertEquals("正在录音，请稍后再试", config.getSingleOptMessage());
    }
}
