/*
 * Checks that the number keyboard passes the key at each clicked position to its listener, calls
 * onDelete for the delete key and ignores the empty cell.
 */
package com.elnoren.mobile.notify.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardViewTest {

    @Test
    public void keysGoToTheListenerAndTheEmptyCellIsIgnored() {
        KeyboardView keyboard = new KeyboardView(RuntimeEnvironment.getApplication());
        final StringBuilder typed = new StringBuilder();
        keyboard.setKeyboardListener(new KeyboardView.KeyboardListener() {
            @Override
            public void onInput(String number) {
                typed.append(number);
            }

            @Override
            public void onDelete() {
                typed.append('<');
            }
        });
        // Each click passes the same value as position and id; the listener appends each digit and
        // a '<' for a delete.
        keyboard.performItemClick(null, 0, 0);   // "1"
        keyboard.performItemClick(null, 10, 10); // "0"
        keyboard.performItemClick(null, 9, 9);   // empty cell
        keyboard.performItemClick(null, 11, 11); // "del"
        // The clicks give "1", then "0", then nothing for the empty cell, then '<', so the result
        // is "10<".
        assertEquals("10<", typed.toString());
    }
}
