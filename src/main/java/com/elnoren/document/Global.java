package com.elnoren.document;

/**
 * Global.
 */
public class Global {
}
