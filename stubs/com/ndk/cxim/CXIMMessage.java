// Stand-in for the CXIM chat-room client SDK (com.ndk.cxim): CXIMMessage (SDK not served by any registry).
package com.ndk.cxim;

import com.ndk.cxim.messageBody.CXIMMessageBody;

import java.util.ArrayList;
import java.util.List;

/** One chat-room message: id, sender, recipient, kind and bodies. */
public class CXIMMessage {

    private String messageId = "0";
    private String sendUid;
    private String recvUid;
    private long sendTime = System.currentTimeMillis();
    private CXIMDefines.CXMessagetype messageType = CXIMDefines.CXMessagetype.MT_Chat;
    private CXIMDefines.CXIMConversationType conversationType = CXIMDefines.CXIMConversationType.CT_SINGLE;
    private final List<CXIMMessageBody> bodies = new ArrayList<>();

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSendUid() {
        return sendUid;
    }

    public void setSendUid(String sendUid) {
        this.sendUid = sendUid;
    }

    public String getRecvUid() {
        return recvUid;
    }

    public void setRecvUid(String recvUid) {
        this.recvUid = recvUid;
    }

    public long getMessageTimestamp() {
        return sendTime;
    }

    public CXIMDefines.CXMessagetype getMessageType() {
        return messageType;
    }

    public void setMessageType(CXIMDefines.CXMessagetype messageType) {
        this.messageType = messageType;
    }

    public CXIMDefines.CXIMConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(CXIMDefines.CXIMConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public void addBody(CXIMMessageBody body) {
        bodies.add(body);
    }

    public CXIMMessageBody[] getMessageBodys() {
        return bodies.toArray(new CXIMMessageBody[0]);
    }
}
