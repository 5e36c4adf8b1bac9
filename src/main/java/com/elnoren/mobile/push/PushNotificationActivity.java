package com.elnoren.mobile.push;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import app.push.PushCloseClickListener;

import com.elnoren.mobile.R;

/**
 * Shows a push message that arrived while the app was in front: its title and text, closed by
 * the close button.
 */
public class PushNotificationActivity extends AppCompatActivity {

    public TextView tvTitle;
    public TextView tvMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_notification);
        tvTitle = (TextView) findViewById(R.id.tv_push_title);
        tvMessage = (TextView) findViewById(R.id.tv_push_message);
        findViewById(R.id.btn_push_close).setOnClickListener(new PushCloseClickListener(this));
        tvTitle.setText(getIntent().getStringExtra("title"));
        tvMessage.setText(getIntent().getStringExtra("message"));
    }
}
