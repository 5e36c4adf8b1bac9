package com.elnoren.study.contacts.widget;

public class FriendItemSortView extends android.widget.LinearLayout {
    public FriendItemSortView(android.content.Context c) { super(c); }
}
