/*
 * Checks that AutoClearEditText reports each text change to its listener and shows a clear icon at
 * its right end once it has focus and text. It also checks that a tap on the icon empties the text
 * and reports the empty string, and that the icon is gone after clearing is disabled.
 */
package com.elnoren.email.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoClearEditTextTest {

    @Test
    public void reportsEditsAndClearsTheTextWithItsButton() {
        AutoClearEditText edit = new AutoClearEditText(RuntimeEnvironment.getApplication());
        final List<String> texts = new ArrayList<>();
        edit.setOnEditorTextChangedListener(new AutoClearEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                texts.add(s.toString());
            }
        });
        // The 400 by 80 layout gives the view a size, so a touch at x=395, y=40 lands on the right
        // edge where the end drawable sits.
        edit.layout(0, 0, 400, 80);
        edit.requestFocus();
        edit.setText("secret");
        assertEquals("secret", texts.get(texts.size() - 1));
        // Index 2 of getCompoundDrawables is the right-hand drawable, which holds the clear icon
        // here.
        assertNotNull(edit.getCompoundDrawables()[2]);

        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP inside the icon's area is enough to clear the text; no ACTION_DOWN is
        // sent first.
        edit.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 395, 40, 0));
        assertEquals("", edit.getText().toString());
        assertEquals("", texts.get(texts.size() - 1));

        edit.setClearEnabled(false);
        edit.setText("again");
        assertNull(edit.getCompoundDrawables()[2]);
    }
}
