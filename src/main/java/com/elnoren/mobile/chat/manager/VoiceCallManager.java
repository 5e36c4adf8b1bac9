/*
 * Runs one-to-one voice calls on top of the Hyphenate call SDK, as a lazily created singleton that
 * extends CallManager. A caller first runs setupCall to fix the contact and direction, then
 * startOutgoingCall, which holds the proximity wake lock, registers Bluetooth, headset and
 * telephony listeners, dials or waits, arms the timeout runnable and plays the dial tone.
 * answerCall2, rejectCall2, endCall2 and onCallTimeout then move callingState on; rejectCall2 and
 * onCallTimeout finish in cleanupCall, while endCall2 hands off to a posted task. Each outcome is
 * saved into the chat as a text tagged attChatCall, and state changes are broadcast as
 * CallConnectedEvent over EventBus.
 */
package com.elnoren.mobile.chat.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import app.chat.event.CallConnectedEvent;
import app.chat.event.CallDurationEvent;
import app.chat.group.ChatManager;
import app.chat.group.CallManager2;
import app.chat.group.CallFinishTask;
import app.chat.group.OfflineCallPushProvider;
import app.chat.group.VoiceCallTask;
import app.chat.group.CallNoAnswerThread;
import app.chat.group.CallStateListener;
import app.chat.group.CallAudioReceiver;
import app.chat.group.CallEndTask;
import app.chat.group.CallStateListener2;
import app.chat.group.CallDurationTimerTask;
import app.chat.group.VoiceCallEndTask;
import app.chat.group.FloatCallClickListener;
import app.chat.group.BluetoothScoStarter;
import app.common.util.ToastUtils2;
import app.common.util.DisplayUtils;
import app.contacts.dao.ContactCache;
import com.google.gson.Gson;
import app.main.chat.call.util.FloatPermissionChecker;
import ui.popup.GsonHelper;

