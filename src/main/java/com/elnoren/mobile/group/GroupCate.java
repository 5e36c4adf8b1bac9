/*
 * Holds a category name and a public flag as a Serializable. Both are set through setters, and
 * only the name can be read back here.
 */
package com.elnoren.mobile.group;

import java.io.Serializable;

/**
 * GroupCate bean, filled from the server JSON and passed between screens.
 */
public class GroupCate implements Serializable {

    private static final long serialVersionUID = 1L;

    private int ispublic;
    private String cateName;

    public GroupCate() {
    }

    public void setIspublic(int ispublic) {
        this.ispublic = ispublic;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getCateName() {
        return cateName;
    }
}
