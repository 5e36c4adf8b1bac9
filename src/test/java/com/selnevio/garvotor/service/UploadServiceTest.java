package com.selnevio.garvotor.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {

    @Test
    public void startUploadFileAsksTheServiceToUploadThatFileOfTheNote() {
        Application app = RuntimeEnvironment.getApplication();
        UploadService.startUploadFile(app, "note1", "file1", "/sdcard/a.jpg");

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UploadService.class.getName(), started.getComponent().getClassName());
        assertEquals(UploadService.ACTION_UPLOAD_FILE, started.getAction());
        assertEquals("note1", started.getStringExtra(UploadService.EXTRA_NOTE_ID));
        assertEquals("file1", started.getStringExtra(UploadService.EXTRA_FILE_ID));
        assertEquals("/sdcard/a.jpg", started.getStringExtra(UploadService.EXTRA_FILE_PATH));
    }
}
