/*
 * The screen is a view over the app-wide VoiceCallManager, which holds the call itself. A new call
 * is prepared only when a username is passed; otherwise the manager's existing call is shown. The
 * microphone request goes through VoiceCallDialog, with VoiceCallCloseListener as its close action
 * and permission results forwarded back to it. Helper classes drive the call through the static
 * isCalling and startCall and post delayed work on the shared handler.
 */
package com.elnoren.mobile.chat.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.manager.VoiceCallManager;

import app.chat.group2.VoiceCallCloseListener;
import app.chat.group2.VoiceCallFinishTask;
import app.voicecall.VoiceCallDialog;

/**
 * 语音通话界面：带 "username"（对方）和 "isComingCall"（来电）打开时准备通话；
 * 麦克风允许后开始通话，可静音、免提、挂断。从悬浮窗或通知回来时显示正在进行的通话。
 */
public class VoiceCallActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Created with the activity on the main thread, so posted tasks run on the UI thread.
     */
    public final Handler handler = new Handler();
    public VoiceCallManager manager;
    public TextView nameView;
    public TextView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_call);
        nameView = (TextView) findViewById(R.id.tv_call_name);
        stateView = (TextView) findViewById(R.id.tv_call_state);
        findViewById(R.id.btn_call_mute).setOnClickListener(this);
        findViewById(R.id.btn_call_speaker).setOnClickListener(this);
        findViewById(R.id.btn_call_hangup).setOnClickListener(this);
        manager = VoiceCallManager.getInstance(getApplicationContext());
        String userName = getIntent().getStringExtra("username");
        // Without a username nothing is set up and the manager's current call is shown as it is.
        if (!TextUtils.isEmpty(userName)) {
            manager.setupCall(userName, getIntent().getBooleanExtra("isComingCall", false));
        }
        nameView.setText(manager.getDisplayName());
        VoiceCallDialog.getInstance().requestPermission(this, new VoiceCallCloseListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // VoiceCallDialog receives only the request code and the grant results.
        VoiceCallDialog.getInstance().onRequestPermissionsResult(requestCode, grantResults);
    }

    public static Handler getHandler(VoiceCallActivity activity) {
        return activity.handler;
    }

    /** A call already reached the other side. */
    public static boolean isCalling(VoiceCallActivity activity) {
        return activity.manager.isConnected();
    }

    /** Starts the call prepared (dialling out or ringing in); connect false only shows its state. */
    public static void startCall(VoiceCallActivity activity, boolean connect) {
        // Only connect true dials through the manager; the state text is refreshed with the
        // formatted duration either way.
        if (connect) {
            activity.manager.startOutgoingCall();
        }
        activity.stateView.setText(activity.manager.getFormattedDuration());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_call_mute) {
            manager.toggleMute();
            // The button's selected state mirrors the manager's flag after the toggle, not a local
            // guess.
            v.setSelected(manager.muted);
        } else if (id == R.id.btn_call_speaker) {
            manager.toggleSpeakerMode();
            v.setSelected(manager.isHandsFree());
        } else if (id == R.id.btn_call_hangup) {
            manager.endCall2();
            // The call is ended at once, and VoiceCallFinishTask runs on the handler 1000 ms
            // later.
            handler.postDelayed(new VoiceCallFinishTask(this), 1000L);
        }
    }
}
