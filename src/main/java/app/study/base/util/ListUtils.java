/*
 * Holds the foreground and background broadcast action strings shared by sender and receiver.
 */
package app.study.base.util;

/**
 * Broadcast actions sent when the app comes to the foreground and when it goes to the background.
 */
public class ListUtils {

    public static String startAction = "";

    public static String stopAction = "";

}
