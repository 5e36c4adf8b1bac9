/*
 * Holds the selected download-mode index in static state shared across the process.
 */
package app.settings.ui;

/**
 * The option chosen in the settings' choice of the offline download mode; the index into the
 * settings screen's radio buttons.
 */
public class ChooserDialog {
    public static int selectedIndex;
}