import com.elnoren.mobile.AppApplication;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatMessageTip;
import com.elnoren.mobile.chat.ui.VoiceCallActivity;
import com.elnoren.mobile.chat.widget.FloatVoiceCallView;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.Timer;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class VoiceCallManager extends CallManager implements SensorEventListener {

    /**
     * Process-wide singleton slot filled by getInstance or setInstance; hasInstance only tests it
     * for null.
     */
    public static VoiceCallManager instance;
    /**
     * Shared id so that showCallNotification's notify and the cancel calls in dismissCallUi and
     * cleanupCall address the same notification.
     */
    public static int NOTIFICATION_ID = 242;
    /**
     * Static, so one proximity wake lock is created once and reused by every later call;
     * cleanupCall releases it but never clears it.
     */
    public static PowerManager.WakeLock wakeLock = null;

    public NotificationManager notificationManager;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the manager; timeouts, delayed end tasks and the Bluetooth SCO start all run there.
     */
    public Handler handler = new Handler();
    /**
     * Posted with a 58 s delay for outgoing calls and 60 s for incoming ones, and removed by
     * answerCall2 and cleanupCall, so it fires only if neither runs first.
     */
    public Runnable timeoutRunnable = new VoiceCallTask(this);

    /**
     * Registered in startOutgoingCall for headset plug and new outgoing call broadcasts, and
     * unregistered once in cleanupCall behind receiverUnregistered.
     */
    public BroadcastReceiver headsetReceiver = new CallAudioReceiver(this);
    public PhoneStateListener phoneStateListener;
    public BluetoothConnectionReceiver bluetoothReceiver;
    /**
     * Holds the CallNoAnswerThread started for outgoing calls; cleanupCall interrupts it if it is
     * not already interrupted.
     */
    public Thread ringThread;

    public WindowManager windowManager = null;
    public WindowManager.LayoutParams floatLayoutParams = null;
    public FloatVoiceCallView floatView = null;
    public SensorManager sensorManager;
    public Sensor proximitySensor;
    /**
     * Runs CallDurationTimerTask every second once connected; replaced on each startDurationTimer
     * and cancelled in cleanupCall.
     */
    public Timer durationTimer;

    public static boolean hasInstance() {
        return instance != null;
    }

    public String callUuid;
    public String extraInfo;
    /**
     * Set true only by a successful answerCall2.
     */
    public int extraFlag;
    //是否已经接听
    public boolean answered;
    /**
     * Wall-clock start of the connected call in milliseconds; 0 means not yet connected, which
     * showFloatView checks before posting a duration.
     */
    public long callStartTime;

    /**
     * Set by rejectCall2, endCall2 and onCallTimeout before they ask the SDK to hang up.
     */
    public boolean callEnded = false;
    //是否静音
    public boolean muted;
    /**
     * Guards the headset receiver so that cleanupCall can run more than once without unregistering
     * it twice.
     */
    public boolean receiverUnregistered;
    public ContactPersonInfo contactInfo;

    /**
     * Stores the listener in the inherited callStateListener field and hands it to the SDK call
     * manager; called from startOutgoingCall for each call.
     */
    private void registerCallStateListener() {
        callStateListener = new CallStateListener2(this);
        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);
    }


    /**
     * Offline push is configured at construction, so it is in place before any call starts; the
     * proximity sensor is looked up here but only registered in startOutgoingCall.
     */
    public VoiceCallManager(Context context) {
        super(context);
        configureCallOptions();
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float distance = event.values[0];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Asks the SDK to send a push when the callee is offline and installs an
     * OfflineCallPushProvider built around this manager to supply it.
     */
    private void configureCallOptions() {
        //set call options
        EMClient.getInstance().callManager().getCallOptions().setIsSendPushIfOffline(true);
        //set offline push provider
        OfflineCallPushProvider pushProvider = new OfflineCallPushProvider(this);
        EMClient.getInstance().callManager().setPushProvider(pushProvider);
    }

    /*蓝牙耳机连接状态变化时调整音频输出
     */
    public class BluetoothConnectionReceiver extends BroadcastReceiver {
        /**
         * Explicit reference to the enclosing manager for helpers such as BluetoothScoStarter,
         * which receive the receiver rather than the manager.
         */
        public final VoiceCallManager owner = VoiceCallManager.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            int state;
            // Only the headset connection changes act; adapter on/off changes are read into state
            // but nothing follows from them.
            if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1);
                if (state == BluetoothAdapter.STATE_CONNECTED) {
                    // A newly connected headset is handed to BluetoothScoStarter after 1000 ms on
                    // the manager's handler rather than at once.
                    handler.postDelayed(new BluetoothScoStarter(this), 1000);
                } else if (state == BluetoothAdapter.STATE_DISCONNECTED) {
                    // When the headset drops and the speaker is off, the mode is reset only while
                    // the call is connecting or connected; in any other calling state the
                    // broadcast is ignored.
                    if (!audioManager.isSpeakerphoneOn()) {
                        if (callingState != CallingState.CONNECTING && callingState != CallingState.CONNECTED) {
                            return;
                        }
                        // Same mode choice as startRingtone: communication mode for the caller,
                        // normal mode for the callee.
                        if (!incoming) {
                            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                        } else {
                            audioManager.setMode(AudioManager.MODE_NORMAL);
                        }
                    }
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals
                    (intent.getAction())) {
                state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            }
        }
    }



    /**
     * Static forwarders such as this take the manager as an argument and expose its private
     * members, so the separate task, listener and thread classes built with this manager can reach
     * them.
     */
    public static void endCallFromOutside(VoiceCallManager voiceCallManager) {
        voiceCallManager.handleEndCallRequest();
    }

    public static Runnable getTimeoutRunnable(VoiceCallManager voiceCallManager) {
        return voiceCallManager.timeoutRunnable;
    }

    public static FloatVoiceCallView getFloatView(VoiceCallManager voiceCallManager) {
        return voiceCallManager.floatView;
    }

    public static WindowManager getWindowManager(VoiceCallManager voiceCallManager) {
        return voiceCallManager.windowManager;
    }

    public static VoiceCallManager setInstance(VoiceCallManager voiceCallManager) {
        instance = voiceCallManager;
        return instance;
    }

    public static boolean isReceiverUnregistered(VoiceCallManager voiceCallManager) {
        return voiceCallManager.receiverUnregistered;
    }


    public static Handler getHandler(VoiceCallManager voiceCallManager) {
        return voiceCallManager.handler;
    }

    public static Thread getRingThread(VoiceCallManager voiceCallManager) {
        return voiceCallManager.ringThread;
    }

    public static void onCallConnectedFromOutside(VoiceCallManager voiceCallManager) {
        voiceCallManager.onCallConnected();
    }

    public static boolean isCallEndedStatic(VoiceCallManager voiceCallManager) {
        return voiceCallManager.callEnded;
    }

    /** The call ended: its outcome is logged in the chat, as sent or received by whether it was connected. */
    public static void endCallWithMessage(VoiceCallManager voiceCallManager, String message) {
        voiceCallManager.showStatusMessage(message);
    }

    /** The connection broke off: logged like an ended call. */
    public static void interruptCallWithMessage(VoiceCallManager voiceCallManager, String message) {
        voiceCallManager.showStatusMessage(message);
    }

    /** The other side cancelled: logged as their message. */
    public static void cancelCallWithMessage(VoiceCallManager voiceCallManager, String message) {
        voiceCallManager.sendReceivedText(message);
    }

    /** The other side is in another call. */
    public static void handleBusy(VoiceCallManager voiceCallManager) {
        // Logged through showStatusMessage, so it appears as sent or received by isConnected, and
        // also shown as a toast.
        voiceCallManager.showStatusMessage("对方忙线中");
        ToastUtils2.show(voiceCallManager.context, R.string.the_other_is_busy);
    }

    public static void sendBusyReplyFromOutside(VoiceCallManager voiceCallManager) {
        voiceCallManager.sendBusyReply();
    }


    /**
     * Reaches the private mLocalPlayer field of the platform Ringtone by reflection and turns on
     * looping; a missing or inaccessible field is only printed.
     */
    private void loopRingtone(Ringtone ringtone) {
        //通过反射让内部播放器循环播放
        try {
            Field field = Ringtone.class.getDeclaredField("mLocalPlayer");
            field.setAccessible(true);
            MediaPlayer mediaPlayer = (MediaPlayer) field.get(ringtone);
            mediaPlayer.setLooping(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes the overlay if one is shown and clears the notification; notificationManager is only
     * set in startOutgoingCall, so this needs that to have run.
     */
    public void dismissCallUi() {
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * Routes the dial tone: with a Bluetooth headset it switches to communication mode and starts
     * SCO, otherwise the mode depends on call direction; in both branches the speakerphone ends up
     * off before playback.
     */
    public void startRingtone() {
        if (isBluetoothHeadsetConnected()) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.startBluetoothSco();
            audioManager.setSpeakerphoneOn(true);
        } else {
            if (!incoming) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
        audioManager.setSpeakerphoneOn(false);
        // The tone plays on the music stream and loops until stopRingtone stops it.
        ringtonePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        ringtonePlayer.setLooping(true);
        // If prepare fails, for example because setDataSource failed earlier in startOutgoingCall,
        // the tone is skipped and start is never called.
        try {
            ringtonePlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        ringtonePlayer.start();
    }


    //判断蓝牙链接状态
    private boolean isBluetoothHeadsetConnected() {

        // Asks the default Bluetooth adapter whether the headset profile is connected; used by
        // startRingtone and cleanupCall.
        return BluetoothHeadset.STATE_CONNECTED == BluetoothAdapter
                .getDefaultAdapter().getProfileConnectionState(BluetoothHeadset
                        .HEADSET);
    }

    //对方忙线回复
    private void sendBusyReply() {
        showStatusMessage("对方忙线中");
        ToastUtils2.show(context,R.string.the_other_is_busy);
        //send command message
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        String action = "CMD_CALL_END_REASON_BUSY";
        EMCmdMessageBody body = new EMCmdMessageBody(action);
        message.addBody(body);
        message.setTo(contactId);
        message.setChatType(EMMessage.ChatType.Chat);
        // Delivered only if the contact is online, so a busy reply is never queued for later.
        body.deliverOnlineOnly(true);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    //通话连接上后的回调
    private void onCallConnected() {
        stopRingtone();
        startDurationTimer();
    }

    //开始通话计时
    private void startDurationTimer() {
        // Cancels any earlier timer so only one ticks; callStartTime is reset so the duration
        // counts from this connection.
        if (this.durationTimer != null) {
            this.durationTimer.cancel();
        }
        callStartTime = System.currentTimeMillis();
        this.durationTimer = new Timer();
        this.durationTimer.schedule(new CallDurationTimerTask(this), 0, 1000);
    }

    /**
     * Marks the call ended before asking the SDK to reject, so other code sees it as over; on
     * success the state becomes REFUESD, the refusal is logged and observers are told.
     */
    public void rejectCall2() {
        if (ringtonePlayer != null) {
            stopRingtone();
        }
        callEnded = true;
        try {
            EMClient.getInstance().callManager().rejectCall();
            callingState = CallManager.CallingState.REFUESD;
            showStatusMessage("已拒绝");
            EventBus.getDefault().post(new CallConnectedEvent());
        } catch (Exception e) {
            e.printStackTrace();
            formatDuration(0);
            setErrorState();
        }
        cleanupCall();
    }

    /**
     * CONNECTING or CONNECTED only hangs up; IN_CALL also schedules CallEndTask 100 ms later; any
     * other state leaves the call alone.
     */
    private void handleEndCallRequest() {
        CallingState state = this.callingState;
        if (state == CallingState.CONNECTING || state == CallingState.CONNECTED) {
            endCall2();
        } else if (state == CallingState.IN_CALL) {
            endCall2();
            handler.postDelayed(new CallEndTask(this), 100);
        }
    }

    /**
     * Null-safe, so it can run before startOutgoingCall creates the player.
     */
    public void stopRingtone() {
        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
        }
    }

    /**
     * Flips the microphone mute and the muted flag together, then posts CallConnectedEvent so
     * observers can refresh their state.
     */
    public void toggleMute() {
        if (muted) {
            audioManager.setMicrophoneMute(false);
            muted = false;
        } else {
            audioManager.setMicrophoneMute(true);
            muted = true;
        }
        EventBus.getDefault().post(new CallConnectedEvent());
    }

    /**
     * Always posts the notification first, so it still shows when overlay permission is missing
     * and the method returns early.
     */
    public void showFloatView() {
        showCallNotification(context);
        if (!FloatPermissionChecker.canDrawOverlays(context)) {
            return;
        }
        floatView = new FloatVoiceCallView(context);
        floatView.setOnClickListener(new FloatCallClickListener(this));
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The layout params come from the application object, so the context must be the
        // AppApplication instance or this cast throws.
        floatLayoutParams = ((AppApplication) context).getLayoutParams();
        //8.0上使用TYPE_APPLICATION_OVERLAY
        floatLayoutParams.type = 2038;
        // Below Android O the overlay falls back to TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            floatLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        floatLayoutParams.format = 1;
        // 不可聚焦
        floatLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 调整悬浮窗口至左上角
        floatLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // 以屏幕左上角为原点，设置x、y初始值
        floatLayoutParams.x = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 68.0F);
        floatLayoutParams.y = 8;

        // 设置悬浮窗口长宽数据
        floatLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        floatLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        windowManager.addView(floatView, floatLayoutParams);
        // Only a connected call has a non-zero start time, so the view gets an initial duration
        // only then.
        if (callStartTime > 0) {
            EventBus.getDefault().post(new CallDurationEvent(getFormattedDuration()));
        }
    }


    /**
     * Moves to ERROR, notifies observers before cleanup runs, then tears the call down with
     * cleanupCall.
     */
    public void setErrorState() {
        this.callingState = CallingState.ERROR;
        EventBus.getDefault().post(new CallConnectedEvent());
        cleanupCall();
    }

    /**
     * Tears down everything startOutgoingCall set up: timeout, no-answer thread, receivers, SCO,
     * audio, timer, sensor, notification, overlay, wake lock and telephony listener, and finally
     * restores normal audio mode.
     */
    public void cleanupCall() {
        handler.removeCallbacks(timeoutRunnable);
        if (this.ringThread != null) {
            if (!ringThread.isInterrupted()) {
                ringThread.interrupt();
            }
        }

        // Wrapped because unregistering a receiver that is not registered throws, for example when
        // cleanup runs a second time.
        try {
            context.unregisterReceiver(
                    this.bluetoothReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isBluetoothHeadsetConnected()) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
        releaseAudioResources();
        if (this.durationTimer != null) {
            this.durationTimer.cancel();
        }
        // Stops proximity updates registered in startOutgoingCall.
        this.sensorManager.unregisterListener(this);
        notificationManager.cancel(NOTIFICATION_ID);
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }

        // CallFinishTask runs 1000 ms later on the handler, after the rest of this teardown.
        handler.postDelayed(new CallFinishTask(this), 1000);
        if (!receiverUnregistered) {
            context.unregisterReceiver(headsetReceiver);
            receiverUnregistered = true;
        }
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }

        }
        // The listener is detached with LISTEN_NONE only when both the service and the listener
        // exist.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService
                (Context.TELEPHONY_SERVICE);

        if (telephonyManager != null && phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener
                    .LISTEN_NONE);
        }
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }


    /**
     * Measured from callStartTime, so it is only meaningful after startDurationTimer has run.
     */
    public long getCallDuration() {
        return System.currentTimeMillis() - callStartTime;
    }

    public String getFormattedDuration() {
        return formatDuration(getCallDuration());
    }

    /**
     * Minutes and seconds come from SimpleDateFormat in UTC, and hours are prepended only when at
     * least one: 65000 ms gives 01:05, while 3725000 ms gives mm:ss of 02:05, hour 1, and so
     * 01:02:05.
     */
    public String formatDuration(long millis) {
        String disDuration;
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
        // 时长按UTC格式化，避免时区偏移影响分钟数
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String min = dateFormat.format(millis);
        int hour = (int) (millis / 1000 / 60 / 60);
        if (hour > 0) {
            disDuration = "" + hour;
            // Hours are zero-padded only below 10, so 100 hours prints as 100: followed by mm:ss.
            if (hour < 10) {
                disDuration = "0" + disDuration;
            }
            disDuration += ":" + min;
        } else {
            disDuration = min;
        }
        return disDuration;
    }

    public ContactPersonInfo getContactInfo() {
        return contactInfo;
    }

    public String getContactPic() {
        String photoUrl = null;
        // Null when no contact was found for the user name in setupCall.
        if (contactInfo != null) {
            photoUrl = contactInfo.getPic();
        }
        return photoUrl;
    }

    /**
     * Falls back to the raw contactId when there is no cached contact or its display name is null
     * or empty.
     */
    public String getDisplayName() {
        String name = null;
        if (contactInfo != null) {
            name = contactInfo.getShowName(context);
        }
        if (TextUtils.isEmpty(name)) {
            name = contactId;
        }
        return name;
    }

    /**
     * Flips between the inherited hands-free modes and posts CallConnectedEvent so observers see
     * the change.
     */
    public void toggleSpeakerMode() {
        if (handsFree) {
            disableHandsFree();
        } else {
            enableHandsFree();
        }
        EventBus.getDefault().post(new CallConnectedEvent());
    }


    /**
     * Hangs up and logs the outcome: an IN_CALL state becomes DISCONNNECTED with the formatted
     * duration, any other becomes CANCED with the cancel text.
     */
    public void endCall2() {
        stopRingtone();
        callEnded = true;
        try {
            EMClient.getInstance().callManager().endCall();
            if (callingState == CallingState.IN_CALL) {
                callingState = CallingState.DISCONNNECTED;
                showStatusMessage("通话时长 " + getFormattedDuration());
            } else {
                callingState = CallingState.CANCED;
                showStatusMessage(context != null ? context.getString(R.string.chat_phone_invate_cancle) :
                        "已取消");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // VoiceCallEndTask runs 1000 ms later on the handler.
        handler.postDelayed(new VoiceCallEndTask(this), 1000);
    }


    /**
     * Runs when the timeout fires: a connected call becomes BEREFUESD and logs the cancel text,
     * otherwise the user gets a timeout toast and the call becomes TIMEOUT with a no-answer note;
     * both paths notify observers and run cleanupCall.
     */
    public void onCallTimeout() {
        stopRingtone();
        callEnded = true;
        if (isConnected()) {
            try {
                EMClient.getInstance().callManager().endCall();
                callingState = CallingState.BEREFUESD;
                showStatusMessage(this.context != null ? this.context.getString(R.string
                        .chat_phone_invate_cancle) : "已取消");
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventBus.getDefault().post(new CallConnectedEvent());
            cleanupCall();
        } else {
            ToastUtils2.showLong(context, context.getString(R.string.connection_timeout));
            try {
                EMClient.getInstance().callManager().endCall();
                callingState = CallingState.TIMEOUT;
                showStatusMessage("对方无应答");
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventBus.getDefault().post(new CallConnectedEvent());
            cleanupCall();
        }
    }


    public boolean isAnswered() {
        return answered;
    }


    public boolean isCallEnded() {
        return callEnded;
    }

    public boolean isHandsFree() {
        return handsFree;
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * Static setter that returns the stored view, so the caller can assign and use it in one step.
     */
    public static FloatVoiceCallView setFloatView(VoiceCallManager manager, FloatVoiceCallView
            floatView) {
        manager.floatView = floatView;
        return manager.floatView;
    }

    public static void showMessageTip(VoiceCallManager voiceCallManager, String messageTip) {
        voiceCallManager.sendStatusTip(messageTip);
    }

    /**
     * Wraps the text in a ChatMessageTip and saves it as an alert from the current contact.
     */
    private void sendStatusTip(String messageTip) {
        ChatMessageTip chatMessageTip = new ChatMessageTip();
        chatMessageTip.setMsg(messageTip);
        sendChatMessageTip(chatMessageTip, contactId);
    }

    public static void sendTextMessageFromOutside(VoiceCallManager manager, String string) {
        manager.sendReceivedText(string);
    }


    /**
     * The no-answer thread is kept in ringThread so that cleanupCall can interrupt it.
     */
    private void startTimeoutThread() {
        this.ringThread = new CallNoAnswerThread(this);
        this.ringThread.start();
    }

    /**
     * Built as a received message from contactId, so it appears on the contact's side of the chat.
     */
    private void sendReceivedText(String text) {
        EMMessage textMessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        textMessage.addBody(new EMTextMessageBody(text));
        textMessage.setFrom(contactId);
        textMessage.setChatType(EMMessage.ChatType.Chat);
        sendCallMessage(textMessage);
    }

    /**
     * Must follow setupCall, which sets contactId and incoming used below; it also sets
     * notificationManager, which the notification and overlay methods need.
     */
    @Override
    public void startOutgoingCall() {
        super.startOutgoingCall();
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService
                    (Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "voiceapp" +
                    ":onCalling");
        }
        // The static wake lock is acquired only if not already held, so a call that starts while
        // another still holds it does not acquire it twice.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        // Reset to 0 so a new call shows no duration until startDurationTimer sets the real start.
        callStartTime = 0L;
        sensorManager.registerListener(this, proximitySensor, SensorManager
                .SENSOR_DELAY_NORMAL);
        registerCallStateListener();
        notificationManager = (NotificationManager) context.getSystemService
                (Context.NOTIFICATION_SERVICE);

        // Sets a flag on the CallManager2 singleton before the receivers are registered.
        CallManager2.getInstance().loggedInFlag = true;
        bluetoothReceiver = new BluetoothConnectionReceiver();
        IntentFilter connectionStateFilter = new IntentFilter();
        connectionStateFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        connectionStateFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(bluetoothReceiver, connectionStateFilter);

        if (!incoming) { // 拨打电话
            try {
                EMClient.getInstance().callManager().makeVoiceCall(contactId);
                startTimeoutThread();
                // The outgoing call gives up after 58 s through timeoutRunnable, unless answered
                // or cleaned up first.
                handler.postDelayed(timeoutRunnable, 58 * 1000);
            } catch (EMServiceNotReadyException e) {
                e.printStackTrace();
                // Ends the call once the receivers and dial tone below have been set up.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setErrorState();
                    }
                });
            }
        } else {
            //60s响铃时间
            handler.postDelayed(timeoutRunnable, 60 * 1000);
        }

        // The dial tone is a raw resource of this package; a failed setDataSource is only printed,
        // and startRingtone then returns when prepare fails.
        Uri dialSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R
                .raw.voice_call);
        ringtonePlayer = new MediaPlayer();
        try {
            ringtonePlayer.setDataSource(context, dialSound);
        } catch (IOException e) {
            e.printStackTrace();
        }
        startRingtone();

        // Each call gets a fresh random id in callUuid, separate from callId set in setupCall.
        callUuid = UUID.randomUUID().toString();
        IntentFilter intentFilter = new IntentFilter("android.intent.action.HEADSET_PLUG");

        intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        context.registerReceiver(this.headsetReceiver, intentFilter);

        registerPhoneStateListener();
    }

    /**
     * Watches the phone's own call state through CallStateListener; a missing telephony service
     * leaves it unregistered.
     */
    private void registerPhoneStateListener() {
        this.phoneStateListener = new CallStateListener(this);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService
                (Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(this.phoneStateListener, PhoneStateListener
                    .LISTEN_CALL_STATE);
        }
    }

    /**
     * Cancels the timeout first, so an answer cannot be followed by a timeout; an outgoing call
     * only posts the event, while a failed answer returns without it.
     */
    public void answerCall2() {
        handler.removeCallbacks(timeoutRunnable);

        if (incoming) {
            try {
                EMClient.getInstance().callManager().answerCall();
                answered = true;
                onCallConnected();
            } catch (Exception e) {
                e.printStackTrace();
                formatDuration(0);
                return;
            }
        }
        EventBus.getDefault().post(new CallConnectedEvent());
    }

    /**
     * Sends audio to a Bluetooth headset over SCO in communication mode with the speaker off.
     */
    public void switchToBluetooth() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * Stops SCO and the speaker so audio goes to the earpiece.
     */
    public void switchToEarpiece() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * Turns the speaker off and switches to communication mode, leaving the Bluetooth SCO state
     * unchanged.
     */
    public void switchToEarpieceNoBluetooth() {
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    /**
     * Stops SCO and turns the speaker on in communication mode.
     */
    public void switchToSpeaker() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        audioManager.setSpeakerphoneOn(true);
    }

    public static void showCallMessage(VoiceCallManager voiceCallManager, String msg) {
        voiceCallManager.showStatusMessage(msg);
    }

    /**
     * While isConnected holds, the text is logged as received from the contact; otherwise as sent
     * to the contact.
     */
    private void showStatusMessage(String text) {
        if (isConnected()) {
            sendReceivedText(text);
        } else {
            sendOutgoingText(text);
        }
    }

    /**
     * 发送alert消息
     *
     * @param chatMessageTip
     * @param chatId
     */
    public static void sendChatMessageTip(ChatMessageTip chatMessageTip, String chatId) {
        // The tip travels as a JSON attribute named chatMessageTip on a received text whose body
        // is a single space; if the JSON cannot be parsed the message is still saved without the
        // attribute.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        EMTextMessageBody body = new EMTextMessageBody(" ");
        try {
            Gson converter = GsonHelper.getGson();
            String json;
            if (converter instanceof Gson) {
                json = NBSGsonInstrumentation.toJson(converter, chatMessageTip);
            } else {
                json = converter.toJson(chatMessageTip);
            }
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            message.setAttribute("chatMessageTip", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.addBody(body);
        message.setFrom(chatId);
        message.setChatType(EMMessage.ChatType.Chat);
        sendCallMessage(message);
    }

    /**
     * Every call log goes through here as not offline.
     */
    public static void sendCallMessage(EMMessage textMessage) {
        sendCallMessageOffline(textMessage, false);
    }

    /**
     * Tags the message with attChatCall and passes it to ChatManager.saveMessageWithUnread instead
     * of EMClient's sendMessage.
     */
    public static void sendCallMessageOffline(EMMessage textMessage, boolean offline) {
        textMessage.setAttribute("attChatCall", true);
        ChatManager.saveMessageWithUnread(textMessage, offline);
    }

    /**
     * Built as a sent message to contactId, so it appears on the user's own side of the chat.
     */
    private void sendOutgoingText(String text) {
        EMMessage outgoingMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
        outgoingMessage.addBody(new EMTextMessageBody(text));
        outgoingMessage.setTo(contactId);
        outgoingMessage.setChatType(EMMessage.ChatType.Chat);
        sendCallMessage(outgoingMessage);
    }

    /**
     * Tapping the notification opens VoiceCallActivity; on Android O and above a channel named
     * with the package name is created before posting.
     */
    public void showCallNotification(Context context) {
        // 设置PendingIntent
        Intent notificationIntent = new Intent(context, VoiceCallActivity.class);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, 0);
        // 下面需兼容Android 8.0，需要NotificationChannel
        String id = context.getPackageName();
        NotificationCompat.Builder notification = new NotificationCompat.Builder
                (context, id)
                .setSmallIcon(R.drawable.item_chat_voice)
                .setTicker("显示通知")
                .setContentTitle("正在语音电话")
                .setContentText("")
                .setContentIntent(pIntent)
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel
                    (id, "calling", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification resultNotification = notification.build();
        // This assignment replaces the flags built by the builder with FLAG_NO_CLEAR alone.
        resultNotification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager.notify(NOTIFICATION_ID, resultNotification);
    }

    /**
     * Creates the manager on first use with the given context and returns the same instance
     * afterwards.
     */
    public static VoiceCallManager getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceCallManager(context);
        }
        return instance;
    }

    /**
     * Gives each call a fresh random callId, stores the contact and direction, and looks up cached
     * contact details for the name.
     */
    public void setupCall(String userName, boolean incoming) {
        this.callId = UUID.randomUUID().toString();
        this.contactId = userName;
        this.incoming = incoming;
        this.contactInfo = ContactCache.getInstance(context).getContact(userName);
    }

    /**
     * Static form of sendOutgoingText for any chat id, saved through sendCallMessage.
     */
    public static void sendTextTo(String text, String chatId) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(text));
        message.setTo(chatId);
        message.setChatType(EMMessage.ChatType.Chat);
        sendCallMessage(message);
    }

    /**
     * Static form of a received log line; the offline flag is passed on to
     * ChatManager.saveMessageWithUnread.
     */
    public static void receiveTextFrom(String text, String chatId, boolean offline) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(text));
        message.setFrom(chatId);
        message.setChatType(EMMessage.ChatType.Chat);
        sendCallMessageOffline(message, offline);
    }


    /**
     * Sends a CMD whose action carries the reason other app to the given contact, delivered only
     * if they are online.
     */
    public static void sendOtherAppEndCmd(String contactId) {
        EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
        emMessage.setTo(contactId);
        emMessage.setChatType(EMMessage.ChatType.Chat);
        EMCmdMessageBody body = new EMCmdMessageBody("CMD_CALL_END_REASON_OTHER_APP");
        body.deliverOnlineOnly(true);
        emMessage.addBody(body);
        EMClient.getInstance().chatManager().sendMessage(emMessage);
    }

}
