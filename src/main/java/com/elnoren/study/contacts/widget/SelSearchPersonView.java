/*
 * Wraps a single ListView, built in code and sized to its content, in a vertical layout. Callers
 * reach the list through the public listView field to give it an adapter.
 */
package com.elnoren.study.contacts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * The list of persons already chosen, shown above the choose-contacts screen while it is not
 * empty.
 */
public class SelSearchPersonView extends LinearLayout {

    public ListView listView;

    public SelSearchPersonView(Context context) {
        this(context, null);
    }

    public SelSearchPersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
