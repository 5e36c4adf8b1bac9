/*
 * Shows a single letter as centered 11sp text and keeps the same string in the letter field, so a
 * click handler can read which letter was tapped.
 */
package com.elnoren.study.contacts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One letter of the letter bar; a tap on it scrolls the contact list to that letter.
 */
public class LetterRadio extends TextView {

    public String letter;

    public LetterRadio(Context context) {
        this(context, null);
    }

    public LetterRadio(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(11);
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
        setText(letter);
    }
}
