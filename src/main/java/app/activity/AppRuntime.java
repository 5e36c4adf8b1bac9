package app.activity;

/**
 * What a screen asks of its current state before it acts: whether back may close it and whether
 * its content is ready. A screen without a guard allows both.
 */
public interface AppRuntime {

    default boolean isBackAllowed() {
        return true;
    }

    default boolean isReady() {
        return true;
    }
}
