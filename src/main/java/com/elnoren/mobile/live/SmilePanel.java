/*
 * Fills a seven-column grid with SmileUtils' items through a SmileAdapter. A
 * SmileItemClickListener is given both the panel and the adapter and can read the current callback
 * through the static getListener.
 */
package com.elnoren.mobile.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import app.chat.group2.ExpressionPanelCallback;
import app.chat.group2.SmileAdapter;
import app.live.ui.SmileItemClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.util.SmileUtils;

/**
 * Grid of the chat's smileys; a tap on one hands it to the listener.
 */
public class SmilePanel extends GridView {

    /**
     * Null until setListener is called.
     */
    public ExpressionPanelCallback listener;

    public SmilePanel(Context context) {
        super(context);
        init();
    }

    public SmilePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Seven smileys per row; the adapter inflates row_expression for each item.
        setNumColumns(7);
        SmileAdapter adapter = new SmileAdapter(getContext(), R.layout.row_expression, SmileUtils.getSmileItems());
        setAdapter(adapter);
        setOnItemClickListener(new SmileItemClickListener(this, adapter));
    }

    public void setListener(ExpressionPanelCallback listener) {
        this.listener = listener;
    }

    public static ExpressionPanelCallback getListener(SmilePanel panel) {
        return panel.listener;
    }
}
