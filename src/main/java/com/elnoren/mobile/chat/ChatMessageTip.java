/*
 * Holds one chat tip and turns it into display text. getShowMsg picks the text, then attaches
 * click spans, handing each span this tip and the context. The four public fields are parceled in
 * the order id, type, msg, description.
 */
package com.elnoren.mobile.chat;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import chat.info.ChatInfoSpan;
import chat.info.ChatMessageTipCreator;
import chat.info.ChatTipLinkSpan;
import chat.info.ChatTipSpan;
import chat.text.TipClickableSpan;

/**
 * A tip shown in the middle of a chat instead of a bubble, carried as JSON in the message's
 * chatMessageTip attribute: its id, type, text and the description that its detail link shows.
 */
public class ChatMessageTip implements Parcelable {

    public static final Parcelable.Creator<ChatMessageTip> CREATOR = new ChatMessageTipCreator();

    /** A tip whose detail link shows the description. */
    public static final int TYPE_DETAIL = 1;
    /** A tip whose whole text opens the tip by its id. */
    public static final int TYPE_OPEN = 2;
    /** A tip that the user can close. */
    public static final int TYPE_DISMISS = 3;
    /** The tip left when a voice call ends. */
    public static final int TYPE_CALL_END = 7;

    /**
     * These fields are public as well as behind setters, so they may be written either way. Text
     * already built by getShowMsg is not rebuilt when they change.
     */
    public String id;
    public int type;
    public String msg;
    public String description;

    public ChatMessageTip() {
    }

    public ChatMessageTip(Parcel in) {
        id = in.readString();
        type = in.readInt();
        msg = in.readString();
        description = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The tip's text with its clickable parts: a detail link (a link-style one when asLink) where
     * there is a description, the whole text for a tip that opens by id, a close link for a tip
     * that can be closed. A call-end tip without text reads as the call-ended line.
     */
    public CharSequence getShowMsg(Context context, boolean asLink) {
        String text = msg;
        // A call-end tip may arrive without text; for example, type 7 with msg null shows the
        // chat_tip_call_end string. Other types with no text fall through to the empty result
        // below.
        if (TextUtils.isEmpty(text) && type == TYPE_CALL_END) {
            text = context.getString(com.elnoren.mobile.R.string.chat_tip_call_end);
        }
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The span is set before anything is appended and is exclusive at both ends, so it covers
        // only the original text, not the detail or close links added after it. An open tip with
        // an empty id gets no span.
        if (type == TYPE_OPEN && !TextUtils.isEmpty(id)) {
            builder.setSpan(new TipClickableSpan(context, this), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(description)) {
            // The start index is kept so the span covers just the appended words. For example, msg
            // "Exam moved" (10 characters) gets the detail span from index 10 to the end.
            int start = builder.length();
            builder.append(context.getString(com.elnoren.mobile.R.string.chat_tip_detail));
            Object span = asLink ? new ChatTipLinkSpan(this, context) : new ChatTipSpan(this, context);
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Checked after the detail link, so a type 3 tip with a description ends with the detail
        // link followed by the close link.
        if (type == TYPE_DISMISS) {
            int start = builder.length();
            builder.append(context.getString(com.elnoren.mobile.R.string.chat_tip_dismiss));
            builder.setSpan(new ChatInfoSpan(this, context), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(msg);
        dest.writeString(description);
    }
}
