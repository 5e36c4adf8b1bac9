/*
 * Builds the voice bubble in code as a vertically centred horizontal row of an icon and a text
 * view. setEmMessage fills the text from the message body and getText reads back what is shown. No
 * drawable is set on the icon here.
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
 * The bubble of a voice message in a chat row: the speaker icon the row animates while playing,
 * and the length of the recording.
 */
public class VoiceMessageView extends LinearLayout {

    public ImageView voiceIcon;
    public TextView textView;

    public VoiceMessageView(Context context) {
        this(context, null);
    }

    public VoiceMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        voiceIcon = new ImageView(context);
        addView(voiceIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        // 8dp turned into pixels and truncated, e.g. density 2.625 gives 21 pixels; it pads only
        // the left and right of the length.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, 0, padding, 0);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the recording's length, 45'' under a minute and 02'05'' above (TimeFormatter2). */
    public void setEmMessage(EMMessage message) {
        // Any other body type clears the text, so a reused bubble does not keep an earlier length.
        if (message.getBody() instanceof EMVoiceMessageBody) {
            textView.setText(TimeFormatter2.formatDuration(((EMVoiceMessageBody) message.getBody()).getLength()));
        } else {
            textView.setText("");
        }
    }

    public String getText() {
        return textView.getText().toString();
    }
}
