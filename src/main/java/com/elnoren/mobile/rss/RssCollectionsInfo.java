package com.elnoren.mobile.rss;

/**
 * RssCollectionsInfo.
 */
public class RssCollectionsInfo {
}
