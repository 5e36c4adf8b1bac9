/*
 * Builds the bubble in code as a vertical column: a horizontal, vertically centred line holding
 * the icon and the length text, then the text view for the words. bind fills both text views from
 * the message and the given text. The icon gets no drawable here.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

import zallalix.parcel.TimeFormatter2;

/**
 * The bubble of a voice message that has been turned into text: the speaker icon and length on
 * one line, the text below.
 */
public class VoiceTextMessageView extends LinearLayout {

    public ImageView voiceIcon;
    public TextView lengthView;
    public TextView textView;

    public VoiceTextMessageView(Context context) {
        this(context, null);
    }

    public VoiceTextMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The inner line keeps icon and length side by side while the outer column stacks the text
        // under them.
        LinearLayout voiceLine = new LinearLayout(context);
        voiceLine.setOrientation(HORIZONTAL);
        voiceLine.setGravity(Gravity.CENTER_VERTICAL);
        voiceIcon = new ImageView(context);
        voiceLine.addView(voiceIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        lengthView = new TextView(context);
        voiceLine.addView(lengthView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(voiceLine, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the recording's length and its text. */
    public void bind(EMMessage message, String voiceText) {
        // A body that is not a voice body empties the length, while the text below is still shown.
        if (message.getBody() instanceof EMVoiceMessageBody) {
            lengthView.setText(TimeFormatter2.formatDuration(((EMVoiceMessageBody) message.getBody()).getLength()));
        } else {
            lengthView.setText("");
        }
        // The text is shown as given; null shows an empty line.
        textView.setText(voiceText);
    }
}
