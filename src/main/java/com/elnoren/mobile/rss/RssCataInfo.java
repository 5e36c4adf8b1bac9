package com.elnoren.mobile.rss;

/**
 * RssCataInfo.
 */
public class RssCataInfo {
}
