package com.elnoren.mobile.dalnetia;

/**
 * CloudObject.
 */
public class CloudObject {
}
