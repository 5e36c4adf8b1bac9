/*
 * Holds a school's id, sent as schoolId in seat requests, and its name, shown in the pickers.
 */
package com.elnoren.reserveseat.model;

/**
 * A school whose library takes seat reservations.
 */
public class School {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
