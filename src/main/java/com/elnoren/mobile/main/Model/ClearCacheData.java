package com.elnoren.mobile.main.Model;

/**
 * ClearCacheData.
 */
public class ClearCacheData {
}
