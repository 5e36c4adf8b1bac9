package com.selnevio.garvotor.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import app.config2.RecorderCodes;

import com.selnevio.garvotor.service.RecorderService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** The recorder's "更多" menu opens the resource pickers and the comment page for their results. */
@RunWith(RobolectricTestRunner.class)
public class GarvoTorPickerEntriesTest {

    private ActivityController<GarvoTorActivity> recorderScreen;
    private ServiceController<RecorderService> recorderService;

    @Test
    public void theSubjectResourceEntryOpensTheSubjectPickerForCode1101() {
        ShadowActivity.IntentForResult started = clickMoreMenuEntry(2);
        assertEquals(SubjectResourceActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(RecorderCodes.CODE_1101, started.requestCode);
    }

    @Test
    public void theCloudResourceEntryOpensTheCloudPickerForCode1101() {
        ShadowActivity.IntentForResult started = clickMoreMenuEntry(3);
        assertEquals(NetResourceActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(RecorderCodes.CODE_1101, started.requestCode);
    }

    @Test
    public void theCommentEntryOpensTheCommentPageWithTheNoteForCode1103() {
        ShadowActivity.IntentForResult started = clickMoreMenuEntry(4);
        assertEquals(CommentActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(RecorderCodes.CODE_1103, started.requestCode);
        assertEquals(GarvoTorActivity.getNoteId(recorderScreen.get()), started.intent.getStringExtra("noteId"));
        assertEquals(false, GarvoTorActivity.getPopupMenu(recorderScreen.get()).isShowing());
    }

    private ShadowActivity.IntentForResult clickMoreMenuEntry(int index) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        recorderService = Robolectric.buildService(RecorderService.class).create();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RecorderService.class), recorderService.get().new LocalBinder());
        Intent start = new Intent(app, GarvoTorActivity.class).putExtra("noteId", "voice_1");
        recorderScreen = Robolectric.buildActivity(GarvoTorActivity.class, start).setup();
        GarvoTorActivity activity = recorderScreen.get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) GarvoTorActivity.getTitleBar(activity)).getChildAt(2).performClick();
        ((ViewGroup) GarvoTorActivity.getPopupMenu(activity).getContentView()).getChildAt(index).performClick();
        return Shadows.shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The screen and its recorder (its capture thread and timer) stop with the test. */
    @After
    public void stopRecorder() {
        if (recorderScreen != null) {
            recorderScreen.destroy();
        }
        if (recorderService != null) {
            recorderService.get().stopRecording();
            recorderService.destroy();
        }
    }
}
