package com.elnoren.mobile.group;

/**
 * DynamicDataInfo.
 */
public class DynamicDataInfo {
}
