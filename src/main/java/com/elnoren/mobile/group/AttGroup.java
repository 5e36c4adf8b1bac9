package com.elnoren.mobile.group;

/**
 * AttGroup.
 */
public class AttGroup {
}
