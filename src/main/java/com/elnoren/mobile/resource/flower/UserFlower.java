/*
 * Serializable record linking a user's puid and uid to their UserFlowerData counters; only getters
 * are offered, so code holding one cannot change it.
 */
package com.elnoren.mobile.resource.flower;

import java.io.Serializable;

/**
 * UserFlower bean, filled from the server JSON and passed between screens.
 */
public class UserFlower implements Serializable {

    private static final long serialVersionUID = 1L;

    private UserFlowerData count;
    private String puid;
    private String uid;

    public UserFlower() {
    }

    public UserFlowerData getCount() {
        return count;
    }

    public String getPuid() {
        return puid;
    }

    public String getUid() {
        return uid;
    }
}
