/*
 * Four delivery outcomes of a sent mail; INITIAL is the one that holds before any report.
 */
package com.elnoren.email.utils;

/**
 * Delivery state of a sent mail, as the transport reports it: nothing yet, delivered, not
 * delivered, or delivered to some recipients only.
 */
public enum DeliveredState {
    INITIAL,
    MESSAGE_DELIVERED,
    MESSAGE_NOT_DELIVERED,
    MESSAGE_PARTIALLY_DELIVERED
}
