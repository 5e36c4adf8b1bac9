/*
 * Builds a vertical column of LetterRadio views from a list of letters and shares one click
 * listener among them. The listener can be set before or after the letters: setClickListener
 * updates the children that exist, and setListLetter hands the stored listener to each new child.
 */
package com.elnoren.study.contacts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * The vertical bar of initial letters beside the contact list: one LetterRadio per letter group
 * of the list, each calling the click listener when tapped.
 */
public class LetterBar extends LinearLayout {

    public View.OnClickListener clickListener;
    public ArrayList<String> listLetter = new ArrayList<String>();

    public LetterBar(Context context) {
        this(context, null);
    }

    public LetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(listener);
        }
    }

    /** Replaces the letters; the bar is hidden when there are none. */
    public void setListLetter(ArrayList<String> letters) {
        // A null list becomes an empty one, so the loop adds nothing and the bar is hidden.
        listLetter = letters == null ? new ArrayList<String>() : letters;
        removeAllViews();
        for (String letter : listLetter) {
            LetterRadio radio = new LetterRadio(getContext());
            radio.setLetter(letter);
            radio.setOnClickListener(clickListener);
            // Height 0 with weight 1 gives every letter an equal share of the bar's height.
            addView(radio, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        setVisibility(listLetter.isEmpty() ? GONE : VISIBLE);
    }
}
