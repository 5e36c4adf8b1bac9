/*
 * Builds a single full-screen TextView from the "MessageText" extra (large, centred, padded and
 * scrollable) and finishes the activity when the view is tapped.
 */
package com.elnoren.mobile.chat.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the text of a chat message in large type over the whole screen; a tap closes it.
 */
public class ChatMessageBigTextActivity extends Activity {

    public TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        textView.setGravity(Gravity.CENTER);
        // 24 dp turned into pixels: at a density of 2.0 the padding is 48 px on each side.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        // Lets text longer than the screen scroll inside the view; a missing extra leaves the view
        // empty.
        textView.setMovementMethod(new ScrollingMovementMethod());
        textView.setText(getIntent().getStringExtra("MessageText"));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(textView);
    }
}
