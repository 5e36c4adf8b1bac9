package com.elnoren.study.contacts.widget;

public class SelSearchPersonView extends android.widget.LinearLayout {
    public SelSearchPersonView(android.content.Context c) { super(c); }
}
