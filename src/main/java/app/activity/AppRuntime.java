/*
 * A single query that a screen answers; the interface holds no state.
 */
package app.activity;

/**
 * What a screen asks of its current state before it acts: whether back may close it (or the
 * action may go ahead) now.
 */
public interface AppRuntime {

    boolean isBackAllowed();
}
