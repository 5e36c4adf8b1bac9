package com.fanzhou.ui;

/**
 * Host of the app's web pages and their js bridge. The app sets at start the suffix that its
 * web views add to the system user agent.
 */
public class WebClient {
    public static String userAgentSuffix;
}
