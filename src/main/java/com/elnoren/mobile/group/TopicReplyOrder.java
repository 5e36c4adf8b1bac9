/*
 * Holds four int fields (orders, type, id and _id) and moves between screens by Java serialization
 * only, with no Parcel support.
 */
package com.elnoren.mobile.group;

import java.io.Serializable;

/**
 * TopicReplyOrder bean, filled from the server JSON and passed between screens.
 */
public class TopicReplyOrder implements Serializable {

    /**
     * A fixed UID keeps older serialized forms readable when fields are added, and the new fields
     * read as 0.
     */
    private static final long serialVersionUID = 1L;

    private int orders;
    private int type;
    private int id;
    /**
     * _id is a separate field from id, with its own getter and setter, so each keeps its own
     * value.
     */
    private int _id;

    public TopicReplyOrder() {
    }

    public int getOrders() {
        return orders;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
