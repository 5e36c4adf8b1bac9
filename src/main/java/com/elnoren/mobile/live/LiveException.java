/*
 * Checked exception that LivePlayerFloatView.play throws when the live parameters are null or
 * carry no pull address.
 */
package com.elnoren.mobile.live;

/**
 * A live stream or replay cannot be started (missing or invalid live parameters).
 */
public class LiveException extends Exception {

    private static final long serialVersionUID = 1L;

    public LiveException(String message) {
        super(message);
    }
}
