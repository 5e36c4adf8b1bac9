/*
 * Wraps a Hyphenate EMMessage and caches its often-read attributes in fields. Each field is filled
 * from the message on the first call to its getter.
 */
package app.chat.group;

import com.hyphenate.chat.EMMessage;

public class MessageWrapper {
    public EMMessage message;

    // 缓存消息数据
    public EMMessage.ChatType chatType;
    public String from;
    public String msgId;
    public String to;
    public long msgTime;
    public EMMessage.Type type;
    public EMMessage.Direct direct;

    /**
     * Each cached getter treats null as "not yet read", so a message value that is itself null is
     * fetched again on every call.
     */
    public EMMessage.ChatType getChatType() {
        if(chatType == null){
            chatType = message.getChatType();
        }
        return chatType;
    }

    /**
     * Zero means "not yet read". setMsgTime overrides the message's time, and setting 0 makes the
     * next call read the time from the message again.
     */
    public long getMsgTime() {
        if(msgTime == 0){
            msgTime = message.getMsgTime();
        }
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public EMMessage.Direct getDirect() {
        if(direct == null){
            direct = message.direct();
        }
        return direct;
    }

    public EMMessage.Type getType() {
        if(type == null){
            type = message.getType();
        }
        return type;
    }

    public String getTo() {
        if(to == null){
            to = message.getTo();
        }
        return to;
    }

    public String getFrom() {
        if(from == null){
            from = message.getFrom();
        }
        return from;
    }

    public String getMsgId() {
        if(msgId == null){
            msgId = message.getMsgId();
        }
        return msgId;
    }

    public MessageWrapper(EMMessage message) {
        this.message = message;
    }

    public EMMessage getMessage() {
        return message;
    }

    /**
     * Ack state is not cached. It is read from and written to the message directly, so it always
     * reflects the message's current state.
     */
    public boolean isAcked() {
        return message.isAcked();
    }

    public void setAcked(boolean hasSendAck) {
        message.setAcked(hasSendAck);
    }
}
