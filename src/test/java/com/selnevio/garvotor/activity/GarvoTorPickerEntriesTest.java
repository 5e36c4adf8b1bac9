/*
 * Tests the recorder screen's popup menu entries and what their results do to the note.
 * clickMoreMenuEntry does the shared setup: it builds a real RecorderService, binds the screen to
 * it, starts GarvoTorActivity, taps the title bar's third child to open the popup, taps one entry
 * by child index, and returns the activity launched for result. The result tests then pass a JSON
 * list back through receiveResult and look for its text among the row TextViews. The controllers
 * are kept in fields so that stopRecorder can shut them down after every test.
 */
package com.selnevio.garvotor.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.config2.RecorderCodes;

import com.alibaba.fastjson.JSON;
import com.selnevio.garvotor.entity.SubjectResource;
import com.selnevio.garvotor.entity.VoiceNoteItem;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The recorder's "更多" menu opens the resource pickers and the comment page for their results. */
@RunWith(RobolectricTestRunner.class)
public class GarvoTorPickerEntriesTest {

    /**
     * Assigned only inside clickMoreMenuEntry, so it stays null if a test fails before that call;
     * stopRecorder checks for this.
     */
    private ActivityController<GarvoTorActivity> recorderScreen;
    private ServiceController<RecorderService> recorderService;

    @Test
    public void theSubjectResourceEntryOpensTheSubjectPickerForCode1101() {
        // The menu index is a child position in the popup's content view, so reordering that
        // layout changes which entry each test taps.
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
        // The expected id is read back from the screen rather than taken from the start extra, so
        // the check holds however the screen settles its note id.
        assertEquals(GarvoTorActivity.getNoteId(recorderScreen.get()), started.intent.getStringExtra("noteId"));
        // Choosing an entry must also dismiss the popup.
        assertEquals(false, GarvoTorActivity.getPopupMenu(recorderScreen.get()).isShowing());
    }

    @Test
    public void aPickedSubjectResourceBecomesARowOfTheNote() {
        ShadowActivity.IntentForResult started = clickMoreMenuEntry(2);
        // The result extra is keyed by the string "1101" and holds a JSON array with one item
        // built by subjectToMakeItem.
        String picked = JSON.toJSONString(Collections.singletonList(
                SubjectResource.subjectToMakeItem(new SubjectResource("d1", "勾股定理", "几何", "习题", "3"))));
        // receiveResult replays onActivityResult with the original intent, so the request code the
        // screen sees is the one it started with.
        Shadows.shadowOf(recorderScreen.get()).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("1101", picked));
        assertEquals(true, shownTexts().contains("勾股定理"));
    }

    @Test
    public void theCommentsGivenBecomeRowsOfTheNote() {
        ShadowActivity.IntentForResult started = clickMoreMenuEntry(4);
        VoiceNoteItem comment = new VoiceNoteItem();
        comment.setFileType(VoiceNoteItem.Type.PHRASE);
        comment.setFileContent("讲得清楚");
        Shadows.shadowOf(recorderScreen.get()).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("1103", JSON.toJSONString(Collections.singletonList(comment))));
        assertEquals(true, shownTexts().contains("讲得清楚"));
    }

    /** The texts of the note's rows as the list lays them out. */
    private List<String> shownTexts() {
        // Runs the posted adapter updates before the layout pass; without this the new row may not
        // exist yet.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = GarvoTorActivity.getItemListView(recorderScreen.get());
        // A RecyclerView only creates row views during measure and layout, so the rows are laid
        // out on a fixed 1080x1920 exact canvas before their text is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        return texts;
    }

    /**
     * Walks the tree depth first and keeps the text of every TextView, empty ones included; a view
     * that is neither a TextView nor a ViewGroup is skipped.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private ShadowActivity.IntentForResult clickMoreMenuEntry(int index) {
        // The storage state is set before the screen is built, because setup runs its whole
        // create, start and resume sequence at once.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        recorderService = Robolectric.buildService(RecorderService.class).create();
        // Any bindService call for RecorderService gets this instance's LocalBinder, so the screen
        // works with the same service that stopRecorder later stops.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RecorderService.class), recorderService.get().new LocalBinder());
        Intent start = new Intent(app, GarvoTorActivity.class).putExtra("noteId", "voice_1");
        recorderScreen = Robolectric.buildActivity(GarvoTorActivity.class, start).setup();
        GarvoTorActivity activity = recorderScreen.get();
        // Drains the main looper so the service connection and other startup work have run before
        // the menu is tapped.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) GarvoTorActivity.getTitleBar(activity)).getChildAt(2).performClick();
        ((ViewGroup) GarvoTorActivity.getPopupMenu(activity).getContentView()).getChildAt(index).performClick();
        // Takes the next intent started for result; if no entry started anything, this returns
        // null and the caller's assertions fail.
        return Shadows.shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The screen and its recorder (its capture thread and timer) stop with the test. */
    @After
    public void stopRecorder() {
        if (recorderScreen != null) {
            recorderScreen.destroy();
        }
        if (recorderService != null) {
            // Recording is stopped before destroy so that the capture work ends with the test.
            recorderService.get().stopRecording();
            recorderService.destroy();
        }
    }
}
