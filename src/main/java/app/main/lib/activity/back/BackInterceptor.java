/*
 * Lets a screen claim the back key before the default handling, staying open when interceptBack
 * returns true.
 */
package app.main.lib.activity.back;

/**
 * A screen's say on the back key: interceptBack returns true when it took the back press itself
 * (the screen then stays open).
 */
public interface BackInterceptor {
    boolean interceptBack();
}
