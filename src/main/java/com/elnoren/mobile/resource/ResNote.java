package com.elnoren.mobile.resource;

/**
 * ResNote.
 */
public class ResNote {
}
