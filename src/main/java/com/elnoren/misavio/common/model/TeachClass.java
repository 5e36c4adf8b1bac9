/*
 * Serializable record of a teacher's class, with public fields and a fixed serialVersionUID for a
 * stable serialized form.
 */
package com.elnoren.misavio.common.model;

import java.io.Serializable;

/**
 * A class of a teacher's teaching plan list: its id, name and the address of its page.
 */
public class TeachClass implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String url;
}
