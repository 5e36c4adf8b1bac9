/*
 * Holds only SelectionCallback, whose single method reports a boolean change in the selected
 * state.
 */
package app.resource.ui;

/**
 * Listeners of the course list's screen data: told when the screen's menu state changes
 * (the list's loading is told through MyCourseManager.ResourceStartListener).
 */
public class ResourceDataSource {

    public interface SelectionCallback {
        void onSelectionChanged(boolean selected);
    }
}
