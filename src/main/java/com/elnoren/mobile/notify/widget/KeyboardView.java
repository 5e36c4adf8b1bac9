/*
 * A three-column GridView over twelve fixed labels, each shown with the platform single-line list
 * item. Clicks go to KeyboardItemClickListener, which receives this view; the static getter
 * exposes the listener, which is null until set.
 */
package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import app.notice.listeners.KeyboardItemClickListener;

/**
 * A numeric keypad: a grid of digit keys, an empty cell and a delete key. A tapped key is handed
 * to the KeyboardListener by the KeyboardItemClickListener.
 */
public class KeyboardView extends GridView {

    /**
     * Twelve keys in three columns give four rows. Position 9 is the blank cell and position 11 is
     * the delete key, so click positions map to keys by these indices.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "del"};

    private KeyboardListener listener;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(3);
        setGravity(Gravity.CENTER);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, KEYS));
        setOnItemClickListener(new KeyboardItemClickListener(this));
    }

    public static KeyboardListener getListener(KeyboardView view) {
        return view.listener;
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {
        void onInput(String number);

        void onDelete();
    }
}
