package com.elnoren.mobile.group;

/**
 * AtToInfo.
 */
public class AtToInfo {
}
