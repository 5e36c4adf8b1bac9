package com.elnoren.mobile.rss;

/**
 * RssChannelInfo.
 */
public class RssChannelInfo {
}
