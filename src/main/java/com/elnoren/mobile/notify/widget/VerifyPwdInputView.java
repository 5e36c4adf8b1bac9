/*
 * Collects a six-digit password into a row of six equal-width white cells. append and delete keep
 * the StringBuilder and the cells in step, so the input's length is always the index of the next
 * empty cell. Each append posts a message to the PwdDotHandler, which holds this view, with what 1
 * and the cell index as arg1, delayed by 300 ms; clear removes those pending messages.
 */
package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.notice.listeners.PwdDotHandler;

/**
 * A row of six cells for a numeric password. A typed digit shows briefly in its cell and is then
 * masked with a dot by the PwdDotHandler.
 */
public class VerifyPwdInputView extends LinearLayout {

    public static final int LENGTH = 6;
    /**
     * Milliseconds a typed digit stays readable before its masking message is delivered.
     */
    private static final long MASK_DELAY = 300;

    private final TextView[] dotViews = new TextView[LENGTH];
    private final StringBuilder input = new StringBuilder();
    private final PwdDotHandler handler = new PwdDotHandler(this);

    public VerifyPwdInputView(Context context) {
        this(context, null);
    }

    public VerifyPwdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            cell.setBackgroundColor(Color.WHITE);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.setMargins(2, 2, 2, 2);
            addView(cell, params);
            dotViews[i] = cell;
        }
    }

    /**
     * Returns the live buffer, not a copy, so changes made through it do not update the cells.
     */
    public static StringBuilder getInput(VerifyPwdInputView view) {
        return view.input;
    }

    public static TextView[] getDotViews(VerifyPwdInputView view) {
        return view.dotViews;
    }

    public String getInputText() {
        return input.toString();
    }

    /** Adds one key while cells are left; the digit is masked a moment later. */
    public void append(String key) {
        // A null key or a full row is ignored, so a seventh key changes nothing.
        if (key == null || input.length() >= LENGTH) {
            return;
        }
        // The index is read before appending: with "12" already typed, a "3" goes into cell 2 and
        // its message carries arg1 = 2.
        int index = input.length();
        input.append(key);
        dotViews[index].setText(key);
        handler.sendMessageDelayed(handler.obtainMessage(1, index, 0), MASK_DELAY);
    }

    /** Removes the last key, if any. */
    public void delete() {
        if (input.length() == 0) {
            return;
        }
        int index = input.length() - 1;
        input.deleteCharAt(index);
        dotViews[index].setText("");
    }

    public void clear() {
        // Removes the queued masking messages so none of them is delivered after the reset.
        handler.removeMessages(1);
        input.setLength(0);
        for (TextView cell : dotViews) {
            cell.setText("");
        }
    }
}
