/*
 * Shows which user signed and plays the sign tone when the screen opens. PlayerCompletionListener
 * receives this activity and handles the end of playback, and onDestroy frees the player.
 */
package com.elnoren.mobile.sign.ui;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import com.elnoren.mobile.R;

import b.f.q.ba.signinfo.PlayerCompletionListener;

/**
 * 开始签到: the screen after a sign, for the user passed as "User_Id"; it plays the sign tone once,
 * rewound when it ends so that it can be played again.
 */
public class StartSignActivity extends Activity {

    private MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_sign);
        TextView tvUser = (TextView) findViewById(R.id.tv_sign_user);
        // The User_Id extra is formatted into the sign_user string.
        tvUser.setText(getString(R.string.sign_user, getIntent().getStringExtra("User_Id")));
        // MediaPlayer.create returns null when the sound cannot be prepared; the screen then stays
        // silent, and onDestroy skips the release.
        player = MediaPlayer.create(this, R.raw.sign_tip);
        if (player != null) {
            player.setOnCompletionListener(new PlayerCompletionListener(this));
            player.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            // release frees the player's native resources, and the reference is cleared so that
            // the released player is never used again.
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
