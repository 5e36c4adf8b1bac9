package com.elnoren.study.contacts.widget;

public class LetterRadio extends android.widget.LinearLayout {
    public LetterRadio(android.content.Context c) { super(c); }
}
