/*
 * DismissOnFinishCallback wraps a showing RecordDialog and a RecordResultListener. The test shows
 * that an error is passed on to the listener while the dialog stays open, and that a success is
 * passed on with its text and duration and dismisses the dialog. heard records each listener call
 * in order.
 */
package app.speech.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import audio.recorder.RecordResultListener;
import audio.recorder.dialog.RecordDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DismissOnFinishCallbackTest {

    @Test
    public void theRecordDialogStaysOpenAfterAnErrorAndClosesOnSuccess() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordDialog dialog = new RecordDialog(activity);
        dialog.show();
        // Declared final so the anonymous listener can capture it.
        final List<String> heard = new ArrayList<>();
        DismissOnFinishCallback callback = new DismissOnFinishCallback(dialog, new RecordResultListener() {
            @Override
            public void onStart() {
                heard.add("start");
            }

            @Override
            public void onConvertSuccess(File amr, String text, long duration) {
                heard.add(text + ":" + duration);
            }

            @Override
            public void onConvertError(Throwable ex) {
                heard.add("error");
            }
        });

        callback.onConvertError(new IllegalStateException("no network"));
        // The error has been forwarded, yet the dialog is still showing.
        assertTrue(dialog.isShowing());
        callback.onConvertSuccess(new File("voice.amr"), "hello", 1500L);
        assertFalse(dialog.isShowing());
        // The order shows both calls were forwarded as made; "hello:1500" is the listener joining
        // text and duration, and no "start" appears because onStart is never called.
        assertEquals(Arrays.asList("error", "hello:1500"), heard);
    }
}
