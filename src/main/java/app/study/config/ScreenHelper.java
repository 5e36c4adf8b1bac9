/*
 * Holds the login screen class that shared code opens; it is null until set.
 */
package app.study.config;

/**
 * Screens the shared libraries open by class, set by the application at start.
 */
public class ScreenHelper {

    public static Class<?> loginActivityClass;

}
