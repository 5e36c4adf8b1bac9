package com.elnoren.mobile.unit;

/**
 * A city of the city list: its id and name.
 */
public class CityInfo {

    public String id;
    public String name;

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
