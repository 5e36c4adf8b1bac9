/*
 * Private fields with no accessors. The fixed serialVersionUID keeps serialized copies readable as
 * long as the fields stay compatible.
 */
package com.elnoren.mobile.group.bean;

import java.io.Serializable;

/**
 * A category of validation messages as the server lists it (cataList of the validate list); field names
 * are the JSON names.
 */
public class CateBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int cataid;
    private String cataname;
    private int count;
}
