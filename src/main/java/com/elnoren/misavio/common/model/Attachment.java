/*
 * A serializable bean with a single public field, objectid, and a no-argument constructor.
 */
package com.elnoren.misavio.common.model;

import java.io.Serializable;

/**
 * An attachment (a job) of a knowledge node; objectid names its file on the server.
 */
public class Attachment implements Serializable {

    private static final long serialVersionUID = 1L;

    public String objectid;

    public Attachment() {
    }
}
