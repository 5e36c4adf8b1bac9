/*
 * A read-only holder of two strings; with no setters and no constructor arguments, its fields can
 * only be filled by reflection, such as a JSON mapper.
 */
package com.elnoren.mobile.resource;

/**
 * A class's invitation as the course server sends it: the invite code and the address of its QR
 * code picture.
 */
public class CourseQrCode {

    private String invitecode;
    private String cls2dbcurl;

    public String getInvitecode() {
        return invitecode;
    }

    public String getCls2dbcurl() {
        return cls2dbcurl;
    }
}
