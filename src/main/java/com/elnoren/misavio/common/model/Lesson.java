/*
 * Plain Serializable holder with a fixed serialVersionUID; its three public strings are set
 * directly.
 */
package com.elnoren.misavio.common.model;

import java.io.Serializable;

/**
 * A teaching plan (lesson) of a course, as the plan list answers it: its id, name and the address
 * of its page.
 */
public class Lesson implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String url;
}
