package com.elnoren.mobile.dalnetia;

/**
 * CloudVideoObject.
 */
public class CloudVideoObject {
}
