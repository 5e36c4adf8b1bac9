/*
 * An exception built from either a message or a wrapped cause; the cause form takes the cause's
 * message, or none when the cause is null.
 */
package com.fanzhou.image.loader;

/**
 * Why loading an image failed, handed to ImageLoadingListener2.onFailed; the cause is the error
 * that stopped the load.
 */
public class LoadingException extends Exception {

    public LoadingException(String message) {
        super(message);
    }

    public LoadingException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
