package com.elnoren.mobile.push;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.message.task.MessageRouter;
import app.push.DlgFinisher;

import com.elnoren.mobile.R;
import com.elnoren.mobile.messagecenter.MessageProfile;

/**
 * Loading screen opened from a push message: it routes the message in "pushMessage" to the screen
 * that shows it and closes once routing has finished.
 */
public class LoadingMessageBodyDlg extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_loading_message_body);
        MessageProfile profile = getIntent().getParcelableExtra("pushMessage");
        if (profile == null) {
            finish();
            return;
        }
        MessageRouter router = new MessageRouter(this);
        router.setListener(new DlgFinisher(this));
        router.openProfile(profile);
    }
}
