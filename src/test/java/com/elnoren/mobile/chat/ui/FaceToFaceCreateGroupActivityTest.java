/*
 * Robolectric tests of the face-to-face group screens. The first drives the on-screen KeyboardView
 * by item position and checks both the typed code and the location failure notice. The second
 * checks that the face-to-face button on the new group screen starts the code screen.
 */
package com.elnoren.mobile.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.widget.KeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceToFaceCreateGroupActivityTest {

    @Test
    public void keypadTypesTheCodeAndDeletes() {
        FaceToFaceCreateGroupActivity activity = Robolectric.buildActivity(FaceToFaceCreateGroupActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        KeyboardView keyboard = (KeyboardView) activity.findViewById(R.id.keyboardView);
        // performItemClick takes the position and id, and the view argument is left null. The
        // delete at position 11 removes the 0 typed just before it, which is why the expected code
        // has no 0.
        keyboard.performItemClick(null, 0, 0);   // 1
        keyboard.performItemClick(null, 1, 1);   // 2
        keyboard.performItemClick(null, 10, 10); // 0
        keyboard.performItemClick(null, 11, 11); // del
        keyboard.performItemClick(null, 8, 8);   // 9
        assertEquals("129", ((TextView) activity.findViewById(R.id.tvFaceCode)).getText().toString());
        // No position can be had here: the screen says so.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.tvLocationFailed).getVisibility());
    }

    @Test
    public void newGroupOpensTheFaceToFaceCodeScreen() {
        FaceToFaceCreateGroupNewActivity activity = Robolectric.buildActivity(FaceToFaceCreateGroupNewActivity.class,
                new Intent().putExtra("groupId", "g1").putExtra("groupName", "Group")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnFaceToFace).performClick();
        // Robolectric only records the started intent, so the test checks its target class instead
        // of opening the code screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FaceToFaceCreateGroupActivity.class.getName(), next.getComponent().getClassName());
    }
}
