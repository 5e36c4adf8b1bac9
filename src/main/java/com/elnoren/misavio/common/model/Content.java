/*
 * Plain holder for one detail row: the left and right texts plus an int kind, with ItemType naming
 * the two kinds a row can be.
 */
package com.elnoren.misavio.common.model;

import java.io.Serializable;

/**
 * One row of a student's course detail: a label row (title on the left, figure on the right) or
 * one of the content rows under it. Rows sent by the server without a type are content rows.
 */
public class Content implements Serializable {

    /**
     * ITEM_CONTENT is declared first, so its ordinal is 0, the same value itemType keeps when it
     * is never set.
     */
    public enum ItemType {
        ITEM_CONTENT, ITEM_LABEL
    }

    private int itemType;
    private String left;
    private String right;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }
}
