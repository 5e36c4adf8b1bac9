/*
 * Only names these four values; no data or behaviour is attached.
 */
package com.elnoren.library.network;

/**
 * State of a network resource: not requested yet, loading, loaded, or failed.
 */
public enum Status {
    IDLE,
    LOADING,
    SUCCESS,
    ERROR
}
