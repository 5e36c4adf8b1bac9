package com.elnoren.study.contacts.widget;

public class PersonGroupItemNewView extends android.widget.LinearLayout {
    public PersonGroupItemNewView(android.content.Context c) { super(c); }
}
