/*
 * Holds an int id and a name, both public and also reachable through accessors; the id defaults to
 * 0 and the name to null.
 */
package com.fanzhou.document;

/**
 * An item known by its id and its name (an open-course category).
 */
public class NamedInfo {
    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
