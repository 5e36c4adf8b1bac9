/*
 * Holds whether something was praised and its praise count, as a Serializable with plain getters
 * and setters; both values are 0 on a new instance.
 */
package com.elnoren.mobile.group;

import java.io.Serializable;

/**
 * GroupPraise bean, filled from the server JSON and passed between screens.
 */
public class GroupPraise implements Serializable {

    private static final long serialVersionUID = 1L;

    private int isPraise;
    private int praise_count;

    public GroupPraise() {
    }

    public int getIsPraise() {
        return isPraise;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }
}
