/*
 * Holds a group's id and name read-only; with no setters, the fields stay 0 and null unless set by
 * reflection.
 */
package com.elnoren.mobile.attention.model;

/**
 * The group (circle) an action of the feed took place in.
 */
public class Circle {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
