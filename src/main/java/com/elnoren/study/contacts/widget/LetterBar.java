package com.elnoren.study.contacts.widget;

public class LetterBar extends android.widget.LinearLayout {
    public LetterBar(android.content.Context c) { super(c); }
}
