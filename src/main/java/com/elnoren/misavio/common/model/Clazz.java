package com.elnoren.misavio.common.model;

/**
 * Clazz.
 */
public class Clazz {
}
