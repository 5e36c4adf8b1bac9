package com.elnoren.study.contacts.widget;

public class PersonItemView extends android.widget.LinearLayout {
    public PersonItemView(android.content.Context c) { super(c); }
}
