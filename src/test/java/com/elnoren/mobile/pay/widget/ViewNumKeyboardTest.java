/*
 * Drives the number keyboard by clicking grid cells by position and clicking its hidden view,
 * recording every listener callback in order. checkInput returns the index it gets, so each
 * recorded key is the index the keyboard passed in. The test then checks which callbacks the
 * digit, zero, delete and empty cells reach.
 */
package com.elnoren.mobile.pay.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewNumKeyboardTest {

    @Test
    public void keysReachTheInputListener() {
        ViewNumKeyboard keyboard = new ViewNumKeyboard(RuntimeEnvironment.getApplication());
        final List<String> calls = new ArrayList<>();
        keyboard.setInputListener(new ViewNumKeyboard.KeyboardInputListener() {
            @Override public void onClose() {
                calls.add("close");
            }

            @Override public void onConfirm() {
                calls.add("confirm");
            }

            @Override public void onBackspace() {
                calls.add("backspace");
            }

            @Override public void onDot() {
                calls.add("dot");
            }

            @Override public int checkInput(int keyIndex) {
                calls.add("key " + keyIndex);
                return keyIndex;
            }
        });

        // Cells: 1-9, an empty cell, 0, del.
        keyboard.keyboardGrid.performItemClick(null, 4, 4);
        // Position 10 is the 0 cell, and it must arrive as key 0. Position 4 arrives as key 5, so
        // the 1-9 cells pass their position plus one.
        keyboard.keyboardGrid.performItemClick(null, 10, 10);
        keyboard.keyboardGrid.performItemClick(null, 11, 11);
        // Position 9 is the empty cell. Together with the click on hiddenView below, it must add
        // only the single "confirm", with no close or dot.
        keyboard.keyboardGrid.performItemClick(null, 9, 9);
        keyboard.hiddenView.performClick();

        List<String> expected = new ArrayList<>();
        expected.add("key 5");
        expected.add("key 0");
        expected.add("backspace");
        expected.add("confirm");
        // List equality also compares order, so a callback that fires twice or out of sequence
        // fails here.
        assertEquals(expected, calls);
    }
}
