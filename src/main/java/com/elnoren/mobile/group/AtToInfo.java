/*
 * Holds a uid, puid, name and display names as one Serializable value, with read-only getters and
 * no Parcelable support.
 */
package com.elnoren.mobile.group;

import java.io.Serializable;

/**
 * AtToInfo bean, filled from the server JSON and passed between screens.
 */
public class AtToInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uid;
    private String puid;
    private String[] displayNames;
    private String name;

    public AtToInfo() {
    }

    /**
     * The arguments come as uid, name, puid, which is not field order. Neither constructor sets
     * displayNames, so it stays null here.
     */
    public AtToInfo(String uid, String name, String puid) {
        this.uid = uid;
        this.name = name;
        this.puid = puid;
    }

    public String getUid() {
        return uid;
    }

    public String getPuid() {
        return puid;
    }

    public String[] getDisplayNames() {
        return displayNames;
    }

    public String getName() {
        return name;
    }
}
