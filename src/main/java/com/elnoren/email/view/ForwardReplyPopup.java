/*
 * Inflates email_two_option_popup at full width and content height as a focusable popup. An option
 * click goes only to the caller's listener, which never dismisses the popup itself, so the
 * listener has to.
 */
package com.elnoren.email.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.email.R;

/**
 * 底部两项菜单（如转发/回复）：两项都交给调用方的监听，按 id txt_one / txt_two 区分。
 */
public class ForwardReplyPopup extends PopupWindow {

    public ForwardReplyPopup(Activity activity, View.OnClickListener listener, String textOne, String textTwo) {
        super(LayoutInflater.from(activity).inflate(R.layout.email_two_option_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        TextView one = (TextView) view.findViewById(R.id.txt_one);
        TextView two = (TextView) view.findViewById(R.id.txt_two);
        one.setText(textOne);
        two.setText(textTwo);
        one.setOnClickListener(listener);
        two.setOnClickListener(listener);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The transparent background, together with outside-touchable, lets a tap outside the
        // popup close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }
}
