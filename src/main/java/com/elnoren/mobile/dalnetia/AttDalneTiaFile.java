package com.elnoren.mobile.dalnetia;

/**
 * AttDalneTiaFile.
 */
public class AttDalneTiaFile {
}
