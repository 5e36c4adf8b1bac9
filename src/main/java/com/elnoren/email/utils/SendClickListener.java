/*
 * Wraps the screen's click listener: BaseClickListener decides which taps count and calls
 * onSingleClick, which passes the view on to the wrapped listener.
 */
package com.elnoren.email.utils;

import android.view.View;

import app.email.common.BaseClickListener;

/**
 * The send button's listener: a second tap within the interval is dropped, so a mail is not sent
 * twice; the tap that counts goes on to the screen's own click handling.
 */
public class SendClickListener extends BaseClickListener {

    public final View.OnClickListener target;

    public SendClickListener(View.OnClickListener target) {
        this.target = target;
    }

    @Override
    public void onSingleClick(View v) {
        target.onClick(v);
    }
}
