/*
 * Collects a fixed-length numeric code one digit at a time and shows it as typed. A StringBuilder
 * holds the digits. appendDigit and deleteDigit change it and redraw the text, while getCode and
 * isComplete only read it.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The face-to-face group code as it is typed on the keypad: up to CODE_LENGTH digits, one after
 * another.
 */
public class FaceCodeView extends TextView {

    public static final int CODE_LENGTH = 4;

    private final StringBuilder code = new StringBuilder();

    public FaceCodeView(Context context) {
        this(context, null);
    }

    public FaceCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds one digit; true once the code is complete. */
    public boolean appendDigit(String digit) {
        // A digit goes in only while there is room and only as one character. Null, "12", "a" or a
        // fifth digit are ignored, and Character.isDigit also accepts non-ASCII digits.
        if (code.length() < CODE_LENGTH && digit != null && digit.length() == 1
                && Character.isDigit(digit.charAt(0))) {
            code.append(digit);
            setText(code);
        }
        // Reports completeness even when the digit was refused, so a full code keeps returning
        // true.
        return code.length() == CODE_LENGTH;
    }

    public void deleteDigit() {
        // Deleting from an empty code does nothing.
        if (code.length() > 0) {
            code.deleteCharAt(code.length() - 1);
            setText(code);
        }
    }

    public String getCode() {
        return code.toString();
    }

    public boolean isComplete() {
        return code.length() == CODE_LENGTH;
    }
}
