/*
 * A vertical header holding one WebView created in code, full width and as tall as its content;
 * callers load the body through the getter.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

/**
 * The head of a note or topic page above its replies: the web view that shows the body.
 */
public class NoteDetailHeaderView extends LinearLayout {

    private final WebView mWvContent;

    public NoteDetailHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Layout params are set here because the view is built in code rather than inflated into a
        // parent.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mWvContent = new WebView(context);
        addView(mWvContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The web view that shows the body. */
    public WebView getmWvContent() {
        return mWvContent;
    }
}
