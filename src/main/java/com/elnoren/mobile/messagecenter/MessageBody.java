/*
 * A mutable holder for one message's body, filled through setters. MessageBodyActivity looks
 * cached bodies up by message id and renders getBody as HTML, treating a null body as empty text.
 */
package com.elnoren.mobile.messagecenter;

/**
 * The body of one message of the message center: the message, its category and type, and the
 * body text (JSON for most types).
 */
public class MessageBody {

    private String msgId;
    /**
     * Category and type ids stay 0 until set.
     */
    private int cateId;
    private int typeId;
    private String body;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
