/*
 * Static settings for the module: the root folder, copied from app.config.AppPaths under two
 * names, the web login fields, and a user agent read from NetworkUtils2 when the class loads.
 */
package app.cover.config;

import app.common.util.NetworkUtils2;

/**
 * The app's root folder, and the web login (user, password) some pages send; null until the
 * user sets it.
 */
public class AppPaths {

    public static final String ROOT_DIR = app.config.AppPaths.ROOT_DIR;
    public static final String rootDir = ROOT_DIR;
    public static String authUser;
    public static String authPassword;
    public static String userAgent = NetworkUtils2.userAgent;
}
