/*
 * Holds only a callback interface with one no-argument method.
 */
package app.reader.marks.ui;

/**
 * The epub reader's loaders tell a listener when one of their background tasks ends.
 */
public class Loader {

    public interface SettingsListener {
        void onTaskFinished();
    }
}
