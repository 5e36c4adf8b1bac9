/*
 * Starts AddTextActivity with the extras a reopened sticker carries. It then checks that the
 * activity's first fragment shows the sticker's text in its input field, and tears the activity
 * down after each test.
 */
package app.editimage.text;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import com.elnoren.imageeditlibrary.editimage.AddTextActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Tapping a selected text sticker again opens the text editor with the sticker's text.
 */
@RunWith(RobolectricTestRunner.class)
public class TextEditFragmentTest {
    private ActivityController<AddTextActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aStickerReopensWithItsText() {
        // The extras TextStickerSelectListener hands AddTextActivity.start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTextActivity.class);
        // Only inputText is asserted; the colour and operation type go along as the listener
        // passes them.
        intent.putExtra("inputText", "Hello");
        intent.putExtra("textColor", Color.RED);
        intent.putExtra("operationType", 1);
        controller = Robolectric.buildActivity(AddTextActivity.class, intent).setup();
        // Idling the main looper lets posted fragment work finish before the fragment list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // This assumes the text editor is the first fragment the activity's manager holds.
        TextEditFragment fragment = (TextEditFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals("Hello", fragment.inputEditText.getText().toString());
    }
}
