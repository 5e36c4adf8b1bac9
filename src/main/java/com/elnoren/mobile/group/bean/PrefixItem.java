/*
 * Serializable wrapper of a prefix type and the folder it points to, so the pair can travel in an
 * Intent; the nested PrefixFolder has public fields instead of accessors.
 */
package com.elnoren.mobile.group.bean;

import java.io.Serializable;

/**
 * PrefixItem bean, filled from the server JSON and passed between screens.
 */
public class PrefixItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private int prefixType;
    private PrefixFolder prefixFolder;

    public PrefixItem() {
    }

    public int getPrefixType() {
        return prefixType;
    }

    public PrefixFolder getPrefixFolder() {
        return prefixFolder;
    }

    /** The topic folder a topic was posted in, shown before its title. */
    public static class PrefixFolder implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Public and mutable; nothing in this file sets or checks them.
         */
        public String circleId;
        public long folderId;
        public String folderName;
    }
}
