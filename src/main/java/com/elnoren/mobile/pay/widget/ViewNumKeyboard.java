/*
 * A numeric keyboard: this LinearLayout inflates its layout, fills the key grid with a
 * KeyboardAdapter and sends clicks on the hidden view and on grid items to listener objects that
 * are built around this keyboard. The host supplies a KeyboardInputListener through
 * setInputListener, and the static getInputListener lets code that holds the keyboard read that
 * listener back.
 */
package com.elnoren.mobile.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import app.notice.ui.KeyboardAdapter;
import app.pay.keyboard.KeyboardConfirmListener;
import app.pay.keyboard.KeyboardKeyClickListener;

import com.elnoren.mobile.R;

/**
 * 数字键盘
 */
public class ViewNumKeyboard extends LinearLayout {

    public GridView keyboardGrid;
    public View hiddenView;
    public KeyboardAdapter keyboardAdapter;
    public KeyboardInputListener inputListener;

    /**
     * Callbacks for the close, confirm, backspace and dot actions; checkInput takes the index of a
     * key and returns an int whose meaning is left to the implementer.
     */
    public interface KeyboardInputListener {
        void onClose();

        void onConfirm();

        void onBackspace();

        void onDot();

        int checkInput(int keyIndex);
    }

    public static KeyboardInputListener getInputListener(ViewNumKeyboard keyboard) {
        return keyboard.inputListener;
    }

    public void setInputListener(KeyboardInputListener listener) {
        this.inputListener = listener;
    }

    /**
     * Recreates the keyboard adapter; the flag is currently not used.
     *
     * @param showDecimalPoint true or false
     */
    public void setShowDecimalPoint(boolean showDecimalPoint) {
        keyboardAdapter = new KeyboardAdapter();
        keyboardGrid.setAdapter(keyboardAdapter);
    }

    public ViewNumKeyboard(Context context) {
        super(context);
        init();
    }

    public ViewNumKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_num_keyboard, this);
        hiddenView = view.findViewById(R.id.v_hidden);
        keyboardGrid = view.findViewById(R.id.gv_keyboard);
        // This call must come after keyboardGrid is found, because setShowDecimalPoint sets the
        // adapter on keyboardGrid and would otherwise hit a null grid.
        setShowDecimalPoint(false);

        // Both listeners are given this keyboard, and inputListener stays null until the host
        // calls setInputListener.
        hiddenView.setOnClickListener(new KeyboardConfirmListener(this));
        keyboardGrid.setOnItemClickListener(new KeyboardKeyClickListener(this));
    }

}
