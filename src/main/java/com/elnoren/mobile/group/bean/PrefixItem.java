package com.elnoren.mobile.group.bean;

import java.io.Serializable;

/**
 * PrefixItem bean, filled from the server JSON and passed between screens.
 */
public class PrefixItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private int prefixType;
    private String prefixFolder;

    public PrefixItem() {
    }

    public int getPrefixType() {
        return prefixType;
    }

    public String getPrefixFolder() {
        return prefixFolder;
    }
}
