/*
 * Shows a running voice call's duration in a small inflated view. The view joins the default
 * EventBus while attached and leaves it on detach. Each CallDurationEvent replaces the duration
 * text on the main thread, and the click handling is set from outside.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.chat.event.CallDurationEvent;

/**
 * The small window floating over other screens while a voice call runs in the background: a
 * call icon and the call's duration, updated from the call's duration events. A tap on it opens
 * the call again (the call manager sets the click listener).
 */
public class FloatVoiceCallView extends FrameLayout {

    public TextView durationView;

    public FloatVoiceCallView(Context context) {
        super(context);
        initView(context);
    }

    public FloatVoiceCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_float_voice_call, this, true);
        durationView = (TextView) findViewById(R.id.tv_call_duration);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus refuses to register the same subscriber twice, so this check keeps a repeated
        // attach from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering lets the bus drop its reference to this view once it leaves the window.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * MAIN delivers on the UI thread whatever thread posts the event, so the TextView can be set
     * directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallDuration(CallDurationEvent event) {
        durationView.setText(event.getDuration());
    }
}
