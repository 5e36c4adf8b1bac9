/*
 * Plain serializable holder of an id and a name with a getter and setter for each; there is no
 * logic and no check, so either value may stay null until set.
 */
package com.elnoren.mobile.group.bean;

import java.io.Serializable;

/**
 * The group a page asks to create in one step (CLIENT_OPEN_ONEKEYOPERATION): the id of the
 * department or class it is made from, and its name. Field names are the JSON names.
 */
public class OneKeyOptCreateGroupItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
