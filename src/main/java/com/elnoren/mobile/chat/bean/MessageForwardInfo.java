/*
 * Pairs a message id with its Attachment and its MessageForwardItem and parcels them. The two
 * objects go through writeValue and readValue, which write a type tag before each value and so
 * also carry nulls.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.attachment.Attachment;

import app.chat.model.MessageForwardInfoCreator;

/**
 * A message picked for a merged forward: its message id, the attachment it carries and its item.
 */
public class MessageForwardInfo implements Parcelable {

    public static final Parcelable.Creator<MessageForwardInfo> CREATOR = new MessageForwardInfoCreator();

    private String msgId;
    private Attachment attach;
    private MessageForwardItem messageForwardItem;

    public MessageForwardInfo() {
    }

    public MessageForwardInfo(Parcel in) {
        msgId = in.readString();
        // The cast relies on the value written in writeToParcel being an Attachment. The class
        // loader of this class is used to find the value's class.
        attach = (Attachment) in.readValue(getClass().getClassLoader());
        messageForwardItem = (MessageForwardItem) in.readValue(getClass().getClassLoader());
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Attachment getAttach() {
        return attach;
    }

    public void setAttach(Attachment attach) {
        this.attach = attach;
    }

    public MessageForwardItem getMessageForwardItem() {
        return messageForwardItem;
    }

    public void setMessageForwardItem(MessageForwardItem messageForwardItem) {
        this.messageForwardItem = messageForwardItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeValue(attach);
        // Must stay last on both sides, after attach, to match the constructor's order.
        dest.writeValue(messageForwardItem);
    }
}
