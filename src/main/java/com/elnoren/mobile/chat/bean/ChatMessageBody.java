/*
 * Wraps a message body and its type so they can cross screens as a Parcelable. Writing stores the
 * type name and then one string: the text of a text body, the local path of a file body, or null.
 * Reading rebuilds a body only for TXT and for IMAGE with a non-null path, so other types come
 * back with a null messageBody.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;

import java.io.File;

import app.chat.model.ChatMessageBodyCreator;

/**
 * A message body waiting to be sent, with its message type; it travels between screens as the
 * type plus the text of a text body or the local file of an image body.
 */
public class ChatMessageBody implements Parcelable {

    public static final Parcelable.Creator<ChatMessageBody> CREATOR = new ChatMessageBodyCreator();

    private EMMessage.Type type;
    private EMMessageBody messageBody;

    /**
     * There is no no-argument constructor; a body is built either from a type and body or from a
     * Parcel.
     */
    public ChatMessageBody(EMMessage.Type type, EMMessageBody messageBody) {
        this.type = type;
        this.messageBody = messageBody;
    }

    public ChatMessageBody(Parcel in) {
        // valueOf throws if the stored name is not an EMMessage.Type constant. The type must
        // therefore be non-null when the body is written, since writeToParcel calls name() on it.
        type = EMMessage.Type.valueOf(in.readString());
        String content = in.readString();
        if (type == EMMessage.Type.TXT) {
            // Rebuilt even when content is null; only the IMAGE branch checks for null.
            messageBody = new EMTextMessageBody(content);
        } else if (type == EMMessage.Type.IMAGE && content != null) {
            // The file is rebuilt from its local path only; anything else the sending side held in
            // the image body is not parceled.
            messageBody = new EMImageMessageBody(new File(content));
        }
    }

    public EMMessage.Type getType() {
        return type;
    }

    public void setType(EMMessage.Type type) {
        this.type = type;
    }

    public EMMessageBody getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(EMMessageBody messageBody) {
        this.messageBody = messageBody;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type.name());
        if (messageBody instanceof EMTextMessageBody) {
            dest.writeString(((EMTextMessageBody) messageBody).getMessage());
        } else if (messageBody instanceof EMFileMessageBody) {
            // Covers image bodies and other file bodies alike, but the constructor rebuilds only
            // IMAGE. A voice or video body, for example, writes its path here and comes back with
            // a null body.
            dest.writeString(((EMFileMessageBody) messageBody).getLocalUrl());
        } else {
            dest.writeString(null);
        }
    }
}
