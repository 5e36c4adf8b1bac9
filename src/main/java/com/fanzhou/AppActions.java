package com.fanzhou;

/**
 * Intent actions that open the app's shared screens; each is declared on its screen in the
 * manifest.
 */
public class AppActions {

    /** Opens the login screen. */
    public static final String LOGIN = "com.elnoren.mobile.action.LOGIN";
}
