package com.elnoren.study.contacts.widget;

public class PersonGroupItemView extends android.widget.LinearLayout {
    public PersonGroupItemView(android.content.Context c) { super(c); }
}
