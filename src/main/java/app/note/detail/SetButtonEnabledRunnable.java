/*
 * Runnable that makes the editor's title bar right button look and act enabled or disabled. When
 * enabled the button gets the first text color and becomes clickable; otherwise it gets the second
 * color and stops responding.
 */
package app.note.detail;

public class SetButtonEnabledRunnable implements Runnable {
    public final EditorCallback host;
    public final boolean enabled;

    public SetButtonEnabledRunnable(EditorCallback host, boolean enabled) {
        this.host = host;
        this.enabled = enabled;
    }

    public void run() {
        if (this.enabled) {
            NoteEditorFragment.getTitleBar(this.host.fragment).rightButton.setTextColor(-16737793);
            NoteEditorFragment.getTitleBar(this.host.fragment).rightButton.setClickable(true);
        } else {
            NoteEditorFragment.getTitleBar(this.host.fragment).rightButton.setTextColor(-10066330);
            NoteEditorFragment.getTitleBar(this.host.fragment).rightButton.setClickable(false);
        }

    }
}
